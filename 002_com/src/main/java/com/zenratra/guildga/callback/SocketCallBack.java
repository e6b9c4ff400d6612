/*
 * Reports success with an id, type and status, or an error code and text.
 */
package com.zenratra.guildga.callback;

public interface SocketCallBack {
	void onSuccess(String id, int type,int status);
	void onError(final int code, final String error);
}
