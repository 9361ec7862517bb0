/*
 * Holds a compress-or-extract flag and an optional listener for one zip job. start and cancel both
 * hand the request to the ZipManager singleton, and cancel also drops the listener so later
 * callbacks find none.
 */
package ph.com.beldelix.zip;

/**
 * 压缩请求基类
 */
public class BaseZipRequest {
    private boolean mIsZip;
    private ZipListener mZipListener;

    public BaseZipRequest(boolean isZip) {
        mIsZip = isZip;
    }

    public boolean isZip(){
        return mIsZip;
    }

    public void setListener(ZipListener l) {
        mZipListener = l;
    }

    public ZipListener getListener() {
        return mZipListener;
    }

    public void removeListener() {
        mZipListener = null;
    }

    /**
     * The runnables call this right after onComplete or onError, so a finished job is deregistered
     * and loses its listener.
     */
    public void cancel() {
        ZipManager.get().cancel(this);
        removeListener();
    }

    public void start() {
        ZipManager.get().start(this);
    }

    /**
     * Keeps Object identity, so two requests with equal fields still count as different.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }
}
