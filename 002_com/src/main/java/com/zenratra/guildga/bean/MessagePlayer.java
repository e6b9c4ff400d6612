/*
 * Mutable record of one guild chat message: sender and target ids, type, content, timestamps,
 * delivery state and an optional map of child message lists keyed by integer. Fields are public
 * and are also exposed through getters and setters, so both paths change the same state. Instances
 * sort by ctime, and copyFrom merges an update into an existing message by taking only its hidden
 * flag and content.
 */
package com.zenratra.guildga.bean;

import com.zenratra.guild.p.Guild;
import com.zenratra.guild.utils.DebugLog;

import java.util.List;
import java.util.Map;

public class MessagePlayer implements Comparable<MessagePlayer>{
	public boolean hidden;
	public String  bundle_id;
	public int platform;
	public String  mid;
	public String  fid;
	public String  tid;
	public int type;
	public String content;
	public long ctime;

	public int status;
	public String  guild_id;
	public Guild.Player player;
	/**
	 * Starts at 1 for every new instance; the constructor sets neither this nor stime, player,
	 * hidden or children, which keep their defaults.
	 */
	public int msgState = 1;
	public long stime;
	public Map<Integer, List<MessagePlayer>> children;
	public MessagePlayer(String bundle_id, int platform, String mid, String fid, String tid, int type, String content, long ctime, int status, String guild_id) {
		this.bundle_id=bundle_id;
		this.platform=platform;
		this.mid=mid;
		this.fid=fid;
		this.tid=tid;
		this.type=type;
		this.content=content;
		this.ctime=ctime;
		this.status=status;
		this.guild_id=guild_id;

	}

	/**
	 * Orders by ctime ascending with Long.compare, which cannot overflow the way subtraction
	 * could; ctime 100 against 200 gives a negative result, so 100 sorts first. Two messages with
	 * equal ctime compare as 0 even when their ids differ, so a sorted set would keep only one of
	 * them.
	 */
	@Override
	public int compareTo(MessagePlayer o) {
		return Long.compare(this.ctime, o.ctime);
	}

	/**
	 * Updates this message in place from another one; a null argument is ignored, and ids, times,
	 * status and player are left untouched.
	 */
	public void copyFrom(MessagePlayer messagePlayer) {
		if(messagePlayer==null){
			return;
		}
			hidden=messagePlayer.hidden;
			content = messagePlayer.content;
			DebugLog.i("只拷贝 content："+content+" \n hidden:"+hidden);

	}

	public String getBundle_id() {
		return bundle_id;
	}

	public void setBundle_id(String bundle_id) {
		this.bundle_id = bundle_id;
	}

	public Map<Integer, List<MessagePlayer>> getChildrenMap() {
		return children;
	}

	public void setChildrenMap(Map<Integer, List<MessagePlayer>> children) {
		this.children = children;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getGuild_id() {
		return guild_id;
	}

	public void setGuild_id(String guild_id) {
		this.guild_id = guild_id;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public int getMsgState() {
		return msgState;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public Guild.Player getPlayer() {
		return player;
	}

	public void setPlayer(Guild.Player player) {
		this.player = player;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	public long getStime() {
		return stime;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * stime and children are not included in the string.
	 */
	@Override
	public String toString() {
		return "MessagePlayer{" +
				"hidden=" + hidden +
				", bundle_id='" + bundle_id + '\'' +
				", platform=" + platform +
				", mid='" + mid + '\'' +
				", fid='" + fid + '\'' +
				", tid='" + tid + '\'' +
				", type=" + type +
				", content='" + content + '\'' +
				", ctime=" + ctime +
				", status=" + status +
				", guild_id='" + guild_id + '\'' +
				", player=" + player +
				", msgState=" + msgState +
				'}';
	}
}
