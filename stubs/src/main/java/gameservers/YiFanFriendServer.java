// Stand-in for the YiFan friends server, on 127.0.0.1: friend applications (refused from ignored
// players and between friends), accepting or rejecting them, friends, deleting, the ignore list,
// recommended players (those the server has seen who are not yet friends), messages between
// friends with likes and dislikes, the public square's messages, and the game's card type. Bodies
// are the Friend protobuf, XOR'd and signed under the "x-friend" headers as the SDK writes them.
// URLConfig.host points the friends SDK at url() + "/".
package gameservers;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.friend.r.Friend;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YiFanFriendServer {
    private final HttpServer server;
    private final Set<String> players = new LinkedHashSet<>();
    /** Each pair of friends as "a|b" in both orders, and each ignored applicant as "player|applicant". */
    private final Set<String> friends = new LinkedHashSet<>();
    private final Set<String> ignored = new LinkedHashSet<>();
    private final List<Friend.ApplyInfo> applies = new ArrayList<>();
    private final List<Friend.FriendMsgInfo> messages = new ArrayList<>();
    private final List<Friend.SquareMsgInfo> square = new ArrayList<>();
    private final Map<String, Integer> cardTypes = new HashMap<>();
    private long lastId;

    public YiFanFriendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/v1/card/type", body -> {
            Friend.CardTypeReq req = Friend.CardTypeReq.parseFrom(body);
            if (req.getCurrentType() != 0) {
                cardTypes.put(req.getAppKey(), req.getCurrentType());
            }
            return Friend.CardTypeResp.newBuilder().setType(cardTypes.getOrDefault(req.getAppKey(), -1)).build().toByteArray();
        });
        handle("/v1/friend/apply/add", body -> {
            Friend.FriendApplyAddReq req = Friend.FriendApplyAddReq.parseFrom(body);
            seen(req.getFromId(), req.getToId());
            if (req.getFromId().equals(req.getToId()) || friends.contains(req.getFromId() + "|" + req.getToId())) {
                throw new SignedBodies.Refused(409, "already friends");
            }
            if (ignored.contains(req.getToId() + "|" + req.getFromId())) {
                throw new SignedBodies.Refused(403, "ignored");
            }
            applies.add(Friend.ApplyInfo.newBuilder().setId(++lastId).setFromId(req.getFromId()).setToId(req.getToId())
                    .setCreateTime(System.currentTimeMillis() / 1000).build());
            return new byte[0];
        });
        handle("/v1/friend/apply/list", body -> {
            Friend.FriendApplyListReq req = Friend.FriendApplyListReq.parseFrom(body);
            Friend.FriendApplyListResp.Builder resp = Friend.FriendApplyListResp.newBuilder();
            for (Friend.ApplyInfo apply : applies) {
                if (req.getToId().isEmpty() ? apply.getFromId().equals(req.getFromId()) : apply.getToId().equals(req.getToId())) {
                    resp.addList(apply);
                }
            }
            return resp.build().toByteArray();
        });
        handle("/v1/friend/apply/handle", body -> {
            Friend.FriendApplyHandleReq req = Friend.FriendApplyHandleReq.parseFrom(body);
            for (long id : req.getIdsList()) {
                Friend.ApplyInfo apply = applies.stream().filter(a -> a.getId() == id).findFirst()
                        .orElseThrow(() -> new SignedBodies.Refused(404, "no application " + id));
                applies.remove(apply);
                if (req.getHandleType() == 1) {
                    friends.add(apply.getFromId() + "|" + apply.getToId());
                    friends.add(apply.getToId() + "|" + apply.getFromId());
                }
            }
            return new byte[0];
        });
        handle("/v1/friend/delete", body -> {
            Friend.FriendDeleteReq req = Friend.FriendDeleteReq.parseFrom(body);
            if (!friends.remove(req.getFromId() + "|" + req.getToId())) {
                throw new SignedBodies.Refused(404, "not friends");
            }
            friends.remove(req.getToId() + "|" + req.getFromId());
            return new byte[0];
        });
        handle("/v1/user/friend", body -> Friend.UserFriendResp.newBuilder()
                .addAllUidList(others(friends, Friend.UserFriendReq.parseFrom(body).getUid())).build().toByteArray());
        handle("/v1/apply/ignore/add", body -> {
            Friend.ApplyIgnoreAddReq req = Friend.ApplyIgnoreAddReq.parseFrom(body);
            ignored.add(req.getFromId() + "|" + req.getToId());
            applies.removeIf(apply -> apply.getFromId().equals(req.getToId()) && apply.getToId().equals(req.getFromId()));
            return new byte[0];
        });
        handle("/v1/apply/ignore/list", body -> Friend.ApplyIgnoreListResp.newBuilder()
                .addAllUidList(others(ignored, Friend.ApplyIgnoreListReq.parseFrom(body).getFromId())).build().toByteArray());
        handle("/v1/user/list", body -> {
            String uid = Friend.UserListReq.parseFrom(body).getUid();
            seen(uid);
            Friend.UserListResp.Builder resp = Friend.UserListResp.newBuilder();
            for (String player : players) {
                if (!player.equals(uid) && !friends.contains(uid + "|" + player)) {
                    int mutual = 0;
                    for (String friend : others(friends, uid)) {
                        mutual += friends.contains(player + "|" + friend) ? 1 : 0;
                    }
                    resp.addList(Friend.UserListInfo.newBuilder().setUid(player).setMutualFriend(mutual));
                }
            }
            return resp.build().toByteArray();
        });
        handle("/v1/friend/msg/send", body -> {
            Friend.FriendMsgSendReq req = Friend.FriendMsgSendReq.parseFrom(body);
            Friend.FriendMsgSendResp.Builder resp = Friend.FriendMsgSendResp.newBuilder();
            for (String to : req.getToIdsList()) {
                if (!friends.contains(req.getFromId() + "|" + to)) {
                    throw new SignedBodies.Refused(403, to + " is no friend");
                }
                messages.add(Friend.FriendMsgInfo.newBuilder().setId(++lastId).setFromId(req.getFromId()).setToId(to).setContent(req.getContent())
                        .setMsgType(req.getMsgType()).setCreateTime(System.currentTimeMillis() / 1000).build());
                resp.addList(Friend.FriendMsgSendData.newBuilder().setToId(to).setMsgId(lastId));
            }
            return resp.build().toByteArray();
        });
        handle("/v1/friend/msg/list", body -> {
            Friend.FriendMsgListReq req = Friend.FriendMsgListReq.parseFrom(body);
            Friend.FriendMsgListResp.Builder resp = Friend.FriendMsgListResp.newBuilder();
            for (Friend.FriendMsgInfo message : messages) {
                if (message.getFromId().equals(req.getFromId()) && message.getToId().equals(req.getToId())
                        || message.getFromId().equals(req.getToId()) && message.getToId().equals(req.getFromId())) {
                    resp.addList(message);
                }
            }
            return resp.build().toByteArray();
        });
        handle("/v1/friend/msg/handle", body -> {
            Friend.FriendMsgHandleReq req = Friend.FriendMsgHandleReq.parseFrom(body);
            for (long id : req.getMsgIdsList()) {
                int at = indexOf(messages.stream().map(Friend.FriendMsgInfo::getId).toList(), id);
                messages.set(at, messages.get(at).toBuilder().setStatus(req.getStatus()).build());
            }
            return new byte[0];
        });
        handle("/v1/friend/msg/team/clean", body -> {
            List<String> ids = Friend.FriendMsgTeamCleanReq.parseFrom(body).getIdsList();
            messages.removeIf(message -> ids.contains(message.getToId()) || ids.contains(message.getFromId()));
            return new byte[0];
        });
        handle("/v1/square/msg/send", body -> {
            Friend.SquareMsgSendReq req = Friend.SquareMsgSendReq.parseFrom(body);
            seen(req.getUid());
            square.add(Friend.SquareMsgInfo.newBuilder().setId(++lastId).setSendUid(req.getUid()).setGiveUid(req.getGiveUid())
                    .setContent(req.getContent()).setType(req.getMsgType()).setCreateTime(System.currentTimeMillis() / 1000)
                    .setExpireTime(req.getExpireTime()).build());
            return Friend.SquareMsgSendResp.newBuilder().setId(lastId).build().toByteArray();
        });
        handle("/v1/square/msg/list", body -> {
            Friend.SquareMsgListReq req = Friend.SquareMsgListReq.parseFrom(body);
            Friend.SquareMsgListResp.Builder resp = Friend.SquareMsgListResp.newBuilder();
            long now = System.currentTimeMillis() / 1000;
            for (Friend.SquareMsgInfo message : square) {
                boolean mine = message.getSendUid().equals(req.getUid());
                boolean wanted = req.getMsgType() == 1 ? friends.contains(req.getUid() + "|" + message.getSendUid())
                        : req.getMsgType() != 2 || mine;
                if (wanted && (message.getExpireTime() == 0 || message.getExpireTime() > now) && !req.getIdsList().contains(message.getId())) {
                    resp.addList(message);
                }
            }
            return resp.build().toByteArray();
        });
        handle("/v1/square/msg/handle", body -> {
            Friend.SquareMsgHandleReq req = Friend.SquareMsgHandleReq.parseFrom(body);
            int at = indexOf(square.stream().map(Friend.SquareMsgInfo::getId).toList(), req.getMsgId());
            if (req.getStatus() == 1 || req.getStatus() == -1) {
                square.set(at, square.get(at).toBuilder().setStatus(req.getStatus()).build());
            }
            return new byte[0];
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void seen(String... uids) {
        for (String uid : uids) {
            if (!uid.isEmpty()) {
                players.add(uid);
            }
        }
    }

    /** The second players of the pairs "player|other" that start with player. */
    private static List<String> others(Set<String> pairs, String player) {
        List<String> found = new ArrayList<>();
        for (String pair : pairs) {
            if (pair.startsWith(player + "|")) {
                found.add(pair.substring(player.length() + 1));
            }
        }
        return found;
    }

    private static int indexOf(List<Long> ids, long id) throws SignedBodies.Refused {
        int at = ids.indexOf(id);
        if (at < 0) {
            throw new SignedBodies.Refused(404, "no message " + id);
        }
        return at;
    }

    private void handle(String path, SignedBodies.Handler handler) {
        SignedBodies.context(server, this, "x-friend", path, handler);
    }
}
