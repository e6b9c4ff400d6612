/*
 * Static facade over the ArchiveManager singleton for game save data: every call goes to
 * ArchiveManager.getInstance(), either directly or through another method here. The typed getters
 * read from the manager's current GameStorage. When there is no storage they return the caller's
 * default, or false, 0 or "" in the one-argument forms. The two writers, set and setArchive,
 * reject null and turn any other value into its String.valueOf text before handing it over.
 * onApplicationCreated is the entry point that runs initStorage with the Application.
 */
package com.zenratra.storage;

import android.app.Application;

import com.zenratra.storage.manager.ArchiveManager;
import com.zenratra.storage.data.RankArchiveUser;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.utils.DLog;

import java.util.ArrayList;

public class YFStorageAgent {

	
	// /////////////////////////////////////////////////////////////
	// //////////////////////// 配置接口
	// ////////////////////////

	/**
	 * 初始化Application 配置 初始化Storage配置
	 * 
	 * @param app
	 *            Application
	 * @param cloudMode
	 *            storage 保存方式
	 * 
	 */
	public static void initStorage(Application app, int cloudMode) {
		// Passes the Application and mode straight to ArchiveManager.init; no other setup happens
		// here.
		ArchiveManager.getInstance().init(app, cloudMode);
	}

	/**
	 * 设置存档合并的回调
	 * 
	 * @param callBack
	 */
	public static void addOldSyncCallBack(SyncCallBack callBack) {
		ArchiveManager.getInstance().addOldSyncCallBack(callBack);
	}

	public static void checkArcExitsBySaccount(String saccount,
			QueryVerCallBack callBack) {
		ArchiveManager.getInstance().checkArcExitsBySaccount(saccount, callBack);
	}

