/*
 * Checked exception declared by RetryPolicy.retry; it adds no fields or message.
 */
package ph.com.ixtero.retry;

public class RetryErrorException extends Exception {

}
