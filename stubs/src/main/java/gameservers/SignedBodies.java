// Part of the YiFan game-server stand-ins: the request and answer bodies that the YiFan SDKs send
// as protobuf, gzip when marked, XOR'd with the game's bid and signed (MD5 of body and nid), under
// headers "<prefix>-bid", "<prefix>-nid" and "<prefix>-sn".
package gameservers;

import com.google.protobuf.InvalidProtocolBufferException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenratra.email.util.SignTools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

final class SignedBodies {
    /** A refused request: the HTTP status and why. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        /** The answer (protobuf, not yet XOR'd) to the request's plain body. */
        byte[] handle(byte[] body) throws InvalidProtocolBufferException, Refused;
    }

    /** Serves path on server, one request at a time under lock. */
    static void context(HttpServer server, Object lock, String prefix, String path, Handler handler) {
        server.createContext(path, exchange -> {
            synchronized (lock) {
                answer(exchange, prefix, handler);
            }
        });
    }

    static void answer(HttpExchange exchange, String prefix, Handler handler) throws IOException {
        String bid = exchange.getRequestHeaders().getFirst(prefix + "-bid");
        String nid = exchange.getRequestHeaders().getFirst(prefix + "-nid");
        byte[] body = exchange.getRequestBody().readAllBytes();
        int code = 200;
        byte[] answer;
        try {
            if (bid == null || nid == null || !SignTools.getMD5Byte(body, nid).equals(exchange.getRequestHeaders().getFirst(prefix + "-sn"))) {
                throw new Refused(401, "bad sign");
            }
            body = SignTools.simple_xor(body, bid);
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("content-encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            answer = SignTools.simple_xor(handler.handle(body), bid);
        } catch (Refused e) {
            code = e.code;
            answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (InvalidProtocolBufferException e) {
            code = 400;
            answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
