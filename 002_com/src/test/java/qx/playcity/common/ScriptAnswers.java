package qx.playcity.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import gameshell.Await;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowLog;

/**
 * What the game's script got back: the PlaycityBridge.response calls that reached evalString (and the
 * large answers that came as a file through responseWithFile), decoded as the script decodes them
 * (Base64, then the URI escapes).
 */
public final class ScriptAnswers {
    private static final Pattern RESPONSE = Pattern.compile("PlaycityBridge\\.response(WithFile)?\\((\\d+), \"(.*)\"\\)");

    /** A bridge call's argument as the script writes it: {"sessionId": n, "object": {...}}. */
    public static String params(int sessionId, String object) {
        return "{\"sessionId\":" + sessionId + ",\"object\":" + object + "}";
    }

    /** The answers to one session, oldest first. */
    public static List<String> of(int sessionId) {
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJS")) {
            Matcher match = RESPONSE.matcher(item.msg);
            if (match.matches() && Integer.parseInt(match.group(2)) == sessionId) {
                try {
                    String encoded = match.group(1) == null ? match.group(3)
                            : new String(Files.readAllBytes(Paths.get(match.group(3))), StandardCharsets.UTF_8);
                    answers.add(EncodingUtil.decodeURIComponent(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return answers;
    }

    /** Waits for the first answer to the session, as JSON. */
    public static JSONObject await(int sessionId) throws InterruptedException {
        Await.until(() -> !of(sessionId).isEmpty(), () -> ShadowLog.getLogsForTag("Cocos2dxJS"));
        return JSON.parseObject(of(sessionId).get(0));
    }
}
