/*
 * Contract for a network task started with or without a listener, which receives parsed results
 * with a code, or an error message with its code.
 */
package ph.com.ixtero;

import java.util.List;

public interface INetworkTask<T> {
    public void execute();
    public void execute(ResponseListener<T> responseListener);
    public void execute(ResponseListener<T> responseListener, boolean useTask);

    public interface ResponseListener<T> {

        public void onSuccess(List<T> dataList, int code);

        public void onFailed(String errorMsg, int errorCode);
    }
}
