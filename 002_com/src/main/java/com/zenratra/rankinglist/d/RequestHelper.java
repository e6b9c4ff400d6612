/*
 * A static client for a ranking and activity service. Each request method checks connectivity,
 * packs its arguments into a Rankinglist protobuf request and posts it through HttpUtils.post,
 * then reports through the caller's callback. Every request follows one pipeline: serialize, gzip
 * when GZIP.hasGzip returns true, XOR with the bundle id, sign the XOR'd bytes with
 * SignTools.getMD5Byte and a fresh SignTools.getUUID value, then attach the bundle id, that value
 * and the signature as headers. Responses are XOR'd with the same bundle id and either parsed with
 * the matching response type or only logged. The one piece of shared state is the Context stored
 * by init, which every connectivity check reads, so init should run before any request.
 */
package com.zenratra.rankinglist.d;

import android.content.Context;

import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.m.FetchActivityCallBack;
import com.zenratra.rankinglist.m.FetchActivityHistoryTopCallBack;
import com.zenratra.rankinglist.m.FetchActivityRoomCallBack;
import com.zenratra.rankinglist.m.FetchDailyLuckyCallBack;
import com.zenratra.rankinglist.m.FetchPullRoomCallback;
import com.zenratra.rankinglist.m.FetchRankingCallBack;
import com.zenratra.rankinglist.m.FetchTopHistoryCallBack;
import com.zenratra.rankinglist.m.FetchUserRankInfoCallBack;
import com.zenratra.rankinglist.m.FetchUserZoneRankInfoCallback;
import com.zenratra.rankinglist.m.FetchZoneRankCallback;
import com.zenratra.rankinglist.m.GeneratorCallback;
import com.zenratra.rankinglist.m.JoinActivityCallBack;
import com.zenratra.rankinglist.m.PullJoinRoomCallBack;
import com.zenratra.rankinglist.r.Rankinglist;
import com.zenratra.friend.tools.GZIP;
import com.zenratra.friend.tools.SignTools;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.StringUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has static members only and no instance state. The bundle id therefore travels as the bid
 * argument on every call and is used three times per request: as a protobuf field, as the XOR key
 * for both directions, and as the x-ass-bid header.
 */
public class RequestHelper {

    /**
     * Written only by init and read by each NetworkUtils.isConnected call. It holds the
     * application context rather than the context passed in, so a static field never keeps an
     * Activity alive.
     */
    private static Context mContext;

    /**
     * Returns a new map for each post. x-ass-bid carries the bundle id, x-ass-nid the
     * SignTools.getUUID value that also went into the signature, and x-ass-sn the signature. With
     * isGzip false the map has 3 entries; with isGzip true it has 4.
     */
    private static Map<String, String> createRequestHeader(String bundleId, String uuid, String signature, boolean isGzip) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-ass-bid", bundleId);
        headers.put("x-ass-nid", uuid);
        headers.put("x-ass-sn", signature);

