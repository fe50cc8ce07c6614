package app.base;

/**
 * Presenters reach the view only while viewAdded returns true.
 */
public interface AttachedView {

    /**
     * 获取 attachedView 的状态
     *
     * @return 是否 attached
     */
    boolean viewAdded();
}
