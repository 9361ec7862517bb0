/*
 * One tracking URL; reportTime is 0 when report_time is absent.
 */
package com.talsarel.ads.data;

public class AdMonitor {
    public int reportTime;
    public String url;
}
