/*
 * Two-method callback reporting whether a location permission is held or not.
 */
package ph.com.beldelix;

public interface LocationPermissionCallBack {
    void hasPermission();

    void notPermission();
}
