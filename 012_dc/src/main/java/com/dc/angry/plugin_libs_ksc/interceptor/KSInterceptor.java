/*
 * An OkHttp interceptor that adds its configured headers to every request and runs
 * chacha20-flagged bodies through KSecureValidation.flip. A request whose own headers set
 * Gw-Encrypt-Type has its body wrapped in a KSNetMeta and flipped, then re-sent with the result
 * and a Gw-Encrypt-Timestamp header. A flagged response is flipped together with the timestamp
 * from its header, then rebuilt around the result. A nonzero meta.state in either direction throws
 * KSCryptException with that code.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

import android.text.TextUtils;

import com.dc.angry.plugin_libs_ksc.KSNetMeta;
import com.dc.angry.plugin_libs_ksc.KSecureValidation;
import com.dc.angry.plugin_libs_ksc.exception.KSCryptException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class KSInterceptor implements Interceptor {
    /**
     * Applied to every request this instance handles; a later put for the same key replaces the
     * earlier value.
     */
    public final Map<String, String> headers = new HashMap<>();

    public KSInterceptor() {

    }

    /**
     * A missing header means no crypt; the match ignores case, so "CHACHA20" also counts.
     */
    private boolean hasCryptFlag(Headers headers) {
        String encryptType = headers.get("Gw-Encrypt-Type");
        return encryptType != null && encryptType.equalsIgnoreCase("chacha20");
    }

    public KSInterceptor addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * When condition is false, any value already stored under key is kept.
     */
    public KSInterceptor addHeader(boolean condition, String key, String value) {
        if (condition) {
            return addHeader(key, value);
        } else {
            return this;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder builder = originRequest.newBuilder();

        // header() replaces a same-named header from the original request; entries with empty
        // values are skipped.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        boolean writeRequest = hasCryptFlag(originRequest.headers());
        if (writeRequest) {
            RequestBody requestBody = chain.request().body();
            try (Buffer sink = new Buffer()) {
                assert requestBody != null;
                requestBody.writeTo(sink);

                // Drains the buffer to get the raw request body bytes.
                byte[] data = sink.readByteArray();
                KSNetMeta meta = new KSNetMeta(data);
                KSecureValidation.GET().flip(meta);
                // Zero is success; any other state is surfaced as the exception's code.
                if (meta.state != 0) {
                    throw new KSCryptException(meta.state, "ksc encrypt error, code:" + meta.state);
                }
                builder.header("Gw-Encrypt-Timestamp", String.valueOf(meta.ct));
                // post() makes the outgoing method POST whatever the original was, keeping the
                // original content type.
                builder.post(RequestBody.create(requestBody.contentType(), meta.dt));
            }
        }

        Response originResponse = chain.proceed(builder.build());
        ResponseBody originResponseBody = originResponse.body();
        // A response with no body is passed through unchanged.
        if (originResponseBody == null) {
            return originResponse;
        }

        // Checked on the response's own headers, independently of whether the request was flagged.
        boolean readResponse = hasCryptFlag(originResponse.headers());
        if (readResponse) {
            byte[] data = originResponse.body().bytes();
            String ctStr = originResponse.header("Gw-Encrypt-Timestamp");
            if (ctStr == null) {
                throw new KSCryptException(12002, "ksc decrypt error, timestamp not in header");
            }
            // A non-numeric timestamp throws NumberFormatException here.
            long ct = Long.parseLong(ctStr);
            KSNetMeta meta = new KSNetMeta(data, ct);
            KSecureValidation.GET().flip(meta);
            if (meta.state != 0) {
                throw new KSCryptException(meta.state, "ksc decrypt error, code:" + meta.state);
            }

            // Taken before close so the rebuilt response keeps the original status and headers.
            Response.Builder originBuilder = originResponse.newBuilder();
            // Note: close open response body
            originResponse.close();
            return originBuilder.body(ResponseBody.create(originResponse.body().contentType(), meta.dt)).build();
        } else {
            return originResponse;
        }
    }
}
