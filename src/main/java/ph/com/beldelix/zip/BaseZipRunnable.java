/*
 * Base for zip tasks run as Callable<Void>; subclasses read their parameters and listener from the
 * shared request.
 */
package ph.com.beldelix.zip;

import java.util.concurrent.Callable;

/**
 * 压缩Runnable基类
 */
public abstract class BaseZipRunnable implements Callable<Void> {
    protected BaseZipRequest zipRequest;

    public BaseZipRunnable(BaseZipRequest zipRequest) {
        this.zipRequest = zipRequest;
    }
}
