package threads;

import java.util.concurrent.ThreadFactory;

/** Names each new thread with the next count. */
public final class WorkerThreadFactory implements ThreadFactory {
    public int threadCount;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "worker-" + threadCount++);
    }
}
