/*
 * Status codes reported when an ad is closed and when an operation fails.
 */
package com.talsarel.ads.utils;

public final class ErrorCode {

	public static int AD_CLOSED = 101; // 广告关闭
	public static int FAILED = 201; // 失败
	
}