        // The flag is the same one that decided whether GZIP.compress replaced the body. The
        // header therefore matches what was actually done to the bytes before the XOR.
        if (isGzip) {
            headers.put("content-encoding", "gzip");
        }
        return headers;
    }

    /**
     * Sends a room result for a pull activity to the activity P_COMMIT action and builds the
     * request from bid, userId, activityId, endTime, roomId and both extends strings. The response
     * body is un-XOR'd and logged but never parsed, so onSuccess() carries no data and does not
     * depend on what the server returns. onFailed comes only from the offline check, the
     * transport, or a local exception.
     */
    public static void commitPullActivityScore(final String bid,
                                               final String userId,
                                               final String activityId,
                                               final long endTime,
                                               final String roomId,
                                               final String roomExtendsInfo,
                                               final String extendsInfo,
                                               final CommitCallBack callBack) {

        // Logs every argument before the connectivity check, so even a call that fails offline
        // leaves a record of what was requested.
        LogUtils.d("[commitPullActivityScore] req=> bundle_id:" + bid + " activity_id:" + activityId + " userid:" + userId + " end_time:" + endTime + " extends_info:" + extendsInfo + " room_extends_info:" + roomExtendsInfo + " room_id:" + roomId);

        // When there is no connection, the method fails fast with code 4000 and builds no request.
        // The return stops the method from also posting. The check reads mContext, which is set by
        // init.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // Protobuf builder setters throw on null. The builder runs outside the try blocks below,
        // so a null String argument is thrown to the caller and is not turned into onFailed. Every
        // String passed here must be non-null.
        Rankinglist.ActivityPullCommitReq.Builder builder = Rankinglist.ActivityPullCommitReq.newBuilder();
        builder.setBundleId(bid)
                .setUserId(userId)
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setRoomExtendsInfo(roomExtendsInfo)
                .setRoomId(roomId)
                .setExtendsInfo(extendsInfo);

        // These serialized bytes are the payload that the later steps compress (optionally), XOR
        // and sign, strictly in that order.
        byte[] requestContent = builder.build().toByteArray();
        try {
            // Debug dump of the raw bytes as text. The String(byte[], String) constructor declares
            // UnsupportedEncodingException, and the empty catch ensures this log line can never
            // stop the request.
            LogUtils.d(requestContent.length + "[commitPullActivityScore] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The endpoint comes from URLConfig's activity set with the P_COMMIT action. Score and
        // zone calls use getRankingUrlAction instead.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.P_COMMIT);
        LogUtils.d("[commitPullActivityScore] http url=> " + url);

        // Everything from signing through posting sits in one try. An exception from SignTools,
        // GZIP or a synchronous throw inside HttpUtils.post becomes onFailed(401, message) in the
        // catch at the bottom.
        try {
            // A value is taken fresh for this request and used twice: as the x-ass-nid header and
            // as the second input to getMD5Byte. The header and the signature therefore always
            // agree.
            String uuid = SignTools.getUUID();
            // The result is kept in a variable because it drives two things: whether the body is
            // compressed, and whether createRequestHeader adds content-encoding.
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                // Compression replaces requestContent before the XOR, so both the XOR and the
                // signature operate on the compressed bytes.
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[commitPullActivityScore] hasGzip ");
            } else {
                LogUtils.d("[commitPullActivityScore] not hasGzip ");
            }

            // The body is XOR'd with bid as the key. onResponse applies the same function with the
            // same bid to the reply, so the key is identical in both directions of one call.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            // The signature covers xorContent, which is exactly the array posted below. Signing
            // requestContent instead would describe bytes that never leave the device.
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[commitPullActivityScore] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            // The same isGzip flag that chose compression is passed here, so the content-encoding
            // header matches the body.
            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            // The XOR'd bytes form the request body. No value is returned to the caller; the
            // outcome arrives only through the XCallback that follows.
            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        // A transport failure is forwarded with the HTTP layer's own code and
                        // message, unchanged.
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[commitPullActivityScore] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            // Un-XORing with bid reverses the request step. For this commit the
                            // decoded bytes are only logged, then onSuccess() fires.
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[commitPullActivityScore] http response=> " + new String(resp, "utf-8"));
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } catch (Exception e) {
                                // Any exception while decoding becomes onFailed with code 401 and
                                // getLocalizedMessage(), which can be null when the exception
                                // carries no message.
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached for failures after the request was built, such as signing, compression or a
            // throw from HttpUtils.post itself. Those are reported with code 401 rather than the
            // HTTP layer's code.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Posts one zone score to the ranking FIRST_SCOTE_COMMIT action. rankingId, zone, score,
     * endTime and extendInfo go into a RankZoneFirstScoreCommitReq. As with the other commit
     * calls, success carries no data. fetchRankZoneFirstScore posts to FIRST_SCOTE_FETCH with the
     * same bid, rankingId, zone and endTime fields.
     */
    public static void commitRankZoneFirstScore(final String bid,
                                                final String userId,
                                                final String rankingId,
                                                final String zone,
                                                final long score,
                                                final long endTime,
                                                final String extendInfo,
                                                final CommitCallBack callBack) {

        LogUtils.d("[commitRankZoneFirstScore] req=> bundle_id:" + bid + " ranking_id:" + rankingId + " user_id:" + userId + " score:" + score + " zone:" + zone + " end_time:" + endTime + " extendInfo:" + extendInfo);

        // This is the offline short-circuit, reporting code 4000. It depends on init having stored
        // a context.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // Protobuf writes fields in field-number order, so the order of these setter calls has no
        // effect on the serialized bytes. This request type names its extra field extendInfo, not
        // extendsInfo.
        Rankinglist.RankZoneFirstScoreCommitReq.Builder builder = Rankinglist.RankZoneFirstScoreCommitReq.newBuilder()
                .setBundleId(bid)
                .setRankingId(rankingId)
                .setUserId(userId)
                .setZone(zone)
                .setScore(score)
                .setExtendInfo(extendInfo)
                .setEndTime(endTime);


        // Serialized before any compression; the length logged on the next line is therefore the
        // uncompressed size.
        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[commitRankZoneFirstScore] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with FIRST_SCOTE_COMMIT. The action constant's spelling is
        // the one URLConfig defines and must be kept as is.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.FIRST_SCOTE_COMMIT);
        LogUtils.d("[commitRankZoneFirstScore] http url=> " + url);

        try {
            // The nid value is generated again for every call. Two submissions of the same score
            // therefore carry different x-ass-nid headers and different signatures.
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[commitRankZoneFirstScore] hasGzip ");
            } else {
                LogUtils.d("[commitRankZoneFirstScore] not hasGzip ");
            }

            // The XOR runs after optional compression, so the server sees XOR(gzip(proto)) or
            // XOR(proto), with content-encoding telling which.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            // The signature inputs are the XOR'd body and the nid value. If either step above is
            // reordered, the header no longer describes the posted bytes.
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[commitRankZoneFirstScore] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            // Passes through the HTTP layer's code and text unchanged. The
                            // callback cannot tell this path from the others except by the code
                            // value.
                            LogUtils.d("[commitRankZoneFirstScore] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                // The reply is decoded and logged only. Reaching this line without
                                // an exception is what counts as success.
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[commitRankZoneFirstScore] http response=> " + new String(resp, "utf-8"));
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch is reached only for failures after building, so it never handles a null
            // argument rejected by the builder above.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Posts a zone score to the ranking ZONE_COMIIT action using RankZoneCommitReq. Unlike the
     * first-score variant, its extra field is extendsInfo. Success again carries no data, because
     * the reply is only un-XOR'd and logged.
     */
    public static void commitRankZoneScore(final String bid,
                                           final String userId,
                                           final String rankingId,
                                           final String zone,
                                           final long score,
                                           final long endTime,
                                           final String extendsInfo,
                                           final CommitCallBack callBack) {

        LogUtils.d("[commitRankZoneScore] req=> bundle_id:" + bid + " ranking_id:" + rankingId + " user_id:" + userId + " score:" + score + " zone:" + zone + " extends_info:" + extendsInfo + " end_time:" + endTime);

        // Offline gives onFailed(4000) with a fixed message. No builder is created in that case,
        // so null arguments go unnoticed when offline.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // score and endTime are longs and go in unchanged. A score of 0 is still set explicitly
        // here, unlike joinActivity, which skips non-positive values.
        Rankinglist.RankZoneCommitReq.Builder builder = Rankinglist.RankZoneCommitReq.newBuilder()
                .setBundleId(bid)
                .setRankingId(rankingId)
                .setUserId(userId)
                .setZone(zone)
                .setScore(score)
                .setEndTime(endTime)
                .setExtendsInfo(extendsInfo);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[commitRankZoneScore] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with ZONE_COMIIT. Keep the constant name exactly as
        // URLConfig spells it.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.ZONE_COMIIT);
        LogUtils.d("[commitRankZoneScore] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[commitRankZoneScore] hasGzip ");
            } else {
                LogUtils.d("[commitRankZoneScore] not hasGzip ");
            }

            // The same bid drives the XOR here, in the x-ass-bid header and in the bundle id
            // field, so all three must match for the request to be consistent.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[commitRankZoneScore] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            // URLConfig.getSignVersion() is passed to the post along with the headers. It is the
            // same value for every request method in this class.
            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[commitRankZoneScore] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                // On a good reply the decoded bytes are logged and discarded.
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[commitRankZoneScore] http response=> " + new String(resp, "utf-8"));
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches failures from hashing, compression or the post call and reports them with
            // code 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Submits a list of scores for one user to the ranking COMMIT_RANKING_SCORE action. userGeo
     * and isOverwrite are copied into RankingScoreCommitReq, and the reply is not parsed.
     * fetchRanking reads the same ranking by rankingId and userGeo, and removeRankingUser deletes
     * by the same pair plus userId.
     */
    public static void commitRankingScore(final String bid,
                                          final String rankingId,
                                          final String userId,
                                          final String userGeo,
                                          final List<Integer> scores,
                                          final String extendsInfo,
                                          final boolean isOverwrite,
                                          final CommitCallBack callBack) {

        LogUtils.d("[commitRankingScore] req=> bundle_id:" + bid + " ranking_id:" + rankingId + " user_id:" + userId + " user_geo:" + userGeo + " extends_info:" + extendsInfo + " score:" + scores);

        // Returns before the builder, so an invalid scores list is not detected while offline.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // addAllScore appends the list in order, so [120, 30] becomes two repeated entries, 120
        // then 30, and an empty list sends no score entries. Protobuf's addAll throws on a null
        // list or a null element, outside the try, so that exception reaches the caller.
        Rankinglist.RankingScoreCommitReq.Builder builder = Rankinglist.RankingScoreCommitReq.newBuilder()
                .setBundleId(bid)
                .setRankingId(rankingId)
                .setUserId(userId)
                .setUserGeo(userGeo)
                .setIsOverwrite(isOverwrite)
                .addAllScore(scores)
                .setExtendsInfo(extendsInfo);

        // The repeated score field is serialized here. A long scores list grows the body, and that
        // body is what GZIP.hasGzip examines.
        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[commitRankingScore] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with COMMIT_RANKING_SCORE.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.COMMIT_RANKING_SCORE);
        LogUtils.d("[commitRankingScore] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[commitRankingScore] hasGzip ");
            } else {
                LogUtils.d("[commitRankingScore] not hasGzip ");
            }

            // Request and reply both use bid as the XOR key, so bid here must be the same one used
            // for the response in onResponse.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            // The signature is computed only after the XOR, over the exact body being posted.
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[commitRankingScore] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[commitRankingScore] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                // Only logged; a commit returns nothing to the caller beyond
                                // onSuccess().
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[commitRankingScore] http response=> " + new String(resp, "utf-8"));
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown synchronously by the post call itself also land here, still with
            // code 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Creates a pull-activity room through the activity P_CREATE action. action and
     * roomExtendsInfo travel in ActivityPullCreateReq. It reports the new room id through
     * JoinActivityCallBack.onSuccess(String), the same callback type joinActivity uses, so a
     * caller can share one handler for both.
     */
    public static void createPullRoom(final String bid,
                                      final String userId,
                                      final String activityId,
                                      final long endTime,
                                      final String roomExtendsInfo,
                                      final int action,
                                      final String extendsInfo,
                                      final JoinActivityCallBack callBack) {

        LogUtils.d("[createPullRoom] req=> bundle_id:" + bid + " activity_id:" + activityId + " userid:" + userId + " end_time:" + endTime + " extends_info:" + extendsInfo + " room_extends_info:" + roomExtendsInfo + " action:" + action);

        // This offline check runs before any room is requested, so no room id is produced on
        // failure.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // The int action is copied as is. This class gives it no meaning of its own; it is passed
        // straight to the server.
        Rankinglist.ActivityPullCreateReq.Builder builder = Rankinglist.ActivityPullCreateReq.newBuilder();
        builder.setBundleId(bid)
                .setUserId(userId)
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setRoomExtendsInfo(roomExtendsInfo)
                .setAction(action)
                .setExtendsInfo(extendsInfo);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[createPullRoom] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with P_CREATE; the pull-room calls all use the activity
        // set.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.P_CREATE);
        LogUtils.d("[createPullRoom] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[createPullRoom] hasGzip ");
            } else {
                LogUtils.d("[createPullRoom] not hasGzip ");
            }

            // The request body is XOR'd with bid; ActivityPullCreateResp is parsed only after the
            // same XOR is undone in onResponse.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[createPullRoom] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            // The posted body is the XOR'd array, and the signature header covers exactly those
            // bytes.
            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[createPullRoom] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                // This XOR must be applied before parseFrom, since the reply
                                // arrives XOR'd with bid. Parsing the raw bytes would fail or
                                // misread fields.
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[createPullRoom] http response=> " + new String(resp, "utf-8"));
                                // parseFrom throws on malformed bytes, which turns into
                                // onFailed(401) below rather than a success with an empty id.
                                Rankinglist.ActivityPullCreateResp activityPullCreateResp = Rankinglist.ActivityPullCreateResp.parseFrom(resp);
                                LogUtils.d("[createPullRoom] => RoomId：" + activityPullCreateResp.getRoomId());

                                if (callBack != null) {
                                    // Protobuf string getters return "" rather than null when the
                                    // field is absent, so a reply without a room id reaches
                                    // onSuccess as an empty string.
                                    callBack.onSuccess(activityPullCreateResp.getRoomId());
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before the post, such as hashing or compression, become code 401 here.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }


    /**
     * Asks the activity ACTIVITY_LUCKY action for a daily lucky result, passing gid, count and
     * endTime in ActivityDailyLuckyReq. It returns the boolean from getIsDailyLucky. A reply
     * without that field reads as false, following protobuf defaults.
     */
    public static void dailyLucky(final String bid, final String activityId, final String userId, final String gid, final long endTime, final int count, final FetchDailyLuckyCallBack callBack) {

        LogUtils.d("[dailyLucky] req=> bundle_id:" + bid + " activity_id:" + activityId + " user_id:" + userId + " gid:" + gid + " end_time:" + endTime);

        // Offline calls fail with 4000 before count or gid are used.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // count is an int copied directly; the class does not check it against any range.
        Rankinglist.ActivityDailyLuckyReq.Builder builder = Rankinglist.ActivityDailyLuckyReq.newBuilder()
                .setBundleId(bid)
                .setActivityId(activityId)
                .setUserId(userId)
                .setGid(gid)
                .setCount(count)
                .setEndTime(endTime);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[dailyLucky] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with ACTIVITY_LUCKY.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.ACTIVITY_LUCKY);
        LogUtils.d("[dailyLucky] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[dailyLucky] hasGzip ");
            } else {
                LogUtils.d("[dailyLucky] not hasGzip ");
            }

            // The XOR key is bid, as in every method here; the reply is decoded with the same key.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[dailyLucky] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[dailyLucky] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[dailyLucky] http response=> " + new String(resp, "utf-8"));
                                // A successful transport with bytes that do not parse as
                                // ActivityDailyLuckyResp goes to onFailed(401), not
                                // onSuccess(false).
                                Rankinglist.ActivityDailyLuckyResp activityDailyLucky = Rankinglist.ActivityDailyLuckyResp.parseFrom(resp);
                                // Read before the null check on callBack, so parsing and field
                                // access run even when no callback is given.
                                boolean isLucky = activityDailyLucky.getIsDailyLucky();

                                if (callBack != null) {
                                    callBack.onSuccess(isLucky);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Only failures raised before or during the post call arrive here.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Fetches an activity's room configuration by bid and activityId from the activity
     * FETCH_ACTIVITY action. The two values, getRoomNums and getRoomWeight, go straight into
     * FetchActivityCallBack.onSuccess. Their types and meaning come from the protobuf response.
     */
    public static void fetchActivity(final String bid, final String activityId, final FetchActivityCallBack callBack) {

        LogUtils.d("[fetchActivity] req=> bundle_id:" + bid + " activity_id:" + activityId);

        // Offline calls get 4000 and no request is posted.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // The request holds only the two identifiers, so its body stays small. Whether it is
        // compressed is still decided by GZIP.hasGzip, not by size alone in this code.
        Rankinglist.FetchActivityReq.Builder builder = Rankinglist.FetchActivityReq.newBuilder()
                .setBundleId(bid)
                .setActivityId(activityId);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchActivity] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with FETCH_ACTIVITY.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.FETCH_ACTIVITY);
        LogUtils.d("[fetchActivity] http url=> " + url);


        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchActivity] hasGzip ");
            } else {
                LogUtils.d("[fetchActivity] not hasGzip ");
            }

            // The body is XOR'd with bid and signed after the XOR.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchActivity] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchActivity] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchActivity] http response=> " + new String(resp, "utf-8"));
                                // The reply is parsed only after the XOR is undone. A parse
                                // failure reports 401.
                                Rankinglist.FetchActivityResp fetchActivityResp = Rankinglist.FetchActivityResp.parseFrom(resp);
                                LogUtils.d("[fetchActivity] => RoomNums：" + fetchActivityResp.getRoomNums() + " RoomWeight:" + fetchActivityResp.getRoomWeight());
                                if (callBack != null) {
                                    // Missing numeric fields read as zero under protobuf defaults,
                                    // so a sparse reply yields onSuccess(0, 0) rather than an
                                    // error.
                                    callBack.onSuccess(fetchActivityResp.getRoomNums(), fetchActivityResp.getRoomWeight());
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors from signing or posting are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reads an activity's history of top results from the activity FETCH_TOP_HISTORY action. Each
     * protobuf HistoryRankingInfo becomes a package HistoryRankingInfo holding the end time and
     * the player list. The list goes over as the protobuf list itself, not converted element by
     * element. This method writes no request-argument log line before the connectivity check.
     */
    public static void fetchActivityHistoryTop(final String bid, final String activityId, final FetchActivityHistoryTopCallBack callBack) {

        // Offline gives 4000 with no request.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        Rankinglist.ActivityHistoryTopReq.Builder builder = Rankinglist.ActivityHistoryTopReq.newBuilder()
                .setBundleId(bid)
                .setActivityId(activityId);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchActivityHistoryTop] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity set's FETCH_TOP_HISTORY differs from the ranking set's FETCH_TOPHISTORY
        // used by fetchTopHistory. The two constants are distinct and should not be swapped.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.FETCH_TOP_HISTORY);
        LogUtils.d("[fetchActivityHistoryTop] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchActivityHistoryTop] hasGzip ");
            } else {
                LogUtils.d("[fetchActivityHistoryTop] not hasGzip ");
            }

            // The body is XOR'd with bid, then signed over the XOR'd bytes.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchActivityHistoryTop] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchActivityHistoryTop] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchActivityHistoryTop] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.ActivityHistoryTopResp activityHistoryTopResp = Rankinglist.ActivityHistoryTopResp.parseFrom(resp);
                                // A protobuf repeated getter never returns null, so an empty
                                // history gives an empty list and the loop below makes onSuccess
                                // receive an empty ArrayList.
                                List<Rankinglist.HistoryRankingInfo> historyList = activityHistoryTopResp.getListList();

                                // The result list keeps response order. For a reply with 3 history
                                // entries, onSuccess receives 3 objects in the same order.
                                List<HistoryRankingInfo> list = new ArrayList<>();

                                for (com.zenratra.rankinglist.r.Rankinglist.HistoryRankingInfo historyRankingInfo : historyList) {
                                    HistoryRankingInfo historyInfo = new HistoryRankingInfo();
                                    historyInfo.setEnd_time(historyRankingInfo.getEndTime());
                                    // The player list is handed over as the protobuf list, so the
                                    // callback sees Rankinglist types inside it, unlike
                                    // fetchTopHistory, which converts players to RankingInfo.
                                    historyInfo.setPlayer_list(historyRankingInfo.getPlayerListList());
                                    LogUtils.d("[fetchActivityHistoryTop] do each historyRankingInfo=> EndTime：" + historyInfo.getEnd_time() + " Player_list:" + historyInfo.getPlayer_list());
                                    list.add(historyInfo);
                                }

                                if (callBack != null) {
                                    callBack.onSuccess(list);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Covers failures before the reply, reported as 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());

            }
        }
    }

    /**
     * Lists the rooms of an activity from the activity FETCH_ACTIVITY_ROOM action, optionally
     * narrowed by roomId in the request. Each ActivityRoomInfo is copied into an ActivtyRoomInfo,
     * using the class name as spelled, carrying the extends info and the user id only.
     */
    public static void fetchActivityRoom(final String bid, final String activityId, final String roomId, final FetchActivityRoomCallBack callBack) {

        LogUtils.d("[fetchActivityRoom] req=> bundle_id:" + bid + " activity_id:" + activityId + " room_id:" + roomId);

        // Offline short-circuit with code 4000.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // roomId is always set, so a null roomId is rejected by the protobuf setter and thrown to
        // the caller.
        Rankinglist.FetchActivityRoomReq.Builder builder = Rankinglist.FetchActivityRoomReq.newBuilder()
                .setBundleId(bid)
                .setActivityId(activityId)
                .setRoomId(roomId);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchActivityRoom] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with FETCH_ACTIVITY_ROOM.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.FETCH_ACTIVITY_ROOM);
        LogUtils.d("[fetchActivityRoom] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchActivityRoom] hasGzip ");
            } else {
                LogUtils.d("[fetchActivityRoom] not hasGzip ");
            }

            // The XOR with bid is done before signing, as in every call here.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchActivityRoom] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchActivityRoom] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchActivityRoom] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.FetchActivityRoomResp activityRoomResp = Rankinglist.FetchActivityRoomResp.parseFrom(resp);
                                // The repeated field is read through its protobuf getter. An
                                // absent list is empty, never null.
                                List<Rankinglist.ActivityRoomInfo> roomInfoList = activityRoomResp.getActivityRoomInfoList();

                                List<ActivtyRoomInfo> list = new ArrayList<>();

                                // One ActivtyRoomInfo is built per entry in reply order. A reply
                                // with 2 room entries yields a list of 2.
                                for (com.zenratra.rankinglist.r.Rankinglist.ActivityRoomInfo activtyRoomInfo : roomInfoList) {
                                    ActivtyRoomInfo activtyRoom = new ActivtyRoomInfo();
                                    activtyRoom.setExtends_info(activtyRoomInfo.getExtendsInfo());
                                    activtyRoom.setUser_id(activtyRoomInfo.getUserId());
                                    LogUtils.d("[fetchActivityRoom] do each activtyRoomInfo=> Extends_info：" + activtyRoom.getExtends_info() + " User_id:" + activtyRoom.getUser_id());
                                    list.add(activtyRoom);
                                }

                                if (callBack != null) {
                                    callBack.onSuccess(list);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Local errors before or during the post are reported as 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reads a pull room's state from the activity P_FETCH action for userId, activityId, endTime
     * and roomId. The reply becomes one ActivityPullFetch carrying the room-full flag, the entry
     * list and the room extends info, and it goes to onSuccess as a single object.
     */
    public static void fetchPullRoomInfo(final String bid,
                                         final String userId,
                                         final String activityId,
                                         final long endTime,
                                         final String roomId,
                                         final FetchPullRoomCallback callBack) {

        LogUtils.d("[fetchPullRoomInfo] req=> bundle_id:" + bid + " activity_id:" + activityId + " userid:" + userId + " end_time:" + endTime);

        // With no connection, the method returns after onFailed(4000) and never reaches the
        // builder.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // roomId is set unconditionally here, unlike joinActivity, where an empty roomId is left
        // unset.
        Rankinglist.ActivityPullFetchReq.Builder builder = Rankinglist.ActivityPullFetchReq.newBuilder();
        builder.setBundleId(bid)
                .setUserId(userId)
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setRoomId(roomId);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchPullRoomInfo] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with P_FETCH.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.P_FETCH);
        LogUtils.d("[fetchPullRoomInfo] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchPullRoomInfo] hasGzip ");
            } else {
                LogUtils.d("[fetchPullRoomInfo] not hasGzip ");
            }

            // The body is XOR'd with bid and signed on the XOR'd bytes.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchPullRoomInfo] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchPullRoomInfo] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchPullRoomInfo] http response=> " + new String(resp, "utf-8"));

                                // Parsed only after un-XORing; malformed bytes go to
                                // onFailed(401).
                                Rankinglist.ActivityPullFetchResp activityPullFetchResp = Rankinglist.ActivityPullFetchResp.parseFrom(resp);

                                ActivityPullFetch activityPullFetch = new ActivityPullFetch();
                                activityPullFetch.setIs_room_full(activityPullFetchResp.getIsRoomFull());
                                // The list is passed through as the protobuf repeated list, not
                                // copied into local types.
                                activityPullFetch.setList(activityPullFetchResp.getListList());
                                activityPullFetch.setRoom_extends_info(activityPullFetchResp.getRoomExtendsInfo());

                                LogUtils.d("[fetchPullRoomInfo] => RoomExtendsInfo：" + activityPullFetchResp.getRoomExtendsInfo() + " 是否满人：" + activityPullFetchResp.getIsRoomFull());

                                if (callBack != null) {
                                    callBack.onSuccess(activityPullFetch);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors during signing or posting arrive here with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reads one page of a zone ranking from the ranking ZONE_FETCH action. start and end go
     * unchanged into the request, and the class neither checks that start is at most end nor
     * decides whether end is inclusive. Each RankZoneUserInfo becomes a ZoneRankInfo, which is
     * also the element type fetchRankZoneFirstScore produces.
     */
    public static void fetchRankZone(final String bid,
                                     final String rankingId,
                                     final String zone,
                                     final long endTime,
                                     final int start,
                                     final int end,
                                     final FetchZoneRankCallback callBack) {

        LogUtils.d("[fetchRankZone] req=> bundle_id:" + bid + " ranking_id:" + rankingId + " zone:" + zone + " end_time:" + endTime + " start:" + start + " end:" + end);

        // Offline short-circuit with code 4000.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // zone and endTime select which zone instance is read. They must match the values used
        // when scores were committed for the same board.
        Rankinglist.RankZoneFetchReq.Builder builder = Rankinglist.RankZoneFetchReq.newBuilder()
                .setBundleId(bid)
                .setRankingId(rankingId)
                .setZone(zone)
                .setEndTime(endTime)
                .setStart(start)
                .setEnd(end);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchRankZone] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with ZONE_FETCH.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.ZONE_FETCH);
        LogUtils.d("[fetchRankZone] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchRankZone] hasGzip ");
            } else {
                LogUtils.d("[fetchRankZone] not hasGzip ");
            }

            // The XOR with bid is applied before signing.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchRankZone] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchRankZone] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchRankZone] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.RankZoneFetchResp rankZoneFetchResp = Rankinglist.RankZoneFetchResp.parseFrom(resp);

                                // An absent list is empty, so an empty zone gives onSuccess with
                                // an empty ArrayList.
                                List<Rankinglist.RankZoneUserInfo> userInfoList = rankZoneFetchResp.getListList();

                                List<ZoneRankInfo> list = new ArrayList<>();

                                for (com.zenratra.rankinglist.r.Rankinglist.RankZoneUserInfo rankZoneUserInfo : userInfoList) {
                                    ZoneRankInfo zoneUserInfo = new ZoneRankInfo();
                                    zoneUserInfo.setExtends_info(rankZoneUserInfo.getExtendsInfo());
                                    // The single score from getScores goes into setScore, one
                                    // value per user, unlike fetchRanking's list of scores.
                                    zoneUserInfo.setScore(rankZoneUserInfo.getScores());
                                    zoneUserInfo.setUser_id(rankZoneUserInfo.getUserId());
                                    LogUtils.d("[fetchRankZone] do each rankingInfo=> Extends_info：" + zoneUserInfo.getExtends_info() + " Scores:" + zoneUserInfo.getScore() + " User_id:" + zoneUserInfo.getUser_id());
                                    list.add(zoneUserInfo);
                                }

                                if (callBack != null) {
                                    callBack.onSuccess(list);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before the reply are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reads the first-score board of a zone from the ranking FIRST_SCOTE_FETCH action, keyed by
     * bid, rankingId, zone and endTime, with no paging arguments. It maps RankZoneFirstScoreInfo
     * into ZoneRankInfo, so callers get the same element type as fetchRankZone and can share one
     * FetchZoneRankCallback.
     */
    public static void fetchRankZoneFirstScore(
            final String bid,
            final String rankingId,
            final String zone,
            final long endTime,
            final FetchZoneRankCallback callBack) {

        LogUtils.d("[fetchRankZoneFirstScore] req=> bundle_id:" + bid + " ranking_id:" + rankingId + " zone:" + zone + " end_time:" + endTime);

        // Offline returns 4000 immediately.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        Rankinglist.RankZoneFirstScoreFetchReq.Builder builder = Rankinglist.RankZoneFirstScoreFetchReq.newBuilder()
                .setBundleId(bid)
                .setRankingId(rankingId)
                .setZone(zone)
                .setEndTime(endTime);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchRankZoneFirstScore] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with FIRST_SCOTE_FETCH, the counterpart of the
        // FIRST_SCOTE_COMMIT action used by commitRankZoneFirstScore.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.FIRST_SCOTE_FETCH);
        LogUtils.d("[fetchRankZoneFirstScore] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchRankZoneFirstScore] hasGzip ");
            } else {
                LogUtils.d("[fetchRankZoneFirstScore] not hasGzip ");
            }

            // The XOR with bid comes first; the signature follows over the XOR'd result.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchRankZoneFirstScore] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchRankZoneFirstScore] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchRankZoneFirstScore] http response=> " + new String(resp, "utf-8"));

                                Rankinglist.RankZoneFirstScoreFetchResp firstScoreFetchResp = Rankinglist.RankZoneFirstScoreFetchResp.parseFrom(resp);

                                List<Rankinglist.RankZoneFirstScoreInfo> userInfoList = firstScoreFetchResp.getListList();

                                List<ZoneRankInfo> list = new ArrayList<>();

                                for (com.zenratra.rankinglist.r.Rankinglist.RankZoneFirstScoreInfo firstScoreInfo : userInfoList) {
                                    ZoneRankInfo zoneUserInfo = new ZoneRankInfo();
                                    // The source getter here is getExtendInfo, matching the field
                                    // name used on commit. It is stored in ZoneRankInfo's
                                    // extends_info slot.
                                    zoneUserInfo.setExtends_info(firstScoreInfo.getExtendInfo());
                                    zoneUserInfo.setScore(firstScoreInfo.getScores());
                                    zoneUserInfo.setUser_id(firstScoreInfo.getUserId());
                                    LogUtils.d("[fetchRankZoneFirstScore] do each rankingInfo=> Extends_info：" + zoneUserInfo.getExtends_info() + " Scores:" + zoneUserInfo.getScore() + " User_id:" + zoneUserInfo.getUser_id());
                                    list.add(zoneUserInfo);
                                }

                                if (callBack != null) {
                                    callBack.onSuccess(list);
                                }
                            } catch (final Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before or during the post are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reads a page of a ranking for one geo from the ranking FETCH_RANKING action, passing start
     * and end through unchecked. Each RankInfo becomes a RankingInfo carrying the extends info,
     * the whole score list and the user id. fetchTopHistory builds the same RankingInfo shape for
     * each player.
     */
    public static void fetchRanking(final String bid, final String rankingId, final String userGeo, final int start, final int end, final FetchRankingCallBack callBack) {

        LogUtils.d("[fetchRanking] req=> bundle_id:" + bid + " ranking_id:" + rankingId + " user_geo:" + userGeo + " start:" + start + " end:" + end);

        // Offline gives onFailed(4000).
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // userGeo is a required argument. It is always set, so a null geo is thrown to the caller
        // by the protobuf setter.
        Rankinglist.FetchRankingReq.Builder builder = Rankinglist.FetchRankingReq.newBuilder()
                .setBundleId(bid)
                .setRankingId(rankingId)
                .setUserGeo(userGeo)
                .setStart(start)
                .setEnd(end);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchRanking] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (final Exception e) {
        }

        // The ranking URL set is used with FETCH_RANKING.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.FETCH_RANKING);
        LogUtils.d("[fetchRanking] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchRanking] hasGzip ");
            } else {
                LogUtils.d("[fetchRanking] not hasGzip ");
            }

            // The body is XOR'd with bid, then signed over those exact bytes.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchRanking] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchRanking] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchRanking] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.FetchRankingResp fetchRankingResp = Rankinglist.FetchRankingResp.parseFrom(resp);

                                List<Rankinglist.RankInfo> userInfosList = fetchRankingResp.getUserInfosList();

                                List<RankingInfo> list = new ArrayList<>();

                                for (com.zenratra.rankinglist.r.Rankinglist.RankInfo userInfo : userInfosList) {
                                    RankingInfo rankingInfo = new RankingInfo();
                                    rankingInfo.setExtends_info(userInfo.getExtendsInfo());
                                    // The score list is passed as the protobuf list, in the order
                                    // the reply gave it.
                                    rankingInfo.setScores(userInfo.getScoresList());
                                    rankingInfo.setUser_id(userInfo.getUserId());
                                    LogUtils.d("[fetchRanking] do each rankingInfo=> Extends_info：" + rankingInfo.getExtends_info() + " Scores:" + rankingInfo.getScores() + " User_id:" + rankingInfo.getUser_id());
                                    list.add(rankingInfo);
                                }

                                if (callBack != null) {
                                    callBack.onSuccess(list);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors raised before the reply are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reads past top results of a ranking from the ranking FETCH_TOPHISTORY action, filtered by
     * geo, endTime and limit. Each HistoryRankingInfoV2 becomes a HistoryTopInfo, and its players
     * are converted one by one into RankingInfo. A reply with 2 periods of 3 players each
     * therefore yields 2 HistoryTopInfo objects, each holding 3 RankingInfo.
     */
    public static void fetchTopHistory(final String bid, final String rankingId, final String geo, final long endTime,
                                       final long limit, final FetchTopHistoryCallBack callBack) {

        // Offline returns 4000 before the builder runs.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // limit is a long passed through as is; this class applies no cap.
        Rankinglist.RankingHistoryTopReq.Builder builder = Rankinglist.RankingHistoryTopReq.newBuilder()
                .setBundleId(bid)
                .setGeo(geo)
                .setEndTime(endTime)
                .setLimit(limit)
                .setRankingId(rankingId);

        LogUtils.d(" FetchTopHistory ranking_id = " + rankingId + " geo:" + geo + " end_time:" + endTime + " limit" + limit);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchTopHistory] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with FETCH_TOPHISTORY, which differs from the activity set's
        // FETCH_TOP_HISTORY used by fetchActivityHistoryTop.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.FETCH_TOPHISTORY);
        LogUtils.d("[fetchTopHistory] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchTopHistory] hasGzip ");
            } else {
                LogUtils.d("[fetchTopHistory] not hasGzip ");
            }

            // The XOR and then the signature follow the same order as every other request.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchTopHistory] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchTopHistory] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchTopHistory] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.RankingHistoryTopResp rankingHistoryTopResp = Rankinglist.RankingHistoryTopResp.parseFrom(resp);

                                List<Rankinglist.HistoryRankingInfoV2> list = rankingHistoryTopResp.getListList();

                                List<HistoryTopInfo> historyList = new ArrayList<>();

                                for (Rankinglist.HistoryRankingInfoV2 historyRankingInfoV2 : list) {
                                    HistoryTopInfo historyTopInfo = new HistoryTopInfo();
                                    historyTopInfo.setEnd_time(historyRankingInfoV2.getEndTime());
                                    List<Rankinglist.RankInfo> playerList = historyRankingInfoV2.getPlayerListList();
                                    // A fresh list is built for each period, so players from one
                                    // period never leak into another.
                                    List<RankingInfo> rList = new ArrayList<>();
                                    for (Rankinglist.RankInfo rankInfo : playerList) {
                                        RankingInfo rankingInfo = new RankingInfo();
                                        rankingInfo.setExtends_info(rankInfo.getExtendsInfo());
                                        rankingInfo.setScores(rankInfo.getScoresList());
                                        rankingInfo.setUser_id(rankInfo.getUserId());
                                        rList.add(rankingInfo);
                                        LogUtils.d("[fetchTopHistory] do each rankingInfo => ExtendsInfo：" + rankingInfo.getExtends_info() + " User_id:" + rankingInfo.getUser_id() + " Scores:" + rankingInfo.getScores());
                                    }

                                    // The converted list is attached only after the inner loop, so
                                    // each HistoryTopInfo receives its full player list at once.
                                    historyTopInfo.setPlayer_list(rList);

                                    LogUtils.d("[fetchTopHistory] do each HistoryRankingInfoV2=> EndTime：" + historyTopInfo.getEnd_time() + " Player_list:" + historyTopInfo.getPlayer_list());

                                    historyList.add(historyTopInfo);
                                }

                                if (callBack != null) {
                                    callBack.onSuccess(historyList);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors raised before the post completes are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Asks for one user's rank in several rankings at once: every id in rankingIds goes into
     * UserRankReq, and the reply's UserRankInfo list reaches onSuccess as protobuf objects, not
     * converted. The URL comes from the activity set with FETCH_R_RANK, even though the other
     * ranking reads use getRankingUrlAction.
     */
    public static void fetchUserRank(final String bid,
                                     final List<String> rankingIds,
                                     final String userId,
                                     final String userGeo,
                                     final FetchUserRankInfoCallBack callBack) {

        // Offline gives 4000, and the rankingIds list is not examined.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // addAllRankingId copies ids in order and throws on a null list or a null element. That
        // happens outside the try blocks, so such input reaches the caller as an exception.
        Rankinglist.UserRankReq.Builder builder = Rankinglist.UserRankReq.newBuilder()
                .setBundleId(bid)
                .addAllRankingId(rankingIds)
                .setUserId(userId)
                .setUserGeo(userGeo);

        LogUtils.d(" FetchUserRank user_id = " + userId + " userGeo = " + userGeo + " rankIds:" + rankingIds);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchUserRank] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with FETCH_R_RANK.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.FETCH_R_RANK);
        LogUtils.d("[fetchUserRank] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchUserRank] hasGzip ");
            } else {
                LogUtils.d("[fetchUserRank] not hasGzip ");
            }

            // The body is XOR'd with bid and signed on the XOR'd bytes.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchUserRank] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchUserRank] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchUserRank] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.UserRankResp userRankResp = Rankinglist.UserRankResp.parseFrom(resp);

                                List<Rankinglist.UserRankInfo> list = userRankResp.getListList();

                                // This loop only logs each entry's ranking id, rank and extends
                                // info. The list passed on is the one returned by the parser.
                                for (Rankinglist.UserRankInfo userRankInfo : list) {
                                    LogUtils.d("[fetchUserRank] do each UserRankInfo=> RankingId：" + userRankInfo.getRankingId() + " Rank:" + userRankInfo.getRank() + " ExtendsInfo:" + userRankInfo.getExtendsInfo());
                                }

                                if (callBack != null) {
                                    callBack.onSuccess(list);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before the reply are reported as 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Asks for a user's rank in several zone rankings. Each RankZoneParam supplies end time, zone
     * and ranking id and is rebuilt as a protobuf RankZoneRankParam in list order. The request
     * goes to the ranking USET_ZONET_RANK action, and the reply list goes to onSuccess as protobuf
     * objects.
     */
    public static void fetchUserRankZone(final String bid,
                                         final String userId,
                                         final List<RankZoneParam> rankZoneParams,
                                         final FetchUserZoneRankInfoCallback callBack) {

        // rankZoneParams.size() is read before the connectivity check. A null list therefore
        // throws here even when the device is offline.
        LogUtils.d("[fetchUserRankZone] req=> bundle_id:" + bid + " user_id:" + userId + " RankZoneRankParam size:" + rankZoneParams.size());

        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // The converted list has the same length and order as the input. Two params give two
        // RankZoneRankParam entries, and an empty input sends a request with no entries.
        List<Rankinglist.RankZoneRankParam> rankZoneRankParams = new ArrayList<>();
        for (RankZoneParam param : rankZoneParams) {
            // Each param is built and frozen with build() before being added. A null zone or
            // ranking id from a param throws at this point, outside the try.
            Rankinglist.RankZoneRankParam rankZoneParam = Rankinglist.RankZoneRankParam.newBuilder()
                    .setEndTime(param.getEnd_time())
                    .setZone(param.getZone())
                    .setRankingId(param.getRanking_id()).build();
            rankZoneRankParams.add(rankZoneParam);
        }

        Rankinglist.RankZoneRankReq.Builder builder = Rankinglist.RankZoneRankReq.newBuilder()
                .setBundleId(bid)
                .addAllList(rankZoneRankParams)
                .setUserId(userId);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[fetchUserRankZone] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (final Exception e) {
        }

        // The ranking URL set is used with USET_ZONET_RANK. Keep the constant name as URLConfig
        // defines it.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.USET_ZONET_RANK);
        LogUtils.d("[fetchUserRankZone] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchUserRankZone] hasGzip ");
            } else {
                LogUtils.d("[fetchUserRankZone] not hasGzip ");
            }

            // The body is XOR'd with bid and then signed.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[fetchUserRankZone] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[fetchUserRankZone] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[fetchUserRankZone] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.RankZoneRankResp rankZoneRankResp = Rankinglist.RankZoneRankResp.parseFrom(resp);

                                if (callBack != null) {
                                    // The parsed list goes straight to the callback, which
                                    // receives Rankinglist types.
                                    callBack.onSuccess(rankZoneRankResp.getListList());
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors during signing or posting are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Calls the activity GENERATOR action with generatorCount for one user and activity. It hands
     * the reply's repeated list to GeneratorCallback.onSuccess as protobuf objects. The count is
     * copied as is with no range check.
     */
    public static void generatorActivity(final String bid, final String userId, final String activityId, final int generatorCount, final GeneratorCallback callBack) {

        LogUtils.d("[generatorActivity] req=> bundle_id:" + bid + " activity_id:" + activityId + " userid:" + userId + " generator_count:" + generatorCount);

        // Offline gives 4000 and no request.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // Only four fields are set. The count is an int, so values beyond int range cannot be
        // passed at all.
        Rankinglist.ActivityGeneratorReq.Builder builder = Rankinglist.ActivityGeneratorReq.newBuilder();
        builder.setBundleId(bid)
                .setUserId(userId)
                .setActivityId(activityId)
                .setGeneratorCount(generatorCount);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[generatorActivity] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with GENERATOR.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.GENERATOR);
        LogUtils.d("[generatorActivity] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[generatorActivity] hasGzip ");
            } else {
                LogUtils.d("[generatorActivity] not hasGzip ");
            }

            // The body is XOR'd with bid; the signature follows over the XOR'd bytes.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[generatorActivity] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[generatorActivity] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[generatorActivity] http response=> " + new String(resp, "utf-8"));
                                Rankinglist.ActivityGeneratorResp activityGeneratorResp = Rankinglist.ActivityGeneratorResp.parseFrom(resp);

                                if (callBack != null) {
                                    // An empty reply list reaches onSuccess as an empty list, not
                                    // as a failure.
                                    callBack.onSuccess(activityGeneratorResp.getListList());
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before the reply are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * This must be called before any request method, since each one passes mContext to
     * NetworkUtils.isConnected. A null context throws immediately rather than failing later. A
     * second call replaces the stored context.
     */
    public static void init(Context ctx) {
        if (ctx == null) {
            throw new RuntimeException("Context is null!");
        } else {
            // Stores the application context, which lives as long as the process, instead of
            // whatever context the caller passed.
            mContext = ctx.getApplicationContext();
        }
    }

    /**
     * Joins a user to an activity through the activity JOIN_ACTIVITY action with
     * JoinActivityReqV2, and returns the room id the server assigns. bid, userId, activityId,
     * weight, tag, active and extendsInfo are always set. endTime, progress, score and roomId are
     * set only when they carry a value, so a caller can pass 0 or an empty roomId to leave them
     * out.
     */
    public static void joinActivity(final String bid,
                                    final String userId,
                                    final String activityId,
                                    final int weight,
                                    final long endTime,
                                    final int active,
                                    final String tag,
                                    final String extendsInfo,
                                    final int progress,
                                    final String roomId,
                                    final long score,
                                    final JoinActivityCallBack callBack) {

        LogUtils.d("[joinActivity] req=> bundle_id:" + bid + " activity_id:" + activityId + " user_id:" + userId + " weight:" + weight + " end_time:" + endTime + " active:" + active + " tag:" + tag + " score:" + score + " extends_info:" + extendsInfo + " progress:" + progress + " room_id:" + roomId);

        // Offline returns 4000 before any optional-field logic runs.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        Rankinglist.JoinActivityReqV2.Builder builder = Rankinglist.JoinActivityReqV2.newBuilder();
        builder.setBundleId(bid)
                .setUserId(userId)
                .setActivityId(activityId)
                .setWeight(weight)
                .setTag(tag)
                .setActive(active)
                .setExtendsInfo(extendsInfo);

        // Only positive end times are sent. endTime 0 or -1 leaves the field at its default, so a
        // caller that wants no end time passes 0.
        if (endTime > 0) {
            builder.setEndTime(endTime);
            LogUtils.d("builder.setEndTime:" + endTime);
        }

        // A progress of 0 or less is left unset, so progress 0 and "no progress" look the same on
        // the wire.
        if (progress > 0) {
            builder.setProgress(progress);
        }

        // Only positive scores are sent. A score of -5 or 0 is omitted rather than sent as a
        // value.
        if (score > 0) {
            builder.setScore(score);
        }

        // roomId is set only when StringUtils.isEmpty reports it as not empty. A null roomId is
        // therefore skipped instead of reaching the protobuf setter.
        if (!StringUtils.isEmpty(roomId)) {
            builder.setRoomId(roomId);
        }

        // Serialized after the optional fields are decided, so the byte length depends on which of
        // them were set.
        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[joinActivity] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (final Exception e) {
        }

        // The activity URL set is used with JOIN_ACTIVITY.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.JOIN_ACTIVITY);
        LogUtils.d("[joinActivity] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[joinActivity] hasGzip ");
            } else {
                LogUtils.d("[joinActivity] not hasGzip ");
            }

            // The body is XOR'd with bid and signed afterwards.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[joinActivity] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[joinActivity] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[joinActivity] http response=> " + new String(resp, "utf-8"));
                                // The reply parses as JoinActivityResp while the request used
                                // JoinActivityReqV2. The two are separate message types, and only
                                // the room id is read from the reply.
                                Rankinglist.JoinActivityResp joinActivityResp = Rankinglist.JoinActivityResp.parseFrom(resp);
                                LogUtils.d("[joinActivity] => RoomId：" + joinActivityResp.getRoomId());

                                if (callBack != null) {
                                    // An absent room id reads as "" under protobuf defaults, so
                                    // the callback must treat an empty id itself.
                                    callBack.onSuccess(joinActivityResp.getRoomId());
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before the reply are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Joins a user to an existing pull room through the activity P_JOIN action, sending roomId and
     * both extends strings. It reports whether the room is full as a boolean through
     * PullJoinRoomCallBack.onSuccess.
     */
    public static void joinPullRoom(final String bid,
                                    final String userId,
                                    final String activityId,
                                    final long endTime,
                                    final String roomId,
                                    final String roomExtendsInfo,
                                    final String extendsInfo,
                                    final PullJoinRoomCallBack callBack) {

        LogUtils.d("[joinPullRoom] req=> bundle_id:" + bid + " activity_id:" + activityId + " userid:" + userId + " end_time:" + endTime + " extends_info:" + extendsInfo + " room_extends_info:" + roomExtendsInfo + " room_id:" + roomId);

        // Offline fails with 4000 and does not touch the room.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // roomId is always set here, so it must be non-null. Unlike joinActivity, an empty roomId
        // is still sent.
        Rankinglist.ActivityPullJoinReq.Builder builder = Rankinglist.ActivityPullJoinReq.newBuilder();
        builder.setBundleId(bid)
                .setUserId(userId)
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setRoomExtendsInfo(roomExtendsInfo)
                .setRoomId(roomId)
                .setExtendsInfo(extendsInfo);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[joinPullRoom] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with P_JOIN.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.P_JOIN);
        LogUtils.d("[joinPullRoom] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[joinPullRoom] hasGzip ");
            } else {
                LogUtils.d("[joinPullRoom] not hasGzip ");
            }

            // The body is XOR'd with bid and signed over the XOR'd bytes.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[joinPullRoom] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[joinPullRoom] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[joinPullRoom] http response=> " + new String(resp, "utf-8"));
                                // Parsed after un-XORing; a parse error becomes onFailed(401)
                                // rather than a false full flag.
                                Rankinglist.ActivityPullJoinResp activityPullJoinResp = Rankinglist.ActivityPullJoinResp.parseFrom(resp);
                                LogUtils.d("[joinPullRoom] => 房间是否满人：" + activityPullJoinResp.getIsRoomFull());

                                if (callBack != null) {
                                    // An absent flag reads as false under protobuf defaults.
                                    callBack.onSuccess(activityPullJoinResp.getIsRoomFull());
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors from signing or posting are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Removes a user from a pull room through the activity P_QUIT action, passing quitRule as an
     * int with no range check. Success carries no data, because the reply is only un-XOR'd and
     * logged.
     */
    public static void quitPullRoom(final String bid,
                                    final String userId,
                                    final String activityId,
                                    final long endTime,
                                    final String roomId,
                                    final int quitRule,
                                    final CommitCallBack callBack) {

        LogUtils.d("[quitPullRoom] req=> bundle_id:" + bid + " activity_id:" + activityId + " userid:" + userId + " end_time:" + endTime + " room_id:" + roomId);

        // Offline returns 4000 and sends nothing.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // quitRule and roomId are both always set, so roomId must be non-null.
        Rankinglist.ActivityPullQuitReq.Builder builder = Rankinglist.ActivityPullQuitReq.newBuilder();
        builder.setBundleId(bid)
                .setUserId(userId)
                .setActivityId(activityId)
                .setEndTime(endTime)
                .setQuitRule(quitRule)
                .setRoomId(roomId);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[quitPullRoom] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The activity URL set is used with P_QUIT.
        String url = URLConfig.getActivityUrlAction(URLConfig.Action.P_QUIT);
        LogUtils.d("[quitPullRoom] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[quitPullRoom] hasGzip ");
            } else {
                LogUtils.d("[quitPullRoom] not hasGzip ");
            }

            // The XOR with bid comes before signing, as in the other calls.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[quitPullRoom] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[quitPullRoom] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                // Decoded only for the log; the content does not affect success.
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[quitPullRoom] http response=> " + new String(resp, "utf-8"));

                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before or during the post are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Removes one user from a zone ranking through the ranking REMOVE_RANKZONE_USER action. The
     * zone instance is identified by rankingId, zone and endTime, the same fields the zone commit
     * and fetch calls use. Success carries no data.
     */
    public static void removeRankZoneUser(final String bid,
                                          final String userId,
                                          final String rankingId,
                                          final String zone,
                                          final long endTime,
                                          final CommitCallBack callBack) {

        LogUtils.d("[removeRankZoneUser] req=> bundle_id:" + bid + " ranking_id:" + rankingId + " zone:" + zone + " userid：" + userId + " end_time:" + endTime);

        // Offline returns 4000 with no request.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // endTime is set even when 0, since this builder has no conditional fields.
        Rankinglist.RankZoneRemoveReq.Builder builder = Rankinglist.RankZoneRemoveReq.newBuilder()
                .setBundleId(bid)
                .setUserId(userId)
                .setRankingId(rankingId)
                .setZone(zone)
                .setEndTime(endTime);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[removeRankZoneUser] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with REMOVE_RANKZONE_USER.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.REMOVE_RANKZONE_USER);
        LogUtils.d("[removeRankZoneUser] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[removeRankZoneUser] hasGzip ");
            } else {
                LogUtils.d("[removeRankZoneUser] not hasGzip ");
            }

            // The body is XOR'd with bid and the signature is taken over those bytes.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[removeRankZoneUser] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[removeRankZoneUser] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {

                            try {
                                // Only logged; reaching onSuccess means the transport succeeded
                                // and un-XORing did not throw.
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[removeRankZoneUser] http response=> " + new String(resp, "utf-8"));

                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } catch (final Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors before the reply are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Removes a user from a ranking through the ranking REMOVE_RANKING_USER action, keyed by
     * rankingId, userId and userGeo. These are the same keys commitRankingScore writes with. This
     * method logs its arguments only after the connectivity check passes.
     */
    public static void removeRankingUser(final String bid,
                                         final String rankingId,
                                         final String userId,
                                         final String userGeo,
                                         final CommitCallBack callBack) {

        // Offline returns 4000, and nothing is logged for that call.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // userGeo is always set, so it must be non-null, as must the other three strings.
        Rankinglist.RankingRemoveReq.Builder builder = Rankinglist.RankingRemoveReq.newBuilder()
                .setBundleId(bid)
                .setRankingId(rankingId)
                .setUserId(userId)
                .setUserGeo(userGeo);

        LogUtils.d(" removeRankingUser ranking_id = " + rankingId + " user_id = " + userId + "geo:" + userGeo);

        byte[] requestContent = builder.build().toByteArray();
        try {
            LogUtils.d(requestContent.length + "[removeRankingUser] http requestContet=> " + (new String(requestContent, "utf-8")));
        } catch (Exception e) {
        }

        // The ranking URL set is used with REMOVE_RANKING_USER.
        String url = URLConfig.getRankingUrlAction(URLConfig.Action.REMOVE_RANKING_USER);
        LogUtils.d("[removeRankingUser] http url=> " + url);

        try {
            String uuid = SignTools.getUUID();
            boolean isGzip = GZIP.hasGzip(requestContent);

            if (isGzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[removeRankingUser] hasGzip ");
            } else {
                LogUtils.d("[removeRankingUser] not hasGzip ");
            }

            // The body is XOR'd with bid and signed afterwards.
            byte[] xorContent = SignTools.simple_xor(requestContent, bid);
            String sign = SignTools.getMD5Byte(xorContent, uuid);
            LogUtils.d("[removeRankingUser] bid:" + bid + " nid:" + uuid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + isGzip);

            Map<String, String> headers = createRequestHeader(bid, uuid, sign, isGzip);

            HttpUtils.post(url, URLConfig.getSignVersion(), null, false, headers, xorContent,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response1, int i, String s) {

                            LogUtils.d("[removeRankingUser] http onFailure errorCode=> " + i + "; errorMsg: " + s);
                            if (callBack != null) {
                                callBack.onFailed(i, s);
                            }
                        }

                        @Override
                        public void onResponse(Response response1) {
                            try {
                                // The reply is decoded only for the log line; success reports no
                                // data.
                                byte[] resp = SignTools.simple_xor(response1.responseContent, bid);
                                LogUtils.d("[removeRankingUser] http response=> " + new String(resp, "utf-8"));

                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } catch (Exception e) {
                                LogUtils.e(e.getMessage());
                                if (callBack != null) {
                                    callBack.onFailed(401, e.getLocalizedMessage());
                                }
                                return;
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors raised before or during the post are reported with 401.
            LogUtils.e(e.getMessage());
            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }
}
