package cn.alletia.nga.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad SDK's own preferences (e.g. "openLog"). */
public class NGAdSpProvider {
    public static SharedPreferences obtainSp(Context context) {
        return context.getSharedPreferences("nga_ad_sdk", Context.MODE_PRIVATE);
    }
}
