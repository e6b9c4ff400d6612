/*
 * Adds gateway compression headers to outgoing requests and decodes compressed gateway responses
 * before they reach the caller. Every request advertises zstd and gzip as acceptable, and its body
 * is compressed with zstd through the data processor service only when enableCompress() allows it.
 * Unsuccessful responses pass through untouched, and so do heartbeat responses, except that a
 * non-traefik heartbeat without Gw-Code fails. Otherwise a Gw-Compress-Type response header
 * selects the codec, and the body is replaced with the decompressed bytes.
 */
package com.dc.angry.abstraction.gateway.transmitter.okhttp;

import android.text.TextUtils;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.plugin_libs_ksc.interceptor.KSRequestTag;
import com.dc.angry.sdk_client.GatewayProtobuf;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class CompressInterceptor implements Interceptor {

    /**
     * Looked up lazily on first use; if the lookup yields null, the next call searches again.
     */
    private IDataProcessorService mDataProcessorService;

    private IDataProcessorService getDataProcessorService() {
        if (mDataProcessorService == null) {
            mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService.class);
        }
        return mDataProcessorService;
    }

    /**
     * Gate for request compression: the body is compressed only when this returns true.
     */
    private boolean enableCompress() {
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        KSRequestTag tag = request.tag(KSRequestTag.class);
        Request.Builder builder = request.newBuilder();
        //头部添加压缩方式
        builder.header("Gw-Accept-Compress-Type", "zstd,gzip");
        // A request without a body is never compressed, whatever the gate returns.
        if (enableCompress() && request.body() != null) {
            builder.header("Gw-Compress-Type", "zstd");
            try (Buffer buffer = new Buffer()) {
                // The whole body is buffered in memory so it can be compressed as one byte array.
                request.body().writeTo(buffer);
                byte[] bytes = buffer.readByteArray();
                byte[] compressBytes = getDataProcessorService().compress(GatewayProtobuf.CompressType.ZSTD, bytes);
                // The rebuilt request is sent as POST with the compressed bytes and the original
                // content type.
                builder.post(RequestBody.create(request.body().contentType(), compressBytes));
            } catch (Throwable e) {
                // Any failure, including runtime errors from the processor service, is rethrown as
                // IOException so OkHttp reports it as a failed call.
                throw new IOException("gateway compressError: " + e.getMessage(), e);
            }
        } else {
            // Clears any Gw-Compress-Type the caller set, so an uncompressed body is not labelled
            // as compressed.
            builder.removeHeader("Gw-Compress-Type");
        }
        Response rawResponse = chain.proceed(builder.build());
        //1. gw请求结果不成功的，直接返回
        if (!rawResponse.isSuccessful()) {
            return rawResponse;
        }
        //请求类型为心跳请求时，做单独特殊处理
        if (null != tag && tag.isHeartbeat()) {
            //非traefik的gw，且headers中缺少gw-code时抛异常
            if (!tag.isTraefik() && TextUtils.isEmpty(rawResponse.header("Gw-Code"))) {
                // The response is closed before throwing so its connection is released.
                rawResponse.close();
                throw new IOException("heartbeat failed, nontraefik gateway missing gw-code.");
            }
            return rawResponse;
        }

        //检查body是否为null
        ResponseBody rawResponseBody = rawResponse.body();
        if (null == rawResponseBody) {
            return rawResponse;
        }

        //解析头部是否有gw压缩信息
        String compressType = rawResponse.header("Gw-Compress-Type");
        if (!TextUtils.isEmpty(compressType)) {
            Response.Builder responseBuilder = rawResponse.newBuilder();
            //1. 解压数据
            GatewayProtobuf.CompressType decompressType;
            // Matching ignores case, so "Zstd" maps to ZSTD and "gzip" to GZIP; any other value
            // closes the response and fails the call.
            switch (compressType.toUpperCase(Locale.ROOT)) {
                case "ZSTD":
                    decompressType = GatewayProtobuf.CompressType.ZSTD;
                    break;
                case "GZIP":
                    decompressType = GatewayProtobuf.CompressType.GZIP;
                    break;
                case "NONE":
                    decompressType = GatewayProtobuf.CompressType.NONE_COMPRESS;
                    break;
                default:
                    rawResponse.close();
                    throw new IOException("gateway compress type: " + compressType + ", is unsupported right now.");
            }
            try {
                // bytes() reads the entire compressed body into memory before it is decompressed.
                byte[] result = getDataProcessorService().decompress(decompressType, rawResponseBody.bytes());
                ResponseBody decompressBody = ResponseBody.create(rawResponseBody.contentType(), result);
                responseBuilder.body(decompressBody);
                return responseBuilder.build();
            } catch (Throwable ex) {
                // The trace-id header and the request URL are added to the error to locate the
                // failing call; if reading the URL throws, it stays empty.
                String traceId = rawResponse.header("trace-id");
                String url = "";
                try {
                    url = request.url().url().toString();
                } catch (Exception ignore) {
                }
                throw new IOException("gateway decompressType: " + decompressType.name() + ", causeBy:\n" + ex.getMessage() +
                                "\n url:" + url +
                                "\n traceId:" + traceId,
                        ex);
            } finally {
                // This runs after the returned response is built, so the raw network body is
                // released while the returned response keeps its in-memory decompressed body;
                // errors from closing are ignored.
                try {
                    rawResponse.close();
                } catch (Throwable ignore) {
                }
            }
        }
        // Without a Gw-Compress-Type header the response is returned unchanged.
        return rawResponse;
    }

}
