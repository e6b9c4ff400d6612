/*
 * Maps NGA scenes to the ad network's scenes by constant name. A null scene maps to null.
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.config.NGAdConstant;

import com.bytedance.sdk.openadsdk.TTAdConstant;

public class RitScenesConverter {
    public static TTAdConstant.RitScenes convert(NGAdConstant.RitScenes scenes) {
        return scenes == null ? null : TTAdConstant.RitScenes.valueOf(scenes.name());
    }
}
