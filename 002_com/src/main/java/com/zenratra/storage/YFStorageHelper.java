/*
 * Single entry point that combines save-data calls with account calls. Storage operations go to
 * the ArchiveManager singleton, either directly or through YFStorageAgent. Login, registration,
 * user-key and ban queries go to YFAuthAgent. Some account methods use the device id from
 * YFAuthAgent.getYFDid, either always or when the caller gives an empty name. The typed getters
 * follow YFStorageAgent's pattern: they read the manager's current GameStorage and return the
 * caller's default, or false, 0, 0.0 or "", when there is none.
 */
package com.zenratra.storage;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.zenratra.auth.AuthGetUserKeyCallBack;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.callback.AbnormalUserCallBack;
import com.zenratra.auth.callback.AuthUserCallBack;
import com.zenratra.auth.callback.CommomCallBack;
import com.zenratra.auth.callback.DestroyUserCallBack;
import com.zenratra.auth.callback.DeviceRegistCallBack;
import com.zenratra.auth.callback.GetAuthCodeCallBack;
import com.zenratra.auth.callback.LoginCallBack;
import com.zenratra.auth.model.SType;
import com.zenratra.auth.model.YFAutoUser;
import com.zenratra.auth.model.YFUser;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.storage.manager.ArchiveManager;
import com.zenratra.storage.data.RankArchiveUser;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.utils.DLog;

import java.util.ArrayList;

/**
 * 
 * 该类包含存档和用户数据操作的接口
 */

public class YFStorageHelper {

	public static void cancelAction(String userId, int type, ArrayList<String> list,
			CommomCallBack callBack) {
		// A thin pass-through to YFAuthAgent.cancelAction with no checks of its own.
		YFAuthAgent.cancelAction(userId, type, list, callBack);
	}

	public static void checkArcExitsBySaccount(String saccount,
			QueryVerCallBack callBack) {
		YFStorageAgent.checkArcExitsBySaccount(saccount, callBack);
	}

	public static void checkArchiveStatus(String arcId, int objectId,
			SyncCallBack cb) {
		// objectId is passed in the int version position of syncCompareStorage(archiveId, ver,
		// cb).
		ArchiveManager.getInstance().syncCompareStorage(arcId, objectId, cb);
	}

	public static void chooseStorageSource(GameStorage gr, SaveCallBack cb) {
		// Goes straight to the two-argument ArchiveManager.setStorage, which carries no archive id
		// or version.
		ArchiveManager.getInstance().setStorage(gr, cb);
	}
	/**
	 * 清空所有的存档信息
	 */
	public static void cleanStorage(){
		// Clears the data by handing over a brand-new GameStorage with a null callback, so the
		// caller gets no completion notice from this method.
		YFStorageAgent.setStorage(new GameStorage(), null);
	}

	public static void cloudStorageOn(boolean b) {
		YFStorageAgent.openCloudArchive(b);
	}

