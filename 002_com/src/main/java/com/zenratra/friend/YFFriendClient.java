/*
 * Renamed layer over YFFriendAgent: initSdk performs the three setup calls, and each other method
 * forwards its arguments in order to one agent method. Several parameter names here differ from
 * the agent's, so the agent's signature, not the name here, tells what each value means.
 */
package com.zenratra.friend;

import android.app.Application;

import com.zenratra.friend.m.YFCardTypeCallBack;
import com.zenratra.friend.m.YFFriendApplyListCallBack;
import com.zenratra.friend.m.YFFriendCommonCallBack;
import com.zenratra.friend.m.YFFriendMsgListCallBack;
import com.zenratra.friend.m.YFFriendSendMsgCallBack;
import com.zenratra.friend.m.YFFriendUserListCallBack;
import com.zenratra.friend.m.YFSquareMsgListCallBack;
import com.zenratra.friend.m.YFSquareSendMsgCallBack;
import com.zenratra.friend.m.YFUserListCallBack;

import java.util.List;

/**
 * Holds no state; each method is a single static call into YFFriendAgent.
 */
public class YFFriendClient {

    /**
     * Application setup comes first, then the bid, then the region flag.
     */
    public static void initSdk(Application application, boolean inLand, String bid) {
        YFFriendAgent.onApplicationCreate(application);
        YFFriendAgent.setFriendBid(bid);
        YFFriendAgent.setInLand(inLand);
    }

    public static void sendFriendRequest(String userKey, String userId, YFFriendCommonCallBack callBack) {
        // userKey lands in sendFriendApplyAdd's userId parameter and userId in its friendId. The
        // four-argument overload below routes to the userKey variant instead.
        YFFriendAgent.sendFriendApplyAdd(userKey, userId, callBack);
    }

    public static void sendFriendRequest(String userKey, String userId, boolean encrypt, YFFriendCommonCallBack callBack) {
        YFFriendAgent.sendFriendApplyAddForUserKey(userKey, userId, encrypt, callBack);
    }

    public static void fetchRecommendedFriends(String userId, YFUserListCallBack callBack) {
        YFFriendAgent.getRecommondedFriends(userId, callBack);
    }

    public static void fetchFriends(String userId, YFFriendUserListCallBack callBack) {
        YFFriendAgent.getFriendList(userId, callBack);
    }

    public static void fetchCardType(int userCnt, YFCardTypeCallBack callBack) {
        YFFriendAgent.cardType(userCnt, callBack);
    }

    public static void fetchBeRequested(String userId, YFFriendApplyListCallBack callBack) {
        YFFriendAgent.getFriendApplyList(userId, callBack);
    }

    public static void fetchHasRequested(String userId, YFFriendApplyListCallBack callBack) {
        YFFriendAgent.getMeToFriendApplyList(userId, callBack);
    }

    public static void handleBeRequested(List<Long> ids, int type, YFFriendCommonCallBack callBack) {
        // type is passed as the agent's state argument.
        YFFriendAgent.friendApplyHandle(ids, type, callBack);
    }

    public static void handleUnfriend(String userId, String userId1, YFFriendCommonCallBack callBack) {
        // userId1 lands in the agent's friendId parameter.
        YFFriendAgent.friendDelete(userId, userId1, callBack);
    }

    public static void fetchIgnoreFriends(String userId, YFFriendUserListCallBack callBack) {
        YFFriendAgent.applyIgnoreList(userId, callBack);
    }

    public static void addIgnoreFriends(String userId, String userId1, YFFriendCommonCallBack callBack) {
        // userId1 is passed as the agent's friendId.
        YFFriendAgent.addApplyIgnore(userId, userId1, callBack);
    }

    public static void fetchFriendMessages(String userId, String userId1, int type, YFFriendMsgListCallBack callBack) {
        // type becomes the agent's msgCnt argument.
        YFFriendAgent.friendMsgList(userId, userId1, type, callBack);
    }

    public static void handleFriendMessages(List<Long> Ids, int type, YFFriendCommonCallBack callBack) {
        YFFriendAgent.friendMsgHandle(Ids, type, callBack);
    }

    public static void cleanTeamMessages(List<String> teamIds, YFFriendCommonCallBack callBack) {
        YFFriendAgent.friendMsgTeamClean(teamIds, callBack);
    }

    public static void sendFriendMessage(String userId, List<String> userId1, String text, int type, boolean send, YFFriendSendMsgCallBack callBack) {
        // type goes to the agent's score, and send goes to updateSameTeamRead.
        YFFriendAgent.friendMsgSend(userId, userId1, text, type, send, callBack);
    }

    public static void sendSquareMessage(String userId, String message, long ad, int type, String atFriends, YFSquareSendMsgCallBack callBack) {
        // ad maps to endTime, type to cardType and atFriends to cardGroup, using the six-argument
        // squareMsgSend overload.
        YFFriendAgent.squareMsgSend(userId, message, ad, type, atFriends, callBack);
    }

    public static void fetchSquareMessages(String userId,int type, List<Long> ids, YFSquareMsgListCallBack callBack) {
        // Uses the agent's pass-through list method, so type and ids reach the handler as given.
        YFFriendAgent.fetchSquareMessages(userId,type,ids,callBack);
    }

    public static void handleSquareMessages(String userId,long id, int type, String content, int type1, YFFriendCommonCallBack callBack) {
        // The first type is passed as the handle type, and type1 becomes scoreType.
        YFFriendAgent.squareMsgHandle(userId,id,type,content,type1,callBack);
    }
}
