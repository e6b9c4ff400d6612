package cn.alletia.nga.config;

public class NGAdConstant {
    /** Where a reward ad is shown; the same scenes as the ad network's. */
    public enum RitScenes {
        CUSTOMIZE_SCENES, HOME_OPEN_BONUS, HOME_SVIP_BONUS, GAME_MORE_OPPORTUNITIES, GAME_REDUCE_WAITING,
        GAME_GIFT_BONUS
    }
}
