package ph.com.lantemex.glide;

import com.bumptech.glide.load.Key;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per key, so writes of the same entry run one at a time. Locks are counted and
 * recycled once no thread holds or waits for them.
 */
public class KmDiskCacheWriteLocker {
    private static final int MAX_POOL_SIZE = 10;

    private final Map<Key, WriteLock> locks = new HashMap<>();
    private final Queue<WriteLock> pool = new ArrayDeque<>();

    public void acquire(Key key) {
        WriteLock writeLock;
        synchronized (this) {
            writeLock = locks.get(key);
            if (writeLock == null) {
                writeLock = pool.poll();
                if (writeLock == null) {
                    writeLock = new WriteLock();
                }
                locks.put(key, writeLock);
            }
            writeLock.interestedThreads++;
        }
        writeLock.lock.lock();
    }

    public void release(Key key) {
        WriteLock writeLock;
        synchronized (this) {
            writeLock = locks.get(key);
            if (writeLock == null || writeLock.interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, key: " + key);
            }
            writeLock.interestedThreads--;
            if (writeLock.interestedThreads == 0) {
                locks.remove(key);
                if (pool.size() < MAX_POOL_SIZE) {
                    pool.offer(writeLock);
                }
            }
        }
        writeLock.lock.unlock();
    }

    private static class WriteLock {
        final Lock lock = new ReentrantLock();
        int interestedThreads;
    }
}
