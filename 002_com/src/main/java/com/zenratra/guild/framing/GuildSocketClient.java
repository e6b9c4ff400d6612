/*
 * Keeps one TCP connection to the guild chat server, writes length-framed protobuf packages to it
 * and turns incoming frames into stored messages and listener callbacks. connect resolves host and
 * port on the pool, opens the socket, sends the sign-in package, then starts the receive loop and
 * the heartbeat timer; each tick checks send timeouts, drops the link after three minutes without
 * input and sends a heartbeat after one minute. Outgoing chat goes through sendMessage (YFMessage,
 * persisted, tracked in pendingMessages) or login (MessagePlayer, tracked in pendingPlayers), and
 * each pending item is settled by a type 5 reply, a 15 second timeout or a disconnect. Every
 * decoded package is passed first to onMessage, which feeds socketMessageListener, and then to
 * handlePackage, which feeds the message store and messageListener.
 */
package com.zenratra.guild.framing;

import android.text.TextUtils;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.YFGuildManager;
import com.zenratra.guild.bean.MessageType;
import com.zenratra.guild.bean.YFEmoteMessage;
import com.zenratra.guild.bean.YFHelpMessage;
import com.zenratra.guild.bean.YFMessage;
import com.zenratra.guild.bean.YFSystemMessage;
import com.zenratra.guild.client.SocketClient;
import com.zenratra.guild.client.TaskTimer;
import com.zenratra.guild.callback.GPlayerListCallBack;
import com.zenratra.guild.chat.GuildManager;
import com.zenratra.guild.codec.HelpRecordStore;
import com.zenratra.guild.codec.ShortBytes;
import com.zenratra.guild.convert.GuildConverter;
import com.zenratra.guild.data.MsgTypes;
import com.zenratra.guild.data.socket.SocketState;
import com.zenratra.guild.listener.ConnectStateListener;
import com.zenratra.guild.listener.MessageListener;
import com.zenratra.guild.listener.SocketMessageListener;
import com.zenratra.guild.message.MessageDao;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.request.GuildUrls;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.bean.MessagePlayer;
import com.zenratra.guildga.callback.MessagePlayerListenter;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;
import com.zenratra.guildga.p.SocketGa;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.NetworkUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class GuildSocketClient implements SocketClient {

    public YFGuildConfig config;
    public MessageDao messageStore;
    public SocketAddress socketAddress = null;
    public Socket socket = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    public List<YFMessage> pendingMessages = new ArrayList<>();    //主要保存状态为MessageState.Sending
    public List<MessagePlayer> pendingPlayers = new CopyOnWriteArrayList<>(); //主要保存状态为MessageState.Sending
    public MessageListener messageListener;
    public ConnectStateListener connectStateListener;
    public SocketMessageListener socketMessageListener;
    public ExecutorService threadPool;
    public TaskTimer heartbeatTimer;
    /**
     * lastReceiveTime is refreshed on connect and on every frame that unwraps, lastHeartbeatTime
     * on connect and on each heartbeat; the timer compares both with the current time.
     */
    public long lastReceiveTime, lastHeartbeatTime;

    /**
     * A reconnect resets retryCount to this value and each failed attempt takes one off, so a
     * reconnect makes at most three attempts: the first plus two retries.
     */
    public final int maxRetryCount = 2;
    public int retryCount = maxRetryCount;
    /**
     * Written by caller threads, pool threads and the timer; isReady and isAuthed may also
     * downgrade it to Disconnected when the network check fails.
     */
    public SocketState state = SocketState.Disconnected;

    /**
     * Both timestamps start at construction so an early timer tick does not see a huge interval;
     * the pool is created here so sendPackage has somewhere to queue writes.
     */
    public GuildSocketClient(YFGuildConfig config, MessageDao messageStore) {
        this.config = config;
        this.messageStore = messageStore;
        lastReceiveTime = System.currentTimeMillis();
        lastHeartbeatTime = System.currentTimeMillis();
        ensureThreadPool();
    }

    @Override
    public SocketClient setConnectStateListener(ConnectStateListener listener) {
        this.connectStateListener = listener;
        return this;
    }

    @Override
    public SocketClient setMessageListener(MessageListener listener) {
        this.messageListener = listener;
        return this;
    }

    @Override
    public SocketClient setSocketMessageListener(SocketMessageListener listener) {
        this.socketMessageListener = listener;
        return this;
    }

    @Override
    public SocketState getState() {
        return this.state;
    }

    @Override
    public boolean isConnected() {
        return state ==  SocketState.Connected;
    }

    @Override
    public boolean isReady() {
        // Side effect: a lost network turns state into Disconnected; an exception from the network
        // check is ignored and leaves state unchanged.
        try{
            if (!NetworkUtils.isConnected(config.getContext())) {
                state = SocketState.Disconnected;
            }
        }catch (Exception e){
        }
        return state == SocketState.Connected;
    }

    @Override
    public boolean isAuthed() {
        // Runs the same network check as isReady and can downgrade state in the same way.
        try{
            if (!NetworkUtils.isConnected(config.getContext())) {
                state = SocketState.Disconnected;
            }
        }catch (Exception e){
        }
        return state == SocketState.Disconnected;
    }

    @Override
    public void connect(final boolean reconnect, final String host, final int port) {
        // Precondition failures are reported on the caller's thread through onConnectFailed, 104
        // for no network and 304 for a missing user id or guild; the connect itself runs later on
        // the pool.
        if (!NetworkUtils.isConnected(config.getContext())) {
            state = SocketState.Disconnected;
            if (connectStateListener != null) {
                connectStateListener.onConnectFailed(104, "Network is unable!");
            }
            return;
        }

        if (TextUtils.isEmpty(GuildManager.getInstance().getUserId2()) || !GuildManager.getInstance().hasGuild()) {
            state = SocketState.Disconnected;
            if (connectStateListener != null) {
                connectStateListener.onConnectFailed(304, "current user is null or no guild!");
            }
            return;
        }
        ensureThreadPool();
        // Guard in case the pool is still missing after ensureThreadPool; connect then returns
        // without any callback.
        if (threadPool == null) {
            if (DebugLog.isAble()) {
                DebugLog.i(" startConnect mThreadPool is null return!");
            }
            return;
        }

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A reconnect restores the retry budget, reports onStartConnect and tears down the
                // old socket first; disconnect also fails every message that is still sending.
                if (reconnect) {
                    retryCount = maxRetryCount;
                    if (connectStateListener != null) {
                        connectStateListener.onStartConnect();
                    }
                    disconnect();
                }

                //如果拉去不到域名IP的域名，就使用后台配置
                String ip = config.getSocketIp();
                // Host priority is the host argument, then the config IP, then
                // PacketFraming.serverHost; port priority is a positive port argument, then the
                // config port, then 51319. Example: host "" and port 0 with config IP "a" and
                // config port 0 resolve to "a" and 51319.
                int port1 = config.getSocketPort();
                //如果服务器下发Ip不为空，就使用下发
                if (!TextUtils.isEmpty(host)) {
                    ip = host;
                    DebugLog.i("当前服务器下发ip不为空 域名:" + ip);
                }
                //如果服务器下发Port不为空，就使用下发
                if (port > 0) {
                    DebugLog.i("当前服务器下发端口不为空 端口：" + port);
                    port1 = port;
                }
                //如果拉去不到域名IP的域名，就使用后台配置
                if (TextUtils.isEmpty(ip)) {
                    ip = PacketFraming.serverHost;
                    DebugLog.i("当前配置为空 使用默认socket ip" + ip);
                }
                //如果服务器没下发端口，就使用本地默认端口
                if (port1 == 0) {
                    DebugLog.i("当前配置为空 使用默认socket PORT" + port);
                    port1 = 51319;
                }

                // state must be Connected before sendLogin, because sendPackage calls
                // isDisconnected, which needs isReady to be true; otherwise the sign-in would tear
                // the new link down. The timestamps are reset so the first tick does not report a
                // timeout.
                if (startTcpConnection(ip, port1)) {
                    state = SocketState.Connected;
                    lastReceiveTime = System.currentTimeMillis();
                    lastHeartbeatTime = System.currentTimeMillis();
                    if (connectStateListener != null) {
                        connectStateListener.onConnected();
                    }
                    sendLogin();
                    // sendLogin only queues its write, so starting the receive loop after it still
                    // catches the server's answer.
                    startReceiveThread();
                    startHeartbeatTimer();
                } else {
                    if (retryCount > 0) {
                        retryCount--;
                        // The retry passes the resolved IP but the original port argument, so a
                        // port of 0 is resolved again to the config or default port; the network
                        // and user checks also run again and a new pool task is submitted.
                        connect(false,ip,port);
                    } else {
                        state = SocketState.Disconnected;
                        if (connectStateListener != null) {
                            connectStateListener.onConnectFailed(204, "Can not connect to server");
                        }
                    }
                }

            }
        });

    }

    /**
     * After this call both pending lists are null and the pool is gone: sendMessage and login
     * recreate the lists, connect recreates the pool, and sendPackage returns false until then.
     */
    @Override
    public void closeConnection() {
        if (DebugLog.isAble()) {
            DebugLog.i("[closeConnection]");
        }
        disconnect();
        pendingMessages = null;
        pendingPlayers = null;

        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }

    @Override
    public boolean login(String messageid, int pkgType, int setType, String tid, String content) {

        if (setType <= 0) {
            setType = 1;
        }
        if (content == null) {
            content = "";
        }
        if (pkgType < 0) {
            pkgType = 4;
        }
        Guild.Player player = GuildManager.getInstance().getPlayerInfo();
        if (setType == MsgTypes.MSG_TEXT && (TextUtils.isEmpty(content) || content.length() > 250)) {
            if (DebugLog.isAble()) {
                DebugLog.e("[sendSocketMessage] failed, the lenth of message conent is not in 1 - 250");
            }
            return false;
        }

        if (player == null) {
            if (DebugLog.isAble()) {
                DebugLog.e("[sendSocketMessage] failed, player is null");
            }
            return false;
        }

        if (DebugLog.isAble()) {
            DebugLog.e("[sendSocketMessage] Message BundleId：" + config.getBundleId() + " messageid:" + messageid + " content:" + content + " fid:" + GuildManager.getInstance().getUserId2() + " tid:" + tid +" GuildId："+  GuildManager.getInstance().getGuildId() + " setType:"+setType);
        }
        OfflineMessageGa.Message newMessaage = OfflineMessageGa.Message.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getSettingCode()).setMid(messageid).setContent(content)
                .setFid(GuildManager.getInstance().getUserId2()).setTid(tid).setGuildId(GuildManager.getInstance().getGuildId()).setType(setType).build();

        // The MessagePlayer copies the built protobuf fields and is stamped with the local time;
        // state 1 marks it as sending, 2 as failed and 3 as confirmed.
        MessagePlayer messagePlayer = new MessagePlayer(newMessaage.getAppKey(),newMessaage.getPlatform(), newMessaage.getMid(),
                newMessaage.getFid(),newMessaage.getTid(),newMessaage.getType(),newMessaage.getContent(),System.currentTimeMillis(),newMessaage.getStatus(),newMessaage.getGuildId());

        messagePlayer.setPlayer(player);
        messagePlayer.setMsgState(1);
        long cTime = System.currentTimeMillis();
        messagePlayer.setCtime(cTime);
        messagePlayer.setStime(cTime);

        int code;
        String msg;
        // Offline sends are never queued: the player is marked failed and reported with 304 "IO
        // Error!". isReady may also flip state to Disconnected here.
        if (!NetworkUtils.isConnected(config.getContext()) || !isReady()) {
            messagePlayer.setMsgState(2);
            code = 304;
            msg = "IO Error!";
        } else {
            // build Message
            byte[] data = newMessaage.toByteArray();
            SocketGa.Package socketPackage = SocketGa.Package.newBuilder().setType(pkgType).setData(ByteString.copyFrom(data)).build();
            // The list is null after closeConnection, so it is recreated before use.
            if (pendingPlayers == null) {
                pendingPlayers = new CopyOnWriteArrayList<>();
            }
            // The player is added before sending so that a fast type 5 reply can find it by mid in
            // onMessage, and checkTimeouts can fail it after 15 seconds.
            pendingPlayers.add(messagePlayer);
            notifyStartSend(messagePlayer);
            // true only means the write was queued on the pool; real confirmation is the type 5
            // reply.
            boolean isOk = sendPackage(socketPackage);
            if (isOk) {
                return true;
            } else {
                messagePlayer.setMsgState(2);
                code = 104;
                msg = "NetWork is unable or has disconnect with server!";
            }
        }

        // Both failure branches reach this call, so socketMessageListener gets exactly one
        // onSendFailed for a rejected send.
        notifyPlayerSendFailed(messagePlayer, code, msg);
        return false;
    }

    @Override
    public boolean sendMessage(YFMessage message) {
        if (message == null) {
            if (DebugLog.isAble()) {
                DebugLog.e("[send] failed, msg is null ");
            }
            return false;
        }

        if (message.msgType == MessageType.TEXT && (TextUtils.isEmpty(message.content) || message.content.length() > 250)) {
            if (DebugLog.isAble()) {
                DebugLog.e("[send] failed, the lenth of message conent is not in 1 - 250");
            }
            return false;
        }

        //助力消息不持久化
        boolean isSave = message.msgType.getType() != MsgTypes.MSG_RESPONSE_HELP;
        // While offline, a message that is saved is stored as failed (state 2) and reported with
        // 104 before anything is built.
        if (!NetworkUtils.isConnected(config.getContext()) || !isReady()) {
            if (isSave) {
                message.msgState = 2;
                saveMessage(message);
                notifySendFailed(message, 104, "NetWork is unable or has disconnect with server!");
            }
            return false;
        } else {
            if (DebugLog.isAble()) {
                DebugLog.e("[send] Message AppKey：" + config.getBundleId() +" messageid:" + message.messageid + " content:" + message.content + " fid:" + message.fid + " tid:" + message.tid+ " GuildId："+  GuildManager.getInstance().getGuildId() + " setType:"+message.msgType.getType());
            }
            // build Message
            OfflineMessageGa.Message newMessaage = OfflineMessageGa.Message.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getSettingCode()).setMid(message.messageid).setContent(message.content).setFid(message.fid).setTid(message.tid).setGuildId(GuildManager.getInstance().getGuildId()).setType(message.msgType.getType()).build();
            byte[] data = newMessaage.toByteArray();
            // Chat from this path always goes out as package type 4; login lets the caller choose
            // the type.
            SocketGa.Package socketPackage = SocketGa.Package.newBuilder().setType(4).setData(ByteString.copyFrom(data)).build();
            // State 1 is set before saving so the stored copy reads as sending; adding the message
            // to pendingMessages lets the type 5 reply and checkTimeouts find it.
            message.msgState = 1;

            if (isSave) {
                notifyBeginSend(message);
                saveMessage(message);

                if (pendingMessages == null) {
                    pendingMessages = new ArrayList<>();
                }
                pendingMessages.add(message);
            }

            boolean isOk = sendPackage(socketPackage);
            if (isOk) {
                return true;
            }

            // When the package cannot even be queued, the message is stored again as failed and
            // reported with 304.
            message.msgState = 2;
            if (isSave) {
                saveMessage(message);
                notifySendFailed(message, 304, "IO Error!");
            }
            return false;
        }
    }

    /**
     * Order matters: pending items are failed while their state is still 1, the timer is stopped,
     * state becomes Disconnected and the streams are closed. A blocked read in the receive loop
     * then ends, and because state is no longer Connected, that loop does not report a second
     * disconnect. An IOException from one close skips the closes after it.
     */
    public void disconnect() {
        try {
            //socket断开时，将发送中的消息都修改为发送失败
            failPendingMessages();
            stopHeartbeatTimer();
            state = SocketState.Disconnected;
            if (null != inputStream) {
                inputStream.close();
            }
            if (null != outputStream) {
                outputStream.close();
            }
            if (null != socket) {
                socket.close();
                // Only the socket is nulled, so the next startTcpConnection builds a fresh Socket;
                // the stream fields keep their closed streams until the next connect.
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            // Nulling the timer makes the next startHeartbeatTimer create a fresh TaskTimer.
            heartbeatTimer = null;
        }
    }

    public final void startHeartbeatTimer() {
        if (heartbeatTimer == null) {
            heartbeatTimer = new TaskTimer();
        }
        heartbeatTimer.setListener(new TaskTimer.TimerListener() {
            @Override
            public void onTick() {
                // isDisconnected also tears the link down and fires onDisconnected(0) when the
                // network or state is lost, so the tick just stops.
                if (isDisconnected()) {
                    return;
                }
                // 检查超时
                checkTimeouts();
                long receiveInterval = System.currentTimeMillis() - lastReceiveTime;
                long heartbeatInterval = System.currentTimeMillis() - lastHeartbeatTime;
                //没有收到消息3分钟
                if (receiveInterval > 1000 * 60 * 3) {
                    disconnect();   //主动断开
                    if (connectStateListener != null) {
                        DebugLog.e("[Heartbeat] disconnected");
                        connectStateListener.onDisconnected(0);
                    }
                    return;
                }

                //心跳间隔1分钟
                if (heartbeatInterval > 1000 * 60 * 1) {
                    sendHeartbeat();
                }

            }
        });

        heartbeatTimer.schedule(0, 1000);
    }

    public final void sendHeartbeat() {
        // A heartbeat is a type 3 package with no data.
        SocketGa.Package pkg = SocketGa.Package.newBuilder().setType(3).build();
        if (DebugLog.isAble()) {
            try {
                DebugLog.i("start socket heartbeat ");
            } catch (Exception e) {
            }
        }

        // The timestamp is set before sending, so a heartbeat that fails to queue is not retried
        // until the next minute passes.
        lastHeartbeatTime = System.currentTimeMillis();
        sendPackage(pkg);
    }

    /**
     * Returns true once Socket.connect returns, which it does only on success; any failure,
     * including the 15000 ms connect timeout, closes and drops the socket so the next attempt
     * starts with a new object.
     */
    public final boolean startTcpConnection(String serHost, int serPort) {
        if (DebugLog.isAble()) {
            DebugLog.i("[startTcpConnection] " + serHost + ":" + serPort);
        }

        try {
            // Connecting stays in place only during the attempt; connect sets Connected
            // afterwards, and a failure resets it to Disconnected.
            state = SocketState.Connecting;
            InetSocketAddress address = new InetSocketAddress(serHost, serPort);
            if (null == socketAddress || !socketAddress.equals(address)) {
                socketAddress = address;
            }

            if (null == socket) {
                socket = new Socket();
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                socket.setReuseAddress(true);
            }
            socket.connect(socketAddress, 15000);
            if (socket.isConnected()) {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            }
            return true;
        } catch (Exception ex) {
            state = SocketState.Disconnected;
            if (null != socket) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                socket = null;
            }
            DebugLog.e(ex.getMessage());
            return false;
        }
    }

    /**
     * The loop blocks one pool thread for the life of the connection. Each frame is a 2-byte
     * length read by ShortBytes.readShort followed by that many bytes, and each complete frame,
     * length prefix included, is handed to processReceivedBytes.
     */
    public final void startReceiveThread() {
        if (threadPool == null) {
            if (DebugLog.isAble()) {
                DebugLog.i(" startReceiveTcpThread mThreadPool is null -> return!");
            }
            return;
        }

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The stream is captured so that, once a reconnect replaces inputStream, the old
                // loop ending does not tear down the new connection (see the in == inputStream
                // check below).
                final InputStream in = inputStream;
                try {
                    ByteArrayOutputStream tmpOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1240];
                    int n = 0;
                    while (-1 != (n = in.read(buffer))) {
                        tmpOutputStream.write(buffer, 0, n);
                        byte[] resultBytes = tmpOutputStream.toByteArray();
                        // Example: 5 buffered bytes whose length field reads 10 need 12 bytes, so
                        // reading continues without a reset.
                        if (resultBytes.length < 2 || resultBytes.length < 2 + ShortBytes.readShort(resultBytes, 0)) {
                            continue;       // the frame's rest is still on its way
                        }
                        tmpOutputStream.reset();        //has copy to result bytes.
                        int offset = 0;
                        // Slices every complete frame out of the snapshot. Example: 15 bytes
                        // holding a frame with length 10 and 3 more bytes: bytes 0 to 11 are
                        // processed, offset becomes 12, and bytes 12 to 14 are written back as the
                        // start of the next frame.
                        while (resultBytes.length - offset >= 2 && resultBytes.length - offset >= 2 + ShortBytes.readShort(resultBytes, offset)) {
                            int frameLength = 2 + ShortBytes.readShort(resultBytes, offset);
                            processReceivedBytes(Arrays.copyOfRange(resultBytes, offset, offset + frameLength));
                            offset += frameLength;
                        }
                        tmpOutputStream.write(resultBytes, offset, resultBytes.length - offset);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only the loop that still owns the current stream, on a connection still marked
                // Connected, reports the loss; a loop ended by disconnect() sees Disconnected and
                // stays silent.
                if (in == inputStream && state == SocketState.Connected) {
                    disconnect();
                    DebugLog.e("[receive] disconnected");
                    if (connectStateListener != null) {
                        connectStateListener.onDisconnected(0);
                    }
                }
            }
        });
    }

    /**
     * PacketFraming.unwrapFrame extracts the package body, which is parsed as a SocketGa.Package.
     * Any exception is logged and swallowed, so a bad frame is dropped and the receive loop keeps
     * going.
     */
    public final void processReceivedBytes(byte[] received) {
        if (received == null || received.length <= 0) {
            return;
        }

        try {
            byte[] resultBytes = PacketFraming.unwrapFrame(received);
            try {
                if (DebugLog.isAble()) {
                    DebugLog.i("[receive] resultBytes => " + new String(resultBytes, "utf-8"));
                }
            } catch (Exception e) {
            }
            // The receive time is stamped after unwrapping and before parsing, so even a frame
            // that then fails to parse keeps the connection alive for the three-minute check.
            lastReceiveTime = System.currentTimeMillis();
            SocketGa.Package socketPackage = SocketGa.Package.parseFrom(resultBytes);

            // onMessage runs before handlePackage; if it throws, handlePackage is skipped for that
            // package.
            onMessage(socketPackage);

            handlePackage(socketPackage);

            int resultLenth = resultBytes.length;
            // Leftover bytes are the frame length minus the body length minus the 2 framing bytes;
            // more than 2 leftover bytes are treated as another frame and handled recursively.
            int left = received.length - resultLenth - 2;
            if (left > 2) {
                byte[] correctedBytes = new byte[left];
                System.arraycopy(received, resultLenth + 2, correctedBytes, 0, left);
                processReceivedBytes(correctedBytes);
            }

        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }

    }


    /**
     * Feeds socketMessageListener. Sign-in (1) and heartbeat (3) packages are ignored, a type 5
     * reply settles a pending MessagePlayer, and every other type is parsed as an
     * OfflineMessageGa.Message and dispatched with its own package type.
     */
    private void onMessage(SocketGa.Package pkg) throws InvalidProtocolBufferException {
        int pkgType = pkg.getType();
        if (pkgType == 1) {
            return;
        } else if (pkgType == 3) {
            return;
        }

        MessagePlayer sendMessageP=null;
        byte[] rawData = pkg.getData().toByteArray();

        if (pkgType == 5) {
            SocketGa.MessageReply reply = SocketGa.MessageReply.parseFrom(rawData);
            String mid = reply.getMid();
            long cTime = reply.getCtime();
            reply.getType();
            // A reply is matched by mid, and the server's ctime replaces the local one. The player
            // is removed after the loop, which is allowed for a CopyOnWriteArrayList even during
            // iteration.
            for (MessagePlayer m : pendingPlayers) {
                if (mid.equals(m.getMid())) {
                    m.setCtime(cTime);
                    sendMessageP = m;
                    m.setMsgState(3);
                    break;
                }
            }

            if (sendMessageP != null) {
                pendingPlayers.remove(sendMessageP);
                // The same reply also reaches handlePackage, which looks for a YFMessage with that
                // mid, so one reply can settle either kind of send.
                dispatchSocketMessage(5,sendMessageP);
            }
            return;
        }else{
            OfflineMessageGa.Message protoMessage = OfflineMessageGa.Message.parseFrom(rawData);
            LogUtils.d("PACKAGE_TYPE_MESSAGE:"+protoMessage.getType()+" \ncontent:"+protoMessage.getContent()+" \nmessage:"+protoMessage.toString());
            dispatchOfflineMessage(protoMessage, new MessagePlayerListenter() {
                @Override
                public void onMessagePlayer(MessagePlayer messagePlayer) {
                    messagePlayer.setMsgState(3);
                    dispatchSocketMessage(pkgType,messagePlayer);
                }
            });
        }
    }

    public final void dispatchSocketMessage(int type, MessagePlayer messagePlayer) {
        if (null != socketMessageListener) {
            socketMessageListener.onMessage(type, messagePlayer);
        }
    }
    // 成功获取到messageplayer后进行分发
    public void dispatchOfflineMessage(final OfflineMessageGa.Message proto, MessagePlayerListenter listenter) {
        // Players fetched below are put into the map returned here, so later lookups for the same
        // fid can hit it.
        ConcurrentHashMap<String, Guild.Player> players = GuildManager.getInstance().getPlayers();
        final MessagePlayer messagePlayer = new MessagePlayer(proto.getAppKey(), proto.getPlatform(), proto.getMid(),
                proto.getFid(),proto.getTid(),proto.getType(),proto.getContent(),proto.getCtime(),proto.getStatus(),proto.getGuildId());
        // Type 100 messages and messages without a sender id are delivered at once with no player
        // attached.
        if (messagePlayer.getType() == 100 || messagePlayer.getFid() == null) {
            if(listenter != null)listenter.onMessagePlayer(messagePlayer);
            return;
        }
        Guild.Player player1 = players.get(messagePlayer.getFid());
        if (player1 == null){
            // 查询当前player列表中没有的玩家，并保存进map
            List<String> ids = new ArrayList<>();
            ids.add(messagePlayer.getFid());
            // On a cache miss the sender is fetched by id. The listener gets the message in every
            // outcome: with the player on success, and without one on error or an empty result.
            GuildManager.getInstance().findPlayersByIds(ids, new GPlayerListCallBack() {
                @Override
                public void onSuccess(List<GuildGa.GPlayer> results) {
                    if (results.isEmpty()){
                        if(listenter != null)listenter.onMessagePlayer(messagePlayer);
                        return;
                    }
                    DebugLog.i("获取uid信息成功数量:"+results.size());
                    for (GuildGa.GPlayer player : results) {
                        Guild.Player player1 = GuildConverter.convertGPlayer(player);
                        players.put(player1.getUserId(),player1);
                    }
                    // This lookup can still return null if the results did not include fid; the
                    // message is then delivered with a null player.
                    Guild.Player player1 = players.get(messagePlayer.getFid());
                    messagePlayer.setPlayer(player1);
                    if(listenter != null)listenter.onMessagePlayer(messagePlayer);
                }

                @Override
                public void onError(int code, String message) {
                    if(listenter != null)listenter.onMessagePlayer(messagePlayer);
                }
            });
        } else {
            messagePlayer.setPlayer(player1);
            DebugLog.i("OfflineMessage.Message messagePlayer:"+messagePlayer.toString());
            if(listenter != null)listenter.onMessagePlayer(messagePlayer);
        }
    }

    /**
     * Feeds the message store and messageListener: type 4 is a live message, type 5 a send reply,
     * and type 100 a pushed offline message; all other types are ignored.
     */
    public final void handlePackage(SocketGa.Package pkg) throws InvalidProtocolBufferException {
        if (pkg != null && DebugLog.isAble()) {
            DebugLog.i("[receive] pkg => " + pkg.getType());
        }

        int pkgType = pkg.getType();
        byte[] rawData;
        YFMessage message = null;
        switch (pkgType) {
            case 4:
                rawData = pkg.getData().toByteArray();
                OfflineMessageGa.Message protoMessage = OfflineMessageGa.Message.parseFrom(rawData);
                LogUtils.d("PACKAGE_TYPE_MESSAGE:"+protoMessage.getType());
                // The help response content is JSON with messageId and count. The stored help
                // message's received count is capped at target, and only the amount actually added
                // is reported. Example: target 5, received 4, count 3 gives 7 > 5, so add = 1 and
                // received = 5; if received already equals target, add is 0 and no callback fires.
                if(protoMessage.getType() == MsgTypes.MSG_RESPONSE_HELP) {
                    try{
                        JSONObject content = new JSONObject(protoMessage.getContent());
                        String messageId = content.optString("messageId");
                        final int count = content.optInt("count");
                        content.optString("fname");
                        // A stored message that is not a YFHelpMessage throws ClassCastException,
                        // which the catch below logs.
                        YFHelpMessage yfHelpMessage = (YFHelpMessage) messageStore.getMessage(messageId, GuildManager.getInstance().getUserId2());
                        if(yfHelpMessage != null && !TextUtils.isEmpty(yfHelpMessage.fid)){
                            int receiveCount = count + yfHelpMessage.received;
                            int add = count;
                            if(receiveCount > yfHelpMessage.target){
                                add = yfHelpMessage.target -yfHelpMessage.received;
                                yfHelpMessage.received = yfHelpMessage.target;
                            }else{
                                yfHelpMessage.received = receiveCount;
                            }
                            messageStore.updateMessage(yfHelpMessage, GuildManager.getInstance().getUserId2());
                            saveSyncTime(protoMessage.getCtime());
                            if(add > 0 && messageListener != null) {
                                messageListener.onResponseHelp(messageId, protoMessage.getFid(), add);
                            }
                        }
                    }catch (Exception e){
                        DebugLog.e(e.getMessage());
                    }
                } else {
                    // The subclass is chosen by the protobuf type. APPLY_GUILD is tagged
                    // explicitly so that saveMessage skips storing it and deliverReceived shows it
                    // only to managers.
                    if (protoMessage.getType() == MessageType.SUPPORT_REQUEST.getType()) {
                        YFHelpMessage helpMessage = new YFHelpMessage();
                        message = helpMessage;
                        helpMessage.parseJSONContent(protoMessage.getContent());
                    } else if (protoMessage.getType() == MessageType.SYSTEM.getType()) {
                        YFSystemMessage systemMessage = new YFSystemMessage();
                        message = systemMessage;
                        systemMessage.parseJSONContent(protoMessage.getContent());
                    } else if (protoMessage.getType() == MessageType.EMOTE.getType()) {
                        message = new YFEmoteMessage(protoMessage.getContent());
                    } else if(protoMessage.getType() == MessageType.APPLY_GUILD.getType()) {
                        MessageType messageType = MessageType.APPLY_GUILD;
                        message = new YFMessage(protoMessage.getContent());
                        message.msgType = messageType;
                    }else {
                        message = new YFMessage(protoMessage.getContent());
                    }

                    // Server fields are copied and state 3 marks the message as received; then it
                    // is saved, the sync time advances and the listener is told.
                    message.messageid = protoMessage.getMid();
                    message.ctime = protoMessage.getCtime();
                    message.fid = protoMessage.getFid();
                    message.tid = protoMessage.getTid();
                    message.guildid = protoMessage.getGuildId();
                    message.msgState = 3;

                    saveMessage(message);
                    saveSyncTime(message.ctime);
                    deliverReceived(message);
                }
                break;
            case 5:
                rawData = pkg.getData().toByteArray();
                SocketGa.MessageReply msgReply = SocketGa.MessageReply.parseFrom(rawData);
                String mid = msgReply.getMid();
                long cTime = msgReply.getCtime();
                int type = msgReply.getType();
                // Replies to help responses only advance the sync time, since those were never
                // saved or tracked.
                if(type == MsgTypes.MSG_RESPONSE_HELP){
                    saveSyncTime(cTime);
                    return;
                } else if(type == MessageType.SUPPORT_REQUEST.getType()) {

                }

                // The break right after remove ends the iteration before the ArrayList iterator
                // would fail on the changed list.
                for (YFMessage m : pendingMessages) {
                    if (mid.equals(m.messageid)) {
                        pendingMessages.remove(m);
                        break;
                    }
                }

                // The stored copy is loaded by mid and the current user id, not the pending
                // instance, and that copy is the one marked confirmed and passed to onSendSuccess.
                message = findMessage(mid, GuildManager.getInstance().getUserId2());

                if (null != message) {
                    message.ctime = cTime;
                    message.msgState = 3;
                    updateMessage(message);
                    saveSyncTime(message.ctime);
                    notifySendSuccess(message);
                }

                break;
            // Pushed offline messages only distinguish system messages from plain ones; a parse
            // error drops the package silently.
            case 100:
                // 推送的离线消息
                try {
                    rawData = pkg.getData().toByteArray();
                    OfflineMessageGa.Message protoMessage1 = OfflineMessageGa.Message.parseFrom(rawData);
                    if(protoMessage1.getType() == MessageType.SYSTEM.getType()) {
                        YFSystemMessage systemMessage = new YFSystemMessage();
                        message = systemMessage;
                        systemMessage.parseJSONContent(protoMessage1.getContent());
                    } else {
                        message = new YFMessage(protoMessage1.getContent());
                    }
                    message.messageid = protoMessage1.getMid();
                    message.ctime = protoMessage1.getCtime();
                    message.fid = protoMessage1.getFid();
                    message.tid = protoMessage1.getTid();
                    message.guildid = protoMessage1.getGuildId();
                    message.msgState = 3;

                    saveMessage(message);
                    saveSyncTime(message.ctime);
                    deliverReceived(message);
                } catch (Exception e){

                }
                break;
            default:
                break;
        }


    }

    public final YFMessage findMessage(String messageid, String fid) {
        return messageStore.getMessage(messageid, fid);
    }

    public final void deliverReceived(YFMessage message) {
        //入会申请回复，只有管理员才接受，用来提醒有新申请待处理
        if(message.msgType == MessageType.APPLY_GUILD) {
            if(YFGuildManager.isManager()) {//如果是管理员，收到入会申请才通知
                if(messageListener != null) {
                    messageListener.onReceived(message);
                }
            } else {//其他人不接受入会申请消息
                LogUtils.d("非管理员不接受入会申请消息" + message.dbid);
            }
        } else {
            if(messageListener != null) {
                messageListener.onReceived(message);
            }
        }
    }

    /**
     * Sign-in needs the current guild info: the SignIn carries the bundle id, platform code, user
     * id and the guild id as group id, and is sent as package type 1. Without a guild nothing is
     * sent.
     */
    public final void sendLogin() {
        Guild.GuildInfo info = GuildManager.getInstance().getGuildInfo();
        if (info == null) {
            DebugLog.e("[login] failed, current user has not join guild!");
            return;
        }

        byte[] data = SocketGa.SignIn.newBuilder().setAppKey(config.getBundleId()).setPlatform(GuildUrls.getSettingCode()).setUserId(GuildManager.getInstance().getUserId2()).setGroupId(info.getId()).build().toByteArray();
        SocketGa.Package pkg = SocketGa.Package.newBuilder().setType(1).setData(ByteString.copyFrom(data)).build();
        if (DebugLog.isAble()) {
            DebugLog.i("start socket login ");
        }
        sendPackage(pkg);
    }

    // 判断网络状态,如果网络错误,关闭socket连接
    public final boolean isDisconnected() {
        // Every call that returns true also runs disconnect and fires onDisconnected(0), so each
        // sendPackage made while offline produces another disconnect callback.
        if (NetworkUtils.isConnected(config.getContext()) && isReady()) {
            return false;
        }
        disconnect();
        DebugLog.e("[isNetWorkUnableOrSocketDisConnected] disconnected");
        if (connectStateListener != null) {
            connectStateListener.onDisconnected(0);
        }
        return true;
    }

    /**
     * Only items still in state 1 are failed with 104; they stay in their lists, and state 2 keeps
     * later timeout checks from reporting them again. YFMessages are also rewritten in the store,
     * while players are only reported.
     */
    public final void failPendingMessages() {
        if (pendingMessages != null) {
            for (YFMessage m : pendingMessages) {
                if (m.msgState == 1) {
                    m.msgState = 2;
                    updateMessage(m);
                    notifySendFailed(m, 104, "socket 连接断开");
                }
            }
        }
        if(pendingPlayers != null ){
            for (MessagePlayer mp : pendingPlayers) {
                if (mp.getMsgState() == 1) {
                    mp.setMsgState(2);
                    notifyPlayerSendFailed(mp, 104, "socket 连接断开");
                }
            }
        }
    }

    //定时检查是否超时发送超时
    public final void checkTimeouts() {
        // An item counts as timed out when it is still in state 1 more than 15000 ms after its
        // stime. Example: stime at t and a tick at t + 16000 fails it with 103.
        if (pendingMessages != null) {
            for (YFMessage message : pendingMessages) {
                long interval = System.currentTimeMillis() - message.stime;
                if (message.msgState == 1 && interval > 1000 * 15) {
                    message.msgState = 2;
                    updateMessage(message);
                    notifySendFailed(message, 103, "send time out");
                }
            }
        }
        if (pendingPlayers != null) {
            for (MessagePlayer message : pendingPlayers) {
                // For players, stime is the creation time set in login.
                long interval = System.currentTimeMillis() - message.getStime();
                if (message.getMsgState() == 1 && interval > 1000 * 15) {
                    message.setMsgState(2);
                    notifyPlayerSendFailed(message, 103, "send time out");
                }
            }
        }
    }

    /**
     * Stored messages are keyed by the current user id at call time.
     */
    public final void updateMessage(YFMessage m1) {
        messageStore.updateMessage(m1, GuildManager.getInstance().getUserId2());
    }

    public final void saveMessage(YFMessage message1) {
        // 入会申请消息不保存到数据库
        if(message1.msgType == MessageType.APPLY_GUILD) {
            LogUtils.d("入会申请消息不保存到数据库" + message1.dbid);
            return;
        }
        // Messages are saved under the current user and guild ids, so a message saved after
        // switching guild goes under the new guild.
        String uid = GuildManager.getInstance().getUserId2();
        String gid = GuildManager.getInstance().getGuildId();
        messageStore.saveMessage(message1, uid, gid);

    }

    /**
     * The stored sync time only moves forward. Example: stored 1000 and ctime 900 leave it at
     * 1000, while ctime 1200 replaces it.
     */
    public final void saveSyncTime(long ctime) {
        String uid = GuildManager.getInstance().getUserId2();
        String gId = GuildManager.getInstance().getGuildId();
        if (ctime > HelpRecordStore.getLastTime(uid, gId)) {
            HelpRecordStore.updateTime(uid, gId, ctime);
        }
    }

    public final void notifySendSuccess(YFMessage message) {
        if (messageListener != null) {
            messageListener.onSendSuccess(message);
        }
    }

    /**
     * MessagePlayer events go to socketMessageListener, while YFMessage events go to
     * messageListener through the helpers around this one.
     */
    public final void notifyPlayerSendFailed(MessagePlayer message,int code,String msg) {
        if (socketMessageListener != null) {
            socketMessageListener.onSendFailed(message,code,msg);
        }
    }

    public final void notifySendFailed(YFMessage message, int code, String msg) {
        if (messageListener != null) {
            messageListener.onSendFailed(message, code, msg);
        }
    }

    public final void notifyBeginSend(YFMessage message) {
        if (messageListener != null) {
            messageListener.onStartSend(message);
        }
    }

    public final void notifyStartSend(MessagePlayer messagePlayer) {
        if (socketMessageListener != null) {
            socketMessageListener.onStartSend(messagePlayer);
        }
    }

    /**
     * Returns true once the write is queued, not once it is written; a write error is only logged,
     * so the pending item is settled later by timeout or disconnect. A package queued while
     * outputStream is null is dropped silently.
     */
    public final boolean sendPackage(final SocketGa.Package pkg) {
        if (isDisconnected()) {
            return false;
        }
        if (threadPool == null) {
            if (DebugLog.isAble()) {
                DebugLog.i(" sendPackage mThreadPool is null return false!");
            }
            return false;
        }

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                byte[] pkgContent = pkg.toByteArray();
                try {
                    if (DebugLog.isAble()) {
                        DebugLog.i("[send] pkgContent => " + new String(pkgContent, "utf-8"));
                    }
                } catch (Exception e) {
                }
                // PacketFraming.wrapFrame adds the framing that the receive side removes with
                // unwrapFrame.
                byte[] brlen = PacketFraming.wrapFrame(pkgContent);

                if (null != outputStream) {
                    try {
                        outputStream.write(brlen, 0, brlen.length);
                        outputStream.flush();
                    } catch (IOException e) {
                        DebugLog.e(e.getLocalizedMessage());
                    }
                }
            }
        });

        return true;
    }


    /**
     * Five fixed threads shared by connect attempts, the long-lived receive loop and every queued
     * write; after closeConnection this creates a new pool.
     */
    public final void ensureThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(5);
        }
    }

}
