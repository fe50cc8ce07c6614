/*
 * Builds androidx Pools.Pool instances whose acquire falls back to a PoolFactory when the backing
 * pool is empty. A FactoryPool wraps the backing pool and runs a PoolResetter on each object given
 * to release before handing it on. Objects that implement Poolable get their ReleaseTracker set to
 * false on acquire and true on release. createSynchronizedPool pairs a Pools.SynchronizedPool with
 * a no-op resetter. createListPool and createDefaultPool give pools of ArrayLists that are cleared
 * on release.
 */
package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂池工具类
 * 提供创建和管理对象池的静态方法
 */
public abstract class FactoryPools {

    // 不执行任何操作的默认重置器实例
    private static final PoolResetter NO_OP_RESETTER =
            new PoolResetter() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * 用工厂池包装给定的池
     *
     * @param pool 要包装的池
     * @param factory 对象工厂
     */
    private static Pools.Pool wrapPool(Pools.Pool pool, PoolFactory factory) {
        // Uses the shared NO_OP_RESETTER, so released objects enter the pool with their state
        // unchanged.
        return newFactoryPool(pool, factory, FactoryPools.getNoopResetter());
    }

    /**
     * 创建工厂池实例
     *
     * @param pool 底层池实现
     * @param factory 对象工厂
     * @param resetter 对象重置器
     */
    private static Pools.Pool newFactoryPool(
            Pools.Pool pool, PoolFactory factory, PoolResetter resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    private static PoolResetter getNoopResetter() {
        return NO_OP_RESETTER;
    }

    /**
     * 创建一个给定最大容量的同步池，并用工厂池包装。
     *
     * @param maxPoolSize 池的最大大小。
     * @param factory 对象工厂。
     */
    public static Pools.Pool createSynchronizedPool(int maxPoolSize, PoolFactory factory) {
        // Pools.SynchronizedPool locks acquire and release and keeps at most maxPoolSize idle
        // objects. A maxPoolSize of zero or less makes its constructor throw
        // IllegalArgumentException.
        Pools.Pool pool = new Pools.SynchronizedPool<>(maxPoolSize);
        return wrapPool(pool, factory);
    }

    /**
     * 创建一个最大容量为 20 的列表池。
     */
    public static Pools.Pool createDefaultPool() {
        // With capacity 20, a 21st list released while 20 are idle is still cleared, then refused
        // by the backing pool, and release returns false.
        return createListPool(20);
    }

    /**
     * 创建一个给定最大容量的列表池，列表放回池中时会被清空。
     *
     * @param maxPoolSize 池的最大大小。
     */
    public static Pools.Pool createListPool(int maxPoolSize) {
        Pools.Pool pool = new Pools.SynchronizedPool<>(maxPoolSize);
        PoolFactory factory =
                new PoolFactory() {
                    @Override
                    public List create() {
                        return new ArrayList<>();
                    }
                };
        // Clearing runs before the backing pool takes the list, so every list passed to release is
        // emptied even when the pool is full. Callers must not keep using a list after releasing
        // it.
        PoolResetter resetter =
                new PoolResetter() {
                    @Override
                    public void reset(Object object) {
                        ((List) object).clear();
                    }
                };
        return newFactoryPool(pool, factory, resetter);
    }

    /**
     * 对象工厂接口
     */
    public interface PoolFactory {
        /**
         * 创建新的对象实例
         */
        Object create();
    }

    /**
     * 对象重置接口
     */
    public interface PoolResetter {
        /**
         * 重置对象状态
         * @param object 要重置的对象
         */
        void reset(Object object);
    }

    /**
     * 可池化的接口
     * 实现此接口的类需要提供一个释放跟踪器
     */
    public interface Poolable {
        /**
         * 获取释放跟踪器
         */
        ReleaseTracker getReleaseTracker();
    }

    /**
     * 工厂池实现类
     * 封装了底层池的功能，并添加了对象创建和重置逻辑
     */
    private static final class FactoryPool implements Pools.Pool {
        private final PoolFactory factory; // 对象工厂
        private final PoolResetter resetter; // 对象重置器
        private final Pools.Pool pool; // 底层对象池

        /**
         * 构造函数
         *
         * @param pool 底层池
         * @param factory 对象工厂
         * @param resetter 对象重置器
         */
        FactoryPool(Pools.Pool pool, PoolFactory factory, PoolResetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * 从池中获取对象
         *
         * @return 可用的对象实例
         */
        @Override
        public Object acquire() {
            // 从底层池中获取对象
            Object result = pool.acquire();

            // 如果池为空，则创建新对象
            if (result == null) {
                // The backing pool returns null when it holds no idle object, so this path
                // allocates a new object.
                result = factory.create();

                // 记录日志（如果启用了调试日志）
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    // Reached only for newly created objects, so each verbose line under the
                    // FactoryPools tag marks one allocation the pool could not serve.
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // 如果对象需要追踪释放状态，则标记为未被释放
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseTracker().setReleased(false);
            }
            // A Poolable object leaves here with released set to false, so checkNotReleased passes
            // until release sets it to true.
            return result;
        }

        /**
         * 将对象释放回池中
         *
         * @param toRelease 要释放的对象
         * @return 是否成功释放对象
         */
        @Override
        public boolean release(Object toRelease) {
            // 如果对象实现了可池化接口，则标记为已释放
            if (toRelease instanceof Poolable) {
                ((Poolable) toRelease).getReleaseTracker().setReleased(true);
            }

            // 重置对象状态
            resetter.reset(toRelease);

            // 将对象归还给底层池
            return pool.release(toRelease);
        }
    }
}
