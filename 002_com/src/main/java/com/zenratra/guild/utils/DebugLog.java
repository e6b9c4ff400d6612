/*
 * Writes guild debug and error lines through DLog, prefixing each with a shared static tag, and
 * only while DLog reports debug mode. Each logging call switches the tag to the 2.0 prefix
 * whenever YFGuildAgent.isSwitchV2 is set, so in that case a tag set through setTAG is replaced on
 * the next log call.
 */
package com.zenratra.guild.utils;

import com.zenratra.guild.YFGuildAgent;
import com.zenratra.utils.DLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class DebugLog {

	public static String tag = "YiFans_Guild_";

	public static void e(Exception ex) {
		if (!isAble()) {
			return;
		}

		if (YFGuildAgent.isSwitchV2) {
			tag = "YiFans_Guild2.0_";
		}
		DLog.e(tag + getErrorInfo(ex));
	}

	public static void e(String ex) {
		if (!isAble()) {
			return;
		}

		if (YFGuildAgent.isSwitchV2) {
			tag = "YiFans_Guild2.0_";
		}
		DLog.e(tag + ex);
	}

	/**
	 * Renders the full stack trace into an in-memory stream; if that throws, only the exception
	 * message is returned.
	 */
	public static String getErrorInfo(Exception ex) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(baos);
			ex.printStackTrace(ps);
			return baos.toString();
		} catch (Exception e1) {
			return ex.getMessage();
		}
	}

	public static void i(String text) {
		if (!DLog.isDebug()) {
			return;

		}
		if (YFGuildAgent.isSwitchV2) {
			tag = "YiFans_Guild2.0_";
		}
		DLog.d(tag + text);
	}

	public static boolean isAble() {
		return DLog.isDebug();
	}

	public static void setTAG(String tagText) {
		tag = tagText;
	}
}
