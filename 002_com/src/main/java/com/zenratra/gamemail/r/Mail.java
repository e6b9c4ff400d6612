package com.zenratra.gamemail.r;

public final class Mail {

  private Mail() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface DeleteMailReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The appKey.
     */
    String getAppKey();
    /**
     * @return The bytes for appKey.
     */
    com.google.protobuf.ByteString
        getAppKeyBytes();

    /**
     * @return The sendTo.
     */
    String getSendTo();
    /**
     * @return The bytes for sendTo.
     */
    com.google.protobuf.ByteString
        getSendToBytes();

    /**
     * @return A list containing the id.
     */
    java.util.List<Long> getIdList();
    /**
     * @return The count of id.
     */
    int getIdCount();
    /**
     * @param index The index of the element to return.
     * @return The id at the given index.
     */
    long getId(int index);
  }
  public  static final class DeleteMailReq extends
      com.google.protobuf.GeneratedMessageLite<
          DeleteMailReq, DeleteMailReq.Builder> implements
      DeleteMailReqOrBuilder {
    private DeleteMailReq() {
      appKey_ = "";
      sendTo_ = "";
      id_ = emptyLongList();
    }
    public static final int APP_KEY_FIELD_NUMBER = 1;
    private String appKey_;
    /**
     * @return The appKey.
     */
    @Override
    public String getAppKey() {
      return appKey_;
    }
    /**
     * @return The bytes for appKey.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appKey_);
    }
    /**
     * @param value The appKey to set.
     */
    private void setAppKey(
        String value) {
      value.getClass();

      appKey_ = value;
    }
    private void clearAppKey() {

      appKey_ = getDefaultInstance().getAppKey();
    }
    /**
     * @param value The bytes for appKey to set.
     */
    private void setAppKeyBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      appKey_ = value.toStringUtf8();

    }

    public static final int SEND_TO_FIELD_NUMBER = 2;
    private String sendTo_;
    /**
     * @return The sendTo.
     */
    @Override
    public String getSendTo() {
      return sendTo_;
    }
    /**
     * @return The bytes for sendTo.
     */
    @Override
    public com.google.protobuf.ByteString
        getSendToBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sendTo_);
    }
    /**
     * @param value The sendTo to set.
     */
    private void setSendTo(
        String value) {
      value.getClass();

      sendTo_ = value;
    }
    private void clearSendTo() {

      sendTo_ = getDefaultInstance().getSendTo();
    }
    /**
     * @param value The bytes for sendTo to set.
     */
    private void setSendToBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      sendTo_ = value.toStringUtf8();

    }

    public static final int ID_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.LongList id_;
    private int idMemoizedSerializedSize = -1;
    /**
     * @return A list containing the id.
     */
    @Override
    public java.util.List<Long>
        getIdList() {
      return id_;
    }
    /**
     * @return The count of id.
     */
    @Override
    public int getIdCount() {
      return id_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The id at the given index.
     */
    @Override
    public long getId(int index) {
      return id_.getLong(index);
    }
    private void ensureIdIsMutable() {
      com.google.protobuf.Internal.LongList tmp = id_;
      if (!tmp.isModifiable()) {
        id_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The id to set.
     */
    private void setId(
        int index, long value) {
      ensureIdIsMutable();
      id_.setLong(index, value);
    }
    /**
     * @param value The id to add.
     */
    private void addId(long value) {
      ensureIdIsMutable();
      id_.addLong(value);
    }
    /**
     * @param values The id to add.
     */
    private void addAllId(
        Iterable<? extends Long> values) {
      ensureIdIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, id_);
    }
    private void clearId() {
      id_ = emptyLongList();
    }

    public static DeleteMailReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DeleteMailReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeleteMailReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DeleteMailReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeleteMailReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static DeleteMailReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static DeleteMailReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static DeleteMailReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeleteMailReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static DeleteMailReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static DeleteMailReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static DeleteMailReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(DeleteMailReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DeleteMailReq, Builder> implements
        DeleteMailReqOrBuilder {
      // Construct using DeleteMailReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The appKey.
       */
      @Override
      public String getAppKey() {
        return instance.getAppKey();
      }
      /**
       * @return The bytes for appKey.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppKeyBytes() {
        return instance.getAppKeyBytes();
      }
      /**
       * @param value The appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKey(
          String value) {
        copyOnWrite();
        instance.setAppKey(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAppKey() {
        copyOnWrite();
        instance.clearAppKey();
        return this;
      }
      /**
       * @param value The bytes for appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppKeyBytes(value);
        return this;
      }

      /**
       * @return The sendTo.
       */
      @Override
      public String getSendTo() {
        return instance.getSendTo();
      }
      /**
       * @return The bytes for sendTo.
       */
      @Override
      public com.google.protobuf.ByteString
          getSendToBytes() {
        return instance.getSendToBytes();
      }
      /**
       * @param value The sendTo to set.
       * @return This builder for chaining.
       */
      public Builder setSendTo(
          String value) {
        copyOnWrite();
        instance.setSendTo(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendTo() {
        copyOnWrite();
        instance.clearSendTo();
        return this;
      }
      /**
       * @param value The bytes for sendTo to set.
       * @return This builder for chaining.
       */
      public Builder setSendToBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSendToBytes(value);
        return this;
      }

      /**
       * @return A list containing the id.
       */
      @Override
      public java.util.List<Long>
          getIdList() {
        return java.util.Collections.unmodifiableList(
            instance.getIdList());
      }
      /**
       * @return The count of id.
       */
      @Override
      public int getIdCount() {
        return instance.getIdCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The id at the given index.
       */
      @Override
      public long getId(int index) {
        return instance.getId(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(
          int index, long value) {
        copyOnWrite();
        instance.setId(index, value);
        return this;
      }
      /**
       * @param value The id to add.
       * @return This builder for chaining.
       */
      public Builder addId(long value) {
        copyOnWrite();
        instance.addId(value);
        return this;
      }
      /**
       * @param values The id to add.
       * @return This builder for chaining.
       */
      public Builder addAllId(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllId(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DeleteMailReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "appKey_",
            "sendTo_",
            "id_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002" +
              "\u0208\u0003&";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<DeleteMailReq> parser = PARSER;
          if (parser == null) {
            synchronized (DeleteMailReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<DeleteMailReq>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final DeleteMailReq DEFAULT_INSTANCE;
    static {
      DeleteMailReq defaultInstance = new DeleteMailReq();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        DeleteMailReq.class, defaultInstance);
    }

    public static DeleteMailReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<DeleteMailReq> PARSER;

    public static com.google.protobuf.Parser<DeleteMailReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ReadMailOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The appKey.
     */
    String getAppKey();
    /**
     * @return The bytes for appKey.
     */
    com.google.protobuf.ByteString
        getAppKeyBytes();

    /**
     * @return The sendTo.
     */
    String getSendTo();
    /**
     * @return The bytes for sendTo.
     */
    com.google.protobuf.ByteString
        getSendToBytes();

    /**
     * @return A list containing the id.
     */
    java.util.List<Long> getIdList();
    /**
     * @return The count of id.
     */
    int getIdCount();
    /**
     * @param index The index of the element to return.
     * @return The id at the given index.
     */
    long getId(int index);
  }
  public  static final class ReadMail extends
      com.google.protobuf.GeneratedMessageLite<
          ReadMail, ReadMail.Builder> implements
      ReadMailOrBuilder {
    private ReadMail() {
      appKey_ = "";
      sendTo_ = "";
      id_ = emptyLongList();
    }
    public static final int APP_KEY_FIELD_NUMBER = 1;
    private String appKey_;
    /**
     * @return The appKey.
     */
    @Override
    public String getAppKey() {
      return appKey_;
    }
    /**
     * @return The bytes for appKey.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appKey_);
    }
    /**
     * @param value The appKey to set.
     */
    private void setAppKey(
        String value) {
      value.getClass();

      appKey_ = value;
    }
    private void clearAppKey() {

      appKey_ = getDefaultInstance().getAppKey();
    }
    /**
     * @param value The bytes for appKey to set.
     */
    private void setAppKeyBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      appKey_ = value.toStringUtf8();

    }

    public static final int SEND_TO_FIELD_NUMBER = 2;
    private String sendTo_;
    /**
     * @return The sendTo.
     */
    @Override
    public String getSendTo() {
      return sendTo_;
    }
    /**
     * @return The bytes for sendTo.
     */
    @Override
    public com.google.protobuf.ByteString
        getSendToBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sendTo_);
    }
    /**
     * @param value The sendTo to set.
     */
    private void setSendTo(
        String value) {
      value.getClass();

      sendTo_ = value;
    }
    private void clearSendTo() {

      sendTo_ = getDefaultInstance().getSendTo();
    }
    /**
     * @param value The bytes for sendTo to set.
     */
    private void setSendToBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      sendTo_ = value.toStringUtf8();

    }

    public static final int ID_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.LongList id_;
    private int idMemoizedSerializedSize = -1;
    /**
     * @return A list containing the id.
     */
    @Override
    public java.util.List<Long>
        getIdList() {
      return id_;
    }
    /**
     * @return The count of id.
     */
    @Override
    public int getIdCount() {
      return id_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The id at the given index.
     */
    @Override
    public long getId(int index) {
      return id_.getLong(index);
    }
    private void ensureIdIsMutable() {
      com.google.protobuf.Internal.LongList tmp = id_;
      if (!tmp.isModifiable()) {
        id_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The id to set.
     */
    private void setId(
        int index, long value) {
      ensureIdIsMutable();
      id_.setLong(index, value);
    }
    /**
     * @param value The id to add.
     */
    private void addId(long value) {
      ensureIdIsMutable();
      id_.addLong(value);
    }
    /**
     * @param values The id to add.
     */
    private void addAllId(
        Iterable<? extends Long> values) {
      ensureIdIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, id_);
    }
    private void clearId() {
      id_ = emptyLongList();
    }

    public static ReadMail parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ReadMail parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReadMail parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ReadMail parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReadMail parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ReadMail parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ReadMail parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ReadMail parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ReadMail parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ReadMail parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ReadMail parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ReadMail parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ReadMail prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ReadMail, Builder> implements
        ReadMailOrBuilder {
      // Construct using ReadMail.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The appKey.
       */
      @Override
      public String getAppKey() {
        return instance.getAppKey();
      }
      /**
       * @return The bytes for appKey.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppKeyBytes() {
        return instance.getAppKeyBytes();
      }
      /**
       * @param value The appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKey(
          String value) {
        copyOnWrite();
        instance.setAppKey(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAppKey() {
        copyOnWrite();
        instance.clearAppKey();
        return this;
      }
      /**
       * @param value The bytes for appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppKeyBytes(value);
        return this;
      }

      /**
       * @return The sendTo.
       */
      @Override
      public String getSendTo() {
        return instance.getSendTo();
      }
      /**
       * @return The bytes for sendTo.
       */
      @Override
      public com.google.protobuf.ByteString
          getSendToBytes() {
        return instance.getSendToBytes();
      }
      /**
       * @param value The sendTo to set.
       * @return This builder for chaining.
       */
      public Builder setSendTo(
          String value) {
        copyOnWrite();
        instance.setSendTo(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendTo() {
        copyOnWrite();
        instance.clearSendTo();
        return this;
      }
      /**
       * @param value The bytes for sendTo to set.
       * @return This builder for chaining.
       */
      public Builder setSendToBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSendToBytes(value);
        return this;
      }

      /**
       * @return A list containing the id.
       */
      @Override
      public java.util.List<Long>
          getIdList() {
        return java.util.Collections.unmodifiableList(
            instance.getIdList());
      }
      /**
       * @return The count of id.
       */
      @Override
      public int getIdCount() {
        return instance.getIdCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The id at the given index.
       */
      @Override
      public long getId(int index) {
        return instance.getId(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(
          int index, long value) {
        copyOnWrite();
        instance.setId(index, value);
        return this;
      }
      /**
       * @param value The id to add.
       * @return This builder for chaining.
       */
      public Builder addId(long value) {
        copyOnWrite();
        instance.addId(value);
        return this;
      }
      /**
       * @param values The id to add.
       * @return This builder for chaining.
       */
      public Builder addAllId(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllId(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ReadMail();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "appKey_",
            "sendTo_",
            "id_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002" +
              "\u0208\u0003&";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ReadMail> parser = PARSER;
          if (parser == null) {
            synchronized (ReadMail.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ReadMail>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final ReadMail DEFAULT_INSTANCE;
    static {
      ReadMail defaultInstance = new ReadMail();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        ReadMail.class, defaultInstance);
    }

    public static ReadMail getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ReadMail> PARSER;

    public static com.google.protobuf.Parser<ReadMail> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MailItemOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The id.
     */
    long getId();

    /**
     * @return The sendFrom.
     */
    String getSendFrom();
    /**
     * @return The bytes for sendFrom.
     */
    com.google.protobuf.ByteString
        getSendFromBytes();

    /**
     * @return The type.
     */
    int getType();

    /**
     * @return The status.
     */
    int getStatus();

    /**
     * @return The title.
     */
    String getTitle();
    /**
     * @return The bytes for title.
     */
    com.google.protobuf.ByteString
        getTitleBytes();

    /**
     * @return The content.
     */
    String getContent();
    /**
     * @return The bytes for content.
     */
    com.google.protobuf.ByteString
        getContentBytes();

    /**
     * @return The sendAt.
     */
    long getSendAt();
  }
  public  static final class MailItem extends
      com.google.protobuf.GeneratedMessageLite<
          MailItem, MailItem.Builder> implements
      MailItemOrBuilder {
    private MailItem() {
      sendFrom_ = "";
      title_ = "";
      content_ = "";
    }
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;
    /**
     * @return The id.
     */
    @Override
    public long getId() {
      return id_;
    }
    /**
     * @param value The id to set.
     */
    private void setId(long value) {

      id_ = value;
    }
    private void clearId() {

      id_ = 0L;
    }

    public static final int SEND_FROM_FIELD_NUMBER = 2;
    private String sendFrom_;
    /**
     * @return The sendFrom.
     */
    @Override
    public String getSendFrom() {
      return sendFrom_;
    }
    /**
     * @return The bytes for sendFrom.
     */
    @Override
    public com.google.protobuf.ByteString
        getSendFromBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sendFrom_);
    }
    /**
     * @param value The sendFrom to set.
     */
    private void setSendFrom(
        String value) {
      value.getClass();

      sendFrom_ = value;
    }
    private void clearSendFrom() {

      sendFrom_ = getDefaultInstance().getSendFrom();
    }
    /**
     * @param value The bytes for sendFrom to set.
     */
    private void setSendFromBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      sendFrom_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 3;
    private int type_;
    /**
     * @return The type.
     */
    @Override
    public int getType() {
      return type_;
    }
    /**
     * @param value The type to set.
     */
    private void setType(int value) {

      type_ = value;
    }
    private void clearType() {

      type_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 4;
    private int status_;
    /**
     * @return The status.
     */
    @Override
    public int getStatus() {
      return status_;
    }
    /**
     * @param value The status to set.
     */
    private void setStatus(int value) {

      status_ = value;
    }
    private void clearStatus() {

      status_ = 0;
    }

    public static final int TITLE_FIELD_NUMBER = 5;
    private String title_;
    /**
     * @return The title.
     */
    @Override
    public String getTitle() {
      return title_;
    }
    /**
     * @return The bytes for title.
     */
    @Override
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * @param value The title to set.
     */
    private void setTitle(
        String value) {
      value.getClass();

      title_ = value;
    }
    private void clearTitle() {

      title_ = getDefaultInstance().getTitle();
    }
    /**
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();

    }

    public static final int CONTENT_FIELD_NUMBER = 6;
    private String content_;
    /**
     * @return The content.
     */
    @Override
    public String getContent() {
      return content_;
    }
    /**
     * @return The bytes for content.
     */
    @Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    /**
     * @param value The content to set.
     */
    private void setContent(
        String value) {
      value.getClass();

      content_ = value;
    }
    private void clearContent() {

      content_ = getDefaultInstance().getContent();
    }
    /**
     * @param value The bytes for content to set.
     */
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      content_ = value.toStringUtf8();

    }

    public static final int SEND_AT_FIELD_NUMBER = 7;
    private long sendAt_;
    /**
     * @return The sendAt.
     */
    @Override
    public long getSendAt() {
      return sendAt_;
    }
    /**
     * @param value The sendAt to set.
     */
    private void setSendAt(long value) {

      sendAt_ = value;
    }
    private void clearSendAt() {

      sendAt_ = 0L;
    }

    public static MailItem parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailItem parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailItem parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailItem parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailItem parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailItem parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailItem parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MailItem parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MailItem parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MailItem parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MailItem parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MailItem parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MailItem prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MailItem, Builder> implements
        MailItemOrBuilder {
      // Construct using MailItem.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The id.
       */
      @Override
      public long getId() {
        return instance.getId();
      }
      /**
       * @param value The id to set.
       * @return This builder for chaining.
       */
      public Builder setId(long value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * @return The sendFrom.
       */
      @Override
      public String getSendFrom() {
        return instance.getSendFrom();
      }
      /**
       * @return The bytes for sendFrom.
       */
      @Override
      public com.google.protobuf.ByteString
          getSendFromBytes() {
        return instance.getSendFromBytes();
      }
      /**
       * @param value The sendFrom to set.
       * @return This builder for chaining.
       */
      public Builder setSendFrom(
          String value) {
        copyOnWrite();
        instance.setSendFrom(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendFrom() {
        copyOnWrite();
        instance.clearSendFrom();
        return this;
      }
      /**
       * @param value The bytes for sendFrom to set.
       * @return This builder for chaining.
       */
      public Builder setSendFromBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSendFromBytes(value);
        return this;
      }

      /**
       * @return The type.
       */
      @Override
      public int getType() {
        return instance.getType();
      }
      /**
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * @return The status.
       */
      @Override
      public int getStatus() {
        return instance.getStatus();
      }
      /**
       * @param value The status to set.
       * @return This builder for chaining.
       */
      public Builder setStatus(int value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      /**
       * @return The title.
       */
      @Override
      public String getTitle() {
        return instance.getTitle();
      }
      /**
       * @return The bytes for title.
       */
      @Override
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * @param value The title to set.
       * @return This builder for chaining.
       */
      public Builder setTitle(
          String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * @param value The bytes for title to set.
       * @return This builder for chaining.
       */
      public Builder setTitleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * @return The content.
       */
      @Override
      public String getContent() {
        return instance.getContent();
      }
      /**
       * @return The bytes for content.
       */
      @Override
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * @param value The content to set.
       * @return This builder for chaining.
       */
      public Builder setContent(
          String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * @param value The bytes for content to set.
       * @return This builder for chaining.
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }

      /**
       * @return The sendAt.
       */
      @Override
      public long getSendAt() {
        return instance.getSendAt();
      }
      /**
       * @param value The sendAt to set.
       * @return This builder for chaining.
       */
      public Builder setSendAt(long value) {
        copyOnWrite();
        instance.setSendAt(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendAt() {
        copyOnWrite();
        instance.clearSendAt();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MailItem();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "id_",
            "sendFrom_",
            "type_",
            "status_",
            "title_",
            "content_",
            "sendAt_",
          };
          String info =
              "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0003\u0002" +
              "\u0208\u0003\u0004\u0004\u0004\u0005\u0208\u0006\u0208\u0007\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MailItem> parser = PARSER;
          if (parser == null) {
            synchronized (MailItem.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MailItem>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final MailItem DEFAULT_INSTANCE;
    static {
      MailItem defaultInstance = new MailItem();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MailItem.class, defaultInstance);
    }

    public static MailItem getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MailItem> PARSER;

    public static com.google.protobuf.Parser<MailItem> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MailListReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The appKey.
     */
    String getAppKey();
    /**
     * @return The bytes for appKey.
     */
    com.google.protobuf.ByteString
        getAppKeyBytes();

    /**
     * @return The userId.
     */
    String getUserId();
    /**
     * @return The bytes for userId.
     */
    com.google.protobuf.ByteString
        getUserIdBytes();

    /**
     * @return A list containing the types.
     */
    java.util.List<Integer> getTypesList();
    /**
     * @return The count of types.
     */
    int getTypesCount();
    /**
     * @param index The index of the element to return.
     * @return The types at the given index.
     */
    int getTypes(int index);
  }
  public  static final class MailListReq extends
      com.google.protobuf.GeneratedMessageLite<
          MailListReq, MailListReq.Builder> implements
      MailListReqOrBuilder {
    private MailListReq() {
      appKey_ = "";
      userId_ = "";
      types_ = emptyIntList();
    }
    public static final int APP_KEY_FIELD_NUMBER = 1;
    private String appKey_;
    /**
     * @return The appKey.
     */
    @Override
    public String getAppKey() {
      return appKey_;
    }
    /**
     * @return The bytes for appKey.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appKey_);
    }
    /**
     * @param value The appKey to set.
     */
    private void setAppKey(
        String value) {
      value.getClass();

      appKey_ = value;
    }
    private void clearAppKey() {

      appKey_ = getDefaultInstance().getAppKey();
    }
    /**
     * @param value The bytes for appKey to set.
     */
    private void setAppKeyBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      appKey_ = value.toStringUtf8();

    }

    public static final int USER_ID_FIELD_NUMBER = 2;
    private String userId_;
    /**
     * @return The userId.
     */
    @Override
    public String getUserId() {
      return userId_;
    }
    /**
     * @return The bytes for userId.
     */
    @Override
    public com.google.protobuf.ByteString
        getUserIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(userId_);
    }
    /**
     * @param value The userId to set.
     */
    private void setUserId(
        String value) {
      value.getClass();

      userId_ = value;
    }
    private void clearUserId() {

      userId_ = getDefaultInstance().getUserId();
    }
    /**
     * @param value The bytes for userId to set.
     */
    private void setUserIdBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      userId_ = value.toStringUtf8();

    }

    public static final int TYPES_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.IntList types_;
    private int typesMemoizedSerializedSize = -1;
    /**
     * @return A list containing the types.
     */
    @Override
    public java.util.List<Integer>
        getTypesList() {
      return types_;
    }
    /**
     * @return The count of types.
     */
    @Override
    public int getTypesCount() {
      return types_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The types at the given index.
     */
    @Override
    public int getTypes(int index) {
      return types_.getInt(index);
    }
    private void ensureTypesIsMutable() {
      com.google.protobuf.Internal.IntList tmp = types_;
      if (!tmp.isModifiable()) {
        types_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The types to set.
     */
    private void setTypes(
        int index, int value) {
      ensureTypesIsMutable();
      types_.setInt(index, value);
    }
    /**
     * @param value The types to add.
     */
    private void addTypes(int value) {
      ensureTypesIsMutable();
      types_.addInt(value);
    }
    /**
     * @param values The types to add.
     */
    private void addAllTypes(
        Iterable<? extends Integer> values) {
      ensureTypesIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, types_);
    }
    private void clearTypes() {
      types_ = emptyIntList();
    }

    public static MailListReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailListReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailListReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailListReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailListReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailListReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailListReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MailListReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MailListReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MailListReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MailListReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MailListReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MailListReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MailListReq, Builder> implements
        MailListReqOrBuilder {
      // Construct using MailListReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The appKey.
       */
      @Override
      public String getAppKey() {
        return instance.getAppKey();
      }
      /**
       * @return The bytes for appKey.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppKeyBytes() {
        return instance.getAppKeyBytes();
      }
      /**
       * @param value The appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKey(
          String value) {
        copyOnWrite();
        instance.setAppKey(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAppKey() {
        copyOnWrite();
        instance.clearAppKey();
        return this;
      }
      /**
       * @param value The bytes for appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppKeyBytes(value);
        return this;
      }

      /**
       * @return The userId.
       */
      @Override
      public String getUserId() {
        return instance.getUserId();
      }
      /**
       * @return The bytes for userId.
       */
      @Override
      public com.google.protobuf.ByteString
          getUserIdBytes() {
        return instance.getUserIdBytes();
      }
      /**
       * @param value The userId to set.
       * @return This builder for chaining.
       */
      public Builder setUserId(
          String value) {
        copyOnWrite();
        instance.setUserId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearUserId() {
        copyOnWrite();
        instance.clearUserId();
        return this;
      }
      /**
       * @param value The bytes for userId to set.
       * @return This builder for chaining.
       */
      public Builder setUserIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserIdBytes(value);
        return this;
      }

      /**
       * @return A list containing the types.
       */
      @Override
      public java.util.List<Integer>
          getTypesList() {
        return java.util.Collections.unmodifiableList(
            instance.getTypesList());
      }
      /**
       * @return The count of types.
       */
      @Override
      public int getTypesCount() {
        return instance.getTypesCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The types at the given index.
       */
      @Override
      public int getTypes(int index) {
        return instance.getTypes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The types to set.
       * @return This builder for chaining.
       */
      public Builder setTypes(
          int index, int value) {
        copyOnWrite();
        instance.setTypes(index, value);
        return this;
      }
      /**
       * @param value The types to add.
       * @return This builder for chaining.
       */
      public Builder addTypes(int value) {
        copyOnWrite();
        instance.addTypes(value);
        return this;
      }
      /**
       * @param values The types to add.
       * @return This builder for chaining.
       */
      public Builder addAllTypes(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllTypes(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTypes() {
        copyOnWrite();
        instance.clearTypes();
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MailListReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "appKey_",
            "userId_",
            "types_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002" +
              "\u0208\u0003'";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MailListReq> parser = PARSER;
          if (parser == null) {
            synchronized (MailListReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MailListReq>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final MailListReq DEFAULT_INSTANCE;
    static {
      MailListReq defaultInstance = new MailListReq();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MailListReq.class, defaultInstance);
    }

    public static MailListReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MailListReq> PARSER;

    public static com.google.protobuf.Parser<MailListReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MailListRespOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<MailItem>
        getMailsList();
    MailItem getMails(int index);
    int getMailsCount();
  }
  public  static final class MailListResp extends
      com.google.protobuf.GeneratedMessageLite<
          MailListResp, MailListResp.Builder> implements
      MailListRespOrBuilder {
    private MailListResp() {
      mails_ = emptyProtobufList();
    }
    public static final int MAILS_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<MailItem> mails_;
    @Override
    public java.util.List<MailItem> getMailsList() {
      return mails_;
    }
    public java.util.List<? extends MailItemOrBuilder>
        getMailsOrBuilderList() {
      return mails_;
    }
    @Override
    public int getMailsCount() {
      return mails_.size();
    }
    @Override
    public MailItem getMails(int index) {
      return mails_.get(index);
    }
    public MailItemOrBuilder getMailsOrBuilder(
        int index) {
      return mails_.get(index);
    }
    private void ensureMailsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<MailItem> tmp = mails_;
      if (!tmp.isModifiable()) {
        mails_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setMails(
        int index, MailItem value) {
      value.getClass();
  ensureMailsIsMutable();
      mails_.set(index, value);
    }
    private void setMails(
        int index, MailItem.Builder builderForValue) {
      ensureMailsIsMutable();
      mails_.set(index, builderForValue.build());
    }
    private void addMails(MailItem value) {
      value.getClass();
  ensureMailsIsMutable();
      mails_.add(value);
    }
    private void addMails(
        int index, MailItem value) {
      value.getClass();
  ensureMailsIsMutable();
      mails_.add(index, value);
    }
    private void addMails(
        MailItem.Builder builderForValue) {
      ensureMailsIsMutable();
      mails_.add(builderForValue.build());
    }
    private void addMails(
        int index, MailItem.Builder builderForValue) {
      ensureMailsIsMutable();
      mails_.add(index, builderForValue.build());
    }
    private void addAllMails(
        Iterable<? extends MailItem> values) {
      ensureMailsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, mails_);
    }
    private void clearMails() {
      mails_ = emptyProtobufList();
    }
    private void removeMails(int index) {
      ensureMailsIsMutable();
      mails_.remove(index);
    }

    public static MailListResp parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailListResp parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailListResp parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailListResp parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailListResp parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static MailListResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MailListResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MailListResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MailListResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MailListResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MailListResp parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static MailListResp parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MailListResp prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MailListResp, Builder> implements
        MailListRespOrBuilder {
      // Construct using MailListResp.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public java.util.List<MailItem> getMailsList() {
        return java.util.Collections.unmodifiableList(
            instance.getMailsList());
      }
      @Override
      public int getMailsCount() {
        return instance.getMailsCount();
      }
      @Override
      public MailItem getMails(int index) {
        return instance.getMails(index);
      }
      public Builder setMails(
          int index, MailItem value) {
        copyOnWrite();
        instance.setMails(index, value);
        return this;
      }
      public Builder setMails(
          int index, MailItem.Builder builderForValue) {
        copyOnWrite();
        instance.setMails(index,
            builderForValue);
        return this;
      }
      public Builder addMails(MailItem value) {
        copyOnWrite();
        instance.addMails(value);
        return this;
      }
      public Builder addMails(
          int index, MailItem value) {
        copyOnWrite();
        instance.addMails(index, value);
        return this;
      }
      public Builder addMails(
          MailItem.Builder builderForValue) {
        copyOnWrite();
        instance.addMails(builderForValue);
        return this;
      }
      public Builder addMails(
          int index, MailItem.Builder builderForValue) {
        copyOnWrite();
        instance.addMails(index, builderForValue);
        return this;
      }
      public Builder addAllMails(
          Iterable<? extends MailItem> values) {
        copyOnWrite();
        instance.addAllMails(values);
        return this;
      }
      public Builder clearMails() {
        copyOnWrite();
        instance.clearMails();
        return this;
      }
      public Builder removeMails(int index) {
        copyOnWrite();
        instance.removeMails(index);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MailListResp();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "mails_",
            MailItem.class,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MailListResp> parser = PARSER;
          if (parser == null) {
            synchronized (MailListResp.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MailListResp>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final MailListResp DEFAULT_INSTANCE;
    static {
      MailListResp defaultInstance = new MailListResp();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        MailListResp.class, defaultInstance);
    }

    public static MailListResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MailListResp> PARSER;

    public static com.google.protobuf.Parser<MailListResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SendMailReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The appKey.
     */
    String getAppKey();
    /**
     * @return The bytes for appKey.
     */
    com.google.protobuf.ByteString
        getAppKeyBytes();

    /**
     * @return The sendFrom.
     */
    String getSendFrom();
    /**
     * @return The bytes for sendFrom.
     */
    com.google.protobuf.ByteString
        getSendFromBytes();

    /**
     * @return The sendTo.
     */
    String getSendTo();
    /**
     * @return The bytes for sendTo.
     */
    com.google.protobuf.ByteString
        getSendToBytes();

    /**
     * @return The type.
     */
    int getType();

    /**
     * @return The title.
     */
    String getTitle();
    /**
     * @return The bytes for title.
     */
    com.google.protobuf.ByteString
        getTitleBytes();

    /**
     * @return The content.
     */
    String getContent();
    /**
     * @return The bytes for content.
     */
    com.google.protobuf.ByteString
        getContentBytes();
  }
  public  static final class SendMailReq extends
      com.google.protobuf.GeneratedMessageLite<
          SendMailReq, SendMailReq.Builder> implements
      SendMailReqOrBuilder {
    private SendMailReq() {
      appKey_ = "";
      sendFrom_ = "";
      sendTo_ = "";
      title_ = "";
      content_ = "";
    }
    public static final int APP_KEY_FIELD_NUMBER = 1;
    private String appKey_;
    /**
     * @return The appKey.
     */
    @Override
    public String getAppKey() {
      return appKey_;
    }
    /**
     * @return The bytes for appKey.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appKey_);
    }
    /**
     * @param value The appKey to set.
     */
    private void setAppKey(
        String value) {
      value.getClass();

      appKey_ = value;
    }
    private void clearAppKey() {

      appKey_ = getDefaultInstance().getAppKey();
    }
    /**
     * @param value The bytes for appKey to set.
     */
    private void setAppKeyBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      appKey_ = value.toStringUtf8();

    }

    public static final int SEND_FROM_FIELD_NUMBER = 2;
    private String sendFrom_;
    /**
     * @return The sendFrom.
     */
    @Override
    public String getSendFrom() {
      return sendFrom_;
    }
    /**
     * @return The bytes for sendFrom.
     */
    @Override
    public com.google.protobuf.ByteString
        getSendFromBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sendFrom_);
    }
    /**
     * @param value The sendFrom to set.
     */
    private void setSendFrom(
        String value) {
      value.getClass();

      sendFrom_ = value;
    }
    private void clearSendFrom() {

      sendFrom_ = getDefaultInstance().getSendFrom();
    }
    /**
     * @param value The bytes for sendFrom to set.
     */
    private void setSendFromBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      sendFrom_ = value.toStringUtf8();

    }

    public static final int SEND_TO_FIELD_NUMBER = 3;
    private String sendTo_;
    /**
     * @return The sendTo.
     */
    @Override
    public String getSendTo() {
      return sendTo_;
    }
    /**
     * @return The bytes for sendTo.
     */
    @Override
    public com.google.protobuf.ByteString
        getSendToBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sendTo_);
    }
    /**
     * @param value The sendTo to set.
     */
    private void setSendTo(
        String value) {
      value.getClass();

      sendTo_ = value;
    }
    private void clearSendTo() {

      sendTo_ = getDefaultInstance().getSendTo();
    }
    /**
     * @param value The bytes for sendTo to set.
     */
    private void setSendToBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      sendTo_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 4;
    private int type_;
    /**
     * @return The type.
     */
    @Override
    public int getType() {
      return type_;
    }
    /**
     * @param value The type to set.
     */
    private void setType(int value) {

      type_ = value;
    }
    private void clearType() {

      type_ = 0;
    }

    public static final int TITLE_FIELD_NUMBER = 5;
    private String title_;
    /**
     * @return The title.
     */
    @Override
    public String getTitle() {
      return title_;
    }
    /**
     * @return The bytes for title.
     */
    @Override
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * @param value The title to set.
     */
    private void setTitle(
        String value) {
      value.getClass();

      title_ = value;
    }
    private void clearTitle() {

      title_ = getDefaultInstance().getTitle();
    }
    /**
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();

    }

    public static final int CONTENT_FIELD_NUMBER = 6;
    private String content_;
    /**
     * @return The content.
     */
    @Override
    public String getContent() {
      return content_;
    }
    /**
     * @return The bytes for content.
     */
    @Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    /**
     * @param value The content to set.
     */
    private void setContent(
        String value) {
      value.getClass();

      content_ = value;
    }
    private void clearContent() {

      content_ = getDefaultInstance().getContent();
    }
    /**
     * @param value The bytes for content to set.
     */
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      content_ = value.toStringUtf8();

    }

    public static SendMailReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendMailReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMailReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendMailReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMailReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendMailReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMailReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SendMailReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMailReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMailReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMailReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SendMailReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SendMailReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SendMailReq, Builder> implements
        SendMailReqOrBuilder {
      // Construct using SendMailReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The appKey.
       */
      @Override
      public String getAppKey() {
        return instance.getAppKey();
      }
      /**
       * @return The bytes for appKey.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppKeyBytes() {
        return instance.getAppKeyBytes();
      }
      /**
       * @param value The appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKey(
          String value) {
        copyOnWrite();
        instance.setAppKey(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAppKey() {
        copyOnWrite();
        instance.clearAppKey();
        return this;
      }
      /**
       * @param value The bytes for appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppKeyBytes(value);
        return this;
      }

      /**
       * @return The sendFrom.
       */
      @Override
      public String getSendFrom() {
        return instance.getSendFrom();
      }
      /**
       * @return The bytes for sendFrom.
       */
      @Override
      public com.google.protobuf.ByteString
          getSendFromBytes() {
        return instance.getSendFromBytes();
      }
      /**
       * @param value The sendFrom to set.
       * @return This builder for chaining.
       */
      public Builder setSendFrom(
          String value) {
        copyOnWrite();
        instance.setSendFrom(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendFrom() {
        copyOnWrite();
        instance.clearSendFrom();
        return this;
      }
      /**
       * @param value The bytes for sendFrom to set.
       * @return This builder for chaining.
       */
      public Builder setSendFromBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSendFromBytes(value);
        return this;
      }

      /**
       * @return The sendTo.
       */
      @Override
      public String getSendTo() {
        return instance.getSendTo();
      }
      /**
       * @return The bytes for sendTo.
       */
      @Override
      public com.google.protobuf.ByteString
          getSendToBytes() {
        return instance.getSendToBytes();
      }
      /**
       * @param value The sendTo to set.
       * @return This builder for chaining.
       */
      public Builder setSendTo(
          String value) {
        copyOnWrite();
        instance.setSendTo(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendTo() {
        copyOnWrite();
        instance.clearSendTo();
        return this;
      }
      /**
       * @param value The bytes for sendTo to set.
       * @return This builder for chaining.
       */
      public Builder setSendToBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSendToBytes(value);
        return this;
      }

      /**
       * @return The type.
       */
      @Override
      public int getType() {
        return instance.getType();
      }
      /**
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * @return The title.
       */
      @Override
      public String getTitle() {
        return instance.getTitle();
      }
      /**
       * @return The bytes for title.
       */
      @Override
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * @param value The title to set.
       * @return This builder for chaining.
       */
      public Builder setTitle(
          String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * @param value The bytes for title to set.
       * @return This builder for chaining.
       */
      public Builder setTitleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * @return The content.
       */
      @Override
      public String getContent() {
        return instance.getContent();
      }
      /**
       * @return The bytes for content.
       */
      @Override
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * @param value The content to set.
       * @return This builder for chaining.
       */
      public Builder setContent(
          String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * @param value The bytes for content to set.
       * @return This builder for chaining.
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendMailReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "appKey_",
            "sendFrom_",
            "sendTo_",
            "type_",
            "title_",
            "content_",
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002" +
              "\u0208\u0003\u0208\u0004\u0004\u0005\u0208\u0006\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SendMailReq> parser = PARSER;
          if (parser == null) {
            synchronized (SendMailReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SendMailReq>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final SendMailReq DEFAULT_INSTANCE;
    static {
      SendMailReq defaultInstance = new SendMailReq();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SendMailReq.class, defaultInstance);
    }

    public static SendMailReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SendMailReq> PARSER;

    public static com.google.protobuf.Parser<SendMailReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface SendMailtoMultiReqOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The appKey.
     */
    String getAppKey();
    /**
     * @return The bytes for appKey.
     */
    com.google.protobuf.ByteString
        getAppKeyBytes();

    /**
     * @return The sendFrom.
     */
    String getSendFrom();
    /**
     * @return The bytes for sendFrom.
     */
    com.google.protobuf.ByteString
        getSendFromBytes();

    /**
     * @return A list containing the sendTo.
     */
    java.util.List<String>
        getSendToList();
    /**
     * @return The count of sendTo.
     */
    int getSendToCount();
    /**
     * @param index The index of the element to return.
     * @return The sendTo at the given index.
     */
    String getSendTo(int index);
    /**
     * @param index The index of the value to return.
     * @return The bytes of the sendTo at the given index.
     */
    com.google.protobuf.ByteString
        getSendToBytes(int index);

    /**
     * @return The type.
     */
    int getType();

    /**
     * @return The title.
     */
    String getTitle();
    /**
     * @return The bytes for title.
     */
    com.google.protobuf.ByteString
        getTitleBytes();

    /**
     * @return The content.
     */
    String getContent();
    /**
     * @return The bytes for content.
     */
    com.google.protobuf.ByteString
        getContentBytes();
  }
  public  static final class SendMailtoMultiReq extends
      com.google.protobuf.GeneratedMessageLite<
          SendMailtoMultiReq, SendMailtoMultiReq.Builder> implements
      SendMailtoMultiReqOrBuilder {
    private SendMailtoMultiReq() {
      appKey_ = "";
      sendFrom_ = "";
      sendTo_ = emptyProtobufList();
      title_ = "";
      content_ = "";
    }
    public static final int APP_KEY_FIELD_NUMBER = 1;
    private String appKey_;
    /**
     * @return The appKey.
     */
    @Override
    public String getAppKey() {
      return appKey_;
    }
    /**
     * @return The bytes for appKey.
     */
    @Override
    public com.google.protobuf.ByteString
        getAppKeyBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appKey_);
    }
    /**
     * @param value The appKey to set.
     */
    private void setAppKey(
        String value) {
      value.getClass();

      appKey_ = value;
    }
    private void clearAppKey() {

      appKey_ = getDefaultInstance().getAppKey();
    }
    /**
     * @param value The bytes for appKey to set.
     */
    private void setAppKeyBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      appKey_ = value.toStringUtf8();

    }

    public static final int SEND_FROM_FIELD_NUMBER = 2;
    private String sendFrom_;
    /**
     * @return The sendFrom.
     */
    @Override
    public String getSendFrom() {
      return sendFrom_;
    }
    /**
     * @return The bytes for sendFrom.
     */
    @Override
    public com.google.protobuf.ByteString
        getSendFromBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sendFrom_);
    }
    /**
     * @param value The sendFrom to set.
     */
    private void setSendFrom(
        String value) {
      value.getClass();

      sendFrom_ = value;
    }
    private void clearSendFrom() {

      sendFrom_ = getDefaultInstance().getSendFrom();
    }
    /**
     * @param value The bytes for sendFrom to set.
     */
    private void setSendFromBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      sendFrom_ = value.toStringUtf8();

    }

    public static final int SEND_TO_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<String> sendTo_;
    /**
     * @return A list containing the sendTo.
     */
    @Override
    public java.util.List<String>
        getSendToList() {
      return sendTo_;
    }
    /**
     * @return The count of sendTo.
     */
    @Override
    public int getSendToCount() {
      return sendTo_.size();
    }
    /**
     * @param index The index of the element to return.
     * @return The sendTo at the given index.
     */
    @Override
    public String getSendTo(int index) {
      return sendTo_.get(index);
    }
    /**
     * @param index The index of the value to return.
     * @return The bytes of the sendTo at the given index.
     */
    @Override
    public com.google.protobuf.ByteString
        getSendToBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(
          sendTo_.get(index));
    }
    private void ensureSendToIsMutable() {
      com.google.protobuf.Internal.ProtobufList<String> tmp = sendTo_;
      if (!tmp.isModifiable()) {
        sendTo_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * @param index The index to set the value at.
     * @param value The sendTo to set.
     */
    private void setSendTo(
        int index, String value) {
      value.getClass();
  ensureSendToIsMutable();
      sendTo_.set(index, value);
    }
    /**
     * @param value The sendTo to add.
     */
    private void addSendTo(
        String value) {
      value.getClass();
  ensureSendToIsMutable();
      sendTo_.add(value);
    }
    /**
     * @param values The sendTo to add.
     */
    private void addAllSendTo(
        Iterable<String> values) {
      ensureSendToIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, sendTo_);
    }
    private void clearSendTo() {
      sendTo_ = emptyProtobufList();
    }
    /**
     * @param value The bytes of the sendTo to add.
     */
    private void addSendToBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      ensureSendToIsMutable();
      sendTo_.add(value.toStringUtf8());
    }

    public static final int TYPE_FIELD_NUMBER = 4;
    private int type_;
    /**
     * @return The type.
     */
    @Override
    public int getType() {
      return type_;
    }
    /**
     * @param value The type to set.
     */
    private void setType(int value) {

      type_ = value;
    }
    private void clearType() {

      type_ = 0;
    }

    public static final int TITLE_FIELD_NUMBER = 5;
    private String title_;
    /**
     * @return The title.
     */
    @Override
    public String getTitle() {
      return title_;
    }
    /**
     * @return The bytes for title.
     */
    @Override
    public com.google.protobuf.ByteString
        getTitleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(title_);
    }
    /**
     * @param value The title to set.
     */
    private void setTitle(
        String value) {
      value.getClass();

      title_ = value;
    }
    private void clearTitle() {

      title_ = getDefaultInstance().getTitle();
    }
    /**
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      title_ = value.toStringUtf8();

    }

    public static final int CONTENT_FIELD_NUMBER = 6;
    private String content_;
    /**
     * @return The content.
     */
    @Override
    public String getContent() {
      return content_;
    }
    /**
     * @return The bytes for content.
     */
    @Override
    public com.google.protobuf.ByteString
        getContentBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(content_);
    }
    /**
     * @param value The content to set.
     */
    private void setContent(
        String value) {
      value.getClass();

      content_ = value;
    }
    private void clearContent() {

      content_ = getDefaultInstance().getContent();
    }
    /**
     * @param value The bytes for content to set.
     */
    private void setContentBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      checkByteStringIsUtf8(value);
      content_ = value.toStringUtf8();

    }

    public static SendMailtoMultiReq parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendMailtoMultiReq parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMailtoMultiReq parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendMailtoMultiReq parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMailtoMultiReq parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static SendMailtoMultiReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMailtoMultiReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SendMailtoMultiReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMailtoMultiReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMailtoMultiReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMailtoMultiReq parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static SendMailtoMultiReq parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SendMailtoMultiReq prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SendMailtoMultiReq, Builder> implements
        SendMailtoMultiReqOrBuilder {
      // Construct using SendMailtoMultiReq.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * @return The appKey.
       */
      @Override
      public String getAppKey() {
        return instance.getAppKey();
      }
      /**
       * @return The bytes for appKey.
       */
      @Override
      public com.google.protobuf.ByteString
          getAppKeyBytes() {
        return instance.getAppKeyBytes();
      }
      /**
       * @param value The appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKey(
          String value) {
        copyOnWrite();
        instance.setAppKey(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAppKey() {
        copyOnWrite();
        instance.clearAppKey();
        return this;
      }
      /**
       * @param value The bytes for appKey to set.
       * @return This builder for chaining.
       */
      public Builder setAppKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppKeyBytes(value);
        return this;
      }

      /**
       * @return The sendFrom.
       */
      @Override
      public String getSendFrom() {
        return instance.getSendFrom();
      }
      /**
       * @return The bytes for sendFrom.
       */
      @Override
      public com.google.protobuf.ByteString
          getSendFromBytes() {
        return instance.getSendFromBytes();
      }
      /**
       * @param value The sendFrom to set.
       * @return This builder for chaining.
       */
      public Builder setSendFrom(
          String value) {
        copyOnWrite();
        instance.setSendFrom(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendFrom() {
        copyOnWrite();
        instance.clearSendFrom();
        return this;
      }
      /**
       * @param value The bytes for sendFrom to set.
       * @return This builder for chaining.
       */
      public Builder setSendFromBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSendFromBytes(value);
        return this;
      }

      /**
       * @return A list containing the sendTo.
       */
      @Override
      public java.util.List<String>
          getSendToList() {
        return java.util.Collections.unmodifiableList(
            instance.getSendToList());
      }
      /**
       * @return The count of sendTo.
       */
      @Override
      public int getSendToCount() {
        return instance.getSendToCount();
      }
      /**
       * @param index The index of the element to return.
       * @return The sendTo at the given index.
       */
      @Override
      public String getSendTo(int index) {
        return instance.getSendTo(index);
      }
      /**
       * @param index The index of the value to return.
       * @return The bytes of the sendTo at the given index.
       */
      @Override
      public com.google.protobuf.ByteString
          getSendToBytes(int index) {
        return instance.getSendToBytes(index);
      }
      /**
       * @param index The index to set the value at.
       * @param value The sendTo to set.
       * @return This builder for chaining.
       */
      public Builder setSendTo(
          int index, String value) {
        copyOnWrite();
        instance.setSendTo(index, value);
        return this;
      }
      /**
       * @param value The sendTo to add.
       * @return This builder for chaining.
       */
      public Builder addSendTo(
          String value) {
        copyOnWrite();
        instance.addSendTo(value);
        return this;
      }
      /**
       * @param values The sendTo to add.
       * @return This builder for chaining.
       */
      public Builder addAllSendTo(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllSendTo(values);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSendTo() {
        copyOnWrite();
        instance.clearSendTo();
        return this;
      }
      /**
       * @param value The bytes of the sendTo to add.
       * @return This builder for chaining.
       */
      public Builder addSendToBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.addSendToBytes(value);
        return this;
      }

      /**
       * @return The type.
       */
      @Override
      public int getType() {
        return instance.getType();
      }
      /**
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * @return The title.
       */
      @Override
      public String getTitle() {
        return instance.getTitle();
      }
      /**
       * @return The bytes for title.
       */
      @Override
      public com.google.protobuf.ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * @param value The title to set.
       * @return This builder for chaining.
       */
      public Builder setTitle(
          String value) {
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * @param value The bytes for title to set.
       * @return This builder for chaining.
       */
      public Builder setTitleBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }

      /**
       * @return The content.
       */
      @Override
      public String getContent() {
        return instance.getContent();
      }
      /**
       * @return The bytes for content.
       */
      @Override
      public com.google.protobuf.ByteString
          getContentBytes() {
        return instance.getContentBytes();
      }
      /**
       * @param value The content to set.
       * @return This builder for chaining.
       */
      public Builder setContent(
          String value) {
        copyOnWrite();
        instance.setContent(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearContent() {
        copyOnWrite();
        instance.clearContent();
        return this;
      }
      /**
       * @param value The bytes for content to set.
       * @return This builder for chaining.
       */
      public Builder setContentBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setContentBytes(value);
        return this;
      }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendMailtoMultiReq();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "appKey_",
            "sendFrom_",
            "sendTo_",
            "type_",
            "title_",
            "content_",
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0208\u0002" +
              "\u0208\u0003\u021a\u0004\u0004\u0005\u0208\u0006\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<SendMailtoMultiReq> parser = PARSER;
          if (parser == null) {
            synchronized (SendMailtoMultiReq.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SendMailtoMultiReq>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final SendMailtoMultiReq DEFAULT_INSTANCE;
    static {
      SendMailtoMultiReq defaultInstance = new SendMailtoMultiReq();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        SendMailtoMultiReq.class, defaultInstance);
    }

    public static SendMailtoMultiReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<SendMailtoMultiReq> PARSER;

    public static com.google.protobuf.Parser<SendMailtoMultiReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
