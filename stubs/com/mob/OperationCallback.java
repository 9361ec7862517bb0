/*
 * Stand-in for MobSDK's OperationCallback (not served by the registry): the result of one
 * MobSDK call.
 */
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
