/*
 * Retry contract: current timeout, current retry count, and retry(), which may throw
 * RetryErrorException.
 */
package ph.com.ixtero.retry;

public interface RetryPolicy {

    public int getCurrentTimeout();

    public int getCurrentRetryCount();

    public void retry() throws RetryErrorException;

}
