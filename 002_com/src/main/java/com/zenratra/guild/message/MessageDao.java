/*
 * Reads and writes chat messages in a SQLite table named Message, with rows scoped by user id and,
 * for inserts and help queries, by guild id. The constructor opens a readable and a writable
 * database from a shared helper. Reads go through readDb, and each write runs inside a writeDb
 * transaction. cursorToMessage turns a row into the matching message subclass for the single-row
 * and help queries. The help queries add up response counts per request, drop expired or fulfilled
 * requests, and yield either messages or the mid list that deleteRequestMessages takes as rows to
 * spare.
 */
package com.zenratra.guild.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenratra.guild.bean.MessageType;
import com.zenratra.guild.bean.YFEmoteMessage;
import com.zenratra.guild.bean.YFHelpMessage;
import com.zenratra.guild.bean.YFMessage;
import com.zenratra.guild.bean.YFSystemMessage;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.utils.DLog;
import com.zenratra.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据库管理类，用来对聊天信息内容进行读写操作
 */
public class MessageDao {
	public final String logTag = "[Acme_YFGuild] MessageDaoGa ";
	public MessageDbHelper dbHelper;
	public SQLiteDatabase writeDb;
	public SQLiteDatabase readDb;
	/**
	 * Column names used by getMessage's projection; cursorToMessage looks each column up by name,
	 * so the order here does not matter to it.
	 */
	public final String[] columns = {"id", "mid", "fid", "tid","content","msgtype","msgstate","ctime","userid","guildid"};
	
	public Context context;

	/**
	 * Both database handles are obtained at construction time, so a DAO is usable right away and
	 * the helper is shared through its getInstance singleton.
	 */
	public MessageDao(Context context) {
		this.context = context;
		dbHelper = MessageDbHelper.getInstance(context);
		readDb = dbHelper.getReadableDatabase();
		writeDb = dbHelper.getWritableDatabase();
	}

	/**
	 * Keeps the first message for each messageid hash code and preserves input order; for example
	 * mids a, b, a give a, b. A null messageid throws here.
	 */
	public static List<YFMessage> removeDuplicates(List<YFMessage> messages) {
        var seenMids = new HashSet<Integer>();
		List<YFMessage> uniqueList = new ArrayList<>();
		for (YFMessage elegant : messages) {
			Integer mid = elegant.messageid.hashCode();
			if (!seenMids.contains(mid)) {
				seenMids.add(mid);
				uniqueList.add(elegant);
			}
		}
		return uniqueList;
	}

