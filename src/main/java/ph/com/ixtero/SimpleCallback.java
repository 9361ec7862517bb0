/*
 * Callback contract: one result string on success, or a message and an error code.
 */
package ph.com.ixtero;

/**
 * 网络请求的简单回调，出错时返回错误信息和错误码
 */
public interface SimpleCallback {

    void onSuccess(String news);

    void onFail(String desc, int errorCode);
}