	public static boolean containsKey(String key) {
		// Same null-store fallback as YFStorageAgent.containsKey: false when no GameStorage
		// exists.
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return false;
		}
		return store.containsKey(key);
	}

	public static void createUserid(AuthUserCallBack callBack) {
		// Creates the user from the device id with an empty second argument; the caller cannot
		// supply either value.
		YFAuthAgent.createUserid(YFAuthAgent.getYFDid(), "", callBack);
	}
	

	public static void crossBatchFetchArchive(String version, String archiveID,
			int objectID, ArrayList<RankArchiveUser> arrUserIds, final String[] key,
			final CrossBatchQueryCallBack cb) {
		YFStorageAgent.crossBatchFetchArchive(version, archiveID, objectID, arrUserIds, key, cb);
	}

	public static void deleteArchiveId(String arcId, int objectId,
			DestroyStorageCallBack cb) {
		// objectId fills the int version parameter of ArchiveManager.destroy.
		ArchiveManager.getInstance().destroy(arcId, objectId, cb);
	}

	public static void deleteUser(int chanelid, String userid,
			DestroyUserCallBack callBack) {
		YFAuthAgent.destroyUser(chanelid, userid, callBack);
	}

	/**
	 * 退出所有的登录
	 */
	public static void doLoginOut() {
		// Signs out through YFAuthAgent.signOut; this method does not touch the save data held by
		// ArchiveManager.
		YFAuthAgent.signOut();
	}

	/**
	 * 获取改变的key
	 * @return
	 */
	public static ArrayList<String> getAllChangedKeyName() {
		return ArchiveManager.getInstance().getAllChangedKeyName();
	}

	public static void getArchiveVersion(String version, int objectId,
			QueryVerCallBack cb) {
		// version is passed as the archive id, and objectId as the int version, of
		// queryArchiveTime.
		ArchiveManager.getInstance().queryArchiveTime(version, objectId, cb);
	}

	/**
	 * 
	 * @param strAchieveID 角色的strAchieveID
	 * @param objectId   角色服务器
	 * @param allKey   光子里保存的key
	 * @param cb   callback
	 * 以strAchieveID+objectId 查一个角色的存档
	 */

	public static void getArchiveWithId(String strAchieveID, int objectId,
			String[] allKey, QueryCallBack cb) {
		// Queries the cloud for the listed keys of the archive identified by the id and server
		// pair.
		ArchiveManager.getInstance().queryCloudStorage(strAchieveID, objectId, allKey, cb);
	}
	
	public static boolean getBooleanValue(String key) {
		return getBooleanValue(key, false);
	}
	
	public static boolean getBooleanValue(String key, boolean defaultVal) {
		// The store is read again on each call, so results follow the manager's current
		// GameStorage.
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getBooleanValue(key, defaultVal);
	}

	/**
	 * 获取当前角色
	 * @return
	 */

	public static String getCurrentUserId(){
		return YFAuthAgent.getCurrentUserId();
	}
	
	/**
	 * 根据key获取double类型的值
	 * @param key
	 * @return
	 */
	public static double getDoubleValue(String key) {
		// Uses an explicit 0.0 default; with no store the result is 0.0.
		return getDoubleValue(key, 0.0);
	}
	
	
	/**
	 * value 和默认值，必须是double类型。
	 * @param key key
	 * @param defaultVal  默认值
	 * @return
	 */
	public static double getDoubleValue(String key, double defaultVal) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getDoubleValue(key, defaultVal);
	}
	
	/**
	 * 获取float类型的值
	 * @param key 类型 key
	 * @return
	 */
	public static float getFloatValue(String key) {
		// 0 is widened to 0.0f for the float overload.
		return getFloatValue(key, 0);
	}

	/**
	 * key,defaultVal必须设置为float类型
	 * @param key
	 * @param defaultVal  会返回一个float类型
	 * @return
	 */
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
	
	public static int getIntValue(String key) {
		// With no store the result is 0, the same as a stored 0.
		return getIntValue(key, 0);
	}
	
	/**
	 * 
	 * @param key
	 * @param defaultValue 设置默认值
	 * @return
	 */
	public static int getIntValue(String key, int defaultValue) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultValue;
		}
		return store.getIntValue(key, defaultValue);
	}
	
	public static long getLongValue(String key) {
		return getLongValue(key, 0);
	}

	public static long getLongValue(String key, long defaultVal) {
		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getLongValue(key, defaultVal);
	}

	
	/**
	 * 
	 * @return  YFUser
	 */
	public static YFUser getOldCurrentUser(){
		return YFAuthAgent.getOldCurrentUser();
	}

	
	public static String getStringValue(String key) {
		// The default is "" rather than null when no store exists.
		return getStringValue(key, "");
	}

	public static String getStringValue(String key, String defaultVal) {

		GameStorage store = ArchiveManager.getInstance().getGameStorage();
		if (store == null) {
			return defaultVal;
		}
		return store.getStringValue(key, defaultVal);
	}

	public static void getUserKey(String userid, int userType,
			AuthGetUserKeyCallBack callBack) {
		YFAuthAgent.getUserKey(userid, userType, callBack);
	}

	public static void getVerifycode(String userid, int yfconfig,
			GetAuthCodeCallBack callBack) {
		YFAuthAgent.getVerifycode(userid, yfconfig, callBack);
	}

	public static String getVersion() {
		return ArchiveManager.getInstance().getVersion();
	}
	
	/**
	 * 
	 * @return YFAutoUser
	 */
	public static YFAutoUser getYfCurrentUser() {
		return YFAuthAgent.getYfCurrentUser();
	}
	
	public static void initializeSDK(Application application) {
		// initializeSDK runs YFStorageAgent.onApplicationCreated, so storage starts with the fixed
		// mode that method supplies.
		YFStorageAgent.onApplicationCreated(application);
	}
	
	/**
	 * 根据strUserData 用户属性数据查询某个用户是否封号解号
	 * 
	 * @param strUserData
	 * @param callBack
	 */
	public static void inquiryAbnormalUser(String strUserData, int clickType,
			AbnormalUserCallBack callBack) {
		// Query form of abnormalUser: it passes the constant 2 and a time of 0, where
		// setAbnormalUser passes 1 and the caller's time.
		YFAuthAgent.abnormalUser(strUserData, clickType, 2, 0, callBack);

	}
	
	
	public static void isGeoCN(boolean isGeoCN) {
		// Forwards the region flag to the storage side through YFStorageAgent.setInLand, not to
		// YFAuthAgent.
		YFStorageAgent.setInLand(isGeoCN);
	}

	
	public static boolean isOpenedCloudArchive() {
		return YFStorageAgent.isOpenedCloudArchive();
	}

	
	/**
	 * 第三方平台登录
	 * @param activity 
	 * @param loginType
	 * @param callBack
	 */
	public static void loginWithPlatform(Activity activity, SType loginType,
			SocialLoginCallBack callBack) {
		// Both the Activity and the SType go unchanged to YFAuthAgent.doSocialLogin.
		YFAuthAgent.doSocialLogin(activity, loginType, callBack);

	}
	
	
	/**
	 * 设置第三方平台登录
	 * @param strUserName 用户userid
	 * @param accessToken 第三方得到的accessToken
	 * @param callBack CallBack
	 */
	public static void loginWithUserId(String strUserName, String clickType,
			String accessToken, LoginCallBack callBack) {
		// An empty or null strUserName is replaced by the device id. loginWithUserId(null, t,
		// token, cb) logs in with YFAuthAgent.getYFDid(), while a name such as "u123" is kept.
		YFAuthAgent.loginWithSocial((TextUtils.isEmpty(strUserName) ? YFAuthAgent
				.getYFDid() : strUserName), clickType, accessToken, callBack);
	}

	public static void registerWithId(DeviceRegistCallBack callBack) {
		// Registers the device using the id from YFAuthAgent.getYFDid; no caller id is accepted.
		YFAuthAgent.deviceRegist(YFAuthAgent.getYFDid(), callBack);
	}

	
	/**
	 * 设置用户属性
	 * @param strUsername
	 * @param nickname
	 * @param strPasswd
	 * @param clickType
	 * @param verifyCode
	 */
	public static void registerWithUserId(String strUsername, String nickname,
			int clickType, String strPasswd, SType mobileSource,
			String verifyCode, String openid, AuthUserCallBack callBack) {
		// All seven values and the callback pass straight to registWithSocial in the same order.
		YFAuthAgent.registWithSocial(strUsername, nickname, clickType,
				strPasswd, mobileSource, verifyCode, openid, callBack);

	}
	
	public static void saveWithUserId(String version, int objectId,
			SaveCallBack cb) {
		// version fills the archiveId position, and objectId the int ver, of YFStorageAgent.save.
		YFStorageAgent.save(version, objectId, cb);
	}
	
	public static boolean set(String key, Object objectValue) {

		// Null is refused with false before String.valueOf could turn it into the text "null".
		if (objectValue == null) {
			if (DLog.isDebug()) {
				DLog.d("YiFans_Storage_[set] Failed, value is null ");
			}
			return false;
		}

		// Non-null values go over as text; for example, 2.5 becomes "2.5".
		return ArchiveManager.getInstance().set(key, String.valueOf(objectValue));
	}
	
	public static void setAbnormalUser(String strUserData, int clickType,
			int time, AbnormalUserCallBack callBack) {
		// Set form of abnormalUser: it passes the constant 1 plus the caller's time, against 2 and
		// 0 in inquiryAbnormalUser.
		YFAuthAgent.abnormalUser(strUserData, clickType, 1, time, callBack);
	}
	
	public static void setDeviceId(String did) {
		// Passes the device id to YFAuthAgent.init.
		YFAuthAgent.init(did);
	}
	
	public static void setLableToCloud(String arcId, int objectId,
			String balance, String labelId, SetLableCallBack cb) {
		// balance and labelId are passed in the label name and label value positions of
		// setLableToCloud.
		ArchiveManager.getInstance().setLableToCloud(arcId, objectId, balance, labelId, cb);
	}
	
	public static void updateUserId(String userid, int userType) {
		YFAuthAgent.updateUserId(userid, userType);
	}

}
