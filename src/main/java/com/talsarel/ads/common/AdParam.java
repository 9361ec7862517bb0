/*
 * Names the JSON keys the SDK sends to its servers. AdConfig.update builds its config request from
 * DATA_STR, OPENUDID, APPVERSION, PF, APPID and GET_TYPE. The other keys describe the device,
 * network and app.
 */
package com.talsarel.ads.common;

public class AdParam {
    public static final String NETSTATUS = "netstatus";
    public static final String APPID = "appid";
    public static final String APPNAME = "appname";
    //SDK版本号。
    public static final String SDKVERSION = "sdkversion";
    //Android OpenUDID
    public static final String OPENUDID = "openudid";
    //SDK帐号版本号
    public static final String APPVERSION = "appversion";
    /**
     * The key string differs from the constant name; the server expects "mobilenetworkcode".
     */
    public static final String SIMOPERATOR = "mobilenetworkcode";
    //手机品牌
    public static final String BRANDS = "brands";
    //硬件型号
    public static final String HWMODEL = "hwmodel";
    //硬件机型
    public static final String HWMACHINE = "hwmachine";
    //分辨率
    public static final String RESOLUTION = "resolution";
    //屏幕尺寸
    public static final String SCREENSIZE = "screensize";
    //操作系统号
    public static final String OSVERSION = "osversion";
    //Android 固有id
    public static final String ANDROIDID = "androidid";
    //IMEI号
    public static final String IMEI = "imei";
    //MAC地址
    public static final String MACADDRESS = "macaddress";
    //wifi名称
    public static final String WIFINAME = "wifiname";
    //路由器mac地址
    public static final String ROUTERMACADDRESS = "routermacaddress";
    /**
     * AdConfig.update sends the value "sdkconfig" under this key.
     */
    public static final String GET_TYPE = "get_type";
    /**
     * AdConfig.update fills this key with Utils.getUserData().
     */
    public static final String DATA_STR = "datastr";
    //平台，android 1
    public static final String PF = "pf";
}
