/*
 * Forwards game requests for cdkey activation and lookup, notices and rewards to YFGameCode, and
 * reports each outcome through Common.response keyed by a session id. Each request method posts
 * its SDK call to the activity's UI thread and returns true at once, so the caller learns the real
 * result only from the later response. Every response is a JSON string whose "result" is true with
 * the payload, or false (or the getFailedJSONString form) with code and msg. claimNotify and
 * reissueRewards take a JSON envelope with "sessionId" and an "object" of parameters and parse it
 * on the calling thread.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.gameops.GCActivateListener;
import com.zenratra.gameops.GCClaimNotifyListener;
import com.zenratra.gameops.GCNotifyRewardListener;
import com.zenratra.gameops.GCQueryListener;
import com.zenratra.gameops.GCQueryRewardListener;
import com.zenratra.gameops.GCReissueRewardListener;
import com.zenratra.gameops.GameCode;
import com.zenratra.gameops.GameReward;
import com.zenratra.gameops.NotifyReward;
import com.zenratra.gameops.YFGameCode;
import com.zenratra.utils.DLog;

import java.util.ArrayList;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public final class YiFanGameCodeBridge {
    private static final String TAG = "YiFanGameCodeBridge";

    /**
     * Builds a fresh array of {"id","num"} objects from a JSON array string, reading whatever
     * field names the caller passes in; an entry missing either field is skipped. The id is read
     * as a string and run through Integer.parseInt, so a non-numeric id throws
     * NumberFormatException. Example: [{"pid":"7","cnt":2},{"pid":"8"}] with id "pid" and num
     * "cnt" yields [{"id":7,"num":2}].
     */
    private static JSONArray ParseIdNumList(String strJson, String id, String num) {
        JSONArray ret = new JSONArray();
        JSONArray tmpList = JSONArray.parseArray(strJson);
        for (int i = 0; i < tmpList.size(); i++) {
            JSONObject infoObj = tmpList.getJSONObject(i);
            if (infoObj.containsKey(id) && infoObj.containsKey(num)) {
                JSONObject item = new JSONObject();
                item.put("id", Integer.parseInt(infoObj.getString(id)));
                item.put("num", infoObj.getIntValue(num));
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * 激活cdkey
     *
     * @param sessionId 回调函数索引
     * @param userid    用户id
     * @param cdkey     cdkey
     */
    public static boolean activate(int sessionId, String userid, String cdkey) {
        Logger.i(TAG, "activate userid = " + userid + ", cdkey = " + cdkey);
        // Posting to the UI thread means the true returned below only says the request was queued,
        // not that the cdkey is valid.
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YFGameCode.activate(userid, cdkey, new GCActivateListener() {
                    @Override
                    public void onCompleted(String cdkey) {
                        Logger.i(TAG, "activate onCompleted cdkey = " + cdkey);
                        JSONObject jsonCode = new JSONObject();
                        jsonCode.put("result", true);
                        jsonCode.put("cdkey", cdkey);
                        // Success shape is {"result":true,"cdkey":...}, using the cdkey the
                        // listener hands back.
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonCode));
                    }

                    @Override
                    public void onError(String cdkey, int code, String msg) {
                        Logger.i(TAG, "activate onError cdkey = " + cdkey + ", code = " + code
                                + ", msg = " + msg);
                        JSONObject jsonCode = new JSONObject();
                        jsonCode.put("result", false);
                        jsonCode.put("cdkey", cdkey);
                        jsonCode.put("code", code);
                        jsonCode.put("msg", msg);
                        // A failure keeps the same cdkey field and adds the SDK's code and msg.
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonCode));
                    }
                });
            }
        });
        return true;
    }

    /**
     * 通知服务端已查看、领取通告
     *
     * @param jsonObject.sessionId 回调索引id
     * @param jsonObject.object.readNotifyIds     已读通告id
     * @param jsonObject.object.claimNotifyIds    已领取通告id
     * @param jsonObject.object.userId            用户id
     * @param jsonObject.object.token             token
     */
    public static boolean claimNotify(final String strJson) {
        // Expected input is
        // {"sessionId":n,"object":{"readNotifyIds":[...],"claimNotifyIds":[...],"userId":...,"token":...}}.
        // If "object" is absent, jsonObject is null and the next line throws NullPointerException
        // before anything reaches the UI thread.
        JSONObject strObj = JSONUtils.toObject(strJson);
        final int sessionId = JSONUtils.getInt(strObj, "sessionId");
        JSONObject jsonObject = strObj.getJSONObject("object");

        JSONArray readNotifyIds = jsonObject.getJSONArray("readNotifyIds");
        JSONArray claimNotifyIds = jsonObject.getJSONArray("claimNotifyIds");
        final String userId = JSONUtils.getString(jsonObject, "userId");
        String token = JSONUtils.getString(jsonObject, "token");

        // Converted to int[] here, on the calling thread, so the runnable only captures final
        // values.
        final int[] read = JSONUtils.toIntArray(readNotifyIds);
        final int[] claim = JSONUtils.toIntArray(claimNotifyIds);

        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCClaimNotifyListener listener = new GCClaimNotifyListener() {

                    @Override
                    public void onCompleted(int[] readIds, int[] claimIds) {
                        JSONObject jsonCode = new JSONObject();
                        jsonCode.put("result", true);
                        // JSON.toJSON turns each int[] into a JSON array, so the response echoes
                        // the id lists the listener reports.
                        jsonCode.put("readNotifyIds", JSON.toJSON(readIds));
                        jsonCode.put("claimNotifyIds", JSON.toJSON(claimIds));
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonCode));
                    }

                    @Override
                    public void onError(int[] readIds, int[] claimIds, int code, String msg) {
                        JSONObject jsonCode = new JSONObject();
                        jsonCode.put("result", false);
                        jsonCode.put("code", code);
                        jsonCode.put("msg", msg);
                        jsonCode.put("readNotifyIds", JSON.toJSON(readIds));
                        jsonCode.put("claimNotifyIds", JSON.toJSON(claimIds));
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonCode));
                    }
                };

                YFGameCode.claimNotify(read, claim, userId, token, listener);

            }
        });
        return true;
    }

    /**
     * 初始化
     *
     * @param cpPlatform cp平台
     * @param cpChannel  cp渠道
     */
    public static void init(String cpPlatform, String cpChannel) {
        Logger.i(TAG, "init cpPlatform = " + cpPlatform + ", cpChannel = " + cpChannel);
        // Runs on the calling thread, unlike the request methods, and hands the current activity
        // to the SDK.
        YFGameCode.init(Common.getActivity(), cpPlatform, cpChannel);
    }

    /**
     * The content string is parsed with JSONObject.parse, so it nests in the response as a JSON
     * structure rather than an escaped string; content that is not valid JSON makes the parse
     * throw inside the query callback.
     */
    private static JSONObject parseToGameCode(GameCode gameCode) {
        JSONObject ret = new JSONObject();
        ret.put("cdkey", gameCode.getCdkey());
        ret.put("content", JSONObject.parse(gameCode.getContent()));
        return ret;
    }

    /**
     * 查询cdkey是否有效，并获得cdkey对应权益
     *
     * @param sessionId 回调函数索引
     * @param cdkey     cdkey
     */
    public static boolean query(int sessionId, String cdkey) {
        Logger.i(TAG, "query cdkey = " + cdkey);
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YFGameCode.query(cdkey, new GCQueryListener() {
                    @Override
                    public void onCompleted(GameCode gameCode) {
                        Logger.i(TAG, "query onCompleted key = " + gameCode.getCdkey() + ", content = "
                                + gameCode.getContent());
                        JSONObject jsonCode = new JSONObject();
                        jsonCode.put("result", true);
                        // The cdkey and parsed content go under "gameCode", beside "result" true.
                        jsonCode.put("gameCode", parseToGameCode(gameCode));
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonCode));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.i(TAG, "query onFailed code = " + code + ", msg = " + msg);
                        Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
                    }
                });
            }
        });
        return true;
    }

    /**
     * 查询用户是否有未读通告
     *
     * @param sessionId 回调索引id
     * @param userId    玩家id
     * @param key       token
     */
    public static boolean queryNotify(int sessionId, String userId, String key) {
        // The bid comes from the app metadata entry ZENRATRA_STORNG_BID and is read on the calling
        // thread here, while queryRewards reads the same entry inside its runnable.
        final String strBid = Common.getMetadata("ZENRATRA_STORNG_BID");

        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCNotifyRewardListener listener = new GCNotifyRewardListener() {

                    @Override
                    public void onCompleted(ArrayList<NotifyReward> notifyList, String token) {
                        JSONObject jsonCode = new JSONObject();
                        jsonCode.put("result", true);
                        // The token from the listener goes back alongside the list.
                        jsonCode.put("token", token);
                        // Each NotifyReward bean is converted by JSON.toJSON, so the fields in the
                        // response follow that class's getters.
                        jsonCode.put("notifyList", JSON.toJSON(notifyList));
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonCode));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
                    }
                };

                // The key parameter is passed to the SDK in the token position, after bid and
                // userId.
                YFGameCode.queryNotify(strBid, userId, key, listener);

            }
        });
        return true;
    }

    /**
     * 通过userId查询rewards
     *
     * @param sessionId 回调索引id
     * @param userId    用户id
     */
    public static boolean queryRewards(int sessionId, String userId) {
        Logger.i(TAG, "queryRewards userid = " + userId);
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String strBid = Common.getMetadata("ZENRATRA_STORNG_BID");
                // Argument order here is userId then bid, the reverse of queryNotify's call.
                YFGameCode.queryReward(userId, strBid, new GCQueryRewardListener() {
                    @Override
                    public void onCompleted(ArrayList<GameReward> rewards) {
                        Logger.i(TAG, "queryRewards onSucceed, get rewards number: " + rewards.size());
                        JSONArray rewArray = new JSONArray();
                        // Each GameReward is flattened into one JSON object, and an empty list
                        // still gives "result" true with "rewards":[]. Scalar fields are copied as
                        // they are. level is parsed with JSON.parse, so it may be any JSON value,
                        // while gold, prop and the gift pack must be JSON array strings or
                        // parseArray throws.
                        for (GameReward r : rewards) {
                            JSONObject item = new JSONObject();
                            item.put("reissueRewardId", r.getReissueRewardId());
                            item.put("userId", r.getUserId());
                            item.put("title", r.getTitle());
                            item.put("contentDesc", r.getContentDesc());
                            item.put("custom", r.getCustom());
                            item.put("startTime", r.getStartTime());
                            item.put("endTime", r.getEndTime());
                            item.put("diamond", r.getDiamond());
                            item.put("level", JSON.parse(r.getLevel()));
                            item.put("gold", JSON.parseArray(r.getGold()));
                            item.put("prop", JSON.parseArray(r.getProp()));
                            item.put("giftPack", JSON.parseArray(r.getGifPack()));
                            rewArray.add(item);
                        }
                        JSONObject jsonResult = new JSONObject();
                        jsonResult.put("result", true);
                        jsonResult.put("rewards", rewArray);
                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonResult));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.i(TAG, "queryRewards onFailed code = " + code + ", msg = " + msg);
                        Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
                    }
                });
            }
        });
        return true;
    }

    /**
     * 通知CP重新发放rewards
     * strJson：sessionId 回调索引id
     * userId 用户id
     * rewardIds 权益id列表
     *
     * @param strJson
     */
    public static boolean reissueRewards(final String strJson) {
        // The full input is logged only when Logger is enabled.
        if (Logger.getEnable()) {
            Logger.i(TAG, "reissueRewards strJson = " + strJson);
        }
        JSONObject strObj = JSONUtils.toObject(strJson);
        // Same envelope as claimNotify: "sessionId" at the top and the parameters under "object".
        final int isessionId = JSONUtils.getInt(strObj, "sessionId");
        JSONObject jsonObject = strObj.getJSONObject("object");
        final String userId = JSONUtils.getString(jsonObject, "userId");
        final JSONArray jsonRewardIds = jsonObject.getJSONArray("rewardIds");

        Common.getActivity().runOnUiThread(() -> {
            // Unlike claimNotify, the id array is converted inside the UI-thread runnable.
            YFGameCode.reissueReward(JSONUtils.toIntArray(jsonRewardIds), userId, new GCReissueRewardListener() {
                @Override
                public void onCompleted(int[] rewardIds) {
                    Logger.i(TAG, "reissueRewards onSucceed ids = " + rewardIds);
                    JSONObject jsob = new JSONObject();
                    jsob.put("result", true);
                    // Success echoes the reward ids the listener reports as a JSON array.
                    jsob.put("rewardIds", JSON.toJSON(rewardIds));
                    Common.response(isessionId, JSONUtils.toObjectJSONString(jsob));
                }

                @Override
                public void onError(int[] rewardIds, int code, String msg) {
                    Logger.i(TAG, "reissueRewards onFailed code = " + code + ", msg = " + msg + ", ids = "
                            + rewardIds);
                    JSONObject jsob = new JSONObject();
                    jsob.put("result", false);
                    jsob.put("code", code);
                    jsob.put("msg", msg);
                    // Failure carries code, msg and the ids the listener reports, with "result"
                    // false.
                    jsob.put("rewardIds", JSON.toJSON(rewardIds));
                    Common.response(isessionId, JSONUtils.toObjectJSONString(jsob));
                }
            });
        });

        return true;
    }

    /**
     * debug log开关
     *
     * @param value true表示开启，false表示关闭
     */
    public static void setDebug(boolean value) {
        Logger.i(TAG, "setDebug value = " + value);
        // This switches the SDK's own DLog output, separate from the Logger this class writes to.
        DLog.setDebug(value);
    }

    /**
     * 设置当前环境是否国内环境
     *
     * @param value true国内，false国外
     */
    public static void setInland(boolean value) {
        Logger.i(TAG, "setInland value = " + value);
        // Passes the flag straight to YFGameCode: true for the domestic environment, false for
        // overseas.
        YFGameCode.setInLand(value);
    }

}
