/*
 * Runs guild chat through one shared instance that owns a socket client and a local message store.
 * Both are built by initialize, which must run before the other calls. History and offline sync
 * ask GuildManager for messages after a stored timestamp, turn each into a YFMessage, save the
 * batch, move that timestamp forward in HelpRecordStore and then answer from the local store.
 * supportFriend caps and saves a help request's received count, then sends a response over the
 * socket. markHelped and hasHelped record and query which requests this user has already helped.
 * Connection, listener and state calls go straight to the socket client.
 */
package com.zenratra.guild.chat;

import android.text.TextUtils;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.MessageType;
import com.zenratra.guild.bean.YFHelpMessage;
import com.zenratra.guild.bean.YFMessage;
import com.zenratra.guild.client.SocketClient;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.codec.HelpRecordStore;
import com.zenratra.guild.data.MsgTypes;
import com.zenratra.guild.data.socket.SocketState;
import com.zenratra.guild.framing.GuildSocketClient;
import com.zenratra.guild.listener.ConnectStateListener;
import com.zenratra.guild.listener.HistoryIMMsgListener;
import com.zenratra.guild.listener.MessageListener;
import com.zenratra.guild.listener.SocketMessageListener;
import com.zenratra.guild.message.MessageDao;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.callback.SocketCallBack;
import com.zenratra.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatManager {
    /**
     * Created in initialize. Every method except hasHelped uses this field and messageStore
     * without a null check, so calling them before initialize throws.
     */
    public SocketClient socketClient;
    /**
     * Local message store that all history, offline and help methods read from and write to. It is
     * built from the config's context.
     */
    public MessageDao messageStore;
    /**
     * Start of the send cooldown, in epoch milliseconds. It is held only in memory and starts at
     * 0, so the first checkCooldown after start-up always passes. It is written to HelpRecordStore
     * but never read back here.
     */
    public long lastSendTime = 0L;

    /**
     * Holder idiom: the JVM builds the instance on first access to this class, that is on the
     * first getInstance call, and class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static ChatManager instance = new ChatManager();
    }

    public static ChatManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Builds the store first because the socket client is given it. Calling this again replaces
     * both objects, and listeners set on the old client are not carried over.
     */
    public void initialize(YFGuildConfig config) {
        this.messageStore = new MessageDao(config.getContext());
        this.socketClient = new GuildSocketClient(config, messageStore);
    }

    /**
     * 读取历史收发消息的回执信息
     */
    public List<YFMessage> loadMessages(long pageNo) {

        // With no guild this returns null rather than an empty list. Callers must check for null.
        // The store is queried for the current user and guild with pageNo and 0L as its last two
        // arguments.
        Guild.GuildInfo myGuild = GuildManager.getInstance().getGuildInfo();
        if (myGuild == null) {
            if (DebugLog.isAble()) {
                DebugLog.i("current player has not a guild yet!");
            }
            return null;
        }
        String currentUserId = GuildManager.getInstance().getUserId2();
        return messageStore.getHelpMessages(currentUserId, myGuild.getId(), pageNo, 0L);
    }

    /**
     * 断开Socket
     */
    public void disconnect() {
        this.socketClient.closeConnection();
    }

    /**
     * Fills the local store for the current guild, then reports the stored messages between
     * starttime and endtime. Error code 104 means the player has no guild.
     */
    public void requestHistoryRange(final long starttime, final long endtime, final HistoryIMMsgListener listener) {
        Guild.GuildInfo myGuild = GuildManager.getInstance().getGuildInfo();
        if (myGuild == null) {
            if (null != listener) {
                listener.onFailed(104, "current player has not a guild yet!");
            }
            return;
        }
        // Stored timestamp of the newest message saved for this user and guild. A negative value
        // is treated as 0, which means nothing has been synced yet.
        long lastTime = HelpRecordStore.getLastTime(GuildManager.getInstance().getUserId2(), myGuild.getId());
        LogUtils.i("本地缓存的消息lastTime: " + lastTime + " myGuild.Id:" + myGuild.getId());
        if (lastTime < 0) {
            LogUtils.i("初始化本地缓存的消息的时间小于零，使用0");
            lastTime = 0;
        }
        int[] types = {MessageType.TEXT.getType(), MessageType.SUPPORT_REQUEST.getType(), MsgTypes.MSG_RESPONSE_HELP, MessageType.EMOTE.getType()};
        String fid = GuildManager.getInstance().getUserId2();
        String guildid = myGuild.getId();
        LogUtils.i("当前开始请求历史消息的lastTime: " + lastTime + " guildid:" + guildid);
        // With a saved timestamp, fetch only newer messages, including help responses. With none,
        // fetch up to 50 valid messages of text, help request and emote types only.
        if (lastTime > 0) {
            GuildManager.getInstance().getOfflineMsgList(guildid, types, lastTime, new OfflineMsgCallBack() {
                @Override
                public void onError(int i, String s) {
                    // A failed fetch still goes on with an empty list, so the listener receives
                    // the locally stored range instead of an error.
                    handleHistoryMessages(starttime, endtime, new ArrayList<OfflineMessage.Message>(), listener);
                }

                @Override
                public void onSuccess(List<OfflineMessage.Message> result) {
                    handleHistoryMessages(starttime, endtime, result, listener);
                }
            });
        } else {
            int[] types1 = {MessageType.TEXT.getType(), MessageType.SUPPORT_REQUEST.getType(), MessageType.EMOTE.getType()};
            GuildManager.getInstance().getOfflineValidMsgs(guildid, types1, 50, new OfflineMsgCallBack() {
                @Override
                public void onError(int i, String s) {
                    handleHistoryMessages(starttime, endtime, new ArrayList<OfflineMessage.Message>(), listener);
                }

                @Override
                public void onSuccess(List<OfflineMessage.Message> result) {
                    handleHistoryMessages(starttime, endtime, result, listener);
                }
            });
        }
    }

    /**
     * Shared end point of the history requests. It converts and stores any fetched messages, moves
     * the last-sync time forward, then always answers the listener with the stored messages from
     * startime to endtime. Only the no-guild case reports onFailed.
     */
    public void handleHistoryMessages(long startime, long endtime, List<OfflineMessage.Message> result, HistoryIMMsgListener listener) {
        Guild.GuildInfo myGuild = GuildManager.getInstance().getGuildInfo();
        if (myGuild == null) {
            if (null != listener) {
                listener.onFailed(104, "current player has not a guild yet!");
            }
            return;
        }
        String fid = GuildManager.getInstance().getUserId2();
        String guildid = myGuild.getId();
        if (result != null && result.size() > 0) {
            List<YFMessage> messages = new ArrayList<>();
            // Starts from the stored timestamp and keeps the largest ctime seen. The saved time
            // therefore never moves backward. Example: stored 1000, batch ctimes 900 and 1500,
            // saved 1500.
            long currentLastTime = HelpRecordStore.getLastTime(GuildManager.getInstance().getUserId2(), guildid);
            for (OfflineMessage.Message newMessage : result) {
                LogUtils.d("当前的消息类型:" + newMessage.getType() + newMessage.getContent());
                // Server type codes map to local types. Any code not matched below, text included,
                // falls back to TEXT.
                MessageType innerType = MessageType.TEXT;
                if (newMessage.getType() == MsgTypes.MSG_RESPONSE_HELP) {
                    innerType = MessageType.SUPPORT_RESPONSE;
                } else if (newMessage.getType() == MessageType.SUPPORT_REQUEST.getType()) {
                    innerType = MessageType.SUPPORT_REQUEST;
                } else if (newMessage.getType() == MessageType.SYSTEM.getType()) {
                    innerType = MessageType.SYSTEM;
                } else if (newMessage.getType() == MessageType.EMOTE.getType()) {
                    innerType = MessageType.EMOTE;
                }
                YFMessage yfm = new YFMessage(newMessage.getContent());
                yfm.messageid = newMessage.getMid();
                yfm.fid = newMessage.getFid();
                yfm.tid = newMessage.getTid();
                yfm.guildid = newMessage.getGuildId();
                LogUtils.d("当前保存到数据库的公会id:" + newMessage.getGuildId());
                yfm.msgType = innerType;
                LogUtils.d("当前保存到数据库的消息类型:" + yfm.msgType);
                // Every message saved from the server is marked with state 3, the same value
                // syncOfflineMessages uses.
                yfm.msgState = 3;
                long ctime = newMessage.getCtime();
                yfm.ctime = ctime;
                if (ctime > currentLastTime) {
                    currentLastTime = ctime;
                }
                LogUtils.d("saveMessage:" + yfm.msgType + " guildid:" + guildid);
                messages.add(yfm);
            }
            if (messages.size() > 0) {

                messageStore.saveMessages(messages, fid, guildid);
            }
            //增加本地缓存历史消息的时间
            LogUtils.i("聊天室获取历史消息updateLastMessageTime更新最后一条消息的时间：" + currentLastTime);
            // Updated only when the batch is non-empty. On the empty branch the stored time is
            // left as it was.
            HelpRecordStore.updateTime(fid, guildid, currentLastTime);
            List<YFMessage> rangeMessages = messageStore.getHelpMessages(GuildManager.getInstance().getUserId2(), myGuild.getId(), startime, endtime);
            if (null != listener) {
                listener.onSuccess(rangeMessages);
            }
        } else {
            List<YFMessage> rangeMessages = messageStore.getHelpMessages(GuildManager.getInstance().getUserId2(), myGuild.getId(), startime, endtime);
            if (null != listener) {
                listener.onSuccess(rangeMessages);
            }
        }
    }

    /**
     * 帮助队友成功
     */
    public void supportFriend(YFHelpMessage message, int count) {
        // Reads the stored copy of the request by id for the current user. The stored copy is the
        // basis for the cap, not the count held by the caller's object.
        DebugLog.i("帮助他人成功,当前选中的消息Id：" + message.messageid);
        YFHelpMessage currentMessage = (YFHelpMessage) messageStore.getMessage(message.messageid, GuildManager.getInstance().getUserId2());
        if (currentMessage != null && !TextUtils.isEmpty(currentMessage.fid)) {
            // Caps the count at the remaining need. Example: received 8, target 10, count 5 gives
            // count 2 and received 10. The clamped count is what gets sent.
            if (currentMessage.received + count > currentMessage.target) {
                count = currentMessage.target - currentMessage.received;
                currentMessage.received = currentMessage.target;
                message.received = currentMessage.target;
            } else {
                currentMessage.received += count;
                message.received = currentMessage.received;
            }
            // The local count is saved before the socket send. If building the JSON or sending
            // throws, the exception is only logged, and the local update stays.
            messageStore.updateMessage(currentMessage, GuildManager.getInstance().getUserId2());
            try {
                // The response body holds the request's id, how many were given and the helper's
                // display name. It is addressed to the request's tid.
                JSONObject object = new JSONObject();
                object.put("messageId", currentMessage.messageid);
                object.put("count", count);
                object.put("fname", GuildManager.getInstance().getUserName());
                YFMessage rh = new YFMessage(object.toString());
                rh.msgType = MessageType.SUPPORT_RESPONSE;
                rh.fid = GuildManager.getInstance().getUserId2();
                rh.tid = currentMessage.tid;
                rh.guildid = GuildManager.getInstance().getGuildId();
                rh.stime = rh.ctime = System.currentTimeMillis();
                socketClient.sendMessage(rh);
            } catch (Exception e) {
                DebugLog.e(e);
            }
        } else {
            DebugLog.i("当前数据库不存在此条帮助消息或者 fid为null 不能进行帮助消息在线消息发送");
        }
    }

    /**
     * 添加连接状态监听
     */
    public void addConnectStateListener(ConnectStateListener listener) {
        // Passes the listener to the socket client as a setter, so a later call replaces the
        // earlier listener rather than adding another.
        this.socketClient.setConnectStateListener(listener);
    }

    /**
     * 获取聊天室历史消息
     */
    public void requestHistory(final HistoryIMMsgListener listener) {
        // Loads offline messages since the last sync and answers with the local store queried with
        // 0L and 0L as the range. A failed fetch falls back to the local data.
        Guild.GuildInfo myGuild = GuildManager.getInstance().getGuildInfo();
        if (myGuild == null) {
            if (null != listener) {
                listener.onFailed(104, "current player has not a guild yet!");
            }
            return;
        }
        long lastTime = HelpRecordStore.getLastTime(GuildManager.getInstance().getUserId2(), myGuild.getId());
        // Uses the guild time held by GuildManager as a floor. Messages older than it are never
        // requested, even on a first sync when the stored time is 0.
        if (lastTime < GuildManager.getInstance().guildTime) {
            lastTime = GuildManager.getInstance().guildTime;
        }
        DebugLog.i("lastTime: " + lastTime);
        int[] types = {MessageType.TEXT.getType(), MessageType.SUPPORT_REQUEST.getType(), MsgTypes.MSG_RESPONSE_HELP, MessageType.EMOTE.getType()};
        String fid = GuildManager.getInstance().getUserId2();
        String guildid = myGuild.getId();
        DebugLog.i("初始化当前获取历史消息的lastTime: " + lastTime + " myGuild.Id:" + myGuild.getId());
        GuildManager.getInstance().getOfflineMsgList(guildid, types, lastTime, new OfflineMsgCallBack() {
            @Override
            public void onError(int i, String s) {
                handleHistoryMessages(0L, 0L, new ArrayList<OfflineMessage.Message>(), listener);
            }

            @Override
            public void onSuccess(List<OfflineMessage.Message> result) {
                handleHistoryMessages(0L, 0L, result, listener);
            }
        });
    }

    /**
     * 添加消息监听
     */
    public void addMessageListener(MessageListener listener) {
        // Like the other add methods, this replaces the client's single message listener.
        this.socketClient.setMessageListener(listener);
    }

    public void addSocketMessageListener(SocketMessageListener listener) {
        this.socketClient.setSocketMessageListener(listener);
    }

    /**
     * Answers from HelpRecordStore's list of helped message ids for this user and guild, not from
     * the message table. It returns false when the store is not initialized or there is no guild.
     */
    public boolean hasHelped(YFMessage message) {
        if (messageStore != null) {
            DebugLog.i("获取当前帮助消息" + message.messageid + "是否已经被" + GuildManager.getInstance().getUserId2() + "帮助过了");
            Guild.GuildInfo myGuild = GuildManager.getInstance().getGuildInfo();
            if (myGuild == null) {
                return false;
            }
            boolean retValue = HelpRecordStore.containsHelpMid(GuildManager.getInstance().getUserId2(), myGuild.getId(), message.messageid);
            if (retValue) {
                DebugLog.i("获取当前帮助消息" + message.messageid + "被" + GuildManager.getInstance().getUserId2() + "帮助过了");
            } else {
                DebugLog.i("获取当前帮助消息" + message.messageid + "还没有被" + GuildManager.getInstance().getUserId2() + "帮助过");
            }
            return retValue;
        } else {
            return false;
        }
    }

    /**
     * Returns whatever login reports. The arguments are passed through unchanged.
     */
    public boolean sendRequest(String type, int retrytime, int time, String host, String port) {
        return this.socketClient.login(type, retrytime, time, host, port);
    }

    /**
     * Returns 0 and starts a new cooldown when at least coolSec seconds have passed since
     * lastSendTime. Otherwise it returns the whole seconds left, rounded down, and leaves the time
     * alone. Example: coolSec 30 and a send 10.5 s ago give 19500 ms left, so it returns 19.
     */
    public long checkCooldown(long coolSec) {
        long currentTime = System.currentTimeMillis();
        long timeOffer = currentTime - lastSendTime;
        long coolTime = coolSec * 1000L;
        DebugLog.i("当前currentTime：" + currentTime + " timeoffer:" + timeOffer + " 冷却时间:" + coolTime);
        if (timeOffer < coolTime) {
            // Rounding down can give 0 while still cooling down, when less than a second remains.
            // A result of 0 alone does not prove the cooldown was accepted.
            long coolSecond = (coolTime - timeOffer) / 1000L;
            DebugLog.i("当前帮助消息还在冷却中，不能发送;剩余冷却时间：" + coolSecond + "秒");
            return coolSecond;
        } else {
            DebugLog.i("当前时间不在冷却中 将当前时间设置到上次发送时间");
            // Saved both in memory and per user in HelpRecordStore. Calling this records a send
            // even if the caller then sends nothing.
            this.lastSendTime = currentTime;
            HelpRecordStore.updateHelpTime(GuildManager.getInstance().getUserId2(), this.lastSendTime);
            return 0L;
        }
    }

    /**
     * 请求离线消息
     */
    public void syncOfflineMessages() {
        // Fetches messages newer than the stored timestamp and saves them like
        // handleHistoryMessages, but informs no listener. Both outcomes end by passing the ids
        // from getKeepMessageIds to deleteRequestMessages.
        Guild.GuildInfo myGuild = GuildManager.getInstance().getGuildInfo();
        if (myGuild == null) {
            return;
        }
        long lastTime = HelpRecordStore.getLastTime(GuildManager.getInstance().getUserId2(), myGuild.getId());
        LogUtils.i("本地缓存的消息lastTime: " + lastTime + " myGuild.Id:" + myGuild.getId());
        if (lastTime < 0) {
            LogUtils.i("初始化本地缓存的消息的时间小于零，使用0");
            lastTime = 0;
        }
        int[] types = {MessageType.TEXT.getType(), MessageType.SUPPORT_REQUEST.getType(), MsgTypes.MSG_RESPONSE_HELP, MessageType.EMOTE.getType()};
        String fid = GuildManager.getInstance().getUserId2();
        String guildid = myGuild.getId();
        LogUtils.i("当前开始请求历史消息的lastTime: " + lastTime + " guildid:" + guildid);
        LogUtils.d("缓存时间大于0，当前开始请求历史消息的lastTime: " + lastTime + " guildid:" + guildid);
        GuildManager.getInstance().getOfflineMsgList(guildid, types, lastTime, new OfflineMsgCallBack() {
            @Override
            public void onError(int i, String s) {
                // A failed fetch still runs the request-message cleanup, with nothing new saved
                // first.
                List<String> listId = messageStore.getKeepMessageIds(fid, guildid, 0L, 0L);
                messageStore.deleteRequestMessages(listId, fid);
            }

            @Override
            public void onSuccess(List<OfflineMessage.Message> result) {
                LogUtils.d("获取到的离线消息消息数量:" + result.size());
                if (result.size() > 0) {
                    List<YFMessage> messages = new ArrayList<>();
                    long currentLastTime = HelpRecordStore.getLastTime(GuildManager.getInstance().getUserId2(), guildid);
                    for (OfflineMessage.Message newMessage : result) {
                        LogUtils.d("当前的消息类型:" + newMessage.getType() + newMessage.getContent());
                        MessageType innerType = MessageType.TEXT;
                        if (newMessage.getType() == MsgTypes.MSG_RESPONSE_HELP) {
                            innerType = MessageType.SUPPORT_RESPONSE;
                        } else if (newMessage.getType() == MessageType.SUPPORT_REQUEST.getType()) {
                            innerType = MessageType.SUPPORT_REQUEST;
                        } else if (newMessage.getType() == MessageType.SYSTEM.getType()) {
                            innerType = MessageType.SYSTEM;
                        } else if (newMessage.getType() == MessageType.EMOTE.getType()) {
                            innerType = MessageType.EMOTE;
                        }
                        YFMessage yfm = new YFMessage(newMessage.getContent());
                        yfm.messageid = newMessage.getMid();
                        yfm.fid = newMessage.getFid();
                        yfm.tid = newMessage.getTid();
                        yfm.guildid = newMessage.getGuildId();
                        LogUtils.d("当前保存到数据库的公会id:" + newMessage.getGuildId());
                        yfm.msgType = innerType;
                        LogUtils.d("当前保存到数据库的消息类型:" + yfm.msgType);
                        yfm.msgState = 3;
                        long ctime = newMessage.getCtime();
                        yfm.ctime = ctime;
                        if (ctime > currentLastTime) {
                            currentLastTime = ctime;
                        }
                        LogUtils.d("saveMessage:" + yfm.msgType + " guildid:" + guildid);
                        messages.add(yfm);
                    }
                    if (messages.size() > 0) {

                        messageStore.saveMessages(messages, fid, guildid);
                    }
                    //增加本地缓存历史消息的时间
                    LogUtils.i("聊天室获取历史消息updateLastMessageTime更新最后一条消息的时间：" + currentLastTime);
                    // Moved forward only when messages arrived. The maximum-ctime rule is the same
                    // as in handleHistoryMessages.
                    HelpRecordStore.updateTime(fid, guildid, currentLastTime);
                }
                //保存完离线消息,清除请求消息
                List<String> listId = messageStore.getKeepMessageIds(fid, guildid, 0L, 0L);
                messageStore.deleteRequestMessages(listId, fid);
            }
        });
    }

    /**
     * 标记当前选中的帮助消息已经被帮助过（保存到当前的数据库）
     */
    public void markHelped(YFMessage message) {
        // Adds the message id to HelpRecordStore's helped list, which hasHelped reads. Without a
        // guild nothing is recorded.
        DebugLog.i("保存已帮助的帮助消息到当前数据库" + message.messageid);
        Guild.GuildInfo myGuild = GuildManager.getInstance().getGuildInfo();
        if (myGuild == null) {
            return;
        }
        HelpRecordStore.updateHelpMid(GuildManager.getInstance().getUserId2(), myGuild.getId(), message.messageid);
    }


    public SocketState getSocketState() {
        return socketClient.getState();
    }

    /**
     * 发送消息
     */
    public void sendMessage(YFMessage msg) {
        // Overwrites any sender and target the caller set. The target and guild are both the
        // current guild id, so the message goes to the whole guild, and both timestamps use one
        // clock reading.
        msg.fid = GuildManager.getInstance().getUserId2();
        msg.tid = GuildManager.getInstance().getGuildId();
        msg.guildid = GuildManager.getInstance().getGuildId();
        msg.stime = msg.ctime = System.currentTimeMillis();
        this.socketClient.sendMessage(msg);
    }

    /**
     * 获取支持消息最大长度
     */
    public int getMaxMessageLength() {
        // Fixed limit for callers to check. sendMessage does not enforce it.
        return 250;
    }

    public boolean isConnected() {
        return socketClient.isReady();
    }

    public boolean isAuthenticated() {
        return socketClient.isConnected();
    }


    public boolean isReady() {
        return socketClient.isAuthed();
    }


    /**
     * 获取socket端口号
     */
    public void requestSocketPort() {
        // Asks GuildManager for the socket address and connects to the returned host and port. On
        // error it still calls connect, but with a null host and port 0 instead of a fetched
        // address.
        GuildManager.getInstance().connectSocket(new SocketCallBack() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                socketClient.connect(true, null, 0);
            }

            @Override
            public void onSuccess(String host, int port, int webPort) {
                DebugLog.i("获取端口号成功 host：" + host + " socket_port:" + port + " web_port:" + webPort);
                socketClient.connect(true, host, port);
            }
        });
    }
}
