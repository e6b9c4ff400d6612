// Stand-in for the YiFan guild chat server, on 127.0.0.1: a TCP server whose frames are a 2-byte
// length and a SocketGa.Package. A player signs in to their guild (type 1); heartbeats (3) are
// answered; a message (4) gets the server's time, an ack (5) to the sender and goes to the
// guild's other players; pushSystemMessage sends a system message (100) to a guild. While acks
// are off (setAcking), messages are taken and passed on but not acked, as when the server is slow.
// Each message goes to the guild server's history. YiFanGuildServer.setChatServer hands this
// server's address to the players.
package gameservers;

import com.google.protobuf.ByteString;
import com.zenratra.guildga.p.OfflineMessageGa;
import com.zenratra.guildga.p.SocketGa;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YiFanGuildChatServer {
    private final ServerSocket server;
    /** Each signed-in connection and the guild it signed in to. */
    private final Map<DataOutputStream, String> guilds = new ConcurrentHashMap<>();
    private volatile boolean acking = true;
    private final YiFanGuildServer history;

    public YiFanGuildChatServer(YiFanGuildServer history) throws IOException {
        this.history = history;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(socket), "guild-chat-player");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "guild-chat");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** How many players are signed in to the guild. */
    public int signedIn(String guildId) {
        return (int) guilds.values().stream().filter(guildId::equals).count();
    }

    public void setAcking(boolean acking) {
        this.acking = acking;
    }

    public void pushSystemMessage(String guildId, String content) {
        OfflineMessageGa.Message message = OfflineMessageGa.Message.newBuilder().setMid("S" + System.nanoTime()).setType(100)
                .setGuildId(guildId).setTid(guildId).setContent(content).setCtime(System.currentTimeMillis()).build();
        guilds.forEach((out, guild) -> {
            if (guild.equals(guildId)) {
                send(out, 100, message.toByteString());
            }
        });
    }

    private void serve(Socket socket) {
        DataOutputStream out = null;
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                SocketGa.Package pkg = SocketGa.Package.parseFrom(frame);
                if (pkg.getType() == 1) {
                    guilds.put(out, SocketGa.SignIn.parseFrom(pkg.getData()).getGroupId());
                } else if (pkg.getType() == 3) {
                    send(out, 3, ByteString.EMPTY);
                } else if (pkg.getType() == 4) {
                    OfflineMessageGa.Message message = OfflineMessageGa.Message.parseFrom(pkg.getData()).toBuilder()
                            .setCtime(System.currentTimeMillis()).build();
                    history.keep(message.toByteArray());
                    if (acking) {
                        send(out, 5, SocketGa.MessageReply.newBuilder().setMid(message.getMid()).setCtime(message.getCtime())
                                .setType(message.getType()).build().toByteString());
                    }
                    String guild = guilds.get(out);
                    for (Map.Entry<DataOutputStream, String> other : guilds.entrySet()) {
                        if (other.getKey() != out && other.getValue().equals(guild)) {
                            send(other.getKey(), 4, message.toByteString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (out != null) {
                guilds.remove(out);
            }
        }
    }

    private static void send(DataOutputStream out, int type, ByteString data) {
        byte[] body = SocketGa.Package.newBuilder().setType(type).setData(data).build().toByteArray();
        synchronized (out) {
            try {
                out.writeShort(body.length);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // the player is gone; its reader ends the connection
            }
        }
    }
}
