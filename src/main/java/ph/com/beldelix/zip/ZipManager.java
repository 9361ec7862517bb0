package ph.com.beldelix.zip;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs zip and unzip requests one after another on a background thread. A request that has to
 * wait behind others hears onAwait, then onStart when its turn comes.
 */
public class ZipManager {
    private static volatile ZipManager sInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<BaseZipRequest, Future<Void>> mTasks = new HashMap<>();

    private ZipManager() {
    }

    public static ZipManager get() {
        if (sInstance == null) {
            synchronized (ZipManager.class) {
                if (sInstance == null) {
                    sInstance = new ZipManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A request that is already queued or running is not started twice.
     */
    public synchronized void start(final BaseZipRequest request) {
        if (mTasks.containsKey(request)) {
            return;
        }
        final BaseZipRunnable runnable = request.isZip() ? new ComZipRunnable(request) : new UnZipRunnable(request);
        if (!mTasks.isEmpty() && request.getListener() != null) {
            request.getListener().onAwait();
        }
        Future<Void> future = mExecutor.submit(() -> {
            try {
                if (request.getListener() != null) {
                    request.getListener().onStart();
                }
                return runnable.call();
            } finally {
                remove(request);
            }
        });
        mTasks.put(request, future);
    }

    /**
     * Drops the request, interrupting it when it already runs.
     */
    public synchronized void cancel(BaseZipRequest request) {
        Future<Void> future = mTasks.remove(request);
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    private synchronized void remove(BaseZipRequest request) {
        mTasks.remove(request);
    }
}
