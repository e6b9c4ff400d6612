/*
 * Static entry points for the friend and square-message features. Every method forwards to the
 * FriendHandler singleton and returns nothing; results arrive only through the supplied callback.
 * The setup methods pass the application, bid and region flag to that singleton, and
 * YFFriendClient.initSdk issues them in that order. The square-message methods add defaults before
 * forwarding: the shorter squareMsgSend overloads fill cardType 0 and cardGroup "", and the three
 * fixed list methods pass list types -1, 1 and 2 with null tips, while fetchSquareMessages passes
 * any type and tips through.
 */
package com.zenratra.friend;

import android.app.Application;

import com.zenratra.friend.d.FriendHandler;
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
 * 控制层
 */
public class YFFriendAgent {

    /**
     * SDK初始化
     */
    public static void onApplicationCreate(Application application) {
        // This class has no fields, so all setup state lives behind FriendHandler.getInstance().
        FriendHandler.getInstance().onApplicationCreate(application);
    }

    /**
     * 设置BID
     */
    public static void setFriendBid(String b) {
        FriendHandler.getInstance().setFriendBid(b);
    }

    public static void setInLand(boolean inLand) {
        // The region flag is only forwarded; no default is applied here.
        FriendHandler.getInstance().setInLand(inLand);
    }

    /**
     * 获取Card牌集合
     */
    public static void cardType(int userCnt, YFCardTypeCallBack callBack) {
        // userCnt is passed through unchecked, and any range rule is left to the handler.
        FriendHandler.getInstance().cardType(userCnt, callBack);
    }

    /**
     * 发送申请加为好友【普通版】
     */
    public static void sendFriendApplyAdd(String userId, String friendId, YFFriendCommonCallBack callBack) {
        FriendHandler.getInstance().sendFriendApplyAdd(userId, friendId, callBack);
    }

    /**
     * 发送申请加为好友【userKey版】
     */
    public static void sendFriendApplyAddForUserKey(String userKey, String userId, boolean encrypt, YFFriendCommonCallBack callBack) {
        // Unlike sendFriendApplyAdd, the first argument is a userKey, and the encrypt flag is
        // forwarded as given.
        FriendHandler.getInstance().sendFriendApplyAddForUserKey(userKey, userId, encrypt, callBack);
    }

    /**
     * 获取申请加为好友列表
     */
    public static void getFriendApplyList(String userId, YFFriendApplyListCallBack callBack) {
        FriendHandler.getInstance().getFriendApplyList(userId, callBack);
    }
    /**
     * 获取申请加为好友列表【我发出的】
     */
    public static void getMeToFriendApplyList(String userId, YFFriendApplyListCallBack callBack) {
        FriendHandler.getInstance().getMeToFriendApplyList(userId, callBack);
    }

    /**
     * 处理好友申请
     */
    public static void friendApplyHandle(List<Long> ids, int state, YFFriendCommonCallBack callBack) {
        // The whole id list and a single state value go to the handler in one call.
        FriendHandler.getInstance().friendApplyHandle(ids, state, callBack);
    }

    /**
     * 获取推荐好友列表
     */
    public static void getRecommondedFriends(String userId, YFUserListCallBack callBack) {
        FriendHandler.getInstance().getRecommondedFriends(userId, callBack);
    }

    /**
     * 加入好友申请忽略
     */
    public static void addApplyIgnore(String userId, String friendId, YFFriendCommonCallBack callBack) {
        FriendHandler.getInstance().addApplyIgnore(userId, friendId, callBack);
    }

    /**
     * 好友申请忽略列表
     */
    public static void applyIgnoreList(String userId, YFFriendUserListCallBack callBack) {
        FriendHandler.getInstance().applyIgnoreList(userId, callBack);
    }

    /**
     * 获取自己的Friend好友列表
     */
    public static void getFriendList(String userId, YFFriendUserListCallBack callBack) {
        FriendHandler.getInstance().getFriendList(userId, callBack);
    }

