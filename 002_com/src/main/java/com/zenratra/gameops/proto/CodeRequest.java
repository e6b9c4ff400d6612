package com.zenratra.gameops.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CodeRequest extends GeneratedMessageLite<CodeRequest, CodeRequest.Builder> implements MessageLiteOrBuilder {
    public static final CodeRequest DEFAULT_INSTANCE = new CodeRequest();
    public static volatile Parser<CodeRequest> PARSER;
    public String bundleId_ = "";
    public String code_ = "";
    public String userId_ = "";

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CodeRequest, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(CodeRequest.defaultInstance());
        }

        public Builder setBundleId(String value) {
            copyOnWrite();
            ((CodeRequest) this.instance).setBundleId(value);
            return this;
        }

        public Builder setUserId(String value) {
            copyOnWrite();
            ((CodeRequest) this.instance).setUserId(value);
            return this;
        }

        public Builder setCode(String value) {
            copyOnWrite();
            ((CodeRequest) this.instance).setCode(value);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CodeRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bundleId_", "userId_", "code_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CodeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (CodeRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(CodeRequest.class, DEFAULT_INSTANCE);
    }

    public static CodeRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setBundleId(String value) {
        if (value != null) {
            this.bundleId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public final void setUserId(String value) {
        if (value != null) {
            this.userId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public final void setCode(String value) {
        if (value != null) {
            this.code_ = value;
            return;
        }
        throw new NullPointerException();
    }
}
