/*
 * Shares one eagerly created thread pool, fixed at twice the CPU count, whose threads take work
 * from a priority queue. execute rebuilds the executor over the same queue if it was shut down.
 */
package cn.renvorix.library.util;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description:线程池管理
 */
public class ThreadPoolManager {

    /** 优先级任务队列 */
    private PriorityBlockingQueue<Runnable> taskQueue;

    private static ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /** CPU核心数 */
    public int cpuCount = Runtime.getRuntime().availableProcessors();

    private ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        Comparator<Runnable> comparator = new Comparator<Runnable>() {

            @Override
            public int compare(Runnable lhs, Runnable rhs) {
                // Orders tasks by ascending hashCode, so they are not run in submission order.
                return lhs.hashCode() > rhs.hashCode() ? 1 : -1;
            }
        };

        // cpuCount*100 is only the initial capacity and the queue grows without bound. The
        // caller-runs rejection policy therefore applies only once the executor is shut down.
        taskQueue = new PriorityBlockingQueue<Runnable>(cpuCount *100, comparator);

        executor = new ThreadPoolExecutor(cpuCount * 2, cpuCount * 2, 8, TimeUnit.SECONDS, taskQueue,
                new ThreadPoolExecutor.CallerRunsPolicy());

    }

    public static synchronized ThreadPoolManager getInstance(){
        if(INSTANCE==null){
            INSTANCE = new ThreadPoolManager();
        }
        return INSTANCE;
    }

    /**
     *  执行任务
     * @param runnable
     */
    public void execute(Runnable runnable) {
        if (executor.isShutdown()) {
            executor = new ThreadPoolExecutor(cpuCount * 2, cpuCount * 2, 8, TimeUnit.SECONDS, taskQueue,
                    new ThreadPoolExecutor.CallerRunsPolicy());
        }
        executor.execute(runnable);
    }

}
