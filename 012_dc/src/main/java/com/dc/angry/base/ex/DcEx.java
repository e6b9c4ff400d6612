package com.dc.angry.base.ex;

/**
 * An SDK error: a fixed code and message of the SDK, plus the code and message of the part (a
 * plugin, a server, a third-party SDK) that failed, where known.
 */
public class DcEx extends RuntimeException {
    private final int code;
    private final Integer pluginCode;
    private final String pluginMessage;

    public DcEx(String message, int code, Throwable cause, Integer pluginCode, String pluginMessage) {
        super(pluginMessage == null ? message : message + ": " + pluginMessage, cause);
        this.code = code;
        this.pluginCode = pluginCode;
        this.pluginMessage = pluginMessage;
    }

    public int getCode() {
        return code;
    }

    public Integer getPluginCode() {
        return pluginCode;
    }

    public String getPluginMessage() {
        return pluginMessage;
    }

    /** The message that a cause gives, or null. */
    public static String extractSubMessage(Throwable cause) {
        if (cause == null) return null;
        if (cause instanceof DcEx) return ((DcEx) cause).pluginMessage;
        return cause.getMessage();
    }

    public enum DcCommonExFactory implements IExFactory<DcEx> {
        COMMON_SAVE_IMAGE_TO_PHOTO_ERROR(899010, "保存图片到相册失败"),
        COMMON_UNKNOWN(899999, "SDK发生了未知异常");

        private final int code;
        private final String message;

        DcCommonExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public DcEx create(Throwable tr, Integer errorCode, String errorMessage) {
            return new DcEx(message, code, tr, errorCode, errorMessage);
        }

        @Override
        public DcEx create(Throwable tr) {
            return create(tr, null, extractSubMessage(tr));
        }

        @Override
        public DcEx create() {
            return create((Throwable) null);
        }
    }
}
