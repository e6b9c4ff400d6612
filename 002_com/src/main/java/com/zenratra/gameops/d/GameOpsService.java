/*
 * Singleton client for the game-ops server: each public method builds a JSON body with body, post
 * adds the credentials from init, and HttpUtils.postJson sends it to the endpoint's URL. Each
 * reply goes to an anonymous JsonAnswer that turns the data into model objects and forwards it to
 * the caller's listener. init must run before any request; until then bid and bkey are null, and
 * org.json's put drops a key whose value is null, so the credentials are left out of the body. The
 * inLand flag is only stored and read here.
 */
package com.zenratra.gameops.d;

import android.content.Context;

import com.zenratra.gameops.GCActivateListener;
import com.zenratra.gameops.GCClaimNotifyListener;
import com.zenratra.gameops.GCNotifyRewardListener;
import com.zenratra.gameops.GCQueryListener;
import com.zenratra.gameops.GCQueryRewardListener;
import com.zenratra.gameops.GCReissueRewardListener;
import com.zenratra.gameops.GameCode;
import com.zenratra.gameops.GameReward;
import com.zenratra.gameops.NotifyReward;
import com.zenratra.gameops.service.ApiEndpoints;
import com.zenratra.gameops.service.ApiEndpoints.Endpoint;
import com.zenratra.utils.http.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-ops service: redemption codes, notices and the rewards that codes gave, as JSON calls to
 * the game-ops server (ApiEndpoints' host) carrying the game's bid and bkey; each answer comes to
 * the listener on the main thread.
 */
public class GameOpsService {
    /**
     * Created eagerly when the class loads; every caller shares its bid, bkey and inLand.
     */
    private static final GameOpsService instance = new GameOpsService();

    private String bid;
    private String bkey;
    private boolean inLand;

    public static GameOpsService getInstance() {
        return instance;
    }

    /**
     * Calling init again changes the credentials only for requests posted afterwards, since post
     * reads the fields as each body is built.
     */
    public void init(Context context, String bid, String bkey) {
        this.bid = bid;
        this.bkey = bkey;
    }

    public void setInLand(boolean inLand) {
        this.inLand = inLand;
    }

    public boolean isInLand() {
        return inLand;
    }

    /**
     * Adds bid and bkey to the caller's body, changing that object, then sends it. A JSONException
     * is reported as code 104 through the same answer, so the listener still hears of the failure
     * and nothing is sent.
     */
    private void post(Endpoint endpoint, JSONObject body, HttpUtils.JsonAnswer answer) {
        try {
            body.put("bid", bid).put("bkey", bkey);
        } catch (JSONException e) {
            answer.onFailed(104, e.getMessage());
            return;
        }
        HttpUtils.postJson(ApiEndpoints.getUrl(endpoint), body, answer);
    }

    /**
     * Builds a body from alternating key and value arguments: body("code", "A1", "type", 2) gives
     * {"code":"A1","type":2}. Keys must be Strings and the count must be even, or a cast or index
     * exception is thrown; a null value leaves its key out, and an int array becomes a JSON array
     * through ints.
     */
    private static JSONObject body(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1] instanceof int[] ? ints((int[]) pairs[i + 1]) : pairs[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so it surfaces at the public method's call site rather than
            // through the listener.
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    /**
     * {3, 7} becomes [3,7]; an empty array becomes [].
     */
    private static JSONArray ints(int[] values) {
        JSONArray array = new JSONArray();
        for (int value : values) {
            array.put(value);
        }
        return array;
    }

    public void query(String gcCode, int type, GCQueryListener listener) {
        post(Endpoint.GC_QUERY, body("code", gcCode, "type", type), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                // Missing cdkey or content in the answer read as empty strings in the GameCode.
                listener.onCompleted(new GameCode(data));
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }

    public void activate(String loginfo, String cdkey, GCActivateListener listener) {
        post(Endpoint.GC_ACTIVATE, body("loginfo", loginfo, "cdkey", cdkey), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                // Echoes the caller's cdkey; the answer's data is not read on success.
                listener.onCompleted(cdkey);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onError(cdkey, code, msg);
            }
        });
    }

    public void claimNotify(int[] readNotifyIds, int[] claimNotifyIds, String loginfo, String extra, GCClaimNotifyListener listener) {
        // Server field names differ from the parameters: extra goes out as token, and the two id
        // arrays as readIds and claimIds.
        post(Endpoint.GC_CLAIM_NOTIFY, body("readIds", readNotifyIds, "claimIds", claimNotifyIds, "loginfo", loginfo, "token", extra),
                new HttpUtils.JsonAnswer() {
                    @Override
                    public void onData(JSONObject data) {
                        // Passes back the request's own arrays rather than anything from the
                        // answer.
                        listener.onCompleted(readNotifyIds, claimNotifyIds);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onError(readNotifyIds, claimNotifyIds, code, msg);
                    }
                });
    }

    public void reissueReward(int[] rewardIds, String loginfo, GCReissueRewardListener listener) {
        post(Endpoint.GC_REISSUE_REWARD, body("ids", rewardIds, "loginfo", loginfo), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                listener.onCompleted(rewardIds);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onError(rewardIds, code, msg);
            }
        });
    }

    public void queryNotify(String bid, String loginfo, String extra, GCNotifyRewardListener listener) {
        // The bid parameter goes out as gameBid, while post still adds the bid from init under
        // bid, so both keys can be present.
        post(Endpoint.GC_NOTIFY, body("gameBid", bid, "loginfo", loginfo, "extra", extra), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) throws JSONException {
                ArrayList<NotifyReward> notices = new ArrayList<>();
                // A missing notifyList makes getJSONArray throw JSONException out of onData
                // instead of giving an empty list.
                JSONArray list = data.getJSONArray("notifyList");
                for (int i = 0; i < list.length(); i++) {
                    notices.add(new NotifyReward(list.getJSONObject(i)));
                }
                // A missing token gives the empty string.
                listener.onCompleted(notices, data.optString("token"));
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void queryReward(String loginfo, String bid, GCQueryRewardListener listener) {
        // Parameter order is loginfo then bid, the reverse of queryNotify; bid again goes out as
        // gameBid.
        post(Endpoint.GC_REWARD, body("loginfo", loginfo, "gameBid", bid), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) throws JSONException {
                ArrayList<GameReward> rewards = new ArrayList<>();
                // As in queryNotify, a missing rewards array throws rather than giving an empty
                // list.
                JSONArray list = data.getJSONArray("rewards");
                for (int i = 0; i < list.length(); i++) {
                    rewards.add(new GameReward(list.getJSONObject(i)));
                }
                listener.onCompleted(rewards);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }
}
