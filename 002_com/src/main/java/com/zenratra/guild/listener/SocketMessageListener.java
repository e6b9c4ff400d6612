/*
 * Callback set for socket messages: one call for an incoming message with its code, one for the
 * start of a send and one for a failed send.
 */
package com.zenratra.guild.listener;

import com.zenratra.guildga.bean.MessagePlayer;

public interface SocketMessageListener {
	void onMessage(int code, MessagePlayer messagePlayer);

	void onStartSend(MessagePlayer messagePlayer);

	void onSendFailed(MessagePlayer messagePlayer, final int code, final String error);
}
