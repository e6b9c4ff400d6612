// Stand-in for the YiFan game mail server, on 127.0.0.1: each player's inbox, sending to one or
// several players, marking mails read (claimed) and deleting them. Bodies are the Mail protobuf
// messages as RequestHelper writes them (gzip when marked, XOR with the "x-email-bid" header, MD5
// sign of body and "x-email-nid" in "x-email-sn"); the mail list answers XOR'd the same way.
// URLConfig.host points the mail SDK at url() + "/".
package gameservers;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.gamemail.r.Mail;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class YiFanMailServer {
    private final HttpServer server;
    /** Each mail with the player it was sent to, in the order sent. */
    private final List<String> owners = new ArrayList<>();
    private final List<Mail.MailItem> mails = new ArrayList<>();
    private long lastId;

    public YiFanMailServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/gameMail/getMailList", body -> list(Mail.MailListReq.parseFrom(body)));
        handle("/gameMail/sendMail", body -> {
            Mail.SendMailReq req = Mail.SendMailReq.parseFrom(body);
            deliver(req.getSendTo(), req.getSendFrom(), req.getType(), req.getTitle(), req.getContent());
            return new byte[0];
        });
        handle("/gameMail/sendMailtoMulti", body -> {
            Mail.SendMailtoMultiReq req = Mail.SendMailtoMultiReq.parseFrom(body);
            for (String to : req.getSendToList()) {
                deliver(to, req.getSendFrom(), req.getType(), req.getTitle(), req.getContent());
            }
            return new byte[0];
        });
        handle("/gameMail/readMail", body -> {
            Mail.ReadMail req = Mail.ReadMail.parseFrom(body);
            for (long id : req.getIdList()) {
                int at = find(id, req.getSendTo());
                mails.set(at, mails.get(at).toBuilder().setStatus(1).build());
            }
            return new byte[0];
        });
        handle("/gameMail/deleteMail", body -> {
            Mail.DeleteMailReq req = Mail.DeleteMailReq.parseFrom(body);
            for (long id : req.getIdList()) {
                int at = find(id, req.getSendTo());
                mails.remove(at);
                owners.remove(at);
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

    /** Puts a mail (status 0, unread) in the inbox of to, as the game's operators send them. */
    public synchronized long deliver(String to, String from, int type, String title, String content) {
        lastId++;
        owners.add(to);
        mails.add(Mail.MailItem.newBuilder().setId(lastId).setSendFrom(from).setType(type).setStatus(0)
                .setTitle(title).setContent(content).setSendAt(System.currentTimeMillis() / 1000).build());
        return lastId;
    }

    private void handle(String path, SignedBodies.Handler handler) {
        SignedBodies.context(server, this, "x-email", path, handler);
    }

    private int find(long id, String owner) throws SignedBodies.Refused {
        for (int i = 0; i < mails.size(); i++) {
            if (mails.get(i).getId() == id && owners.get(i).equals(owner)) {
                return i;
            }
        }
        throw new SignedBodies.Refused(404, "no mail " + id + " for " + owner);
    }

    private byte[] list(Mail.MailListReq req) throws SignedBodies.Refused {
        if (req.getUserId().isEmpty()) {
            throw new SignedBodies.Refused(400, "no user");
        }
        Mail.MailListResp.Builder resp = Mail.MailListResp.newBuilder();
        for (int i = 0; i < mails.size(); i++) {
            if (owners.get(i).equals(req.getUserId())
                    && (req.getTypesCount() == 0 || req.getTypesList().contains(mails.get(i).getType()))) {
                resp.addMails(mails.get(i));
            }
        }
        return resp.build().toByteArray();
    }
}
