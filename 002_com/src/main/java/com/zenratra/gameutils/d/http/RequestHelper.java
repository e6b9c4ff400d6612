/*
 * Wraps each game-service call in one shared request pipeline. A protobuf request is built with
 * the stored bundle id and serialized. It is then optionally gzip-compressed, passed through
 * SignTools.simple_xor keyed by that id, signed with MD5 over the transformed bytes and a fresh
 * nid, and posted with headers from createRequestHeader. Each response goes back through
 * simple_xor with the same key, is parsed into the matching protobuf response, and reaches the
 * caller's callback as onSuccess or onError. init must run before the other calls because it fills
 * bid, which every request except dordevoOrderCheck reads.
 */
package com.zenratra.gameutils.d.http;

import android.content.Context;

import com.zenratra.gameutils.UtilsHandle;
import com.zenratra.gameutils.d.bean.SensitiveMonitor;
import com.zenratra.gameutils.d.callback.CoreAssetInfoCallBack;
import com.zenratra.gameutils.d.callback.NotifyQueryCallBack;
import com.zenratra.gameutils.d.callback.RandomNickNameCallBack;
import com.zenratra.gameutils.d.callback.ReissueRewardQueryCallBack;
import com.zenratra.gameutils.d.callback.SensitiveMonitorCallBack;
import com.zenratra.gameutils.d.callback.DordeVoOrderCheckCallBack;
import com.zenratra.gameutils.d.utils.GZIP;
import com.zenratra.gameutils.d.utils.SignTools;
import com.zenratra.gameutils.p.GameUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IHttpsRequest as one lazily created instance. Its only per-instance state is bid, so
 * every caller of getInstance shares the same bundle id, and the most recent init call decides
 * which id all later requests use.
 */
public class RequestHelper implements IHttpsRequest {
    /**
     * Bundle id stored by init. Each request method except dordevoOrderCheck uses it in three
     * places: as the protobuf bundle field, as the simple_xor key for both request and response,
     * and as the x-fb-bid header value. Those three must agree for the server to read the body, so
     * it is written in one place only.
     */
    private String bid = "";

    /**
     * Holds the instance built on the first getInstance call; stays null until then.
     */
    private static RequestHelper mRequestHelper = null;


    /**
     * Private so that instances come only from getInstance, which keeps bid shared across callers.
     */
    private RequestHelper() {
    }

