/*
 * Sharing contract: share takes a mutable ShareInfo and returns an ITask of String. Failures are
 * ShareEx objects built by ShareExFactory, where each constant fixes an SDK code and message. The
 * string constants name the link and image share types, and the image limit is given in bytes.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

/**
 * 分享接口
 */
public interface IShareService {

    String SHARE_TYPE_LINK = "link";
    String SHARE_TYPE_IMAGE = "image";

    /**
     * 图片限制大小10M
     */
    int IMAGE_LIMIT_10M = 10 * 1024 * 1024;

    /**
     * This is an alias of IMAGE_LIMIT_10M, so both hold 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int IMAGE_MAX_BYTES = IMAGE_LIMIT_10M;

    ITask<String> share(ShareInfo info);

    /**
     * ShareInfo has public fields and no checks. Unset strings are null and shareScene is 0.
     */
    class ShareInfo {
        public String shareSocial;
        public String shareType;
        public String shareData;
        public String topic;
        public String title;
        public String desc;
        public String group;
        public int shareScene;
    }

    enum ShareExFactory implements IExFactory<ShareEx> {

        SHARE_PARAM_ERROR(907001, "客户端调用接口时，传参存在问题"),
        SHARE_THIRD_ERROR(907002, "分享时，第三方返回错误"),
        SHARE_THIRD_CANCEL(907003, "分享时，用户取消操作"),
        SHARE_UNKNOWN(907999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        ShareExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public ShareEx create(Throwable tr, Integer errorCode, String errorMessage) {
            return new ShareEx(message, code, tr, errorCode, errorMessage);
        }

        @Override
        public ShareEx create(Throwable tr) {
            return create(tr, null, DcEx.extractSubMessage(tr));
        }

        /**
         * It takes a primitive int and boxes it, so unlike the Integer overloads in the other
         * factories it cannot pass a null code.
         */
        public ShareEx create(int errorCode) {
            return create(null, Integer.valueOf(errorCode), null);
        }

        @Override
        public ShareEx create() {
            return create((Throwable) null);
        }

        /**
         * It keeps both the cause and a caller-chosen detail code, with the message taken from the
         * cause. For example, SHARE_THIRD_ERROR.create(tr, 42) gives code 907002 and errorCode 42.
         */
        public ShareEx create(Throwable tr, int errorCode) {
            return create(tr, Integer.valueOf(errorCode), DcEx.extractSubMessage(tr));
        }
    }

    /**
     * The private constructor limits creation to code inside IShareService, in practice
     * ShareExFactory.
     */
    class ShareEx extends DcEx {

        private ShareEx(String message, int code, Throwable throwable, Integer errorCode, String errorMessage) {
            super(message, code, throwable, errorCode, errorMessage);
        }
    }
}
