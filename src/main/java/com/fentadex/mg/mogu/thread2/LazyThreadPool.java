/*
 * Wraps a fixed-size ThreadPoolExecutor that is built on first use and rebuilt whenever the
 * previous one has been shut down or terminated. The methods execute, submit and remove each call
 * ensureExecutor first, so callers never create the executor themselves. Core and maximum sizes
 * are equal, so at most corePoolSize tasks run at once while the rest wait in an unbounded
 * LinkedBlockingQueue.
 */
package com.fentadex.mg.mogu.thread2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 懒加载线程池
 */
public class LazyThreadPool {
    private int corePoolSize;//核心线程池数量，表示能够同时执行的任务数量

    private int maxPoolSize;//最大线程池数量

    /**
     * Holds only the Future of the most recent submit call; earlier ones are kept only by their
     * callers.
     */
    private Future<?> future;
    ThreadPoolExecutor executor;


    public LazyThreadPool(int corePoolSize) {
        super();
        this.corePoolSize = corePoolSize;
        // Setting the maximum equal to the core size means the pool never grows beyond
        // corePoolSize threads.
        this.maxPoolSize = corePoolSize;
    }

    /**
     * 这个方法必须在使用execute和submit之前调用（即先确保代码中执行了这个方法，再执行execute/submit）
     */
    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {//双重检查，避免每次都加锁
            // The lock is on the class, so all instances share one lock although each builds its
            // own executor.
            synchronized (LazyThreadPool.class) {//同步锁
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {

                    /****corePoolSize表示核心线程池数量，maxPoolSize表示最大线程池数量
                     * keepAliveTime表示非核心（空闲）线程的存活时间
                     * unit表示存活时间单位
                     * workQueue表示线程异步队列
                     * threadFactory表示线程创建工厂
                     * handler表示任务被拒绝时的处理策略
                     *****/
                    long keepAliveTime = 5000;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // DiscardPolicy drops rejected tasks silently, and with an unbounded queue
                    // that happens mainly once the executor is shutting down.
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();

                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue,
                            threadFactory, handler);
                }
            }
        }
    }

    /**
     * 执行一个线程任务
     */
    public void execute(Runnable runable) {
        ensureExecutor();//确保线程池存在检测方法

        executor.execute(runable);
    }

    /**
     * 提交一个线程任务，返回对应的Future
     */
    public Future<?> submit(Runnable runable) {
        ensureExecutor();

        future = executor.submit(runable);
        return future;
    }

    /**
     * 线程池删除一个线程任务
     */
    public void remove(Runnable runable) {
        ensureExecutor();
        // This removes only a task still waiting in the queue, never one already running, and a
        // Runnable passed to submit is queued inside a FutureTask, so removing the original does
        // not match it.
        executor.remove(runable);
    }

}
