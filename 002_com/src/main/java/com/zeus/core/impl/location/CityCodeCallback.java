/*
 * Stores a successful city-code response both in ZeusCache and in CityCodeManager's static field,
 * and ignores failures.
 */
package com.zeus.core.impl.location;

import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

class CityCodeCallback implements RequestCallback {

    @Override
    public void onSuccess(String response) {
        LogUtils.d(CityCodeManager.TAG, "[get city code success] " + response);
        // getCityCode reads this key as its last fallback.
        ZeusCache.getInstance().saveString("core_location_city_code", response);
        CityCodeManager.cityCode = response;
    }

    @Override
    public void onFailed(int code, String message) {
        //不做任何处理
    }
}
