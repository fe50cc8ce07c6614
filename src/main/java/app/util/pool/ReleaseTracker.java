package app.util.pool;

/**
 * 跟踪对象是否已被释放回{@link androidx.core.util.Pools.Pool}；
 * 对象已被释放时，{@link #checkNotReleased()}抛出{@link IllegalStateException}。
 *
 * @see #createTracker()
 */
public abstract class ReleaseTracker {

    /**
     * 不允许第三方扩展
     */
    private ReleaseTracker() {
    }

    /**
     * 设置对象的释放状态：从池中获取时传入false，放回池中时传入true。
     *
     * @param released 对象是否已被释放
     */
    abstract void setReleased(boolean released);

    /**
     * 如果对象已通过{@link #setReleased(boolean)}标记为已释放，抛出{@link IllegalStateException}。
     */
    public abstract void checkNotReleased();

    /**
     * 创建一个新的{@link ReleaseTracker}实例。
     */
    public static ReleaseTracker createTracker() {
        // A new tracker starts as not released, because the boolean field defaults to false.
        ReleaseTracker tracker = new ReleaseTrackerImpl();
        return tracker;
    }

    /**
     * ReleaseTracker的具体实现类。
     * <p>
     * 这个内部类使用volatile boolean保存释放状态。
     */
    private static class ReleaseTrackerImpl extends ReleaseTracker {
        // 标记对象是否已被释放
        private volatile boolean isReleased;

        /**
         * 设置对象的释放状态。
         * <p>
         * 当从池中获取对象时应该将isReleased设置为false，表示对象可用。
         * 当释放对象到池中时应该将isReleased设置为true，表示对象已被释放。
         * @param released true表示对象已被释放，false表示对象可用。
         */
        @Override
        public void setReleased(boolean released) {
            // volatile, so a release on one thread is seen by checkNotReleased on another.
            isReleased = released;
        }

        /**
         * 检查对象是否已被释放。
         * <p>
         * 如果对象已被释放（即isReleased为true），则抛出异常。
         */
        @Override
        public void checkNotReleased() {
            // Throws from the moment of release until the next acquire sets the flag back to
            // false.
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
