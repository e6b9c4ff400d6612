/*
 * Single-method listener handed one message at a time.
 */
package com.zenratra.guildga.callback;

import com.zenratra.guildga.bean.MessagePlayer;

public interface MessagePlayerListenter {
	void onMessagePlayer(MessagePlayer messagePlayer);
}
