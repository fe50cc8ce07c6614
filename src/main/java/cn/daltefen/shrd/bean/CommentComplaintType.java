/*
 * A single complaint reason held as two strings, a type value and a display name, with no parsing
 * or checks.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 举报评论的一种理由。
 */
@Keep
public class CommentComplaintType {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
