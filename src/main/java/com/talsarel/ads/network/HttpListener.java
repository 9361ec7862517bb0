/*
 * Callback contract: onResponse carries a result object, and onFail carries a failure description.
 */
package com.talsarel.ads.network;

public interface HttpListener {
    void onResponse(Object response);

    void onFail(String obj);
}
