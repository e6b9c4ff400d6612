/*
 * Hands out shared send and receive data-operation chains, one for each pair of compression type
 * and encryption type. Each public method reduces its input to that pair and calls
 * pickDataOpChain. That method looks the pair up in a two-level static cache and creates the chain
 * only on first use. Later calls with the same pair therefore get the same instance for the life
 * of the process.
 */
package com.dc.angry.sdk_client.auxilliary;

import com.dc.angry.sdk_client.GatewayProtobuf;
import com.dc.angry.sdk_client.adapter.MessageHelper;
import com.dc.angry.sdk_client.config.DataOperateConfig;

import java.util.HashMap;
import java.util.Map;

public class DataOpChainFactory {

    /// 基于压缩类型以及加密类型，缓存对应的发送操作链
    private static final
    Map<GatewayProtobuf.CompressType, Map<GatewayProtobuf.EncryptionType, IDataOpChain>> sOpSendChain = new HashMap<>();

    /// 基于压缩类型以及加密类型，缓存对应的接受操作链
    private static final
    Map<GatewayProtobuf.CompressType, Map<GatewayProtobuf.EncryptionType, IDataOpChain>> sOpReceiveChain = new HashMap<>();


    /**
     * The first lookup for a compression type adds an empty inner map. The chain for the
     * encryption type is then built from a fresh DataOperateConfig of the pair and stored.
     * isSendChain chooses between SendDataOpChain and ReceiveDataOpChain, so it must agree with
     * the cache map passed in.
     */
    private static IDataOpChain
    pickDataOpChain(
            Map<GatewayProtobuf.CompressType, Map<GatewayProtobuf.EncryptionType, IDataOpChain>> opChain,
            GatewayProtobuf.CompressType compression, GatewayProtobuf.EncryptionType encryption,
            boolean isSendChain
    ) {
        Map<GatewayProtobuf.EncryptionType, IDataOpChain> encryptionMap = opChain.get(compression);
        if (encryptionMap == null) {
            encryptionMap = new HashMap<>();
            opChain.put(compression, encryptionMap);
        }

        IDataOpChain dataOpChain = encryptionMap.get(encryption);
        if (dataOpChain == null) {
            if (isSendChain) {
                dataOpChain = new SendDataOpChain(new DataOperateConfig(compression, encryption));
            } else {
                dataOpChain = new ReceiveDataOpChain(new DataOperateConfig(compression, encryption));
            }
            encryptionMap.put(encryption, dataOpChain);
        }
        return dataOpChain;
    }

    /**
     * 复用工厂类方法，快速申请指定配置数据的发送链
     */
    public static IDataOpChain reuseSendOpChain(DataOperateConfig config) {
        return pickDataOpChain(
                sOpSendChain, config.compressType(),
                config.encryptType(), true
        );
    }

    /**
     * 复用工厂类方法，快速申请指定配置数据的接收链
     */
    public static IDataOpChain reuseReceiveOpChain(DataOperateConfig config) {
        return pickDataOpChain(
                sOpReceiveChain, config.compressType(),
                config.encryptType(), false
        );
    }

    /**
     * 复用工厂类方法，快速匹配一个与指定消息匹配的接收链。
     */
    public static IDataOpChain reuseReceiveOpChain(GatewayProtobuf.GatewayMessage message) {
        // A message that MessageHelper reports as ChaCha20 is keyed as CHAHCA20 whatever its
        // encryption field says. It therefore shares the receive chain with configs whose
        // encryptType is CHAHCA20.
        return pickDataOpChain(
                sOpReceiveChain, message.getCompress(),
                MessageHelper.INSTANCE.isChacha20Message(message) ?
                        GatewayProtobuf.EncryptionType.CHAHCA20
                        : message.getEncryption(),
                false
        );
    }
}
