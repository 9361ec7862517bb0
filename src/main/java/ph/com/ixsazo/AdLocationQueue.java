/*
 * Buffers AdLocationInfo points in one process-wide FIFO queue reached through get(). add appends
 * a point unless a point with the same timestamp was already accepted, and getAllPoint drains up
 * to 100 points from the head on each call. The queue list is guarded by a ReentrantLock, while
 * the list of seen timestamp keys is checked outside it. clear nulls all three fields, after which
 * add stores nothing and getAllPoint returns an empty list.
 */
package ph.com.ixsazo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import ph.com.landerix.AdLocationInfo;

public class AdLocationQueue {

    private static final String TAG = AdLocationQueue.class.getSimpleName();
    /**
     * Created lazily by get() with double-checked locking on the class.
     */
    private static AdLocationQueue sQueue;
    private List<AdLocationInfo> mArrayQueue = new ArrayList<>();
    private List<String> mHaveAddPoint = new ArrayList<>();
    private ReentrantLock mReentranLock = new ReentrantLock();


    private AdLocationQueue() {
    }

    public static AdLocationQueue get() {
        if (sQueue == null) {
            synchronized (AdLocationQueue.class) {
                if (sQueue == null) {
                    sQueue = new AdLocationQueue();
                }
            }
        }
        return sQueue;
    }

    /**
     * 添加一个点
     */
    public void add(AdLocationInfo point) {
        // The deduplication key is the timestamp alone, so two different points with timestamp
        // 1000 both map to "1000" and the second one is dropped; keys are removed only by clear.
        String createKey = String.valueOf(point.getTimestamp());
        if (mHaveAddPoint == null || (mHaveAddPoint != null && !mHaveAddPoint.contains(createKey))) {

            if (mHaveAddPoint != null) {
                mHaveAddPoint.add(createKey);
            }

            if (mReentranLock != null) {
                mReentranLock.lock();
                try {
                    if (mArrayQueue != null) {
                        mArrayQueue.add(point);
                    }
                } finally {
                    mReentranLock.unlock();
                }
            }
        }
    }

    /**
     * 从队列中取出点，每次最多100个
     */
    public List<AdLocationInfo> getAllPoint() {
        if (mReentranLock != null) {
            mReentranLock.lock();
        }
        try {
            List<AdLocationInfo> allData = new ArrayList<>();
            // Removes from index 0 so points leave in insertion order; with 250 queued, successive
            // calls return 100, 100, then 50.
            while (mArrayQueue != null && mArrayQueue.size() > 0&&allData.size()<100) {
                allData.add(mArrayQueue.remove(0));
            }
            return allData;
        } finally {
            if (mReentranLock != null) {
                mReentranLock.unlock();
            }
        }
    }

    /**
     * 清空所有的点
     */
    public void clear() {
        // tryLock fails while another thread holds the lock, and then the lock field is kept even
        // though the lists below are still cleared and nulled.
        if (mReentranLock != null && mReentranLock.tryLock()) {
            mReentranLock.unlock();
            mReentranLock = null;
        }
        if (mArrayQueue != null) {
            mArrayQueue.clear();
            mArrayQueue = null;
        }
        if (mHaveAddPoint != null) {
            mHaveAddPoint.clear();
            mHaveAddPoint = null;
        }
    }
}
