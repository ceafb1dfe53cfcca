package fun.talrevel.accessibility.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared worker pool for loading data off the main thread. */
public class ThreadPoolUtil {
    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    public void executeTask(Runnable task) {
        executor.execute(task);
    }
}
