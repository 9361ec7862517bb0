/*
 * Callbacks for a zip job; the runnables report onProgress with bytes done and total, then
 * onComplete or onError.
 */
package ph.com.beldelix.zip;

/**
 * 压缩监听接口
 */
public interface ZipListener {
    public abstract void onError(Exception exception);

    public abstract void onStart();

    public abstract void onAwait();

    public abstract void onProgress(long pos, long total);

    public abstract void onComplete();
}
