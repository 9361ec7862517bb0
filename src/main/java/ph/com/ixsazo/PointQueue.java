/*
 * Holds captured points in memory between capture and upload. add appends one point and drops a
 * view point whose nid was seen before. addAll lets PointManager put a failed batch back at the
 * head. getAllPoint hands out the oldest points in batches of up to 100. add, addAll and
 * getAllPoint change mArrayQueue under mReentranLock. clear empties and nulls the lists.
 */
package ph.com.ixsazo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 捕获的动作信息，用于排队，根据一定规则发送到接口
 */
public class PointQueue {
    private static PointQueue sQueue;
    private static final String TAG = PointQueue.class.getSimpleName();
    /**
     * First-in, first-out list of points waiting to be taken by getAllPoint.
     */
    private List<Point> mArrayQueue = new ArrayList<>();
    /**
     * Records the nid of every point passed to add, including non-view points and repeats. It is
     * checked only for view points and emptied only by clear.
     */
    private List<String> mHaveAddPoint = new ArrayList<>();
    private ReentrantLock mReentranLock = new ReentrantLock();

    private PointQueue(){

    }

    public static PointQueue get(){
        PointQueue queue = sQueue;
        if (queue==null){
            synchronized (PointQueue.class){
                queue = sQueue;
                if (queue==null){
                    sQueue = queue = new PointQueue();
                }
            }
        }
        return queue;
    }

    public void add(Point point){
        // For example, two view points with nid "7": the second is dropped, while a click point
        // with nid "7" is still queued.
        if (point.isTypeView()){
            if (mHaveAddPoint!=null && mHaveAddPoint.contains(point.getNid())){
                return;
            }
        }
        if (mHaveAddPoint!=null){
            mHaveAddPoint.add(point.getNid());
        }

        // lock waits: if the lock is held, for example during getAllPoint, this point
        // is queued once the lock is released.
        if (mReentranLock!=null){
            mReentranLock.lock();
            try{
                if (mArrayQueue!=null){
                    mArrayQueue.add(point);
                }
            }finally {
                mReentranLock.unlock();
            }
        }
    }

    /**
     * A null or empty list is ignored. With addHead true, a queue [c] and list [a, b] becomes [a,
     * b, c].
     */
    public void addAll(List<Point> list,boolean addHead){
        if (mReentranLock!=null){
            mReentranLock.lock();
            try {
                if (mArrayQueue!=null && list!=null && list.size()>0){
                    if (addHead){
                        mArrayQueue.addAll(0, list);
                    }else {
                        mArrayQueue.addAll(list);
                    }

                }
            }finally {
                mReentranLock.unlock();
            }
        }

    }

    /**
     * Removes and returns up to 100 points, oldest first; for example, 250 queued points come out
     * as 100, 100 and 50 over three calls. Like add, this waits for the lock.
     */
    public List<Point> getAllPoint(){
        if (mReentranLock != null){
            mReentranLock.lock();
        }

        try {
            List<Point> listPoint = new ArrayList<>();
            // 每次最多取出 100 条
            while (mArrayQueue!=null && mArrayQueue.size()>0){
                listPoint.add(mArrayQueue.remove(0));
                if (listPoint.size()>=100){
                    break;
                }
            }
            return listPoint;
        }finally {
            if (mReentranLock != null){
                mReentranLock.unlock();
            }
        }
    }

    /**
     * The lock is nulled only when tryLock succeeds. get keeps returning this instance afterwards,
     * and with its lists null, add and addAll store nothing and getAllPoint returns an empty list.
     */
    public void clear(){
        if (mReentranLock!=null && mReentranLock.tryLock()){
            mReentranLock.unlock();
            mReentranLock = null;
        }

        if (mArrayQueue!=null){
            mArrayQueue.clear();
            mArrayQueue = null;
        }
        if (mHaveAddPoint!=null){
            mHaveAddPoint.clear();
            mHaveAddPoint=null;
        }
    }
}
