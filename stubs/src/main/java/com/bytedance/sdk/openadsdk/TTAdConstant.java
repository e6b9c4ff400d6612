// Stand-in for the closed Pangle/CSJ ad SDK: its constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** Where a reward ad is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES, HOME_OPEN_BONUS, HOME_SVIP_BONUS, GAME_MORE_OPPORTUNITIES, GAME_REDUCE_WAITING,
        GAME_GIFT_BONUS
    }
}
