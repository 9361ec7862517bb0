/*
 * Callback for a login attempt: success carries a type string, and fail carries nothing.
 */
package ph.com.beldelix;

public interface LoginCallBack {
    void success(String type);

    void fail();
}
