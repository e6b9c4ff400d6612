// Stand-in for the YiFan ranking server, on 127.0.0.1. Rankings per region (geo): scores in the
// order they count, kept or overwritten, best first, each player's rank, removal, and the record
// holders over time (top history). Zone rankings per round (end time): best score, the first
// score, ranks, removal. Activities (addActivity: how many players a room holds): joining puts the
// player in a room with space, rooms, daily lucky draws, generated rooms, and the leaders over
// time. Pull rooms: one player creates, others join until the room is full, commit, fetch, quit.
// Bodies are the Rankinglist protobuf, XOR'd and signed under the "x-ass" headers as the SDK
// writes them. URLConfig.host points the ranking SDK at url() + "/".
package gameservers;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.rankinglist.r.Rankinglist;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all state in in-memory maps keyed by built strings ("rankingId@geo" for rankings,
 * "rankingId/zone/endTime" for zones), and registers each path through SignedBodies.context under
 * the "x-ass" header prefix. Each handler parses its protobuf request and either returns the
 * encoded response bytes or throws Refused with an HTTP status. Score lists compare element by
 * element with higher first and missing places counting as 0. A commit replaces an entry only when
 * the new list is better or overwrite is set, and it appends a record whenever the top entry
 * differs from the last one recorded. Activity rooms and pull rooms take their capacity from
 * addActivity, 5 by default. Pull-room members count as present only while their status is 1, and
 * quitting sets it to 0.
 */
