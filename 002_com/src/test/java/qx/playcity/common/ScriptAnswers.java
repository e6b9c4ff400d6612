package qx.playcity.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import gameshell.Await;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/**
 * What the game's script got back: the PlaycityBridge.response calls that reached evalString, decoded as
 * the script decodes them (Base64, then the URI escapes).
 */
public final class ScriptAnswers {
    private static final Pattern RESPONSE = Pattern.compile("PlaycityBridge\\.response\\((\\d+), \"(.*)\"\\)");

    /** The answers to one session, oldest first. */
    public static List<String> of(int sessionId) {
        return ShadowLog.getLogsForTag("Cocos2dxJS").stream().map(item -> RESPONSE.matcher(item.msg)).filter(Matcher::matches)
                .filter(match -> Integer.parseInt(match.group(1)) == sessionId).map(match -> EncodingUtil.decodeURIComponent(new String(Base64.getDecoder().decode(match.group(2)), StandardCharsets.UTF_8)))
                .collect(Collectors.toList());
    }

    /** Waits for the first answer to the session, as JSON. */
    public static JSONObject await(int sessionId) throws InterruptedException {
        Await.until(() -> !of(sessionId).isEmpty(), () -> ShadowLog.getLogsForTag("Cocos2dxJS"));
        return JSON.parseObject(of(sessionId).get(0));
    }
}