    /**
     * 初始化请求头
     */
    private static Map<String, String> createRequestHeader(String bundleId, String nid, String sign, boolean compress) {
        // Builds the headers the server needs to undo the body: the key id, the per-request nid
        // and the sign computed from the transformed bytes and that nid. The gzip content-encoding
        // entry is added only when compress is true, so the header tells the receiver exactly
        // whether the bytes were compressed before the keyed transform.
        Map<String, String> maps = new HashMap<>();
        maps.put("x-fb-bid", bundleId);
        maps.put("x-fb-nid", nid);
        maps.put("x-fb-sn", sign);
        if (compress) {
            maps.put("content-encoding", "gzip");
        }
        return maps;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RequestHelper getInstance() {
        if (mRequestHelper == null) {
            mRequestHelper = new RequestHelper();
        }
        return mRequestHelper;
    }

    @Override
    public void createRandoNickeName(final RandomNickNameCallBack callBack) {
        // Requests a random nickname. Only the stored bundle id is sent, so the result depends on
        // init having set bid first.
        GameUtils.RandomNickNameReq.Builder builder = GameUtils.RandomNickNameReq.newBuilder();
        builder.setBundleId(bid);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the raw protobuf bytes read as UTF-8. Any exception is swallowed so that
        // logging cannot stop the request from being sent.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("[随机昵称] requestContet => " + result);
        } catch (Exception e) {
        }
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.NICK_NAME_CREATE);
        DLog.d("[随机昵称] url=> " + webUrl);
        // A new nid from SignTools.getUUID is taken for each request. It is both mixed into the
        // MD5 sign and sent as a header, so the server can recompute the same sign from what it
        // receives.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compression happens before the keyed transform and the signing. The sign is therefore
        // taken over the bytes exactly as they go on the wire, and reordering these steps would
        // change what the sign covers.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        // Extra details are logged only when DLog.isDebug() is true, after the sign is known, so
        // the logged sign matches the header sent.
        if (DLog.isDebug()) {
            DLog.d("[随机昵称] " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress
            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Sends the transformed bytes together with the headers and the sign version from
        // URLConfigs. This method returns nothing; the nickname or an error reaches the caller
        // only through the XCallback built here.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                // Failures reported by HttpUtils are forwarded to the callback with HttpUtils' own
                // error code and message unchanged.
                DLog.e("[随机昵称] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The response body must go through simple_xor with the same bid key that was
                    // used on the request before parseFrom can read it.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("[随机昵称] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    // No status code is read for this call; any nickname that parses is passed
                    // straight to onSuccess.
                    GameUtils.RandomNickNameResp createNameResp = GameUtils.RandomNickNameResp.parseFrom(xorByte);
                    DLog.e("[随机昵称] NikeName: " + createNameResp.getNickName());

                    if (callBack != null) {
                        callBack.onSuccess(createNameResp.getNickName());
                    } else {
                        if (callBack != null) {
                            callBack.onError(104, "Server error");
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, or an exception thrown inside onSuccess itself, lands here
                    // and is reported as onError with code 204 and the exception's localized
                    // message. This means a callback that throws can receive onError right after
                    // onSuccess.
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void gameCodeQuery(String uid, String code, int version_code, final CoreAssetInfoCallBack callBack) {
        // Looks up a code for a user. The user id, the code and version_code are sent, with
        // version_code stored in the request's Level field. On success the caller receives a list
        // of CoreAssetInfo.
        GameUtils.GameCodeQueryReq.Builder builder = GameUtils.GameCodeQueryReq.newBuilder();
        builder.setBundleId(bid);
        builder.setUserId(uid);
        builder.setCode(code);
        builder.setLevel(version_code);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the serialized request; errors while building the string are ignored.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("GameUtils_[CoreAssetInfo] [游戏码查询] requestContet => " + result);
        } catch (Exception e) {
        }
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.GAME_CODE_QUERY);
        DLog.d("GameUtils_[CoreAssetInfo] [游戏码查询] url=> " + webUrl);
        // A fresh nid is taken for every call, so two lookups with the same code still carry
        // different signs.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compression is applied only when GZIP.hasGzip accepts the serialized bytes, and the same
        // flag controls the content-encoding header.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        // Debug-only trace of the key, nid, sign and compression flag used for this request.
        if (DLog.isDebug()) {
            DLog.d(" " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress

            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Posts to the GAME_CODE_QUERY address from URLConfigs; results come back only through the
        // callback below.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                // Failures reported by HttpUtils go to onError with HttpUtils' code and message
                // untouched.
                DLog.e("GameUtils_[CoreAssetInfo] [游戏码查询] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Undoes the request-side transform with the same bid key before parsing.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("GameUtils_[CoreAssetInfo] [游戏码查询] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    // Parses the body as GameCodeQueryResp and reads its asset list, code and
                    // message before deciding which callback to call.
                    GameUtils.GameCodeQueryResp codeQueryResp = GameUtils.GameCodeQueryResp.parseFrom(xorByte);
                    List<GameUtils.CoreAssetInfo> assetInfoList = codeQueryResp.getAssetInfoList();
                    int code = codeQueryResp.getCode();
                    String msg = codeQueryResp.getMessage();
                    DLog.e("GameUtils_[CoreAssetInfo] [游戏码查询] code: " + code + " msg:" + msg);

                    // Only a server code of exactly 200 counts as success. Any other code goes to
                    // onError with that same code and the server message prefixed by "Server
                    // Error:". For example, code 5 with message "used" becomes onError(5, "Server
                    // Error:used").
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(assetInfoList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, "Server Error:" + msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and exceptions thrown from the callback become onError(204,
                    // localized message).
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void gameCodeUse(String uid, String code, int version_code, final CoreAssetInfoCallBack callBack) {
        // Same pipeline as gameCodeQuery, sent to the GAME_CODE_USE address. The fields sent and
        // the 200 success rule are identical; only the protobuf types and the URL differ.
        GameUtils.GameCodeUseReq.Builder builder = GameUtils.GameCodeUseReq.newBuilder();
        builder.setBundleId(bid);
        builder.setUserId(uid);
        builder.setCode(code);
        builder.setLevel(version_code);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the serialized request; errors while building the string are ignored.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("GameUtils_[CoreAssetInfo] [游戏码使用] requestContet => " + result);
        } catch (Exception e) {
        }
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.GAME_CODE_USE);
        DLog.d("GameUtils_[CoreAssetInfo] [游戏码使用] url=> " + webUrl);
        // A new nid per request, shared by the sign and the x-fb-nid header.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compress-before-transform order matches the other calls, so the server can handle every
        // request the same way.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        if (DLog.isDebug()) {
            DLog.d(" " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress

            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Posts the signed body; the outcome reaches the caller only through the callbacks below.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                DLog.e("GameUtils_[CoreAssetInfo] [游戏码使用] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Decodes with the same bid key that was used when sending.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("GameUtils_[CoreAssetInfo] [游戏码使用] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    // The body is parsed as GameCodeUseResp although the variable is named
                    // codeQueryResp. It exposes the same asset list, code and message used below.
                    GameUtils.GameCodeUseResp codeQueryResp = GameUtils.GameCodeUseResp.parseFrom(xorByte);
                    List<GameUtils.CoreAssetInfo> assetInfoList = codeQueryResp.getAssetInfoList();
                    int code = codeQueryResp.getCode();
                    String msg = codeQueryResp.getMessage();
                    DLog.e("GameUtils_[CoreAssetInfo] [游戏码使用] code: " + code + " msg:" + msg);

                    // Success requires code 200; any other value is passed to onError with the
                    // server message after "Server Error:".
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(assetInfoList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, "Server Error:" + msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse or callback exceptions are reported as code 204.
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void init(Context context, String bundleId) {
        // Stores the bundle id that every later request except dordevoOrderCheck uses as its field
        // value, transform key and header. Calling init again replaces it for all callers.
        this.bid = bundleId;

        // Reports this SDK to UpLoadUtil as a one-element list built from the number 22 and
        // UtilsHandle.getVersion().
        SdkInfo loginTrack = new SdkInfo(22, UtilsHandle.getVersion());

        ArrayList<SdkInfo> loginList = new ArrayList<>();
        loginList.add(loginTrack);
        // The context and bundle id given to init are passed straight to the upload call.
        UpLoadUtil.uploadSdkVersion(context, bundleId, loginList);
    }

    @Override
    public void notifyQuery(String uid, String key, final NotifyQueryCallBack callBack) {
        // Queries notices for a user and a key. On success the caller receives NotifyData items
        // rather than assets.
        GameUtils.NotifyQueryReq.Builder builder = GameUtils.NotifyQueryReq.newBuilder();
        builder.setBundleId(bid);
        builder.setUserId(uid);
        builder.setKey(key);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the serialized request; errors while building the string are ignored.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("GameUtils_[CoreAssetInfo] [公告查询] requestContet => " + result);
        } catch (Exception e) {
        }
        // Address comes from URLConfigs under the NOTIFY_QUERY action.
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.NOTIFY_QUERY);
        DLog.d("GameUtils_[CoreAssetInfo] [公告查询] url=> " + webUrl);
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compression is decided from the serialized bytes before the keyed transform and signing.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        if (DLog.isDebug()) {
            DLog.d(" " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress

            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Posts the transformed bytes; the result is delivered through the XCallback only.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                DLog.e("GameUtils_[CoreAssetInfo] [公告查询] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The response is decoded with bid before parsing, mirroring the request side.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("GameUtils_[CoreAssetInfo] [公告查询] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    // Parses the body as NotifyQueryResp; the notify data list is held in a
                    // variable named assetInfoList.
                    GameUtils.NotifyQueryResp notifyQueryResp = GameUtils.NotifyQueryResp.parseFrom(xorByte);
                    List<GameUtils.NotifyData> assetInfoList = notifyQueryResp.getNotifyDataList();
                    int code = notifyQueryResp.getCode();
                    String msg = notifyQueryResp.getMessage();
                    DLog.e("GameUtils_[CoreAssetInfo] [公告查询] code: " + code + " msg:" + msg);

                    // A code of 200 passes the list on; any other code becomes onError with the
                    // message prefixed by "Server Error:".
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(assetInfoList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, "Server Error:" + msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse or callback exceptions become onError(204, localized message).
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void notifyUse(String uid, List<Long> readNitifyId, List<Long> claimNitifyId, final CoreAssetInfoCallBack callBack) {
        // Marks notices as read and claims notice rewards in one request. Both id lists are added
        // to repeated fields, so an empty list simply sends no ids for that field. On success the
        // caller receives the CoreAssetInfo list from the response.
        GameUtils.NotifyUseReq.Builder builder = GameUtils.NotifyUseReq.newBuilder();
        builder.setBundleId(bid);
        builder.setUserId(uid);
        builder.addAllReadNotifyIds(readNitifyId);
        builder.addAllClaimNotifyIds(claimNitifyId);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the serialized request; errors while building the string are ignored.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("GameUtils_[CoreAssetInfo] [公告使用奖励] requestContet => " + result);
        } catch (Exception e) {
        }
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.NOTIFY_USE);
        DLog.d("GameUtils_[CoreAssetInfo] [公告使用奖励] url=> " + webUrl);
        // A fresh nid is taken for this request and used in both the sign and the header.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compression is applied only when GZIP.hasGzip accepts the bytes; the flag is also passed
        // on to the headers.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        if (DLog.isDebug()) {
            DLog.d(" " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress

            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Posts to the NOTIFY_USE address from URLConfigs.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                DLog.e("GameUtils_[CoreAssetInfo] [公告使用奖励] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Decodes the response with the same bid key used on the request.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("GameUtils_[CoreAssetInfo] [公告使用奖励] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    // Parses the body as NotifyUseResp and reads its asset list, code and message.
                    GameUtils.NotifyUseResp notifyResp = GameUtils.NotifyUseResp.parseFrom(xorByte);
                    List<GameUtils.CoreAssetInfo> assetInfoList = notifyResp.getAssetInfoList();
                    int code = notifyResp.getCode();
                    String msg = notifyResp.getMessage();
                    DLog.e("GameUtils_[CoreAssetInfo] [公告使用奖励] code: " + code + " msg:" + msg);

                    // Code 200 means success; other codes go to onError with the server message.
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(assetInfoList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, "Server Error:" + msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse or callback exceptions become onError(204, localized message).
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void reissueRewardQuery(String uid, String user_category, final ReissueRewardQueryCallBack callBack) {
        // Asks which rewards are pending reissue for a user id and user_category. On success the
        // caller receives ReissueRewardData entries.
        GameUtils.ReissueRewardQueryReq.Builder builder = GameUtils.ReissueRewardQueryReq.newBuilder();
        builder.setBundleId(bid);
        builder.setUserId(uid);
        builder.setUserCategory(user_category);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the serialized request; errors while building the string are ignored.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("GameUtils_[CoreAssetInfo] [奖励补发查询] requestContet => " + result);
        } catch (Exception e) {
        }
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.REISSUE_REWARD_QUERY);
        DLog.d("GameUtils_[CoreAssetInfo] [奖励补发查询] url=> " + webUrl);
        // A new nid for this request, used in both the sign and the header.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compression precedes the keyed transform, as in every other call in this class.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        if (DLog.isDebug()) {
            DLog.d(" " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress

            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Posts to the REISSUE_REWARD_QUERY address; the outcome arrives through the callbacks.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                DLog.e("GameUtils_[CoreAssetInfo] [奖励补发查询] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Decodes with the bid key before parsing.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("GameUtils_[CoreAssetInfo] [奖励补发查询] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    GameUtils.ReissueRewardQueryResp reissueRewardQueryResp = GameUtils.ReissueRewardQueryResp.parseFrom(xorByte);
                    // Holds the reward data list under the name assetInfoList, although it
                    // contains ReissueRewardData rather than CoreAssetInfo.
                    List<GameUtils.ReissueRewardData> assetInfoList = reissueRewardQueryResp.getRewardDataList();
                    int code = reissueRewardQueryResp.getCode();
                    String msg = reissueRewardQueryResp.getMessage();
                    DLog.e("GameUtils_[CoreAssetInfo] [奖励补发查询] code: " + code + " msg:" + msg);

                    // Code 200 delivers the list; any other code goes to onError with "Server
                    // Error:" plus the message.
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(assetInfoList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, "Server Error:" + msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse or callback exceptions become onError(204, localized message).
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void reissueRewardUse(String uid, String user_category, List<Long> rewardIds, final CoreAssetInfoCallBack callBack) {
        // Sends the same user fields as reissueRewardQuery plus a list of reward ids added to a
        // repeated field. On success the CoreAssetInfo list from the response goes through the
        // shared CoreAssetInfoCallBack.
        GameUtils.ReissueRewardUseReq.Builder builder = GameUtils.ReissueRewardUseReq.newBuilder();
        builder.setBundleId(bid);
        builder.setUserId(uid);
        builder.setUserCategory(user_category);
        builder.addAllRewardIds(rewardIds);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the serialized request; errors while building the string are ignored.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("GameUtils_[CoreAssetInfo] [奖励补发使用] requestContet => " + result);
        } catch (Exception e) {
        }
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.REISSUE_REWARD_USE);
        DLog.d("GameUtils_[CoreAssetInfo] [奖励补发使用] url=> " + webUrl);
        // A fresh nid for this request, used in both the sign and the header.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // The compression flag decided here also controls the content-encoding header.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        if (DLog.isDebug()) {
            DLog.d(" " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress

            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Posts to the REISSUE_REWARD_USE address from URLConfigs.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                DLog.e("GameUtils_[CoreAssetInfo] [奖励补发使用] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Reverses the keyed transform with bid before parsing.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("GameUtils_[CoreAssetInfo] [奖励补发使用] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    // Parses the body as ReissueRewardUseResp and reads its assets, code and
                    // message.
                    GameUtils.ReissueRewardUseResp rewardUseResp = GameUtils.ReissueRewardUseResp.parseFrom(xorByte);
                    List<GameUtils.CoreAssetInfo> assetInfoList = rewardUseResp.getAssetInfoList();
                    int code = rewardUseResp.getCode();
                    String msg = rewardUseResp.getMessage();
                    DLog.e("GameUtils_[CoreAssetInfo] [奖励补发使用] code: " + code + " msg:" + msg);

                    // Only code 200 counts as success; otherwise the server code and message go to
                    // onError.
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(assetInfoList);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, "Server Error:" + msg);
                        }
                    }
                } catch (Exception e) {
                    // Parse or callback exceptions become onError(204, localized message).
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void sensitiveMonitor(String sensitive_word, final SensitiveMonitorCallBack callBack) {
        // Sends one word together with the bundle id for a server-side check. The reply is
        // repackaged into a SensitiveMonitor bean instead of being handed over as protobuf.
        GameUtils.SensitiveMonitorReq.Builder builder = GameUtils.SensitiveMonitorReq.newBuilder();
        builder.setSensitiveWord(sensitive_word);
        builder.setBundleId(bid);
        // 2)序列化
        byte[] requestContet = builder.build().toByteArray();
        // Debug dump of the serialized request; errors while building the string are ignored.
        try {
            String result = new String(requestContet, "utf-8");
            DLog.d("[敏感词检测] requestContet => " + result);
        } catch (Exception e) {
        }
        String webUrl = URLConfigs.getUrlAction(URLConfigs.Action.SENSITIVE_CHECK);
        DLog.d("[敏感词检测] url=> " + webUrl);
        // A new nid is taken per request and is used in both the sign and the x-fb-nid header.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compression precedes the keyed transform and the signing.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, bid);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        if (DLog.isDebug()) {
            DLog.d("[敏感词检测] " + "bid:" + bid + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress
            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(bid, nid, sign, isCompress);

        // Posts to the SENSITIVE_CHECK address; results arrive through the callbacks below.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                DLog.e("[敏感词检测] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                if (callBack != null) {
                    callBack.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Decodes the response with the same bid key as the request.
                    byte[] xorByte = SignTools.simple_xor(response.responseContent, bid);

                    try {
                        DLog.d("[敏感词检测] responseContent => " + new String(xorByte, "utf-8"));
                    } catch (Exception e) {
                    }
                    GameUtils.SensitiveMonitorResp sensitiveResp = GameUtils.SensitiveMonitorResp.parseFrom(xorByte);
                    // Copies the returned word list and status into a new SensitiveMonitor, so
                    // callers depend only on that bean.
                    SensitiveMonitor sensitiveMonitor = new SensitiveMonitor();
                    sensitiveMonitor.setWords(sensitiveResp.getWordsList());
                    sensitiveMonitor.setStatus(sensitiveResp.getStatus());

                    // No response code is checked for this call; any reply that parses is
                    // delivered to onSuccess.
                    if (callBack != null) {
                        callBack.onSuccess(sensitiveMonitor);
                    } else {
                        if (callBack != null) {
                            callBack.onError(104, "Server error");
                        }
                    }
                } catch (Exception e) {
                    // Parse or callback exceptions become onError(204, localized message).
                    DLog.e(e);
                    if (callBack != null) {
                        callBack.onError(204, e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void dordevoOrderCheck(String appKey, String orderId, final DordeVoOrderCheckCallBack callBack) {

        // appKey fills both the bid and app key fields. Below, it is also the simple_xor key and
        // the x-fb-bid header value, so this call never reads the stored bid and does not depend
        // on init.
        GameUtils.DordevoOrderCheckReq.Builder b = GameUtils.DordevoOrderCheckReq.newBuilder();
        b.setBid(appKey).setAppKey(appKey).setOrderId(orderId);
        GameUtils.DordevoOrderCheckReq req = b.build();
        // Every log in this method is guarded by DLog.isDebug().
        if (DLog.isDebug()) {
            DLog.d("[云步订单校验] dordevoOrderCheck app_key:" + appKey + " order_id:" + orderId);
        }
        // 2)序列化
        byte[] requestContet = req.toByteArray();
        if (DLog.isDebug()) {
            try {
                String result = new String(requestContet, "utf-8");
                DLog.d("[云步订单校验] requestContet => " + result);
            } catch (Exception e) {
            }
        }

        // The address is built from URLConfigs.payHost plus a fixed path, not from getUrlAction
        // like the other calls.
        String webUrl = URLConfigs.payHost + "/v1/yf/pay/dordevo/order/check";
        if (DLog.isDebug()) {
            DLog.d("[云步订单校验] url=> " + webUrl);
        }
        // A fresh nid for the sign and header, as in the other requests.
        String nid = SignTools.getUUID();
        // 3)压缩
        boolean isCompress = GZIP.hasGzip(requestContet);
        // Compression is decided from the serialized bytes before the transform keyed by appKey.
        if (isCompress) {
            try {
                requestContet = GZIP.compress(requestContet);
            } catch (IOException e) {
                e.printStackTrace();
                requestContet = null;
            }
        }
        // 4)异或
        byte[] xorByte = SignTools.simple_xor(requestContet, appKey);
        // 5)签名
        String sign = SignTools.getMD5Byte(xorByte, nid);

        if (DLog.isDebug()) {
            DLog.d("[云步订单校验] " + "bid:" + appKey + " nid:" + nid + " xor:" + xorByte + " sign:" + sign +
                    " 是否压缩:" + isCompress
            );
        }
        // 创建请求头
        Map<String, String> headerMap = createRequestHeader(appKey, nid, sign, isCompress);

        // Posts with the same sign version and header layout as the other calls, but the body and
        // headers are built from appKey.
        HttpUtils.post(webUrl, URLConfigs.getSignVersion(), null, true, headerMap, xorByte,
                new XCallback() {
                    @Override
                    public void onFailure(Response response, int errorCode, String errorMsg) {
                        if (DLog.isDebug()) {
                            DLog.e("[云步订单校验] onFailure errorCode => " + errorCode + "; errorMsg: " + errorMsg);
                        }
                        if (callBack != null) {
                            callBack.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            // Decodes with appKey, matching the key used when sending.
                            byte[] xorByte = SignTools.simple_xor(response.responseContent, appKey);

                            if (DLog.isDebug()) {
                                try {
                                    DLog.d("[云步订单校验] responseContent => " + new String(xorByte, "utf-8"));
                                } catch (Exception e) {
                                }
                            }

                            // Parses the body as DordevoOrderCheckResp and takes its order data
                            // and the yfSign string.
                            GameUtils.DordevoOrderCheckResp sensitiveResp = GameUtils.DordevoOrderCheckResp.parseFrom(xorByte);
                            GameUtils.DordevoOrderData data = sensitiveResp.getData();
                            String dordevoYf = sensitiveResp.getYfSign();
                            // 按照指定顺序拼接校验参数
                            String signData = "";
                            // Builds the key=value string in the fixed field order shown.
                            // Reordering fields would produce a different string from the same
                            // data. When the channel equals the literal tested here, productId is
                            // written as the constant 0 through %d.
                            if (data != null && data.getChannel().equals("oppo")) {
                                DLog.d("[云步订单校验] oppo signData:");
                                signData = String.format(
                                        "channel=%s&occurTime=%s&orderId=%s&payAmount=%d&sdkOrderId=%s&productId=%d&productName=%s&extra=%s",
                                        data.getChannel(),
                                        data.getOccurTime(),
                                        data.getOrderId(),
                                        data.getPayAmount(),
                                        data.getSdkOrderId(),
                                        0,
                                        data.getProductName(),
                                        data.getExtra()
                                );
                            } else {
                                DLog.d("[云步订单校验] other signData:");
                                // Every other channel writes data.getProductId() through %s. For
                                // example, channel c, occurTime t, orderId o, payAmount 100,
                                // sdkOrderId s, productId p, productName n and extra e give
                                // "channel=c&occurTime=t&orderId=o&payAmount=100&sdkOrderId=s&productId=p&productName=n&extra=e".
                                signData = String.format(
                                        "channel=%s&occurTime=%s&orderId=%s&payAmount=%d&sdkOrderId=%s&productId=%s&productName=%s&extra=%s",
                                        data.getChannel(),
                                        data.getOccurTime(),
                                        data.getOrderId(),
                                        data.getPayAmount(),
                                        data.getSdkOrderId(),
                                        data.getProductId(),
                                        data.getProductName(),
                                        data.getExtra()
                                );
                            }
                            if (DLog.isDebug()) {
                                DLog.d("[云步订单校验] " + "原始串:" + signData);
                            }
                            // Hands the caller the order data, the built string and the response's
                            // yfSign together. No response code is checked before this call.
                            if (callBack != null) {
                                callBack.onSuccess(data, signData, dordevoYf);
                            }
                        } catch (Exception e) {
                            // Parse errors, formatting errors and exceptions from onSuccess are
                            // all reported as onError(204, localized message).
                            DLog.e(e);
                            if (callBack != null) {
                                callBack.onError(204, e.getLocalizedMessage());
                            }
                        }
                    }
                });
    }
}