	/**
	 * 生成 IN 子句所需数量的占位符
	 */
	private static String placeholders(int count) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) builder.append(',');
			builder.append('?');
		}
		return builder.toString();
	}

	/**
	 * Picks the message class from the stored msgtype. Help and system rows parse their JSON
	 * content, emote rows pass the content to their constructor, and apply and support-response
	 * rows use the base class with msgType set explicitly. Every other type becomes a plain base
	 * message. The shared row fields are then copied, but userid is not read back.
	 */
	public final YFMessage cursorToMessage(Cursor cursor) {
		var msgtype = cursor.getInt(cursor.getColumnIndex("msgtype"));
        var content = cursor.getString(cursor.getColumnIndex("content"));
        DLog.d(logTag+" type: "+msgtype+"; content: "+content);

		YFMessage message;

		if (msgtype == MessageType.SUPPORT_REQUEST.getType()) {
			YFHelpMessage helpMessage = new YFHelpMessage();
			message = helpMessage;
			helpMessage.parseJSONContent(content);
		} else if (msgtype == MessageType.SYSTEM.getType()) {
			YFSystemMessage systemMessage = new YFSystemMessage();
			message = systemMessage;
			systemMessage.parseJSONContent(content);
		} else if (msgtype == MessageType.EMOTE.getType()) {
			message = new YFEmoteMessage(content);
		} else if (msgtype == MessageType.APPLY_GUILD.getType()) {
			message = new YFMessage(content);
			message.msgType = MessageType.APPLY_GUILD;
		} else if (msgtype == MessageType.SUPPORT_RESPONSE.getType()) {
			message = new YFMessage(content);
			message.msgType = MessageType.SUPPORT_RESPONSE;
		} else {
			message = new YFMessage(content);
		}

		message.dbid = cursor.getInt(cursor.getColumnIndex("id"));
		message.messageid = cursor.getString(cursor.getColumnIndex("mid"));
		message.fid = cursor.getString(cursor.getColumnIndex("fid"));
		message.tid = cursor.getString(cursor.getColumnIndex("tid"));

		message.guildid = cursor.getString(cursor.getColumnIndex("guildid"));
		message.msgState = cursor.getInt(cursor.getColumnIndex("msgstate"));
		message.ctime = cursor.getLong(cursor.getColumnIndex("ctime"));

		return message;
	}

	/**
	 * Returns the first row matching both mid and userid, or null when nothing matches or the
	 * query throws; the cursor is closed on every path.
	 */
	public YFMessage getMessage(String mid,String userid) {
		Cursor cursor = null;
		try {
			cursor = readDb.query("Message", columns, "mid=? and userid=?", new String[] { mid ,userid},
					null, null, null);
			if (!(cursor.getCount() > 0))return null;
			List<YFMessage> list = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				list.add(cursorToMessage(cursor));
            }
            return list.get(0);
		} catch (Exception e) {
			DebugLog.e(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	/**
	 * 查询需要保留的帮助消息id
	 */
	public List<String> getKeepMessageIds(String userId,String guildId,long min,long currentTime){
		Cursor cursor = null;
		List<String> keepIds = new ArrayList<>();
		try {
			// The inner select finds, for each fid, the newest ctime among type 2 rows, and the
			// join keeps only rows at that ctime; ties on ctime return several rows for one fid.
			var sql = "SELECT m1.* FROM Message AS m1 INNER JOIN ( SELECT fid ,max(ctime) AS ctime FROM Message WHERE userid = ? AND guildid =  ? AND msgtype = 2 GROUP BY fid) AS m2 ON m1.fid = m2.fid AND m1.ctime = m2.ctime WHERE  m1.userid = ?  AND m1.guildid =  ?  AND m1.msgtype = 2 UNION ALL SELECT m2.* FROM Message AS m2 WHERE  m2.userid = ? AND m2.guildid = ? AND m2.msgtype = 110 ";
			LogUtils.d("getHelpMessageOnlyFid当前查询数据sql:"+sql);

			String user = String.valueOf(userId);
			String guild = String.valueOf(guildId);
			cursor = readDb.rawQuery(sql, new String[] { user, guild, user, guild, user, guild });
			Map<String,Integer> keyHelpMsg = new HashMap<>();
			List<YFMessage> waitHelpMessages = new ArrayList<>();
			List<YFMessage> otherMsg = new ArrayList<>();
			Map<String,YFMessage> keepHelpMsg = new HashMap<>();
			if(cursor != null && cursor.getCount() > 0){
				while (cursor.moveToNext()) {
					try {
						YFMessage message = cursorToMessage(cursor);

						if (message instanceof YFHelpMessage) {
							// For example, min 30 gives 1,800,000 ms. With min 0 the window is
							// zero, so requests count as not alive but are still kept by the check
							// below.
							long expireMillis = 60000L * min;
							if (currentTime<=0) {
								// Assigning the parameter means the first help row fixes the clock
								// for all later rows.
								currentTime = System.currentTimeMillis();
							}
							boolean isAlive = currentTime - message.ctime <= expireMillis;
							// 设置了过期时间且已过期的消息直接跳过
							if (!isAlive && min != 0) {
								continue;
							}
							LogUtils.d((isAlive?"当前满足条件可以添加到消息列表：":"当前无过期时间 可以添加到消息列表：")+message.messageid+" currentTime:"+currentTime+" min:"+min);
							waitHelpMessages.add(message);
						} else {
							try {
								MessageType messageType = message.msgType;
								// A response's JSON names its request in messageId and carries a
								// count; counts for the same request are summed, so responses of 1
								// and 2 give 3.
								if(messageType == MessageType.SUPPORT_RESPONSE){
									JSONObject obj = new JSONObject(message.content);
									String messageId = obj.optString("messageId");
									int count = obj.optInt("count");
									otherMsg.add(message);
									if(keyHelpMsg.containsKey(messageId)){
										int time = keyHelpMsg.get(messageId) + count;
										keyHelpMsg.put(messageId,time);
										LogUtils.d("存在key直接取出并累加 消息id:"+messageId+" 被帮助总数："+time);
									}else{
										keyHelpMsg.put(messageId,count);
										LogUtils.d("不存在直接添加 消息id:"+messageId+" 被帮助总数："+count);
									}
								}else{
									LogUtils.d("除110 和2 类型的其他消息："+message.messageid);
								}
							} catch(Exception e){
								LogUtils.e(e.getMessage()+e.getStackTrace());
							}
						}
					} catch(Exception e){
						LogUtils.e(e.getMessage()+e.getStackTrace());
					}
				}
			}

			// Adds summed responses to each request's received value, capped at target, and keeps
			// the request only while received stays below target. For example, target 5 with
			// received 2 and a sum of 2 gives 4 and is kept, while a sum of 3 gives 5 and is
			// dropped.
			for (YFMessage message : waitHelpMessages) {
				if (message instanceof YFHelpMessage) {
					YFHelpMessage m = (YFHelpMessage)message;
					if(keyHelpMsg.containsKey(m.messageid)){
						int helpSum = keyHelpMsg.get(m.messageid) + m.received;
						if(helpSum > m.target){
							m.received = m.target;
						}else{
							m.received = helpSum;
						}
					}
					if (m.received < m.target) {
						LogUtils.d("当前满足条件可以添加到消息列表："+message.messageid+" currentTime:"+currentTime+" min:"+min+"接收到的帮助数量;"+m.received);
						// Only the first request seen for a given mid is kept.
						if (!keepHelpMsg.containsKey(message.messageid)) {
							keepHelpMsg.put(message.messageid, message);
						} else {
							LogUtils.d("判断帮组数 存在相同的2类型的消息 不处理："+message.messageid);
						}
					}else{
						LogUtils.d("getLocalHistoryHelpMessageOnlyFid 请求帮助数和收到数一致 获取收到的大于请求数，移除消息"+m.messageid);
					}
				}else{
					LogUtils.d("当前消息转换失败："+message.messageid);
				}
			}

			// A response's own mid is kept only when the request it names survived the filtering
			// above.
			for (YFMessage message : otherMsg){
				JSONObject obj = new JSONObject(message.content);
				String messageId = obj.optString("messageId");
				int count = obj.optInt("count");
				if(keepHelpMsg.containsKey(messageId)){
					keepIds.add(message.messageid);
				}
			}

			for(Map.Entry<String, YFMessage> entry:keepHelpMsg.entrySet()){
				LogUtils.d(entry.getKey()+entry.getValue());
				keepIds.add(entry.getKey());
			}

			LogUtils.d(" 已获取到的不需要删除的消息id数量："+keepIds.size());
			return keepIds;
		} catch (Exception e) {
			LogUtils.e(e.getMessage()+e.getStackTrace());

		} finally {
			if (cursor != null) cursor.close();
		}
		return keepIds;
	}

	/**
	 * Overwrites ctime, msgstate and content of the row matching mid and userid. Help messages
	 * store their current state through toJsonContent rather than the raw content. The method
	 * returns true even when no row matched and false only when something throws.
	 */
	public boolean updateMessage(YFMessage message,String userId) {
		try {
			writeDb.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("ctime", message.ctime);
			values.put("msgstate", message.msgState);
			if (message instanceof YFHelpMessage) {
				values.put("content", ((YFHelpMessage) message).toJsonContent());
			} else {
				values.put("content", message.content);
			}
			writeDb.update("Message", values, "mid = ? and userid=?", new String[] { message.messageid ,userId});
			writeDb.setTransactionSuccessful();
		} catch (Exception e) {
			DebugLog.e(e);
			return false;
		} finally {
			if (writeDb != null) writeDb.endTransaction();
		}

		return true;
	}

	/**
	 * Updates the existing row when one exists for this mid and user with a non-empty fid;
	 * otherwise inserts a new row and stores the new row id on the message. The nested getMessage
	 * and updateMessage calls run inside this transaction. In Android, an inner endTransaction
	 * without success also makes this outer transaction roll back.
	 */
	public boolean saveMessage(YFMessage message,String userId,String guildId) {
		try {
			writeDb.beginTransaction();
			try {
				YFMessage existMessage = getMessage(message.messageid,userId);
				if (existMessage != null && !TextUtils.isEmpty(existMessage.fid)) {
					if (!updateMessage(message,userId)) return false;
				} else {
					ContentValues values = new ContentValues();
					values.put("mid", message.messageid);
					values.put("fid", message.fid);
					values.put("tid", message.tid);
					values.put("userid", userId);
					values.put("guildid", guildId);
					values.put("content", message.content);
					values.put("msgtype", message.msgType.getType());
					values.put("msgstate", message.msgState);
					values.put("ctime", message.ctime);

					long dbId = writeDb.insertOrThrow("Message", null, values);
					// The row id is narrowed to int.
					message.dbid = (int) dbId;
				}
			} catch (SQLiteConstraintException e) {
				DebugLog.e(e);
				return false;
			}

			writeDb.setTransactionSuccessful();

		} catch (Exception e) {
			DebugLog.e(e);
			return false;
		} finally {
			if (writeDb != null) writeDb.endTransaction();
		}

		return true;
	}
	/**
	 * 删除帮助消息
	 */
	public boolean deleteRequestMessages(List<String> reserveilds,String userId){
		try {
			writeDb.beginTransaction();
			String sql = "DELETE FROM Message WHERE userid =   ? AND  msgtype in (2,110) AND mid not in (" + placeholders(reserveilds.size()) + ")";
			// userid fills the first placeholder and the spared mids follow in list order; for
			// example ["a","b"] gives [user, "a", "b"] for "mid not in (?,?)".
			String[] args = new String[reserveilds.size() + 1];
			args[0] = String.valueOf(userId);
			for (int i = 0; i < reserveilds.size(); i++) {
				args[i + 1] = String.valueOf(reserveilds.get(i));
			}
			LogUtils.d(" delRequestMsg sql："+sql);
			Cursor cursor = writeDb.rawQuery(sql, args);
			// getCount makes the cursor step the statement, so the delete runs at this point; the
			// loop itself only logs whatever rows come back.
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					LogUtils.d("delRequestMsg 帮助消息成功："+cursor.getString(0));
				}
			}
			if (cursor != null) cursor.close();
			writeDb.setTransactionSuccessful();

		} catch (Exception e) {
			LogUtils.e(e.getMessage()+e.getStackTrace());
			return false;
		} finally {
			if (writeDb != null) writeDb.endTransaction();
		}

		return true;
	}

	/**
	 * 保存消息列表
	 */
	public boolean saveMessages(List<YFMessage> messageList,String userId,String guildId) {
		try {
			writeDb.beginTransaction();
			List<String> localMessageIds = new ArrayList<>();
			for (YFMessage message : messageList) {
				localMessageIds.add(message.messageid);
			}

			List<String> localList = getExistingMids(localMessageIds,userId);
			List<YFMessage> updateMsglist = new ArrayList<>();
			List<YFMessage> saveMsglist = new ArrayList<>();
			for (YFMessage message : messageList) {
				if (localList.contains(message.messageid)) {
					updateMsglist.add(message);
				}else{
					saveMsglist.add(message);
				}

			}
			LogUtils.d("localList count:"+localList.size()+"updateMsglist count:"+updateMsglist.size()+" saveMsglist count:"+saveMsglist.size());

			// Returning here skips setTransactionSuccessful, so the finally block ends an empty
			// transaction; false therefore also means that nothing was new.
			if(saveMsglist.size()<=0){
				return false;
			}
			List<ContentValues> contentValuesList = new ArrayList<>() ;
			for (int i = 0; i < saveMsglist.size(); i++) {
				var message = saveMsglist.get(i);
				ContentValues values = new ContentValues();
				values.put("mid", message.messageid);
				values.put("fid", message.fid);
				values.put("tid", message.tid);
				values.put("userid", userId);
				values.put("guildid", guildId);
				values.put("content", message.content);
				values.put("msgtype", message.msgType.getType());
				values.put("msgstate", message.msgState);
				values.put("ctime", message.ctime);
				contentValuesList.add(values);
			}
			// All inserts share one transaction, so one failing insertOrThrow rolls back the whole
			// batch and the method returns false.
			for(ContentValues values : contentValuesList){
				writeDb.insertOrThrow("Message", null, values);
			}

			writeDb.setTransactionSuccessful();

		} catch (Exception e) {
			LogUtils.e(e.getMessage()+e.getStackTrace());
			return false;
		} finally {
			if (writeDb != null) writeDb.endTransaction();
		}

		return true;
	}

	/**
	 * Builds the guild's visible message list. Expiry and response handling follow the same rules
	 * as in getKeepMessageIds, but the second query branch takes every non-type-2 row. System and
	 * apply-guild messages are skipped, response messages contribute only their counts, and all
	 * other messages are added directly. Open help requests are appended afterwards, and the whole
	 * list is de-duplicated and sorted by the message class's natural order.
	 */
	public List<YFMessage> getHelpMessages(String userId,String guildId,long min,long currentTime) {
		List<YFMessage> messages = new ArrayList<>();
		Cursor cursor = null;
		try {
			var sql = "SELECT m1.* FROM Message AS m1 INNER JOIN ( SELECT fid ,max(ctime) AS ctime FROM Message WHERE userid = ? AND guildid =  ? AND msgtype = 2 GROUP BY fid) AS m2 ON m1.fid = m2.fid AND m1.ctime = m2.ctime WHERE  m1.userid = ?  AND m1.guildid =  ?  AND m1.msgtype = 2 UNION ALL SELECT m2.* FROM Message AS m2 WHERE  m2.userid = ? AND m2.guildid = ? AND m2.msgtype != 2 ";
			LogUtils.d("getHelpMessageOnlyFid当前查询数据sql:"+sql);

			String user = String.valueOf(userId);
			String guild = String.valueOf(guildId);
			cursor = readDb.rawQuery(sql, new String[] { user, guild, user, guild, user, guild });
			Map<String,Integer> key = new HashMap<>();
			List<YFMessage> m = new ArrayList<>();
			if(cursor != null && cursor.getCount() > 0){
				while (cursor.moveToNext()) {
					try {
						YFMessage message = cursorToMessage(cursor);

						if (message instanceof YFHelpMessage) {
							long expireMillis = 60000L * min;
							if (currentTime<=0) {
								currentTime = System.currentTimeMillis();
							}
							boolean isAlive = currentTime - message.ctime <= expireMillis;
							// 设置了过期时间且已过期的消息直接跳过
							if (!isAlive && min != 0) {
								continue;
							}
							LogUtils.d((isAlive?"当前满足条件可以添加到消息列表：":"当前无过期时间 可以直接添加到消息列表：")+message.messageid+" currentTime:"+currentTime+" min:"+min);
							m.add(message);
						} else if (message.msgType != MessageType.SYSTEM && message.msgType != MessageType.APPLY_GUILD) {

							try {
								MessageType messageType = message.msgType;
								if(messageType == MessageType.SUPPORT_RESPONSE){
									JSONObject obj = new JSONObject(message.content);
									String messageId = obj.optString("messageId");
									int count = obj.optInt("count");
									if(key.containsKey(messageId)){
										int time = key.get(messageId) + count;
										key.put(messageId,time);
										LogUtils.d("存在key直接取出并累加 消息id:"+messageId+" 被帮助总数："+time);
									}else{
										key.put(messageId,count);
										LogUtils.d("不存在直接添加 消息id:"+messageId+" 被帮助总数："+count);
									}
								}else{
									LogUtils.d("除110 和2 类型的其他消息："+message.messageid+"type:"+message.msgType);
									messages.add(message);
								}
							} catch(Exception e){
								LogUtils.e(e.getMessage()+e.getStackTrace());
							}
						}
					} catch(Exception e){
						LogUtils.e(e.getMessage()+e.getStackTrace());
					}
				}
			}

			for (YFMessage message : m) {
				if (message instanceof YFHelpMessage) {
					YFHelpMessage m1 = (YFHelpMessage)message;
					if(key.containsKey(m1.messageid)){
						int helpSum = key.get(m1.messageid) + m1.received;
						if(helpSum > m1.target){
							m1.received = m1.target;
						}else{
							m1.received = helpSum;
						}
					}
					if (m1.received < m1.target) {
						LogUtils.d("当前满足条件可以添加到消息列表："+message.messageid+" currentTime:"+currentTime+" min:"+min+"接收到的帮助数量;"+m1.received);
						messages.add(message);
					}else{
						LogUtils.d("getLocalHistoryHelpMessageOnlyFid 请求帮助数和收到数一致 获取收到的大于请求数，移除消息"+m1.messageid);
					}
				}else{
					LogUtils.d("当前消息转换失败："+message.messageid);
				}
			}

			LogUtils.d(" 去重之前消息size："+messages.size());
			// De-duplication happens after requests are appended, so a request and another message
			// with the same mid hash keep only the earlier one, which is the non-request message.
			messages = removeDuplicates(messages);
			Collections.sort(messages);
			LogUtils.d(" 已处理好的所有消息："+messages.size());
			return messages;
		} catch (Exception e) {
			LogUtils.e(e.getMessage()+e.getStackTrace());

		} finally {
			if (cursor != null) cursor.close();
		}
		return messages;
	}

	/**
	 * Returns which of the given mids already have a row for this user. Ids fill the IN list and
	 * userid takes the last placeholder; for example [x, y] gives "mid in (?,?) and userid = ?"
	 * with args [x, y, user]. An empty list is returned when nothing matches or the query fails.
	 */
	public List<String> getExistingMids(List<String> messageIds,String userId) {
		List<String> messagemids = new ArrayList<>();
		Cursor cursor = null;
		try {
			var sql = "SELECT mid FROM Message WHERE mid in (" + placeholders(messageIds.size()) + ") and userid = ?";
			String[] args = new String[messageIds.size() + 1];
			for (int i = 0; i < messageIds.size(); i++) {
				args[i] = String.valueOf(messageIds.get(i));
			}
			args[messageIds.size()] = String.valueOf(userId);
			LogUtils.d(" getMessageMid sql："+sql);
			cursor = readDb.rawQuery(sql, args);
			if (!(cursor.getCount() > 0)) return messagemids;
			while (cursor.moveToNext()) {
				try {
					messagemids.add(cursor.getString(cursor.getColumnIndex("mid")));
				} catch (Exception e) {
					DLog.e(e);
				}
			}
		} catch (Exception e) {
			DebugLog.e(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return messagemids;
	}
}
