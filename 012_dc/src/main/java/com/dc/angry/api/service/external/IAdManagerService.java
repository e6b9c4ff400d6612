/*
 * Defines how single ad placements are managed by id: creating them, loading them with a timeout,
 * showing and destroying them, sending them events, and setting age, region and consent flags.
 * load reports its outcome as an AdLoadResult, and load and show both return an ITask. Failures
 * are described by AdEx, which can only be built through the AdExFactory constants. Each constant
 * carries a fixed code and message.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface IAdManagerService {
    /**
     * Outcome of a load: a success flag plus a code and a message.
     */
    class AdLoadResult {
        public boolean flag;
        public int code;
        public String msg;

        public AdLoadResult(boolean flag, int code, String msg) {
            this.flag = flag;
            this.code = code;
            this.msg = msg;
        }
    }

    enum AdEvent {
        ENTER_SCREEN, ENTER_SCENE, PROCEED_TO_WATCH, CANCEL_WATCH, SET_CUSTOM_INFO
    }

    enum AdType {
        REWARD, INTERSTITIAL, INTERSTITIAL_IMAGE, INTERSTITIAL_VIDEO
    }

    class AdEx extends DcEx {
        /**
         * The constructor is private, so callers obtain AdEx instances through AdExFactory.
         */
        private AdEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    /**
     * The codes run from 903001 to 903007, with 903999 for an unknown error. The codes for user
     * cancel (903005) and playback failure (903004) are declared out of numeric order. The
     * messages mean: bad call parameters, ad not ready when shown, reward conditions not met, user
     * cancelled watching, playback failed, internal error in the third-party ad while showing,
     * show timed out, and unknown SDK error.
     */
    enum AdExFactory implements IExFactory<AdEx> {
        AD_PARAM_ERROR(903001, "客户端调用接口时，传参存在问题"),
        AD_NOT_READY(903002, "调用广告展示接口时，广告还未准备完成"),
        AD_NOT_PERMIT_REWARD(903003, "用户未满足获取奖励的需求"),
        AD_USER_CANCEL_WATCH(903005, "用户取消观看广告"),
        AD_PLAYBACK_FAILED(903004, "广告播放失败了"),
        AD_THIRD_AD_SHOW_ERROR(903006, "播放广告，第三方广告内部异常"),
        AD_SHOW_TIMEOUT(903007, "广告播放超时"),
        AD_UNKNOWN(903999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        AdExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public AdEx create(Throwable cause, Integer subCode, String subMessage) {
            return new AdEx(message, code, cause, subCode, subMessage);
        }

        @Override
        public AdEx create(Throwable cause) {
            // Leaves subCode null and derives the sub-message from the cause via
            // DcEx.extractSubMessage.
            return create(cause, null, DcEx.extractSubMessage(cause));
        }

        @Override
        public AdEx create() {
            // With no cause, this delegates to create(null), so extractSubMessage receives null.
            return create(null);
        }
    }

    String create(String placementId);

    String createWithType(String placementId, String type);

    void destroy(String placementId);

    boolean getStatus(String placementId);

    ITask<AdLoadResult> load(String placementId, int timeoutMs);

    void setEvent(String placementId, Map<String, Object> data);

    void setRegulationsStatus(boolean ageThreshold, boolean eeaCounty, boolean consentStatus);

    ITask<AngryVoid> show(String placementId);
}