public class YiFanRankServer {
    private static final int DEFAULT_ROOM_WEIGHT = 5;
    private static final Comparator<List<Integer>> BEST_FIRST = (a, b) -> {
        for (int i = 0; i < Math.max(a.size(), b.size()); i++) {
            int diff = Integer.compare(i < b.size() ? b.get(i) : 0, i < a.size() ? a.get(i) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    };

    private final HttpServer server;
    /** "ranking@geo": player's entry, and the record holders, newest last. */
    private final Map<String, Map<String, Rankinglist.RankInfo>> rankings = new HashMap<>();
    private final Map<String, List<Rankinglist.HistoryRankingInfoV2>> records = new HashMap<>();
    /** "ranking/zone/end": player's best score and first score. */
    private final Map<String, Map<String, Rankinglist.RankZoneUserInfo>> zones = new HashMap<>();
    private final Map<String, Map<String, Rankinglist.RankZoneFirstScoreInfo>> firstScores = new HashMap<>();
    /** Each activity's room size, its rooms with their players, and its leaders over time. */
    private final Map<String, Integer> roomWeights = new HashMap<>();
    private final Map<String, Map<String, List<Rankinglist.ActivityRoomInfo>>> rooms = new HashMap<>();
    private final Map<String, List<Rankinglist.HistoryRankingInfo>> leaders = new HashMap<>();
    private final Map<String, Long> activityBest = new HashMap<>();
    private final Set<String> luckyDraws = new HashSet<>();
    /** Pull rooms: their info and members. */
    private final Map<String, String> pullRoomInfo = new HashMap<>();
    private final Map<String, Map<String, Rankinglist.ActivityPullRoomInfo>> pullRooms = new HashMap<>();
    private int lastRoom;

    public YiFanRankServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/v1/r/commit", body -> {
            Rankinglist.RankingScoreCommitReq req = Rankinglist.RankingScoreCommitReq.parseFrom(body);
            String key = req.getRankingId() + "@" + req.getUserGeo();
            Map<String, Rankinglist.RankInfo> ranking = rankings.computeIfAbsent(key, k -> new LinkedHashMap<>());
            Rankinglist.RankInfo old = ranking.get(req.getUserId());
            if (req.getIsOverwrite() || old == null || BEST_FIRST.compare(req.getScoreList(), old.getScoresList()) < 0) {
                ranking.put(req.getUserId(), Rankinglist.RankInfo.newBuilder().setUserId(req.getUserId())
                        .addAllScores(req.getScoreList()).setExtendsInfo(req.getExtendsInfo()).build());
            }
            List<Rankinglist.RankInfo> best = sorted(ranking);
            List<Rankinglist.HistoryRankingInfoV2> held = records.computeIfAbsent(key, k -> new ArrayList<>());
            if (held.isEmpty() || !held.get(held.size() - 1).getPlayerList(0).equals(best.get(0))) {
                held.add(Rankinglist.HistoryRankingInfoV2.newBuilder().setEndTime(System.currentTimeMillis() / 1000).addPlayerList(best.get(0)).build());
            }
            return new byte[0];
        });
        handle("/v1/r/fetch", body -> {
            Rankinglist.FetchRankingReq req = Rankinglist.FetchRankingReq.parseFrom(body);
            List<Rankinglist.RankInfo> best = sorted(rankings.getOrDefault(req.getRankingId() + "@" + req.getUserGeo(), Map.of()));
            return Rankinglist.FetchRankingResp.newBuilder().addAllUserInfos(slice(best, req.getStart(), req.getEnd())).build().toByteArray();
        });
        handle("/v1/r/rank", body -> {
            Rankinglist.UserRankReq req = Rankinglist.UserRankReq.parseFrom(body);
            Rankinglist.UserRankResp.Builder resp = Rankinglist.UserRankResp.newBuilder();
            for (String rankingId : req.getRankingIdList()) {
                List<Rankinglist.RankInfo> best = sorted(rankings.getOrDefault(rankingId + "@" + req.getUserGeo(), Map.of()));
                for (int i = 0; i < best.size(); i++) {
                    if (best.get(i).getUserId().equals(req.getUserId())) {
                        resp.addList(Rankinglist.UserRankInfo.newBuilder().setRankingId(rankingId).addAllScores(best.get(i).getScoresList())
                                .setExtendsInfo(best.get(i).getExtendsInfo()).setRank(i + 1));
                    }
                }
            }
            return resp.build().toByteArray();
        });
        handle("/v1/r/remove", body -> {
            Rankinglist.RankingRemoveReq req = Rankinglist.RankingRemoveReq.parseFrom(body);
            Map<String, Rankinglist.RankInfo> ranking = rankings.get(req.getRankingId() + "@" + req.getUserGeo());
            if (ranking == null || ranking.remove(req.getUserId()) == null) {
                throw new SignedBodies.Refused(404, "not on the ranking");
            }
            return new byte[0];
        });
        handle("/v1/r/fetchTopHistory", body -> {
            Rankinglist.RankingHistoryTopReq req = Rankinglist.RankingHistoryTopReq.parseFrom(body);
            List<Rankinglist.HistoryRankingInfoV2> held = new ArrayList<>(records.getOrDefault(req.getRankingId() + "@" + req.getGeo(), List.of()));
            held.removeIf(record -> req.getEndTime() > 0 && record.getEndTime() > req.getEndTime());
            Collections.reverse(held);
            return Rankinglist.RankingHistoryTopResp.newBuilder()
                    .addAllList(req.getLimit() > 0 ? held.subList(0, (int) Math.min(req.getLimit(), held.size())) : held).build().toByteArray();
        });
        handle("/v1/r/zone/commit", body -> {
            Rankinglist.RankZoneCommitReq req = Rankinglist.RankZoneCommitReq.parseFrom(body);
            Map<String, Rankinglist.RankZoneUserInfo> zone = zones.computeIfAbsent(zone(req.getRankingId(), req.getZone(), req.getEndTime()), k -> new LinkedHashMap<>());
            Rankinglist.RankZoneUserInfo old = zone.get(req.getUserId());
            if (old == null || req.getScore() > old.getScores()) {
                zone.put(req.getUserId(), Rankinglist.RankZoneUserInfo.newBuilder().setUserId(req.getUserId()).setScores(req.getScore())
                        .setExtendsInfo(req.getExtendsInfo()).build());
            }
            return new byte[0];
        });
        handle("/v1/r/zone/firstScore/commit", body -> {
            Rankinglist.RankZoneFirstScoreCommitReq req = Rankinglist.RankZoneFirstScoreCommitReq.parseFrom(body);
            firstScores.computeIfAbsent(zone(req.getRankingId(), req.getZone(), req.getEndTime()), k -> new LinkedHashMap<>())
                    .putIfAbsent(req.getUserId(), Rankinglist.RankZoneFirstScoreInfo.newBuilder().setUserId(req.getUserId())
                            .setScores(req.getScore()).setExtendInfo(req.getExtendInfo()).build());
            return new byte[0];
        });
        handle("/v1/r/zone/fetch", body -> {
            Rankinglist.RankZoneFetchReq req = Rankinglist.RankZoneFetchReq.parseFrom(body);
            List<Rankinglist.RankZoneUserInfo> best = new ArrayList<>(zones.getOrDefault(zone(req.getRankingId(), req.getZone(), req.getEndTime()), Map.of()).values());
            best.sort(Comparator.comparingLong(Rankinglist.RankZoneUserInfo::getScores).reversed());
            return Rankinglist.RankZoneFetchResp.newBuilder().addAllList(slice(best, req.getStart(), req.getEnd())).build().toByteArray();
        });
        handle("/v1/r/zone/firstScore/fetch", body -> {
            Rankinglist.RankZoneFirstScoreFetchReq req = Rankinglist.RankZoneFirstScoreFetchReq.parseFrom(body);
            List<Rankinglist.RankZoneFirstScoreInfo> best = new ArrayList<>(firstScores.getOrDefault(zone(req.getRankingId(), req.getZone(), req.getEndTime()), Map.of()).values());
            best.sort(Comparator.comparingLong(Rankinglist.RankZoneFirstScoreInfo::getScores).reversed());
            return Rankinglist.RankZoneFirstScoreFetchResp.newBuilder().addAllList(best).build().toByteArray();
        });
        handle("/v1/r/zone/rank", body -> {
            Rankinglist.RankZoneRankReq req = Rankinglist.RankZoneRankReq.parseFrom(body);
            Rankinglist.RankZoneRankResp.Builder resp = Rankinglist.RankZoneRankResp.newBuilder();
            for (Rankinglist.RankZoneRankParam param : req.getListList()) {
                List<Rankinglist.RankZoneUserInfo> best = new ArrayList<>(zones.getOrDefault(zone(param.getRankingId(), param.getZone(), param.getEndTime()), Map.of()).values());
                best.sort(Comparator.comparingLong(Rankinglist.RankZoneUserInfo::getScores).reversed());
                for (int i = 0; i < best.size(); i++) {
                    if (best.get(i).getUserId().equals(req.getUserId())) {
                        resp.addList(Rankinglist.RankZoneRankInfo.newBuilder().setRankingId(param.getRankingId()).setZone(param.getZone())
                                .setEndTime(param.getEndTime()).setRank(i + 1).setScore(best.get(i).getScores()));
                    }
                }
            }
            return resp.build().toByteArray();
        });
        handle("/v1/r/zone/remove", body -> {
            Rankinglist.RankZoneRemoveReq req = Rankinglist.RankZoneRemoveReq.parseFrom(body);
            Map<String, Rankinglist.RankZoneUserInfo> zone = zones.get(zone(req.getRankingId(), req.getZone(), req.getEndTime()));
            if (zone == null || zone.remove(req.getUserId()) == null) {
                throw new SignedBodies.Refused(404, "not in the zone");
            }
            return new byte[0];
        });
        handle("/v2/a/join", body -> {
            Rankinglist.JoinActivityReqV2 req = Rankinglist.JoinActivityReqV2.parseFrom(body);
            Map<String, List<Rankinglist.ActivityRoomInfo>> activityRooms = rooms.computeIfAbsent(req.getActivityId(), k -> new LinkedHashMap<>());
            String roomId = req.getRoomId();
            if (roomId.isEmpty()) {
                int size = roomWeights.getOrDefault(req.getActivityId(), DEFAULT_ROOM_WEIGHT);
                roomId = activityRooms.entrySet().stream().filter(room -> room.getValue().size() + Math.max(1, req.getWeight()) <= size)
                        .map(Map.Entry::getKey).findFirst().orElse(req.getActivityId() + "-" + (activityRooms.size() + 1));
            }
            List<Rankinglist.ActivityRoomInfo> players = activityRooms.computeIfAbsent(roomId, k -> new ArrayList<>());
            players.removeIf(player -> player.getUserId().equals(req.getUserId()));
            players.add(Rankinglist.ActivityRoomInfo.newBuilder().setUserId(req.getUserId()).setExtendsInfo(req.getExtendsInfo()).build());
            if (req.getScore() > activityBest.getOrDefault(req.getActivityId(), Long.MIN_VALUE)) {
                activityBest.put(req.getActivityId(), req.getScore());
                leaders.computeIfAbsent(req.getActivityId(), k -> new ArrayList<>()).add(Rankinglist.HistoryRankingInfo.newBuilder()
                        .setEndTime(req.getEndTime()).addPlayerList(Rankinglist.RankInfo.newBuilder().setUserId(req.getUserId())
                                .addScores((int) req.getScore()).setExtendsInfo(req.getExtendsInfo())).build());
            }
            return Rankinglist.JoinActivityResp.newBuilder().setRoomId(roomId).build().toByteArray();
        });
        handle("/v2/a/fetch", body -> {
            String activityId = Rankinglist.FetchActivityReq.parseFrom(body).getActivityId();
            return Rankinglist.FetchActivityResp.newBuilder().setRoomNums(rooms.getOrDefault(activityId, Map.of()).size())
                    .setRoomWeight(roomWeights.getOrDefault(activityId, DEFAULT_ROOM_WEIGHT)).build().toByteArray();
        });
        handle("/v2/a/fetchRoom", body -> {
            Rankinglist.FetchActivityRoomReq req = Rankinglist.FetchActivityRoomReq.parseFrom(body);
            List<Rankinglist.ActivityRoomInfo> players = rooms.getOrDefault(req.getActivityId(), Map.of()).get(req.getRoomId());
            if (players == null) {
                throw new SignedBodies.Refused(404, "no room " + req.getRoomId());
            }
            return Rankinglist.FetchActivityRoomResp.newBuilder().addAllActivityRoomInfo(players).build().toByteArray();
        });
        handle("/v2/a/fetchTopHistory", body -> Rankinglist.ActivityHistoryTopResp.newBuilder()
                .addAllList(leaders.getOrDefault(Rankinglist.ActivityHistoryTopReq.parseFrom(body).getActivityId(), List.of())).build().toByteArray());
        handle("/v2/a/daily/lucky", body -> {
            Rankinglist.ActivityDailyLuckyReq req = Rankinglist.ActivityDailyLuckyReq.parseFrom(body);
            boolean first = luckyDraws.add(req.getActivityId() + "/" + req.getUserId() + "/" + req.getEndTime());
            return Rankinglist.ActivityDailyLuckyResp.newBuilder().setIsDailyLucky(first).build().toByteArray();
        });
        handle("/v2/a/generator", body -> {
            Rankinglist.ActivityGeneratorReq req = Rankinglist.ActivityGeneratorReq.parseFrom(body);
            Rankinglist.ActivityGeneratorResp.Builder resp = Rankinglist.ActivityGeneratorResp.newBuilder();
            Map<String, List<Rankinglist.ActivityRoomInfo>> activityRooms = rooms.computeIfAbsent(req.getActivityId(), k -> new LinkedHashMap<>());
            for (int i = 0; i < req.getGeneratorCount(); i++) {
                String roomId = req.getActivityId() + "-" + (activityRooms.size() + 1);
                activityRooms.put(roomId, new ArrayList<>());
                resp.addList(Rankinglist.ActivityGeneratorInfo.newBuilder().setRoomId(roomId));
            }
            return resp.build().toByteArray();
        });
        handle("/v2/a/p/create", body -> {
            Rankinglist.ActivityPullCreateReq req = Rankinglist.ActivityPullCreateReq.parseFrom(body);
            String roomId = "P" + (++lastRoom);
            pullRoomInfo.put(roomId, req.getRoomExtendsInfo());
            pullRooms.put(roomId, new LinkedHashMap<>());
            pullMember(roomId, req.getUserId(), req.getExtendsInfo());
            return Rankinglist.ActivityPullCreateResp.newBuilder().setRoomId(roomId).build().toByteArray();
        });
        handle("/v2/a/p/join", body -> {
            Rankinglist.ActivityPullJoinReq req = Rankinglist.ActivityPullJoinReq.parseFrom(body);
            Map<String, Rankinglist.ActivityPullRoomInfo> members = pullRoom(req.getRoomId());
            int size = roomWeights.getOrDefault(req.getActivityId(), DEFAULT_ROOM_WEIGHT);
            if (!members.containsKey(req.getUserId()) && present(members) >= size) {
                throw new SignedBodies.Refused(409, "room " + req.getRoomId() + " is full");
            }
            pullMember(req.getRoomId(), req.getUserId(), req.getExtendsInfo());
            return Rankinglist.ActivityPullJoinResp.newBuilder().setIsRoomFull(present(members) >= size).build().toByteArray();
        });
        handle("/v2/a/p/commit", body -> {
            Rankinglist.ActivityPullCommitReq req = Rankinglist.ActivityPullCommitReq.parseFrom(body);
            if (!pullRoom(req.getRoomId()).containsKey(req.getUserId())) {
                throw new SignedBodies.Refused(403, "not in room " + req.getRoomId());
            }
            pullRoomInfo.put(req.getRoomId(), req.getRoomExtendsInfo());
            pullMember(req.getRoomId(), req.getUserId(), req.getExtendsInfo());
            return new byte[0];
        });
        handle("/v2/a/p/fetch", body -> {
            Rankinglist.ActivityPullFetchReq req = Rankinglist.ActivityPullFetchReq.parseFrom(body);
            Map<String, Rankinglist.ActivityPullRoomInfo> members = pullRoom(req.getRoomId());
            return Rankinglist.ActivityPullFetchResp.newBuilder().addAllList(members.values()).setRoomExtendsInfo(pullRoomInfo.get(req.getRoomId()))
                    .setIsRoomFull(present(members) >= roomWeights.getOrDefault(req.getActivityId(), DEFAULT_ROOM_WEIGHT)).build().toByteArray();
        });
        handle("/v2/a/p/quit", body -> {
            Rankinglist.ActivityPullQuitReq req = Rankinglist.ActivityPullQuitReq.parseFrom(body);
            Map<String, Rankinglist.ActivityPullRoomInfo> members = pullRoom(req.getRoomId());
            Rankinglist.ActivityPullRoomInfo member = members.get(req.getUserId());
            if (member == null) {
                throw new SignedBodies.Refused(403, "not in room " + req.getRoomId());
            }
            members.put(req.getUserId(), member.toBuilder().setStatus(0).build());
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

    /** An activity whose rooms (and pull rooms) hold roomWeight players. */
    public synchronized void addActivity(String activityId, int roomWeight) {
        roomWeights.put(activityId, roomWeight);
    }

    private static List<Rankinglist.RankInfo> sorted(Map<String, Rankinglist.RankInfo> ranking) {
        List<Rankinglist.RankInfo> best = new ArrayList<>(ranking.values());
        best.sort((a, b) -> BEST_FIRST.compare(a.getScoresList(), b.getScoresList()));
        return best;
    }

    /** Places start to end (from 0, end left out; 0: to the last). */
    private static <T> List<T> slice(List<T> list, int start, int end) {
        int to = end <= 0 ? list.size() : Math.min(end, list.size());
        return start >= to ? List.of() : list.subList(start, to);
    }

    private static String zone(String rankingId, String zone, long endTime) {
        return rankingId + "/" + zone + "/" + endTime;
    }

    private Map<String, Rankinglist.ActivityPullRoomInfo> pullRoom(String roomId) throws SignedBodies.Refused {
        Map<String, Rankinglist.ActivityPullRoomInfo> members = pullRooms.get(roomId);
        if (members == null) {
            throw new SignedBodies.Refused(404, "no room " + roomId);
        }
        return members;
    }

    private void pullMember(String roomId, String userId, String extendsInfo) {
        pullRooms.get(roomId).put(userId, Rankinglist.ActivityPullRoomInfo.newBuilder().setUserId(userId).setExtendsInfo(extendsInfo).setStatus(1).build());
    }

    private static long present(Map<String, Rankinglist.ActivityPullRoomInfo> members) {
        return members.values().stream().filter(member -> member.getStatus() == 1).count();
    }

    private void handle(String path, SignedBodies.Handler handler) {
        SignedBodies.context(server, this, "x-ass", path, handler);
    }
}
