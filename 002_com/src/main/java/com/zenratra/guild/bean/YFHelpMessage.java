package com.zenratra.guild.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for help from the guild: how many helps it asks for (target), how many it received and
 * the kind of help; its content is them as JSON.
 */
public class YFHelpMessage extends YFMessage {
    public int received;
    public int target;
    public int helpType;

    public YFHelpMessage() {
        super("");
        msgType = MessageType.SUPPORT_REQUEST;
    }

    public void parseJSONContent(String json) {
        content = json;
        try {
            JSONObject object = new JSONObject(json);
            received = object.optInt("received");
            target = object.optInt("target");
            helpType = object.optInt("type");
        } catch (JSONException e) {
            received = 0;
        }
    }

    public String toJsonContent() {
        try {
            JSONObject object = content == null || content.isEmpty() ? new JSONObject() : new JSONObject(content);
            content = object.put("received", received).put("target", target).put("type", helpType).toString();
        } catch (JSONException e) {
            content = "{\"received\":" + received + ",\"target\":" + target + ",\"type\":" + helpType + "}";
        }
        return content;
    }
}
