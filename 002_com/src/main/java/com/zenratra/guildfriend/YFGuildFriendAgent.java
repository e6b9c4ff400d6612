/*
 * Connects the guild SDK to the friend SDK. Most public methods first check that the guild manager
 * class can be loaded and read the current user id from it. If either is missing they report code
 * 103 through the caller's callback, and otherwise they forward to YFFriendAgent. The
 * recommendation and application-list methods chain asynchronous requests, each started from the
 * previous request's success callback, and turn uid lists into GuildGa.GPlayer records through
 * YFGuildManager. The class has no fields, so every call works from the current user id and
 * returns its results only through callbacks.
 */
package com.zenratra.guildfriend;

import android.app.Application;

import com.zenratra.friend.YFFriendAgent;
import com.zenratra.friend.m.YFCardTypeCallBack;
import com.zenratra.friend.m.YFFriendApplyListCallBack;
import com.zenratra.friend.m.YFFriendCommonCallBack;
import com.zenratra.friend.m.YFFriendMsgListCallBack;
import com.zenratra.friend.m.YFFriendSendMsgCallBack;
import com.zenratra.friend.m.YFFriendUserListCallBack;
import com.zenratra.friend.m.YFSquareMsgListCallBack;
import com.zenratra.friend.m.YFSquareSendMsgCallBack;
import com.zenratra.friend.m.YFUserListCallBack;
import com.zenratra.friend.r.Friend;
import com.zenratra.guild.YFGuildManager;
import com.zenratra.guild.callback.GPlayerListCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.p.Guild;
import com.zenratra.guildfriend.m.PlayerApplyInfoListCallBack;
import com.zenratra.guildfriend.m.PlayerRecomListCallBack;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds no state. Each method reads the user id fresh from YFGuildManager, so a change of user is
 * seen on the next call without any reset.
 */
public class YFGuildFriendAgent {

    /***************  好友推荐 *****************/

