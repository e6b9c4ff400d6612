/*
 * Holds the settings handed to YFGuildAgent.setConfig: an Android Context, the app package name as
 * bundle id, and a socket host and port. The constructor rejects a null Context and fills bundleId
 * from it. The socket address stays empty and 0 until setSocketIpAndPort is called.
 */
package com.zenratra.guild;

import android.content.Context;

import com.zenratra.guild.utils.DebugLog;

public class YFGuildConfig {
	public Context context;
	public String bundleId;
	public String socketIp = "";
	public int socketPort = 0;

	public String getSocketIp() {
		return socketIp;
	}

	public int getSocketPort() {
		return socketPort;
	}

	public Context getContext() {
		return context;
	}

	public static String getVersion() {
		return "2.0.9";
	}

	public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public YFGuildConfig (Context cx) throws RuntimeException {
		if (cx != null) {
			context = cx;
			bundleId = context.getPackageName();
		}
		else {
			// Failing here stops a config from existing without a Context.
			throw new RuntimeException("Context is null!");
		}
	}

	/**
	 * 设置socket的IP和端口
	 * @param ip
	 * @param port
	 */
	public void setSocketIpAndPort(String ip, int port) {
		socketIp = ip;
		socketPort = port;
	}

	/**
	 * 设置TAG
	 * @param tag
	 */
	public void setLogTag(String tag) {
		// Appends the version, so the tag "guild" becomes "guild_2.0.9".
		DebugLog.setTAG(tag + "_" + getVersion());
	}

	@Override
	public String toString() {
		return "YFGuildConfig{" +
				"context=" + context +
				", bundleId='" + bundleId + '\'' +
				", socketIp='" + socketIp + '\'' +
				", socketPort=" + socketPort +
				'}';
	}
}
