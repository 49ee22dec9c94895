/*
 * Wraps one fixed-size ExecutorService created in the constructor. submit queues tasks on it, and
 * shutdown stops new submissions.
 */
package com.brinovex.cns.app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 */
public class ThreadPoolUtils {

    //线程池类型
    public enum Type {
        FixedThread
    }

    private ExecutorService mPool;

    public ThreadPoolUtils(Type type, int corePoolSize) {
        switch (type) {
            case FixedThread:
                // At most corePoolSize tasks run at once; further tasks wait in the pool's
                // unbounded queue.
                mPool = Executors.newFixedThreadPool(corePoolSize);
                break;
        }
    }

    //提交任务
    public void submit(Runnable task) {
        mPool.submit(task);
    }

    //关闭线程池（已提交的任务仍会执行）
    public void shutdown() {
        mPool.shutdown();
    }
}
