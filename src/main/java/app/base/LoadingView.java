package app.base;

import app.dialog.DismissListener;

/**
 * Extends AttachedView so a presenter can check attachment before showing prompts, state changes
 * or dialogs.
 */
public interface LoadingView extends AttachedView {

    /**
     * 显示 toast
     *
     * @param strId 文本 id
     */
    void showPromptMsg(int strId);

    /**
     * 显示 toast
     *
     * @param text 文本
     */
    void showPromptMsg(String text);

    /**
     * 切换页面加载状态
     *
     * @param state 页面状态
     */
    void switchState(int state);

    /**
     * 切换页面状态
     *
     * @param state 页面状态
     * @param data  数据绑定
     */
    void switchState(int state, Object data);

    /**
     * 显示加载框
     */
    void showLoadingDialog();

    /**
     * 显示加载框
     *
     * @param listener 关闭加载框
     */
    void showLoadingDialog(DismissListener listener);

    /**
     * 隐藏加载框
     */
    void hideLoadingDialog();
}