    /**
     * 删除好友
     */
    public static void friendDelete(String userId, String friendId, YFFriendCommonCallBack callBack) {
        FriendHandler.getInstance().friendDelete(userId, friendId, callBack);
    }

    /**
     * 好友之间发送信息
     */
    public static void friendMsgSend(String userId, List<String> firendIds, String content, int score, boolean updateSameTeamRead, YFFriendSendMsgCallBack callBack) {
        // score and updateSameTeamRead are forwarded unchanged together with the recipient list.
        FriendHandler.getInstance().friendMsgSend(userId, firendIds, content, score, updateSameTeamRead, callBack);
    }
    /**
     * 获取好友聊天信息列表
     */
    public static void friendMsgList(String userId, String friendId, int msgCnt, YFFriendMsgListCallBack callBack) {
        FriendHandler.getInstance().friendMsgList(userId, friendId, msgCnt, callBack);
    }

    /**
     * 好友消息处理
     */
    public static void friendMsgHandle(List<Long> ids, int readAndDel, YFFriendCommonCallBack callBack) {
        // readAndDel is a single int forwarded for the whole id list.
        FriendHandler.getInstance().friendMsgHandle(ids, readAndDel, callBack);
    }

    /**
     * 好友消息清理
     */
    public static void friendMsgTeamClean(List<String> firendIds, YFFriendCommonCallBack callBack) {
        FriendHandler.getInstance().friendMsgTeamClean(firendIds, callBack);
    }

    /**
     * 广场上发送消息
     */
    public static void squareMsgSend(String userId, String content, long endTime, YFSquareSendMsgCallBack callBack) {
        // Fills cardType 0 and cardGroup "" so that all three overloads reach the same
        // six-argument handler call.
        FriendHandler.getInstance().squareMsgSend(userId, content, endTime, 0, "", callBack);
    }

    /**
     * 广场上发送消息
     */
    public static void squareMsgSend(String userId, String content, long endTime, int cardType, YFSquareSendMsgCallBack callBack) {
        // Only cardGroup is defaulted here, to "".
        FriendHandler.getInstance().squareMsgSend(userId, content, endTime, cardType, "", callBack);
    }

    /**
     * 广场上发送消息
     */
    public static void squareMsgSend(String userId, String content, long endTime, int cardType, String cardGroup, YFSquareSendMsgCallBack callBack) {
        FriendHandler.getInstance().squareMsgSend(userId, content, endTime, cardType, cardGroup, callBack);
    }

    /**
     * 广场上的消息 列表 [全部消息]
     */
    public static void squareAllMsgList(String userId, YFSquareMsgListCallBack callBack) {
        // Type -1 with null tips; the three fixed list methods differ only in the -1, 1 or 2 code
        // they pass.
        FriendHandler.getInstance().squareMsgList(userId, -1, null, callBack);
    }
    /**
     * 广场上的消息 列表 [好友消息]
     */
    public static void squareFriendMsgList(String userId, YFSquareMsgListCallBack callBack) {
        FriendHandler.getInstance().squareMsgList(userId, 1, null, callBack);
    }
    /**
     * 广场上的消息 列表 [我的消息]
     */
    public static void squareSelfMsgList(String userId,  YFSquareMsgListCallBack callBack) {
        FriendHandler.getInstance().squareMsgList(userId, 2, null, callBack);
    }

    /**
     * 广场上的消息 列表 [按类型]
     */
    public static void fetchSquareMessages(String userId,int type, List<Long> tips, YFSquareMsgListCallBack callBack){
        // The caller's type and tips go through unchanged, so the fixed methods above equal this
        // call with type -1, 1 or 2 and null tips.
        FriendHandler.getInstance().squareMsgList(userId,type,tips,callBack);
    }

    /**
     * 广场上的消息处理
     */
    public static void squareMsgHandle(String userId, long msgId, int type, String content, int scoreType, YFFriendCommonCallBack callBack) {
        // msgId, type and scoreType are forwarded exactly as given.
        FriendHandler.getInstance().squareMsgHandle(userId, msgId, type, content, scoreType, callBack);
    }
}