    /**
     * 获取好友推荐列表（共同好友推荐与共同公会推荐合并去重）
     *
     * @param callBack 回调
     */
    public static void getAllRecommedFriends(final PlayerRecomListCallBack callBack) {
        // The guild check runs before anything touches YFGuildManager. A build without the guild
        // SDK is therefore answered with code 103 through the callback.
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        // An empty user id stops the call before any request is made, again reported as code 103.
        String userID = YFGuildManager.getUserId();
        if (StringUtils.isEmpty(userID)) {
            if (callBack != null) {
                callBack.onFailed(103, "getGuildMemberRecommFriends userId is null!");
            }
            return;
        }
        // First of three sequential requests. The outgoing applications are fetched once here and
        // shared by both recommendation sources, instead of each source fetching them as the
        // public single-source methods do.
        YFFriendAgent.getMeToFriendApplyList(userID, new YFFriendApplyListCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(List<Friend.ApplyInfo> list) {
                //为null添加
                if(list ==null){
                    // A null reply is treated as no applications. Both private recommendation
                    // overloads loop over this list without a null check, so they need a non-null
                    // list.
                    list = new ArrayList<>();
                }
                // A second final reference is needed because list is reassigned above. That makes
                // list not effectively final, so the nested anonymous callback can't capture it
                // directly.
                final List<Friend.ApplyInfo> applyInfos = list;
                // Shared accumulator. Mutual-friend entries are added before guild entries, so the
                // later dedupe keeps the type 1 entry when a user appears in both sources.
                final List<RecomPlayer> RecommondedFriends = new ArrayList<>();
                getMutualRecommonFriends(list,new PlayerRecomListCallBack() {
                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.d("获取共同好友推荐失败 code:" + code + " msg:" + msg);
                        // A mutual-friend failure ends the whole chain. The guild step is never
                        // started and the caller receives only this failure.
                        if (callBack != null) {
                            callBack.onFailed(code, "获取共同好友推荐失败" + msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<RecomPlayer> playerList) {
                        // A null or empty mutual-friend result isn't a failure, and the guild step
                        // below still runs.
                        if(playerList != null && playerList.size() > 0){
                            RecommondedFriends.addAll(playerList);
                            LogUtils.d("获取共同好友推荐成功 数量："+playerList.size());
                        }else{
                            LogUtils.d("获取共同好友推荐成功 无推荐玩家");
                        }
                        //获取共同公会推荐
                        getGuildMemberRecommFriends(applyInfos,new PlayerRecomListCallBack() {
                            @Override
                            public void onFailed(int code, String msg) {
                                LogUtils.d("获取共同公会好友推荐失败 code:" + code + " msg:" + msg);
                                if (callBack != null) {
                                    callBack.onFailed(code, "获取共同公会好友推荐失败" + msg);
                                }
                            }

                            @Override
                            public void onSuccess(List<RecomPlayer> guildRecomList) {
                                // Reached only after the mutual step succeeded, so the two sources
                                // run one after the other. If the guild step fails, for example
                                // with code 107 when the user isn't in a guild, the caller gets a
                                // failure instead of the collected list.
                                if(guildRecomList != null && guildRecomList.size() > 0){
                                    RecommondedFriends.addAll(guildRecomList);
                                    LogUtils.d("获取共同公会好友推荐成功 数量："+guildRecomList.size());
                                }else{
                                    LogUtils.d("获取共同公会好友推荐成功 无推荐公会玩家");
                                }
                                // Example: mutual gives [A, B] and guild gives [B, C], so the
                                // accumulator holds [A, B, B, C] and the merged result is [A, B
                                // from the mutual source, C].
                                List<RecomPlayer> mergedList = partialDuplicatesRemoval(RecommondedFriends);
                                if (callBack != null) {
                                    callBack.onSuccess(mergedList);
                                }
                            }
                        });
                    }
                });
            }
        });

    }
    /**
     * 获取好友列表
     */
    public static void getFriendList(final GPlayerListCallBack callBack) {
        // Failures are reported through onError because this method answers through the guild
        // SDK's GPlayerListCallBack, not the friend-style onFailed callbacks.
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onError(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (StringUtils.isEmpty(userID)) {
            if (callBack != null) {
                callBack.onError(103, "userId is null!");
            }
            return;
        }
        YFFriendAgent.getFriendList(userID, new YFFriendUserListCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
                LogUtils.d("获取好友列表失败 code:" + code + " msg:" + msg);
            }

            @Override
            public void onSuccess(List<String> uidList) {
                // An empty or null friend list short-circuits with an empty success list, so the
                // guild lookup is never asked to resolve zero uids.
                if (uidList == null || uidList.size() == 0) {
                    if (callBack != null) {
                        callBack.onSuccess(new ArrayList<GuildGa.GPlayer>());
                    }
                    LogUtils.d("获取好友列表成功 无任何好友");
                    return;
                }
                // The caller's callback goes straight to the guild lookup, so the caller's success
                // list is whatever player records that lookup returns for these uids.
                YFGuildManager.searchFriendForUid(uidList, callBack);
            }
        });
    }

     /**
     * 获取公会推荐好友
     */
    public static void getGuildMemberRecommFriends(final PlayerRecomListCallBack callBack) {
        // Loads the user's sent applications first so players already applied to are excluded from
        // guild recommendations. The guild SDK is checked here before the user id is read.
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (StringUtils.isEmpty(userID)) {
            if (callBack != null) {
                callBack.onFailed(103, "getGuildMemberRecommFriends userId is null!");
            }
            return;
        }
        YFFriendAgent.getMeToFriendApplyList(userID, new YFFriendApplyListCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(List<Friend.ApplyInfo> list) {
                //为null添加
                if(list ==null){
                    // Normalised to an empty list for the same reason as in getAllRecommedFriends:
                    // the private overload iterates it directly.
                    list = new ArrayList<>();
                }
                getGuildMemberRecommFriends(list,callBack);
            }
        });
    }
    /**
     * 获取公会推荐好友
     */
    private static void getGuildMemberRecommFriends(final List<Friend.ApplyInfo> fdapplyinsof,final PlayerRecomListCallBack callBack) {
        // The checks are repeated here because getAllRecommedFriends calls this overload directly.
        // fdapplyinsof must be non-null, which both callers guarantee.
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        // A null guild is treated as not being in a guild and is reported as code 107, not as an
        // empty recommendation list.
        final Guild.GuildInfo myGuild = YFGuildManager.getMyGuild();
        if(myGuild==null){
            if (callBack != null) {
                callBack.onFailed(107, "getGuildMemberRecommFriends 未进入公会无法使用接口");
            }
            return;
        }
        final String guildId = myGuild.getId();
        // userID is held in a final local because the nested callbacks need it to drop the user
        // from the candidates and to request the ignore and friend lists.
        final String userID = YFGuildManager.getUserId();
        if (StringUtils.isEmpty(userID)) {
            if (callBack != null) {
                callBack.onFailed(103, "getGuildMemberRecommFriends userId is null!");
            }
            return;
        }
        // Pipeline from here: guild members, then the ignore list, then the friend list, each
        // requested inside the previous success callback. Only when all three have arrived does
        // the exclusion run and the remaining uids get resolved to players.
        YFGuildManager.getGuildMembers(guildId, new PlayerListCallBack() {

            @Override
            public void onSuccess(List<Guild.Player> list) {
                // The candidates start as every member uid of the user's guild. The list stays
                // mutable because entries are removed from it in place below.
                final List<String> playerList = new ArrayList<String>();
                //添加到ID 列表
                if(list!=null){
                    // List.remove(Object) deletes only the first equal entry. Removing the user
                    // here, and each excluded uid later, therefore drops at most one copy of that
                    // uid.
                    for (Guild.Player guildPlayer : list){
                        playerList.add(guildPlayer.getUserId());
                        LogUtils.d("Task 当前公会列表玩家id:"+guildPlayer.getUserId());
                    }
                    //移除自己
                    playerList.remove(userID);
                    LogUtils.d("Task Remove 自己:"+userID);
                }
                // If no other members remain, for example the user is alone in the guild, the
                // remaining requests are skipped and an empty list is reported as success.
                if(playerList.size()==0){
                    if (callBack != null) {
                        callBack.onSuccess(new ArrayList<RecomPlayer>());
                    }
                    LogUtils.d("getGuildMemberRecommFriends 获取公会成员列表成功 无任何成员");
                    return;
                }

                //获取忽略申请好友列表
                YFFriendAgent.applyIgnoreList(userID, new YFFriendUserListCallBack() {

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failure of the ignore-list request fails the whole recommendation, and
                        // the friend list is never requested.
                        if (callBack != null) {
                            callBack.onFailed(code, msg);
                        }
                    }

                    // The friend list is requested only once the ignore list has arrived, so both
                    // lists, plus the sent applications, are available together in the innermost
                    // callback.
                    @Override
                    public void onSuccess(List<String> applyIgnoreuidList) {
                        //Uids 需要处理的
                        YFFriendAgent.getFriendList(userID, new YFFriendUserListCallBack() {
                            @Override
                            public void onFailed(int code, String msg) {
                                LogUtils.d("getFriendList 获取好友列表失败 code:" + code + " msg:" + msg);
                                if (callBack != null) {
                                    callBack.onFailed(code, msg);
                                }
                            }

                            @Override
                            public void onSuccess(List<String> friendUids) {
                                try{
                                    // The exclusion list combines three sources: recipients of
                                    // applications the user already sent, current friends, and
                                    // users on the ignore list. Overlaps between the sources do no
                                    // harm because removing a uid that is already gone changes
                                    // nothing.
                                    final List<String> ignoreUids = new ArrayList<String> ();
                                    for(final Friend.ApplyInfo applyInfo : fdapplyinsof){
                                        ignoreUids.add(applyInfo.getToId());
                                        LogUtils.d("将已发申请申请好友："+applyInfo.getToId()+" 添加到忽略列表，当前需移除好友数量："+ignoreUids.size());
                                    }
                                    // A null friend list counts as no friends. The ignore list is
                                    // added only when it is non-null and non-empty.
                                    if(friendUids!=null){
                                        ignoreUids.addAll(friendUids);
                                    }
                                    if(applyIgnoreuidList!=null&&applyIgnoreuidList.size()>0){
                                        ignoreUids.addAll(applyIgnoreuidList);
                                        LogUtils.d("忽略好友数量："+applyIgnoreuidList.size()+"当前需移除好友数量："+ignoreUids.size());
                                    }
                                    //处理好友列表
                                    final List<RecomPlayer> recomPlayers = new ArrayList<RecomPlayer>();
                                    LogUtils.d("开始 处理需要移除的好友，公会玩家数量："+playerList.size()+"当前需移除好友数量："+ignoreUids.size());
                                    // Worked example: members [me, A, B, C] become [A, B, C] after
                                    // the user is removed. A sent application to A and a friend B
                                    // give ignoreUids [A, B], which leaves [C] to be looked up and
                                    // returned as one type 2 RecomPlayer.
                                    for (String ignoreUid : ignoreUids){
                                        //移除
                                        playerList.remove(ignoreUid);
                                        LogUtils.d("当前推荐列表需要移除的uid："+ignoreUid);
                                    }
                                    LogUtils.d("处理需要移除的好友完成 剩余推荐列表的数量："+playerList.size());
                                    // Every candidate was excluded, so an empty success is
                                    // reported instead of calling searchFriendForUid with no uids.
                                    if(playerList.size()==0){
                                        // This try keeps an exception thrown by the caller's own
                                        // onSuccess from propagating into this SDK callback. Such
                                        // an exception is only logged.
                                        try{
                                            if (callBack != null) {
                                                callBack.onSuccess(new ArrayList<RecomPlayer>());
                                            }
                                        }catch (Exception e){
                                            LogUtils.e("获取共同公会推荐好友列表成功 推荐列表为 0 异常Message:"+e.getMessage());
                                            LogUtils.e("获取共同公会推荐好友列表成功 推荐列表为 0 异常StackTrace:"+e.getStackTrace());
                                        }
                                        return;
                                    }
                                    //处理剩余好友列表
                                    YFGuildManager.searchFriendForUid(playerList, new GPlayerListCallBack() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            LogUtils.d("searchFriendForUid 获取好友信息失败 code:" + code + " msg:" + msg);
                                            if (callBack != null) {
                                                callBack.onFailed(code, msg);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(List<GuildGa.GPlayer> players) {
                                            for (GuildGa.GPlayer guildPlayer : players){
                                                RecomPlayer recomPlayer = new RecomPlayer();
                                                recomPlayer.setPlayer(guildPlayer);
                                                // Type 2 is what this guild path sets, against type
                                                // 1 in the mutual-friend path. Entries built here
                                                // never get mutual-friend data.
                                                recomPlayer.setType(2);
                                                LogUtils.d("共同公会推荐好友=>"+recomPlayer.toString());
                                                recomPlayers.add(recomPlayer);
                                            }
                                            LogUtils.d("处理完成开始回调");
                                            LogUtils.d("getGuildMemberRecommFriends 获取共同公会推荐好友列表成功 成员数:"+recomPlayers.size());
                                            // The same guard as in the empty case: an exception
                                            // from the caller's onSuccess is caught and logged
                                            // here.
                                            try{
                                                if (callBack != null) {
                                                    callBack.onSuccess(recomPlayers);
                                                }
                                            }catch (Exception e){
                                                LogUtils.e("获取公会好友推荐异常 回调异常"+e.getMessage());
                                            }
                                        }
                                    });

                                }catch(Exception E){
                                    LogUtils.d("推荐列表处理好友列表异常："+E.getMessage());
                                }
                            }
                        });
                    }
                });
            }
            @Override
            public void onError(int code, String msg) {
                // A guild member list failure stops the pipeline before the ignore list or friend
                // list is requested.
                LogUtils.d("getGuildMemberRecommFriends 获取公会成员列表失败: code:" + code + " msg:" + msg);
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }
        });
    }




    /***************  共同好友推荐 *****************/

    /**
     * 获取好友共同推荐好友
     *
     * @param callBack 回调
     */
  public static void getMutualRecommonFriends(final PlayerRecomListCallBack callBack){
    // Same guild and user id guards as the public guild-member method, followed by the
    // outgoing-application fetch. The resulting list is handed to the private overload.
    if (!checkGuild()) {
      if (callBack != null) {
        callBack.onFailed(103, "guild sdk is null");
      }
      return;
    }
    String userID = YFGuildManager.getUserId();
    if (StringUtils.isEmpty(userID)) {
      if (callBack != null) {
        callBack.onFailed(103, "getGuildMemberRecommFriends userId is null!");
      }
      return;
    }
    YFFriendAgent.getMeToFriendApplyList(userID, new YFFriendApplyListCallBack() {
      @Override
      public void onFailed(int code, String msg) {
        if (callBack != null) {
          callBack.onFailed(code, msg);
        }
      }

      @Override
      public void onSuccess(List<Friend.ApplyInfo> list) {
        //为null添加
        if(list ==null){
          // Replaced with an empty list because the private overload loops over it without a null
          // check.
          list = new ArrayList<>();
        }
        getMutualRecommonFriends(list,callBack);
      }
    });
  }

    /**
     * 获取好友共同推荐好友
     *
     * @param fdapplyinsof 接口 getMeToFriendApplyList 返回的对象
     */
    private static void getMutualRecommonFriends(final List<Friend.ApplyInfo> fdapplyinsof,final PlayerRecomListCallBack callBack) {
        // The result accumulator is created before the guards so the player lookup callback can
        // capture it. It is filled only when player records come back.
        final List<RecomPlayer> recomList = new ArrayList<>();
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userId = YFGuildManager.getUserId();
        if (StringUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onFailed(103, "getMutualRecommonFriends userId is null!");
            }
            return;
        }
        // Recommendations arrive as UserListInfo entries that pair a uid with mutual-friend data.
        // uidList is kept, not just its uids, because that data is joined back in after the player
        // lookup.
        YFFriendAgent.getRecommondedFriends(userId, new YFUserListCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.d("获取好友推荐列表失败 code:" + code + " msg:" + msg);
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(List<Friend.UserListInfo> uidList) {
                // No recommendations at all: an empty success is reported and no player lookup is
                // made.
                if (uidList == null || uidList.size() == 0) {
                    if (callBack != null) {
                        callBack.onSuccess(new ArrayList<RecomPlayer>());
                    }
                    LogUtils.d("getMutualRecommonFriends 获取共同好友推荐列表成功 无任何好友");
                    return;
                }
                //处理推荐好友列表
                final List<String> uids = new ArrayList<String>();
                // Uids are collected in server order. A uid repeated in the reply is collected
                // once per occurrence.
                for (final Friend.UserListInfo userListInfo : uidList){
                    uids.add(userListInfo.getUid());
                    LogUtils.d(" 将uid:"+userListInfo.getUid()+"添加到共同推荐好友uid列表 列表数量："+uids.size());
                }
                //移除已发送好友申请的好友
                for (Friend.ApplyInfo info: fdapplyinsof) {
                    // Users the current user already sent an application to are dropped from the
                    // candidates. Like any List.remove(Object), this removes only the first equal
                    // uid.
                    uids.remove(info.getToId());
                    LogUtils.d("将已发送好友申请的好友uid:"+info.getToId()+"忽略，后推荐列表数量："+uids.size());
                }
                // Called whether or not uids is empty after the removals. A null or empty reply is
                // treated as success with the still-empty recomList.
                YFGuildManager.searchFriendForUid(uids, new GPlayerListCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.d("获取好友信息失败 code:" + code + " msg:" + msg);
                        if (callBack != null) {
                            callBack.onFailed(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<GuildGa.GPlayer> list) {
                        if (list == null || list.size() == 0) {
                            if (callBack != null) {
                                callBack.onSuccess(recomList);
                            }
                            LogUtils.d("searchFriend 获取好友信息成功 无任何好友信息");
                            return;
                        }
                        // Joins each returned player back to its recommendation by uid. A player
                        // gets one RecomPlayer per matching UserListInfo, and recommendations with
                        // no returned player are left out. Example: uidList [A, B] with players
                        // [B] gives one type 1 entry, for B.
                        for (GuildGa.GPlayer guildPlayer : list){
                            for (Friend.UserListInfo userListInfo : uidList){
								if(userListInfo.getUid().equals(guildPlayer.getUserId())){
									RecomPlayer recomPlayer = new RecomPlayer();
                                    recomPlayer.setPlayer(guildPlayer);
                                    recomPlayer.setType(1);
                                    // Copies the mutual-friend data from the matching
                                    // recommendation. This field is the only thing that
                                    // distinguishes these entries' content from the guild-path
                                    // entries.
                                    recomPlayer.setMutualfriends(userListInfo.getMutualFriend());
                                    LogUtils.d("共同好友推荐=>"+recomPlayer.toString());
									recomList.add(recomPlayer);
								}
                            }
                        }
                        // The callback runs once, after the whole join, with every matched entry.
                        LogUtils.d("getMutualRecommonFriends 获取共同好友推荐列表成功 成员数"+recomList.size());
                        if (callBack != null) {
                            callBack.onSuccess(recomList);
                        }
                    }
                });

            }
        });
    }

    /**
     * 初始化接口
     * @param application
     */
    public static void onApplicationCreate(Application application){
        // Delegates straight to the friend SDK with no guild check, so it can run even when the
        // guild SDK is absent.
        YFFriendAgent.onApplicationCreate(application);
    }

    /**
     * 处理好友申请
     *  {@link YFFriendAgent#friendApplyHandle(List, int, YFFriendCommonCallBack)}
     * @param agreeList 需要处理的消息
     * @param type 处理类型
     * @param callBack 回调
     */
    public static void friendApplyHandle(List<Long> agreeList, int type, YFFriendCommonCallBack callBack) {
        // Only the guild check runs here. No user id is read, so the affected items are identified
        // solely by the ids in agreeList, and type is passed on unchanged.
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        YFFriendAgent.friendApplyHandle(agreeList, type, callBack);
    }

    /**
     * 发送好友申请
     *
     * @param toIds    对方id
     * @param callBack
     */
    public static void sendFriendApplyAdd(String toIds, YFFriendCommonCallBack callBack) {
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userId = YFGuildManager.getUserId();
        // The user id is read at call time and passed as the sender. An empty id fails with code
        // 103 without any request being made.
        if (!StringUtils.isEmpty(userId)) {
            YFFriendAgent.sendFriendApplyAdd(userId, toIds, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailed(103, "sendFriendApplyAdd userId is null!");
            }
        }
    }

    /**
     * 通过 userKey 发送好友申请
     *
     * @param toIds    对方id
     * @param callBack
     */
    public static void sendFriendApplyAddForUserKey(String toIds, YFFriendCommonCallBack callBack) {
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userId = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userId)) {
            // Same flow as sendFriendApplyAdd, but through the userKey variant of the friend SDK
            // call, with a fixed true as its third argument.
            YFFriendAgent.sendFriendApplyAddForUserKey(userId, toIds, true, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailed(103, "sendFriendApplyAddForUserKey userId is null!");
            }
        }
    }

    /**
     * 将某人添加到忽略列表
     *
     * @param toIde 对方id
     */
    public static void addApplyIgnore(String toIde, YFFriendCommonCallBack callBack) {
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userId = YFGuildManager.getUserId();
        // The current user is the one placing toIde on the ignore list, the same list that the
        // guild recommendations exclude.
        if (!StringUtils.isEmpty(userId)) {
            YFFriendAgent.addApplyIgnore(userId, toIde, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailed(103, " userId is null!");
            }
        }
    }

    /**
     * 发送好友消息
     *
     * @param toId   对象id
     * @param msgs   发送内容
     * @param _type  类型
     * @param isChat 是否是聊天
     * @param calllback
     */
    public static void friendMsgSend(final List<String> toId, final String msgs,
                                     final int _type, final boolean isChat,
                                     final YFFriendSendMsgCallBack calllback) {
        if (!checkGuild()) {
            if (calllback != null) {
                calllback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userId = YFGuildManager.getUserId();
        // All caller parameters pass through unchanged. Only the current user's id is added as the
        // first argument.
        if (!StringUtils.isEmpty(userId)) {
            YFFriendAgent.friendMsgSend(userId, toId, msgs, _type, isChat, calllback);
        } else {
            if (calllback != null) {
                calllback.onFailed(103, " userId is null!");
            }
        }
    }

    /**
     * 处理好友消息
     *
     * @param agreeList
     * @param type
     * @param calllback
     */
    public static void friendMsgHandle(final List<Long> agreeList, final int type, final YFFriendCommonCallBack calllback) {
        // Unlike the other wrappers, this one has neither the guild check nor the user id lookup
        // and forwards the arguments directly.
        YFFriendAgent.friendMsgHandle(agreeList, type, calllback);
    }


    /***************  广场消息(个体用户) *****************/

    /**
     * 获取广场消息（个体消息）
     *
     * @param _type    类型
     * @param chatList 已有消息列表
     * @param callback 回调
     */
    public static void fetchSquareMessages(int _type, List<Long> chatList, final YFSquareMsgListCallBack callback) {
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        // chatList and _type are forwarded untouched together with the current user id. Their
        // meaning is defined by the friend SDK call.
        if (!StringUtils.isEmpty(userID)) {
            YFFriendAgent.fetchSquareMessages(userID, _type, chatList, callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }

    /***************  广场消息 *****************/
    /**
     * 获取广场全部消息
     * @param callback 回调
     */
    public static void squareAllMsgList(final YFSquareMsgListCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        // The three square list wrappers differ only in which friend SDK call they make: all
        // messages here, friends' messages and the user's own messages in the next two.
        if (!StringUtils.isEmpty(userID)) {
            YFFriendAgent.squareAllMsgList(userID,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }

    /**
     * 获取广场好友消息
     * @param callback 回调
     */
    public static void squareFriendMsgList(final YFSquareMsgListCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        // Same guards and forwarding as squareAllMsgList, through the friend-message variant.
        if (!StringUtils.isEmpty(userID)) {
            YFFriendAgent.squareFriendMsgList(userID,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }
    /**
     * 获取广场自己的消息
     * @param callback 回调
     */
    public static void squareSelfMsgList(final YFSquareMsgListCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userID)) {
            // Same guards and forwarding, through the variant for the user's own messages.
            YFFriendAgent.squareSelfMsgList(userID,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }
    /**
     * 广场已处理消息
     *
     * @param msgId   消息Id
     * @param type       处理类型
     * @param reason 操作理由
     * @param aims 目的
     * @param callback 回调
     */
    public static void squareMsgHandle(final long msgId, final int type, final String reason, final int aims, final YFFriendCommonCallBack callback) {
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userID)) {
            // The user id is prepended, and msgId, type, reason and aims pass through exactly as
            // given.
            YFFriendAgent.squareMsgHandle(userID,msgId,type,reason,aims,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }

    /**
     * 发送广场消息
     *
     * @param msg  内容
     * @param toId 对象id
     * @param _type 消息类型
     * @param callback 回调
     */
    public static void squareMsgSend(final String msg, final long toId, final int _type, final YFSquareSendMsgCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userID)) {
            // One of three squareMsgSend overloads. This one adds the current user id and forwards
            // the given type.
            YFFriendAgent.squareMsgSend(userID,msg,toId,_type,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }
    /**
     * 发送广场消息
     *
     * @param msg   内容
     * @param toId  对象id
     * @param _type 消息类型
     * @param userId 玩家id
     * @param callback 回调
     */
    public static void squareMsgSend(final String msg, final long toId, final int _type, final String userId, final YFSquareSendMsgCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userID)) {
            // The parameter userId is forwarded as an extra argument after _type, while the
            // current user's id (userID) still comes first, so the two may differ.
            YFFriendAgent.squareMsgSend(userID,msg,toId,_type,userId,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }

    /**
     * 发送广场消息
     *
     * @param msg   内容
     * @param toId  对象id
     * @param callback 回调
     */
    public static void squareMsgSend(final String msg, final long toId, final YFSquareSendMsgCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userID)) {
            // Shortest overload: it passes neither a type nor an extra user id to the friend SDK.
            YFFriendAgent.squareMsgSend(userID,msg,toId,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }

    /***************  好友消息 *****************/

    /**
     * 获取好友发给本人的消息列表
     * @param pn
     * @param callback
     */
    public static void getFriendToMeMsgList(final int pn, final YFFriendMsgListCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userID)) {
            // The current user id goes in the second position of friendMsgList here and in the
            // first position in getMeToFriendMsgList. That is the only difference between the two
            // methods, and pn passes through unchanged in both.
            YFFriendAgent.friendMsgList("",userID,pn,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }

    /**
     * 获取本人发给他人的消息列表
     * @param pn
     * @param callback
     */
    public static void getMeToFriendMsgList(final int pn, final YFFriendMsgListCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (!StringUtils.isEmpty(userID)) {
            // Mirror of getFriendToMeMsgList with the user id moved to the first position.
            YFFriendAgent.friendMsgList(userID,"",pn,callback);
        } else {
            if (callback != null) {
                callback.onFailed(103, " userId is null!");
            }
        }

    }

    /**
     * 卡片
     * @param show
     * @param callback
     */
    public static void cardType(final int show,final YFCardTypeCallBack callback){
        if (!checkGuild()) {
            if (callback != null) {
                callback.onFailed(103, "guild sdk is null");
            }
            return;
        }
        // Only the guild check applies, and show is forwarded as given.
        YFFriendAgent.cardType(show,callback);
    }

    /**
     * 通过公会用户主键 id 查找玩家，已是好友时返回错误
     */
    public static void searchFriendWithId(final long ids, final GPlayerListCallBack pb) {
        if (!checkGuild()) {
            if (pb != null) {
                pb.onError(103, "guild sdk is null");
            }
            return;
        }
        // Wrapper around getFriendList: the friend list is loaded first and checked for the target
        // by primary key before any search is made.
        GPlayerListCallBack callBack = new GPlayerListCallBack() {
            @Override
            public void onError(int code, String msg) {
                // On any friend-list failure the search still runs directly, skipping the friend
                // check. This includes code 103 for a missing user id, which getFriendList reports
                // through onError.
                LogUtils.d("searchFriendWithId 当前获取好友列表失败 直接通过公会用户主键id搜索好友");
                List<Long> id = new ArrayList<Long>();
                id.add(ids);
                YFGuildManager.searchFriendForId(id,pb);
            }

            @Override
            public void onSuccess(List<GuildGa.GPlayer> list) {
                for(GuildGa.GPlayer guildPlayer : list){
                    // Matches on the guild primary key from getId, not on the uid. A match answers
                    // code 8201 and returns, so no search is made.
                    if(ids==guildPlayer.getId()){
                        LogUtils.d("searchFriendWithId 当前Id玩家已经是你好友了");
                        if(pb!=null){
                            pb.onError(8201,"searchFriendWithId user is your friend!");
                        }
                        return;
                    }
                }
                LogUtils.d("searchFriendWithId 当前玩家不在好友列表 通过公会用户主键id搜索好友");
                // Not a friend, or the friend list was empty: the search runs by primary key with
                // a one-element list, and pb receives the guild lookup result.
                List<Long> id = new ArrayList<Long>();
                id.add(ids);
                YFGuildManager.searchFriendForId(id,pb);
            }
        };
        // Starts the two-step flow. getFriendList repeats the guild check, which has already
        // passed above.
        getFriendList(callBack);

    }
    /**
     * 通过 userId 查找玩家，已是好友时返回错误
     * @param userId 用户userid
     * @param pb 回调
     */
    public static void searchFriendWithUserId(final String userId, final GPlayerListCallBack pb) {
        if (!checkGuild()) {
            if (pb != null) {
                pb.onError(103, "guild sdk is null");
            }
            return;
        }
        GPlayerListCallBack callBack = new GPlayerListCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Same fallback as searchFriendWithId: a failed friend-list load still leads to a
                // direct lookup, here by uid through searchFriendForUid.
                LogUtils.d("searchFriendWithId 当前获取好友列表失败 直接通过公会用户主键id搜索好友 code:"+code+" msg:"+msg);
                List<String> id = new ArrayList<String>();
                id.add(userId);
                YFGuildManager.searchFriendForUid(id,pb);
            }

            @Override
            public void onSuccess(List<GuildGa.GPlayer> list) {
                for(GuildGa.GPlayer guildPlayer : list){
                    // Compares with userId.equals, so userId must be non-null whenever the friend
                    // list has entries.
                    if(userId.equals(guildPlayer.getUserId())){
                        LogUtils.d("searchFriendWithUserId 当前userId玩家已经是你好友了");
                        if(pb!=null){
                            pb.onError(8201,"searchFriendWithUserId user is your friend!");
                        }
                        return;
                    }
                }
                LogUtils.d("searchFriendWithId 当前玩家不在好友列表 通过公会用户id搜索好友");
                List<String> id = new ArrayList<String>();
                id.add(userId);
                // The target isn't among the friends, so it is looked up by uid as a one-element
                // list and the result goes to pb.
                YFGuildManager.searchFriendForUid(id,pb);
            }
        };
        getFriendList(callBack);
    }
    /**
     * 申请列表
     * 获取我的添加好友申请列表
     */
    public static void getFriendApplyList(final PlayerApplyInfoListCallBack callBack){
        if (!checkGuild()) {
            if(callBack!=null){
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (StringUtils.isEmpty(userID)) {
            if(callBack!=null){
                callBack.onFailed(103,"getFriendApplyList userId is null!");
            }
            return;
        }
        // Applications other users sent to the current user. Each is paired with the sender's
        // player record.
        YFFriendAgent.getFriendApplyList(userID, new YFFriendApplyListCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.d("getFriendApplyList 获取我的好友申请失败 code:"+code+" msg:"+msg);
                if(callBack!=null){
                    callBack.onFailed(code,msg);
                }
            }

            @Override
            public void onSuccess(final List<Friend.ApplyInfo> applyInfos) {
                // No incoming applications: an empty success is reported with no player lookup.
                if(applyInfos==null || applyInfos.size()==0){
                    if(callBack!=null){
                        callBack.onSuccess(new ArrayList<PlayerApplyInfo>());
                    }
                    return;
                }else{
                    final List<String> fromIds = new ArrayList<String>();
                    for(Friend.ApplyInfo a : applyInfos){
                        LogUtils.d("getFriendApplyList Id:"+a.getId()+" FromId:"+a.getFromId()+" ToId:"+a.getToId()+" CreateTime:"+a.getCreateTime()+" \n");
                        // Sender uids are collected in application order. A sender with several
                        // applications appears once per application.
                        fromIds.add(a.getFromId());
                    }
                    YFGuildManager.searchFriendForUid(fromIds, new GPlayerListCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            LogUtils.d("getFriendApplyList 获取玩家信息列表失败 code:"+code+" msg:"+msg);
                            if(callBack!=null){
                                callBack.onFailed(code,msg);
                            }
                        }

                        @Override
                        public void onSuccess(List<GuildGa.GPlayer> list) {
                            final List<PlayerApplyInfo>  applyList = new ArrayList<PlayerApplyInfo>();
                            // Nested join by sender uid, producing one PlayerApplyInfo per
                            // matching application and player pair, typed 2 for incoming. Example:
                            // applications from A and B with a player returned only for A give one
                            // entry, for A.
                            for(GuildGa.GPlayer player : list){
                                for(Friend.ApplyInfo apply : applyInfos){
                                    if(apply.getFromId().equals(player.getUserId())){
                                        PlayerApplyInfo info = new PlayerApplyInfo();
                                        info.setType(2);
                                        info.setPlayer(player);
                                        info.setCtime(apply.getCreateTime());
                                        info.setTid(apply.getToId());
                                        info.setFid(apply.getFromId());
                                        // The application's own id is stored as msgId, together
                                        // with both uids and the creation time, so each entry
                                        // identifies its application.
                                        info.setMsgId(apply.getId());
                                        applyList.add(info);
                                        LogUtils.d("getFriendApplyList 申请消息Id:"+apply.getId()+" Ctime:"+apply.getCreateTime()+" 玩家主键Id:"+player.getId()+" UserId:"+player.getUserId()+player.toString()+" \n");
                                    }
                                }
                            }
                            LogUtils.d("getFriendApplyList "+"获取玩家信息列表成功 列表数:"+applyList.size());
                            if(callBack!=null){
                                callBack.onSuccess(applyList);
                            }
                        }
                    });
                }
            }
        });


    }
    /**
     * 申请列表
     * 获取我发送出去的好友申请列表
     */
    public static void getMeToFriendApplyList(final PlayerApplyInfoListCallBack callBack) {
        if (!checkGuild()) {
            if (callBack != null) {
                callBack.onFailed(103, "guild sdk is null");
            }
            return;
        }
        String userID = YFGuildManager.getUserId();
        if (StringUtils.isEmpty(userID)) {
            if (callBack != null) {
                callBack.onFailed(103, " userId is null!");
            }
            return;
        }

        // Mirror of getFriendApplyList for applications the current user sent: players are looked
        // up by recipient uid and entries are typed 1.
        YFFriendAgent.getMeToFriendApplyList(userID, new YFFriendApplyListCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtils.d("getMeToFriendApplyList 获取我发出去的好友申请失败 code:"+code+" msg:"+msg);
                if (callBack != null) {
                    callBack.onFailed(code, msg);
                }
            }

            @Override
            public void onSuccess(final List<Friend.ApplyInfo> applyInfos) {
                // No outgoing applications: an empty success is reported with no player lookup.
                if (applyInfos == null || applyInfos.size() == 0) {
                    if (callBack != null) {
                        callBack.onSuccess(new ArrayList<PlayerApplyInfo>());
                    }
                    return;
                } else {
                    final List<String> toIds = new ArrayList<String>();
                    for (Friend.ApplyInfo a : applyInfos) {
                        LogUtils.d("getMeToFriendApplyList Id:"+a.getId()+" FromId:"+a.getFromId()+" ToId:"+a.getToId()+" CreateTime:"+a.getCreateTime()+" \n");
                        toIds.add(a.getToId());
                    }
                    YFGuildManager.searchFriendForUid(toIds, new GPlayerListCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            LogUtils.d("getMeToFriendApplyList 获取玩家信息列表失败 code:"+code+" msg:"+msg);
                            if (callBack != null) {
                                callBack.onFailed(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(List<GuildGa.GPlayer> list) {
                            final List<PlayerApplyInfo> applyList = new ArrayList<PlayerApplyInfo>();
                            for (GuildGa.GPlayer player : list) {
                                for (Friend.ApplyInfo apply : applyInfos) {
                                    // The join uses the recipient uid. Applications whose
                                    // recipient has no returned player record are left out of
                                    // applyList.
                                    if (apply.getToId().equals(player.getUserId())) {
                                        PlayerApplyInfo info = new PlayerApplyInfo();
                                        info.setType(1);
                                        info.setPlayer(player);
                                        info.setCtime(apply.getCreateTime());
                                        info.setTid(apply.getToId());
                                        info.setFid(apply.getFromId());
                                        info.setMsgId(apply.getId());
                                        applyList.add(info);
                                        LogUtils.d("getMeToFriendApplyList 申请消息Id:"+apply.getId()+" Ctime:"+apply.getCreateTime()+" 玩家主键Id:"+player.getId()+" UserId:"+player.getUserId()+player.toString()+" \n");
                                    }
                                }
                            }
                            LogUtils.d("getMeToFriendApplyList "+"获取玩家信息列表成功 列表数:"+applyList.size());
                            if (callBack != null) {
                                callBack.onSuccess(applyList);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Used only by getAllRecommedFriends on the combined list. Because mutual-friend entries come
     * first there, those are the ones kept for a user found by both sources.
     */
    private static List<RecomPlayer> partialDuplicatesRemoval(List<RecomPlayer> list) {
        // Keeps the first RecomPlayer for each user id and preserves input order.
        // Every entry needs a non-null player and a non-null user id.
        Set<String> temp = new HashSet<>();
        List<RecomPlayer> uniqueList = new ArrayList<>();

        for (RecomPlayer u : list) {
            String id = u.getPlayer().getUserId();
            // Example: [A type 1, B type 1, A type 2] gives [A type 1, B type 1], because the set
            // already holds A when the second A is reached.
            if (!temp.contains(id)) {
                temp.add(id);
                uniqueList.add(u);
            }
        }

        return uniqueList;
    }

    /**
     * 检查是否集成了公会sdk
     *
     * @return boolean
     */
    private static boolean checkGuild() {
        try {
            // Class.forName throws ClassNotFoundException when the guild manager class can't be
            // found, which is how a build without the guild SDK is detected. The lookup runs again
            // on every call, and the first successful call also initialises that class.
            Class.forName("com.zenratra.guild.YFGuildManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否国内包
     */
    public static void setInLand(boolean inlan){
        // Forwarded to the friend SDK with no guild check or user id.
        YFFriendAgent.setInLand(inlan);
    }

    /**
     * 设置bid
     */
    public static void setFriendBid(String bid) {
        // Forwarded to the friend SDK unchanged, with no guild check.
        YFFriendAgent.setFriendBid(bid);
    }

}
