/*
 * Exposes the friend, friend-apply, square-message and friend-message operations of FriendApi
 * through one lazily created instance. Each call is forwarded to a static RequestHelper method,
 * together with the bundle id kept in a static field, and results come back through the callback
 * passed in. Call onApplicationCreate first, then setFriendBid: requests sent before setFriendBid
 * carry the initial empty bid, and the version upload needs the stored Application. The inland
 * flag set here is read by URLConfig and UpLoadUtil on every request to choose between two host
 * sets.
 */
package com.zenratra.friend.d;

import android.app.Application;

import com.zenratra.friend.m.FriendApi;
import com.zenratra.friend.m.YFCardTypeCallBack;
import com.zenratra.friend.m.YFFriendApplyListCallBack;
import com.zenratra.friend.m.YFFriendCommonCallBack;
import com.zenratra.friend.m.YFFriendMsgListCallBack;
import com.zenratra.friend.m.YFFriendSendMsgCallBack;
import com.zenratra.friend.m.YFFriendUserListCallBack;
import com.zenratra.friend.m.YFSquareMsgListCallBack;
import com.zenratra.friend.m.YFSquareSendMsgCallBack;
import com.zenratra.friend.m.YFUserListCallBack;
import com.zenratra.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 好友
 */
public class FriendHandler implements FriendApi {

    /**
     * Stays null until onApplicationCreate runs; setFriendBid hands it to uploadSdkVersion, which
     * calls getApplicationContext on it, so onApplicationCreate must come first.
     */
    private Application application;//系统的Application对象
    /**
     * Defaults to false, so the non-inland hosts are used until setInLand(true) is called; because
     * it is read per request, a change affects only later requests.
     */
    protected boolean isInland = false;

    /**
     * Private so the holder class below is the only place an instance is created.
     */
    private FriendHandler(){}

    /**
     * The holder class is initialised on the first call, so exactly one instance is built then,
     * without explicit locking, and every caller shares it.
     */
    public static FriendHandler getInstance(){
        return FriendHandler.SingletonClassInstance.instance;
    }

    /**
     * Rejects null before anything else, so RequestHelper.init never sees null and the field is
     * only set after init has returned.
     */
    public void onApplicationCreate(Application application) {
        if(application == null)
            throw new RuntimeException("Application is null!");
        RequestHelper.init(application);
        this.application = application;
    }

    private static class SingletonClassInstance {
        private static final FriendHandler instance = new FriendHandler();
    }

    /**
     * Shared by every request method below; it starts empty and each setFriendBid call replaces
     * it, even with an empty value.
     */
    private static String yfBundleid = "";

    /**
     * Always stores the bid, but only a non-empty bid triggers the SDK version upload. That upload
     * also needs a non-empty key for its XOR step, and UpLoadUtil further limits it to once per
     * calendar day.
     */
    public void setFriendBid(String bid) {
        yfBundleid = bid;
        if (!StringUtils.isEmpty(bid)) {
            // A single entry with this module number and version string is what the upload's
            // "list" array will contain.
            SdkInfo sdkInfo = new SdkInfo(17, "1.0.5");
            ArrayList<SdkInfo> list = new ArrayList<SdkInfo>();
            list.add(sdkInfo);
            UpLoadUtil.uploadSdkVersion(this.application, yfBundleid, list);
        }
    }

    public void setInLand(boolean isIn) {
        this.isInland = isIn;
    }

    public boolean getInLand(){
        return this.isInland;
    }

    @Override
    public void getRecommondedFriends(String userKey, YFUserListCallBack callBack) {
        RequestHelper.UserList(userKey, yfBundleid, callBack);
    }

    @Override
    public void sendFriendApplyAdd(String userKey, String friendKey,
                                   YFFriendCommonCallBack callBack) {
        // Always passes false for the needrefuse flag; use sendFriendApplyAddForUserKey to let the
        // caller choose it.
        RequestHelper.FriendApplyAdd(userKey, friendKey, yfBundleid,false,callBack);
    }

