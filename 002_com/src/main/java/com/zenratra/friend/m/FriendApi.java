/*
 * Declares the SDK's friend and public-square messaging operations as void methods whose results
 * arrive only through typed callbacks. Each callback pairs an onSuccess carrying the method's
 * result with onFailed(int code, String msg). The operations cover several areas: friend and
 * ignore lists; team messages (send, paged list, like or dislike, clean); friend applications
 * (apply by user ID or by share key, list incoming and outgoing, accept or reject, delete);
 * recommendations; and square messages (send, list, handle). Most calls take the current game
 * version string first, but cardType, friendMsgHandle, friendMsgTeamClean and friendApplyHandle do
 * not.
 */
package com.zenratra.friend.m;

import java.util.List;

/**
 * Parameter shapes differ by method. User IDs arrive as a List<Long> in friendApplyHandle but as
 * one String in sendFriendApplyAdd and friendDelete. Message IDs are List<Long> while team IDs are
 * List<String>. Several int parameters share a 1 / -1 pairing across methods, while
 * squareMsgHandle also accepts 0 and -2. Result types also vary: the friend and ignore lists come
 * back as plain Strings through YFFriendUserListCallBack, recommendations as Friend.UserListInfo,
 * and square sends as a single long idLink.
 */
public interface FriendApi {
    /**
     * 卡片类型置灰
     * @param value 1：开启置灰， -1：关闭置灰
     * @param callBack 返回成功异常
     */
    public void cardType(int value, YFCardTypeCallBack callBack);

    /**
     * 获取好友列表
     * @param version 当前游戏版本
     * @param callBack 返回好友列表
     */
    public void getFriendList(String version, YFFriendUserListCallBack callBack);

    /**
     * 添加忽略申请的用户
     * @param version 当前游戏版本
     * @param userID  用户要忽略的申请用户ID
     * @param callBack 返回成功异常
     */
    public void addApplyIgnore(String version, String userID, YFFriendCommonCallBack callBack);

    /**
     * 查询忽略申请的用户列表
     * @param version 当前游戏版本
     * @param callBack 返回忽略申请的用户列表
     */
    public void applyIgnoreList(String version, YFFriendUserListCallBack callBack);

    /**
     * 好友消息群发
     * @param version 当前游戏版本
     * @param teamIDS 要给哪些群发送消息
     * @param msg 发送消息的内容
     * @param msgType 消息类型 1图片地址， 2语音地址， -1普通消息
     * @param isRead 发送游戏角色信息
     * @param callBack 返回成功异常
     */
    public void friendMsgSend(String version, List<String>teamIDS, String msg, int msgType, boolean isRead, YFFriendSendMsgCallBack callBack);

    /**
     * 好友消息列表
     * @param version 当前游戏版本
     * @param teamID 要拉取消息的群ID
     * @param page 分页
     * @param callBack 返回成功异常
     */
    public void friendMsgList(String version, String teamID, int page, YFFriendMsgListCallBack callBack);

    /**
     * 对消息进行点赞和踩，如果点赞了就不能踩，踩了就不能赞超
     * @param idMsgs 多消息ID组合（消息列表的id）
     * @param value 1：点赞, -1:踩
     * @param callBack 返回成功异常
     */
    public void friendMsgHandle(List<Long>idMsgs, int value, YFFriendCommonCallBack callBack);

    /**
     * 清空消息
     * @param nTeamID 要清空消息的群ID
     * @param callBack 返回成功异常
     */
    public void friendMsgTeamClean(List<String> nTeamID, YFFriendCommonCallBack callBack);

    /**
     * 发起好友申请，使用用户ID对好友进行申请
     * @param version 当前游戏版本
     * @param userIDs 发起申请的userID
     * @param callBack 返回成功异常
     */
    public void sendFriendApplyAdd(String version, String userIDs, YFFriendCommonCallBack callBack);

    /**
     * 使用分享得到的key进行好友申请
     * @param version 当前游戏版本
     * @param sign 分享得到的key
     * @param isForce 多次分享申请的key，后面申请的key会覆盖前面一次申请的SIGN，当为True时使用后面覆盖的SIGN
     * @param callBack 返回成功异常
     */
    public void sendFriendApplyAddForUserKey(String version, String sign, boolean isForce, YFFriendCommonCallBack callBack);

    /**
     * 获取当前真正的申请给自己的列表
     * @param version 当前游戏版本
     * @param callBack 返回申请的好友
     */
    public void getFriendApplyList(String version, YFFriendApplyListCallBack callBack);
    /**
     * 获取当前真正的申请/N/过的列表
     * @param version 当前游戏版本
     * @param callBack 返回申请的好友
     */
    public void getMeToFriendApplyList(String version, YFFriendApplyListCallBack callBack);

    /**
     * 点击同意后开始调用
     * @param nUserIDS 多个请求方的UserID
     * @param value 1同意， -1拒绝
     * @param callBack 返回成功异常
     */
    public void friendApplyHandle(List<Long>nUserIDS, int value, YFFriendCommonCallBack callBack);

    /**
     * 删除好友列表的用户
     * @param version 当前游戏版本
     * @param userIds 要删除的用户的ID
     * @param callBack 返回成功异常
     */
    public void friendDelete(String version, String userIds, YFFriendCommonCallBack callBack);

    /**
     * 获取当前推荐列表
     * @param version 当前游戏版本
     * @param callBack 好友列表的数据，年龄术语，等级，头像，属性，是否一键登陆，渠道是否相同
     */
    public void getRecommondedFriends(String version, YFUserListCallBack callBack);

    /**
     * 发送广场消息，包括广场，跑马灯，首页顶部公告，首页底部公告
     * @param version 当前游戏版本
     * @param sMsg 发送给别人的消息
     * @param secondMsgID 其它格式绑定消息，比如国服消息
     * @param msgType 自定义消息类型
     * @param msgsub 自定义消息属性
     * @param callBack 返回成功，异常
     */
    public void squareMsgSend(String version, String sMsg, long secondMsgID, int msgType, String msgsub, YFSquareSendMsgCallBack callBack);

    /**
     * 拉取消息
     * @param version 当前游戏版本
     * @param type 消息的类型
     * @param idMsgs 你所拥有的消息列表，如果这个列表里面的ID没有新消息的话，服务器不会进行返回，节省流量
     * @param callBack 返回成功、异常
     */
    public void squareMsgList(String version, int type, List<Long> idMsgs, YFSquareMsgListCallBack callBack);

    /**
     * 处理广播获取聊天列表，点赞踩
     * @param version 当前游戏版本
     * @param idMsg 分享得到的消息ID
     * @param nHandle 处理的命令  -2:获取分享时对应消息的内容，邀请朋友聊天 1:点赞 -1:踩 0:拉聊天列表
     * @param nickname 别人会看到的用户名字
     * @param nShowType 服务器解析的显示类型：使用用户的渠道和用户名 1:hide 2:微信 3:当前渠道和userKey
     * @param callBack 返回成功异常
     */
    public void squareMsgHandle(String version, long idMsg, int nHandle, String nickname, int nShowType, YFFriendCommonCallBack callBack);
}
