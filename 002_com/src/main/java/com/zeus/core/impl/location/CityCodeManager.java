/*
 * Holds a process-wide city code in a static field. getCityCode fills it lazily from cached
 * location info or a cached code, setCityCode validates values set directly, and refreshCityCode
 * starts a request whose CityCodeCallback writes the response back.
 */
package com.zeus.core.impl.location;

import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.internal.request.TaskExecutor;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;

public class CityCodeManager {

    static final String TAG = "com.zeus.core.impl.a.c.b.b";

    static String cityCode;
    private static LocationInfo locationInfo;

    /**
     * The lookup runs only while the field is empty. If neither cache yields a code, the null or
     * empty value is returned and the lookup repeats on the next call.
     */
    public static String getCityCode() {
        if (TextUtils.isEmpty(cityCode)) {
            String tmpCityCode = null;
            LocationInfo locationInfo = loadLocationInfo();
            if (null != locationInfo) {
                tmpCityCode = locationInfo.getCityCode();
            }

            if (TextUtils.isEmpty(tmpCityCode)) {
                tmpCityCode = ZeusCache.getInstance().getString("core_location_city_code");
            }

            if (!TextUtils.isEmpty(tmpCityCode)) {
                cityCode = tmpCityCode;
            }
        }
        return cityCode;
    }

    public static void setCityCode(String cityCode) {
        LogUtils.d(TAG, "[current city code] " + cityCode);
        // For example, "0755" is stored, while "755" or "" is ignored and the old code is kept.
        if (!TextUtils.isEmpty(cityCode) && cityCode.length() >= 4 && NumberUtils.isNumber(cityCode)) {
            CityCodeManager.cityCode = cityCode;
        }
    }

    public static void refreshCityCode() {
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            return;
        }
        requestCityCode();
    }

    private static void requestCityCode() {
        TaskExecutor.execute(new CityCodeCallback());
    }

    private static LocationInfo loadLocationInfo() {
        // The info is parsed once and memoized. If the cache is empty, the field stays null and
        // the cache is read again on the next call.
        if (null == locationInfo) {
            String cache = ZeusCache.getInstance().getString("core_location_info");
            if (!TextUtils.isEmpty(cache)) {
                locationInfo = LocationInfo.parse(cache);
            }
        }
        return locationInfo;
    }
}