	/**
	 * Reports false when the manager has no GameStorage yet, instead of failing on a null store.
	 */
	public static boolean containsKey(String key) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return false;
		}
		return store.containsKey(key);
	}

	/**
	 * 跨服获取存档
	 * 
	 * @param archiveId
	 *            存档id
	 * @param itemId
	 *            大厅服务器id
	 * @param cb
	 *            回调
	 */
	public static void crossBatchFetchArchive(String archiveId, final String ver,
			int itemId, ArrayList<RankArchiveUser> lstUsers, final String[] key,
			final CrossBatchQueryCallBack cb) {
		// All six arguments go through unchanged, including the key array and the callback.
		ArchiveManager.getInstance().crossBatchFetchArchive(archiveId, ver,itemId, lstUsers, key, cb);
	}

	/**
	 * 
	 * onDestroy 默认存档编号
	 */
	public static void destroy(DestroyStorageCallBack callBack) {
		// Uses the manager's no-argument destroy, so the choice of archive is left to the manager.
		ArchiveManager.getInstance().destroy(callBack);
	}

	/**
	 * onDestroy 指定存档
	 * 
	 * @param archiveId
	 *            : 存档编号
	 */
	public static void destroy(String archiveId, int ver,
			DestroyStorageCallBack callBack) {
		ArchiveManager.getInstance().destroy(archiveId, ver, callBack);
	}

	// OnExit()
	public static void exitApp() {
		ArchiveManager.getInstance().exitApp();
	}

	/**
	 * 获取修改过的key的list
	 * 
	 * @return
	 */
	public static ArrayList<String> getAllChangedKeyName() {
		// Returns whatever list the manager returns; this method adds no copy of its own.
		return ArchiveManager.getInstance().getAllChangedKeyName();
	}

	/**
	 * 获取所有存档key的list
	 * 
	 * @return
	 */
	public static ArrayList<String> getAllKeyName() {
		return ArchiveManager.getInstance().getAllKeyName();
	}

	public static boolean getBooleanValue(String key) {
		// The one-argument getters delegate to the two-argument form with a fixed default, so with
		// no store the result here is false.
		return getBooleanValue(key, false);
	}

	/**
	 * 
	 * @param key
	 *            存档key
	 * @param defaultVal
	 *            默认值
	 * @return
	 */
	public static boolean getBooleanValue(String key, boolean defaultVal) {
		// The store is looked up on every call rather than cached, so reads follow whatever
		// GameStorage the manager holds at that moment.
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getBooleanValue(key, defaultVal);
	}

	public static double getDoubleValue(String key) {
		// The int literal 0 is widened to 0.0 for the double overload.
		return getDoubleValue(key, 0);
	}

	public static double getDoubleValue(String key, double defaultVal) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getDoubleValue(key, defaultVal);
	}

	public static float getFloatValue(String key) {
		// 0 becomes 0.0f; with no store the result is 0.0f.
		return getFloatValue(key, 0);
	}

	public static float getFloatValue(String key, float defaultVal) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getFloatValue(key, defaultVal);
	}

	public static GameStorage getGameStorage() {
		return ArchiveManager.getInstance().getGameStorage();
	}

	/**
	 * 获取int类型
	 * 
	 * @param key
	 *            存档key
	 * @return int 型value
	 */
	public static int getIntValue(String key) {
		// Returns 0 when no store exists, so a stored 0 and a missing store look the same to the
		// caller.
		return getIntValue(key, 0);
	}

	/**
	 * 获取int类型
	 * 
	 * @param key
	 *            存档key
	 * @param defaultValue
	 *            默认值
	 * @return
	 */
	public static int getIntValue(String key, int defaultValue) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultValue;
		}
		return store.getIntValue(key, defaultValue);
	}

	/**
	 * 获取long类型
	 * 
	 * @param key
	 *            存档key
	 * @return Long 型value
	 */
	public static long getLongValue(String key) {
		// The literal 0 widens to 0L for the long overload.
		return getLongValue(key, 0);
	}

	/**
	 * 获取long类型
	 * 
	 * @param key
	 *            存档key
	 * @param defaultVal
	 *            默认值
	 * @return
	 */
	public static long getLongValue(String key, long defaultVal) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getLongValue(key, defaultVal);
	}

	public static String getStringValue(String key) {
		// The default is the empty string rather than null, so with no store the caller still gets
		// a non-null String.
		return getStringValue(key, "");
	}

	/**
	 * 
	 * @param key
	 *            存档key
	 * @param defaultVal
	 *            默认值
	 */
	public static String getStringValue(String key, String defaultVal) {

		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getStringValue(key, defaultVal);
	}

	/**
	 * Get Storage API Version 
	 * 
	 * @return
	 */
	public static String getVersion() {
		return ArchiveManager.getInstance().getVersion();
	}

	
	public static boolean isOpenedCloudArchive() {
		return ArchiveManager.getInstance().isOpenedCloudArchive();
	}

	/**
	 * application 启动时调用
	 * 
	 * @param app
	 */
	public static void onApplicationCreated(Application app) {
		// Always starts storage with the fixed mode value 10; call initStorage directly to choose
		// another mode.
		initStorage(app, 10);
	}

	/**
	 * 开启存档
	 * 
	 * @param b
	 */
	public static void openCloudArchive(boolean b) {
		ArchiveManager.getInstance().openCloudArchive(b);
	}

	/**
	 * 判断是否有存档 默认存档编号，默认存档版本
	 * 
	 * @param callBack
	 */
	public static void queryArchive_time(QueryVerCallBack callBack) {
		// No archive id or version is passed, so the manager picks them.
		ArchiveManager.getInstance().queryArchiveTime(callBack);
	}

	/**
	 * 判断是否有存档
	 * 
	 * @param archiveId
	 *            : 存档编号
	 */
	public static void queryArchive_time(String archiveId, int ver,
			QueryVerCallBack callBack) {
		ArchiveManager.getInstance().queryArchiveTime(archiveId, ver, callBack);
	}

	/**
	 * 查询云存档
	 * 
	 * @param keyNames
	 *            ：key1,key2,key3
	 * @param callBack
	 */
	public static void queryCloudStorage(String archiveId, int ver,
			String[] keyNames, QueryCallBack callBack) {
		ArchiveManager.getInstance().queryCloudStorage(archiveId, ver, keyNames, callBack);
	}

	/**
	 * 查询存档
	 * 
	 * @param keyNames
	 *            :要查询的key列表
	 * @param callBack
	 */

	public static void queryCloudStorage(String[] keyNames,
			QueryCallBack callBack) {
		ArchiveManager.getInstance().queryCloudStorage(keyNames, callBack);
	}

	/**
	 * 保存 默认存档编号 默认存档版本
	 * 
	 * @param callBack
	 */
	public static void save(SaveCallBack callBack) {
		// Sends a null archive id and a version of -1 in place of explicit values; the
		// three-argument save passes the caller's values instead.
		ArchiveManager.getInstance().save(null, -1, callBack);
	}
	
	/**
	 * 保存
	 * @param archiveId
	 *            存档唯一标识
	 * @param ver
	 *            版本号
	 * @param callBack
	 */
	public static void save(String archiveId, int ver, SaveCallBack callBack) {
		ArchiveManager.getInstance().save(archiveId, ver, callBack);
	}

	/**
	 * 保存 默认存档编号
	 * 
	 */
	public static void saveArchive() {
		ArchiveManager.getInstance().saveArchive();
	}

	/**
	 * 保存指定存档
	 */
	public static void saveArchive(String archiveId, int ver, final GameStorage gr, final SaveCallBack callBack) {
		ArchiveManager.getInstance().saveArchive(archiveId, ver, gr, callBack);
	}
	
	/**
	 * 保存
	 * @param ver
	 * @param callBack
	 */
	public static void saveWithUserId(String ver, SaveCallBack callBack) {
		// Unlike save, the version here is a String and no archive id is passed.
		ArchiveManager.getInstance().saveWithUserId(ver, callBack);
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ///// 存档操作
	// ////////////////////////////////////////////////////////////////////////////

	/**
	 * 设置key value
	 * 
	 * @param key
	 *            存档key A
	 * @param objectValue
	 *            1
	 * @return
	 */
	public static boolean set(String key, Object objectValue) {

		// A null value is refused before it reaches the manager, because String.valueOf on a null
		// Object would otherwise give the text "null".
		if (objectValue == null) {
			if (DLog.isDebug()) {
				DLog.d("YiFans_Storage_[set] Failed, value is null ");
			}
			return false;
		}

		// Any object is turned into text first: set("coins", 120) hands the manager "120", and
		// set("vip", true) hands it "true". The returned flag is the manager's own result.
		return ArchiveManager.getInstance().set(key, String.valueOf(objectValue));
	}

	public static boolean setArchive(String key, Object objectValue) {

		// Same null guard as set, with its own log tag so the two paths can be told apart in debug
		// output.
		if (objectValue == null) {
			if (DLog.isDebug()) {
				DLog.d("YiFans_Storage_[setArchive] Failed, value is null ");
			}
			return false;
		}

		// Forwards to the manager's setArchive rather than set; both take the value as text.
		return ArchiveManager.getInstance().setArchive(key, String.valueOf(objectValue));
	}

	/**
	 * 是否是大陆
	 * 
	 * @param isGeoCN
	 */
	public static void setInLand(boolean isGeoCN) {
		ArchiveManager.getInstance().setInLand(isGeoCN);
	}

	/**
	 * 是否是俄罗斯地区
	 * @param isRu
	 */
	public static void setIsRu(boolean isRu) {
		ArchiveManager.getInstance().setIsRu(isRu);
	}

	public static void setLableToCloud(String archiveId, int version, String labelName,
			String labelValue, SetLableCallBack callBack) {

		ArchiveManager.getInstance().setLableToCloud(archiveId, version, labelName, labelValue, callBack);
	}

	/**
	 * 设置存档
	 * 默认存档版本 默认存档编号
	 * 
	 * @param gs
	 *            存档数据
	 */
	public static void setStorage(GameStorage gs, SaveCallBack callBack) {
		// Hands a complete GameStorage object to the manager rather than one key at a time.
		ArchiveManager.getInstance().setStorage(gs, callBack);
	}

	/**
	 * 设置存档
	 * 
	 * @param archiveId
	 *            存档唯一标识
	 * @param store
	 *            存档数据
	 */

	public static void setStorage(String archiveId, int ver, GameStorage store,
			SaveCallBack callBack) {

		ArchiveManager.getInstance().setStorage(archiveId, ver, store, callBack);
	}

	/**
	 * 存档比较
	 */
	public static void syncCompareStorage(SyncCallBack cb) {
		// With no archive id or version given, the manager chooses which archive to compare.
		ArchiveManager.getInstance().syncCompareStorage(cb);
	}

	/**
	 * 存档比较 指定存档
	 */
	public static void syncCompareStorage(String archiveId, int ver, SyncCallBack cb) {
		ArchiveManager.getInstance().syncCompareStorage(archiveId, ver, cb);
	}
}
