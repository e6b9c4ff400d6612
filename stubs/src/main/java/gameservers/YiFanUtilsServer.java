// Stand-in for the YiFan game utilities server, on 127.0.0.1: sensitive words (addSensitiveWord),
// random nicknames, redemption codes (addCode; each player uses a code once), rewards to reissue
// (addReissue) and notices (addNotice) with what claiming them gives, the SDKs' daily version
// reports, and the pay service's Dordevo order check. Bodies are the GameUtils protobuf (the
// version report: JSON), XOR'd and signed under the "x-fb" headers as the SDK writes them. No
// payment can be taken here, so the order check answers every order as unpaid (402) and signs
// nothing. URLConfigs.host and URLConfigs.payHost point the SDK at url().
package gameservers;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.gameutils.p.GameUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class YiFanUtilsServer {
    private final HttpServer server;
    private final List<String> sensitiveWords = new ArrayList<>();
    private final Map<String, List<GameUtils.CoreAssetInfo>> codes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    /** Rewards and notices, each with the player it is for. */
    private final Map<Long, String> owners = new HashMap<>();
    private final List<GameUtils.ReissueRewardData> reissues = new ArrayList<>();
    private final List<GameUtils.NotifyData> notices = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private long lastId;
    private int names;

    public YiFanUtilsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/utils/sensitive/check", body -> {
            String text = GameUtils.SensitiveMonitorReq.parseFrom(body).getSensitiveWord();
            GameUtils.SensitiveMonitorResp.Builder resp = GameUtils.SensitiveMonitorResp.newBuilder();
            for (String word : sensitiveWords) {
                if (text.contains(word)) {
                    resp.addWords(word);
                }
            }
            return resp.setStatus(resp.getWordsCount() > 0 ? 1 : 0).build().toByteArray();
        });
        handle("/utils/nickName/create", body -> GameUtils.RandomNickNameResp.newBuilder()
                .setNickName("大厨" + (1000 + ++names)).build().toByteArray());
        handle("/utils/game/code/query", body -> {
            GameUtils.GameCodeQueryReq req = GameUtils.GameCodeQueryReq.parseFrom(body);
            List<GameUtils.CoreAssetInfo> assets = codes.get(req.getCode());
            return GameUtils.GameCodeQueryResp.newBuilder().setCode(assets == null ? 404 : 200).setMessage(assets == null ? "no such code" : "")
                    .addAllAssetInfo(assets == null ? List.of() : assets).build().toByteArray();
        });
        handle("/utils/game/code/use", body -> {
            GameUtils.GameCodeUseReq req = GameUtils.GameCodeUseReq.parseFrom(body);
            List<GameUtils.CoreAssetInfo> assets = codes.get(req.getCode());
            int code = assets == null ? 404 : usedCodes.add(req.getUserId() + "/" + req.getCode()) ? 200 : 410;
            return GameUtils.GameCodeUseResp.newBuilder().setCode(code).setMessage(code == 200 ? "" : code == 404 ? "no such code" : "code already used")
                    .addAllAssetInfo(code == 200 ? assets : List.of()).build().toByteArray();
        });
        handle("/utils/reissue/reward/query", body -> {
            String userId = GameUtils.ReissueRewardQueryReq.parseFrom(body).getUserId();
            GameUtils.ReissueRewardQueryResp.Builder resp = GameUtils.ReissueRewardQueryResp.newBuilder().setCode(200);
            for (GameUtils.ReissueRewardData reward : reissues) {
                if (owners.get(reward.getId()).equals(userId)) {
                    resp.addRewardData(reward);
                }
            }
            return resp.build().toByteArray();
        });
        handle("/utils/reissue/reward/use", body -> {
            GameUtils.ReissueRewardUseReq req = GameUtils.ReissueRewardUseReq.parseFrom(body);
            GameUtils.ReissueRewardUseResp.Builder resp = GameUtils.ReissueRewardUseResp.newBuilder().setCode(200);
            for (long id : req.getRewardIdsList()) {
                GameUtils.ReissueRewardData reward = reissues.stream().filter(r -> r.getId() == id && owners.get(id).equals(req.getUserId())).findFirst().orElse(null);
                if (reward == null) {
                    return GameUtils.ReissueRewardUseResp.newBuilder().setCode(404).setMessage("no reward " + id).build().toByteArray();
                }
                reissues.remove(reward);
                resp.addAllAssetInfo(reward.getAssetInfoList());
            }
            return resp.build().toByteArray();
        });
        handle("/utils/notify/query", body -> {
            String userId = GameUtils.NotifyQueryReq.parseFrom(body).getUserId();
            GameUtils.NotifyQueryResp.Builder resp = GameUtils.NotifyQueryResp.newBuilder().setCode(200);
            for (GameUtils.NotifyData notice : notices) {
                if (owners.get(notice.getId()).equals(userId)) {
                    resp.addNotifyData(notice);
                }
            }
            return resp.build().toByteArray();
        });
        handle("/utils/notify/use", body -> {
            GameUtils.NotifyUseReq req = GameUtils.NotifyUseReq.parseFrom(body);
            GameUtils.NotifyUseResp.Builder resp = GameUtils.NotifyUseResp.newBuilder().setCode(200);
            for (long id : req.getClaimNotifyIdsList()) {
                GameUtils.NotifyData notice = notices.stream().filter(n -> n.getId() == id && owners.get(id).equals(req.getUserId())).findFirst().orElse(null);
                if (notice == null) {
                    return GameUtils.NotifyUseResp.newBuilder().setCode(404).setMessage("no notice " + id).build().toByteArray();
                }
                notices.remove(notice);
                resp.addAllAssetInfo(notice.getAssetInfoList());
            }
            return resp.build().toByteArray();
        });
        handle("/utils/sdk/version/upload", body -> {
            try {
                reports.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                throw new SignedBodies.Refused(400, e.getMessage());
            }
            return "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        });
        handle("/v1/yf/pay/dordevo/order/check", body -> {
            throw new SignedBodies.Refused(402, "order " + GameUtils.DordevoOrderCheckReq.parseFrom(body).getOrderId() + " is unpaid");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addSensitiveWord(String word) {
        sensitiveWords.add(word);
    }

    /** A redemption code and the items it gives. */
    public synchronized void addCode(String code, String assetId, long count) {
        codes.put(code, List.of(asset(assetId, count)));
    }

    /** A reward that the player should have had and gets again; returns its id. */
    public synchronized long addReissue(String userId, String title, String assetId, long count) {
        owners.put(++lastId, userId);
        reissues.add(GameUtils.ReissueRewardData.newBuilder().setId(lastId).setTitle(title).addAssetInfo(asset(assetId, count)).build());
        return lastId;
    }

    /** A notice to the player whose claim gives the items; returns its id. */
    public synchronized long addNotice(String userId, String title, String assetId, long count) {
        owners.put(++lastId, userId);
        notices.add(GameUtils.NotifyData.newBuilder().setId(lastId).setTitle(title).addAssetInfo(asset(assetId, count)).build());
        return lastId;
    }

    /** The SDK version reports received, oldest first. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    private static GameUtils.CoreAssetInfo asset(String assetId, long count) {
        return GameUtils.CoreAssetInfo.newBuilder().setAssetId(assetId).setCount(count).build();
    }

    private void handle(String path, SignedBodies.Handler handler) {
        SignedBodies.context(server, this, "x-fb", path, handler);
    }
}