    @Override
    public void sendFriendApplyAddForUserKey(String userKey, String friendKey, boolean needrefuse,
                                             YFFriendCommonCallBack callBack) {
        RequestHelper.FriendApplyAdd(userKey, friendKey, yfBundleid,needrefuse,callBack);
    }

    @Override
    public void friendApplyHandle(List<Long> applyIds, int accept,
                                  YFFriendCommonCallBack callBack) {
        RequestHelper.FriendApplyHandle(applyIds, accept, yfBundleid, callBack);
    }


    @Override
    public void getFriendApplyList(String toUserKey,
                                   YFFriendApplyListCallBack callBack) {
        // Passing null as the sender and the user as receiver asks for applies sent to this user;
        // getMeToFriendApplyList below swaps the two to get applies this user sent.
        RequestHelper.FriendApplyList(null, toUserKey, yfBundleid, callBack);
    }

    @Override
    public void getMeToFriendApplyList(String fromUserKey,YFFriendApplyListCallBack callBack){
        RequestHelper.FriendApplyList(fromUserKey, null, yfBundleid, callBack);
    }

    @Override
    public void getFriendList(String userKey, YFFriendUserListCallBack callBack) {
        RequestHelper.UserFriendList(userKey, yfBundleid, callBack);
    }

    @Override
    public void squareMsgSend(String userKey, String content, long land,
                              int coin, String imgBytes, YFSquareSendMsgCallBack callBack) {
        // Square and friend-message requests take the bid as their first argument, while user and
        // apply requests take it after the user keys; keep this order when adding calls.
        RequestHelper.squareMsgSend(yfBundleid, userKey, content, land, coin,
                imgBytes, callBack);
    }

    @Override
    public void squareMsgList(String userKey, int pullType,
                              List<Long> landidList, YFSquareMsgListCallBack callBack) {
        RequestHelper.SquareMsgList(yfBundleid, userKey, pullType, landidList,
                callBack);
    }

    @Override
    public void squareMsgHandle(String userKey, long msgid, int action,
                                String otherUserKey, int friend_apply, YFFriendCommonCallBack callBack) {
        RequestHelper.SquareMsgHandle(yfBundleid, userKey, msgid, action,
                otherUserKey, friend_apply, callBack);
    }

    @Override
    public void friendMsgSend(String fromUserKey, List<String> toUserKey, String content, int court,
                              boolean time, YFFriendSendMsgCallBack callBack) {
        RequestHelper.friendMsgSend(yfBundleid,fromUserKey, toUserKey, content, court, time, callBack);
    }

    @Override
    public void friendMsgList(String userKey, String landId, int pullField, YFFriendMsgListCallBack callBack) {
        RequestHelper.friendMsgList(yfBundleid, userKey, landId, pullField, callBack);
    }

    @Override
    public void friendMsgTeamClean(List<String> jids,
                                   YFFriendCommonCallBack callBack) {
        RequestHelper.friendMsgTeamClean(yfBundleid, jids, callBack);
    }

    @Override
    public void friendMsgHandle(List<Long> msgIds, int action, YFFriendCommonCallBack callBack) {
        RequestHelper.friendMsgHandle(yfBundleid, msgIds, action, callBack);
    }

    @Override
    public void friendDelete(String userKey, String friendKey, YFFriendCommonCallBack callBack) {
        RequestHelper.FriendDelete(userKey, friendKey, yfBundleid,callBack);
    }

    @Override
    public void cardType(int court, YFCardTypeCallBack callBack) {
        RequestHelper.CardType(yfBundleid, court, callBack);
    }

    @Override
    public void addApplyIgnore(String userKey, String fromUserKey, YFFriendCommonCallBack callBack) {
        RequestHelper.addApplyIgnore(userKey, fromUserKey, yfBundleid, callBack);
    }

    @Override
    public void applyIgnoreList(String userKey, YFFriendUserListCallBack callBack) {
        RequestHelper.applyIgnoreList(userKey, yfBundleid, callBack);
    }

}
