package com.talsarel.ads.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talsarel.ads.common.AdParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static Context CONTEXT;
    public static float sDensity = 1.0f;
    public static int sWidth;
    public static int sHeight;

    public static void initParams(Context context) {
        if (context == null) {
            return;
        }
        CONTEXT = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = CONTEXT.getResources().getDisplayMetrics();
        sDensity = metrics.density;
        sWidth = metrics.widthPixels;
        sHeight = metrics.heightPixels;
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getUserData() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(AdParam.NETSTATUS, String.valueOf(SystemUtil.getConnectionType()));
        params.put(AdParam.APPID, AdSetting.APPID);
        params.put(AdParam.APPNAME, SystemUtil.getPackageName());
        params.put(AdParam.SDKVERSION, AdSetting.SDK_VERSION_CODE);
        params.put(AdParam.OPENUDID, SystemUtil.getOpenUdid());
        params.put(AdParam.SIMOPERATOR, SystemUtil.getSimOperator());
        params.put(AdParam.BRANDS, SystemUtil.getBrand());
        params.put(AdParam.HWMODEL, SystemUtil.getHwModel());
        params.put(AdParam.RESOLUTION, sWidth + "x" + sHeight);
        params.put(AdParam.OSVERSION, SystemUtil.getOsVersion());
        params.put(AdParam.ANDROIDID, SystemUtil.getAndroidId());
        params.put(AdParam.IMEI, SystemUtil.getImei());
        params.put(AdParam.MACADDRESS, SystemUtil.getMac());

        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (data.length() > 0) {
                data.append('&');
            }
            data.append(entry.getKey()).append('=');
            String value = entry.getValue();
            if (value != null) {
                try {
                    data.append(URLEncoder.encode(value, "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }
        return EncryptUtil.encryptUserData(data.toString());
    }

    public static String toMd5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHexString(digest.digest(str.getBytes(UTF_8)), "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String toHexString(byte[] bytes, String separator) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                hex.append(separator);
            }
            hex.append(String.format("%02x", bytes[i] & 0xff));
        }
        return hex.toString();
    }

    public static String inputStream2String(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    public static InputStream string2InputStreamUtf(String str) {
        if (str == null) {
            return null;
        }
        return new ByteArrayInputStream(str.getBytes(UTF_8));
    }

    public static String getSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/') || dot == path.length() - 1) {
            return null;
        }
        return path.substring(dot + 1);
    }

    public static void jumpLandingPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SLog.e("Utils", "no activity for landing page " + url);
        }
    }
}
