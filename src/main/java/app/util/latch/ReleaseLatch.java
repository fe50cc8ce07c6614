package app.util.latch;

import java.util.concurrent.CountDownLatch;

/**
 * 可一次性释放所有等待线程的 CountDownLatch
 */
public class ReleaseLatch extends CountDownLatch {

    /**
     * 构造函数，指定等待的次数
     * @param count 要等待的次数
     */
    public ReleaseLatch(int count) {
        // A negative count makes CountDownLatch throw IllegalArgumentException; zero starts it
        // already released.
        super(count);
    }

    /**
     * 释放所有等待的线程
     * 通过递减计数器直到为0来释放所有线程
     */
    public void releaseAll() {
        // 循环递减计数器直到为0，释放所有等待的线程
        while (getCount() > 0)
            countDown();
    }
}
