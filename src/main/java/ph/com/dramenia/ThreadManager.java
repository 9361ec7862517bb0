/*
 * Runs background work on one shared fixed pool of twice the processor count plus one threads, for
 * example 9 on 4 cores; tasks run off the caller's thread in no set order.
 */
package ph.com.dramenia;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadManager {
        // 创建一个固定大小的线程池
    private static Executor mExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
    public static void runThread(Runnable runnable) {
        // 使用线程池执行Runnable任务
        mExecutor.execute(runnable);
    }


}
