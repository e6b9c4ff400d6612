/*
 * Receives a list of messages on success, or an error code and text.
 */
package com.zenratra.guildga.callback;

import com.zenratra.guildga.bean.MessagePlayer;

import java.util.List;

public interface MessagePlayerCallBack {
	void onSuccess(List<MessagePlayer> messages);

	void onError(int code, String error);
}
