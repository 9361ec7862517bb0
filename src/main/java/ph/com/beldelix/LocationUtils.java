/*
 * Obtains the device's last known location through Google Play services, reverse-geocodes it, and
 * caches coordinates and address parts in ConfigUtil under keys starting with "GPS".
 * initGoogleClient builds one GoogleApiClient and connects it. Its connect callback stores the
 * coordinates and calls getAddress, which geocodes on a background thread, saves country, city,
 * region and street, and posts EVENT_LOCATION_SUCCESS on the bus. The getters read those stored
 * values back. onStop disconnects the client, which is kept for the next initGoogleClient call.
 */
package ph.com.beldelix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.jlog.JLog;
import ph.com.dramenia.ThreadManager;

/**
 * 获取定位信息的工具类
 */
public class LocationUtils {
    private String countryName = "";
    private String cityName = "";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Time of the last geocode that returned an address, in epoch ms, and 0 until then. It is
     * written on the geocoder thread and read by initGoogleClient to throttle connects.
     */
    private long lastLoadLocationTime;

    /**
     * Holder idiom: the instance is created when LocationManagerHolder is first touched, and class
     * initialisation makes that single creation thread-safe.
     */
    public static LocationUtils getInstance() {
        return LocationManagerHolder.INSTANCE;
    }

    private static class LocationManagerHolder {
        private static final LocationUtils INSTANCE = new LocationUtils();
    }

    /**
     * 初始化GoogleApiClient,需要检测权限
     *
     * @param forceConnect 每次初始化时定不定位
     */
    public void initGoogleClient(final Context context, boolean forceConnect) {
        // Without fine location permission, nothing is built or connected and no callback fires.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        AppUtils.debugLog("开始定位---" + TimeUtil.getTimeStrSSS(System.currentTimeMillis()));
        // Only the assignment is guarded. The client, and the context captured by its callback,
        // come from the first call that gets this far, and later calls reuse them.
        if (mGoogleApiClient == null)
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            try {
                                AppUtils.debugLog("开始定位---连接" + TimeUtil.getTimeStrSSS(System.currentTimeMillis()));
                                // May be null when no fix is cached, in which case nothing is
                                // saved or geocoded.
                                Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                                if (lastLocation != null) {
                                    ConfigUtil.saveString("GPSlongitude", lastLocation.getLongitude() + "");
                                    ConfigUtil.saveString("GPSlatitude", lastLocation.getLatitude() + "");
                                    getAddress(lastLocation.getLatitude(), lastLocation.getLongitude(), context);
                                    // Queued right after the coordinates are saved, before the
                                    // asynchronous geocode has finished.
                                    SendLocationTask.getInstance().addTask("", "gps_collect", null, "");
                                }
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            JLog.e("定位失败" + i);
                        }
                    }).addOnConnectionFailedListener(connectionResult -> JLog.e("定位失败" + connectionResult.getErrorMessage())).addApi(LocationServices.API)
                    .build();
        // Without forceConnect, the client connects only if no geocode has succeeded yet or more
        // than 300,000 ms (5 min) have passed. E.g. a last success 180,000 ms ago means no
        // connect.
        long locationTime = System.currentTimeMillis() - lastLoadLocationTime;
        if (forceConnect) {
            mGoogleApiClient.connect();
        } else {
            if (lastLoadLocationTime == 0 || locationTime > (1000 * 60 * 5)) {//5分钟连接一次
                mGoogleApiClient.connect();
            }
        }
    }

    public void onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    public String getCountryName() {
        // Reads the stored value on each call and overwrites the field, so the field only mirrors
        // the store.
        countryName = ConfigUtil.getString("GPScountry", "");
        if (TextUtils.isEmpty(countryName)) {
            return "";
        }
        return countryName;
    }

    public String getCityName() {
        cityName = ConfigUtil.getString("GPScity", "");
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        return cityName;
    }

    public String getRegion() {
        String region = ConfigUtil.getString("GPSregion", "");
        if (TextUtils.isEmpty(region)) {
            return "";
        }
        return region;
    }

    public String getStreet() {
        String street = ConfigUtil.getString("GPSstreet", "");
        if (TextUtils.isEmpty(street)) {
            return "";
        }
        return street;
    }

    public double getLongitude() {
        String longitude = ConfigUtil.getString("GPSlongitude");
        if (TextUtils.isEmpty(longitude)) {
            // -9999 is returned when no longitude is stored, a value outside any valid coordinate.
            // A malformed stored string makes parseDouble throw NumberFormatException.
            return -9999;
        }
        return Double.parseDouble(longitude);
    }

    public double getLatitude() {
        String latitude = ConfigUtil.getString("GPSlatitude");
        if (TextUtils.isEmpty(latitude)) {
            return -9999;
        }
        return Double.parseDouble(latitude);
    }


    //定位解码
    public void getAddress
    (final double lat, final double lon, final Context context) {
        // The lookup runs on a ThreadManager thread, so this method returns at once.
        ThreadManager.runThread(() -> {
            AppUtils.debugLog("开始定位---解码" + TimeUtil.getTimeStrSSS(System.currentTimeMillis()));
            Geocoder gc = new Geocoder(context, Locale.getDefault());
            try {
                // At most one result is requested. Any exception, including an I/O failure, is
                // caught, and then nothing is saved or posted.
                List<Address> addressList = gc.getFromLocation(lat, lon, 1);
                if (addressList != null && addressList.size() > 0) {
                    // Only a non-empty result resets the throttle timer read by initGoogleClient.
                    lastLoadLocationTime = System.currentTimeMillis();
                    countryName = addressList.get(0).getCountryName();
                    cityName = addressList.get(0).getLocality();

                    // Country and city are written through ConfigUtil.mPref explicitly, while
                    // region and street use the default saveString overload.
                    ConfigUtil.saveString(ConfigUtil.mPref, "GPScountry", countryName);
                    ConfigUtil.saveString(ConfigUtil.mPref, "GPScity", cityName);
                    ConfigUtil.saveString("GPSregion", addressList.get(0).getAdminArea());
                    ConfigUtil.saveString("GPSstreet", addressList.get(0).getThoroughfare());
                    // Subscribers receive the city name, which may be null when the address has no
                    // locality.
                    EventModel eventModel = new EventModel(EventIds.EVENT_LOCATION_SUCCESS, cityName);
                    BusProvider.getInstance().post(eventModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
    }

}
