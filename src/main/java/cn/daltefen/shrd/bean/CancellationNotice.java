/*
 * Wraps the account-cancellation notice answer: the shared code and message from BaseInfo, plus a
 * Data object whose only field is the notice text.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 注销账号须知。
 */
@Keep
public class CancellationNotice extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 须知正文，换行为 "\
"。
     */
    @Keep
    public static class Data {
        private String introduction;

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
