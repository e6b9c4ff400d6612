/*
 * Public entry point for the invite feature: one shared instance checks the caller's arguments and
 * forwards each call to the service object that init installs. init must run before any other
 * method, because api stays null until then and every method that passes its checks calls through
 * it. A failed check is reported through the callback with code 201 and never reaches the network.
 * With a null callback, a failed check is just a silent return.
 */
package com.zenratra.gameops.api;

import android.content.Context;

import com.zenratra.gameops.invite.bean.YFInviteUpdateInfo;
import com.zenratra.gameops.invite.callback.CommonCallBack;
import com.zenratra.gameops.invite.callback.InviteCodeCallBack;
import com.zenratra.gameops.invite.callback.InviteListCallBack;
import com.zenratra.gameops.service.InviteServiceImpl;
import com.zenratra.utils.StringUtils;

import java.util.List;

/**
 * 邀请有礼
 */
public class InviteService {

    /**
     * Holder whose static field is created when the class is first loaded, which getInstance
     * triggers; every caller of getInstance therefore shares the same InviteService.
     */
    public static abstract class SingletonHolder{
        public static InviteService instance = new InviteService();
    }

    /**
     * Set only by init, from InviteServiceImpl.getInstance(); the forwarding methods below call
     * through it without a null check.
     */
    public com.zenratra.gameops.service.InviteService api;

    /**
     * Public, so other instances can exist alongside the shared one; each has its own api field
     * and needs its own init call.
     */
    public InviteService() {}

    public static InviteService getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 邀请有礼初始化方法
     */
    public void init(Context context, String bid) {
        // The implementation is itself a lazily created singleton, so repeated init calls reuse
        // the same object and only replace the bid it stores.
        api = InviteServiceImpl.getInstance();
        api.init(context, bid);
    }

    /**
     * 更新被邀请者等级信息
     * @param user_id 用户ID
     * @param level 被邀请者等级
     * @param invit_id 邀请ID
     * @param callBack 结果回调
     */
    public void updateInviteeLevel(String user_id,int level, String invit_id, CommonCallBack callBack) {
        // Checks run in order and stop at the first failure, so with both user_id and invit_id
        // empty only the user_id error is reported. level is passed on unchecked, whatever its
        // value.
        if (StringUtils.isEmpty(user_id)) {
            if (callBack != null) {
                callBack.onError(201, "user_id is null");
            }
            return;
        }
        if (StringUtils.isEmpty(invit_id)) {
            if (callBack != null) {
                callBack.onError(201, "mark is null");
            }
            return;
        }

        api.updateInviteeLevel(user_id, level, invit_id, callBack);
    }

    /**
     * 获取邀请列表
     * @param user_id 用户ID
     * @param callBack 回调数据
     */
    public void fetchInviteList(String user_id, InviteListCallBack callBack) {
        // Only user_id is required; for example fetchInviteList("", cb) calls cb.onError(201, ...)
        // and sends nothing.
        if (StringUtils.isEmpty(user_id)) {
            if (callBack != null) {
                callBack.onError(201, "user_id is null");
            }
            return;
        }

        api.fetchInviteList(user_id, callBack);
    }

    /**
     * 使用邀请码
     * @param user_id 用户ID
     * @param code 邀请码
     * @param callBack 回调数据
     */
    public void useInviteCode(String user_id, String code, CommonCallBack callBack) {
        if (StringUtils.isEmpty(user_id)) {
            if (callBack != null) {
                callBack.onError(201, "user_id is null");
            }
            return;
        }
        if (StringUtils.isEmpty(code)) {
            if (callBack != null) {
                callBack.onError(201, "code is null");
            }
            return;
        }

        api.useInviteCode(user_id, code, callBack);
    }


    /**
     * 生成邀请码
     * @param user_id 用户ID
     * @param mark 自定义标记
     * @param callBack 回调数据
     */
    public void generateInviteCode(String user_id, String mark, InviteCodeCallBack callBack) {
        if (StringUtils.isEmpty(user_id)) {
            if (callBack != null) {
                callBack.onError(201, "user_id is null");
            }
            return;
        }
        // mark must be non-empty here, as in addInviteRecord; both forward it unchanged into the
        // request.
        if (StringUtils.isEmpty(mark)) {
            if (callBack != null) {
                callBack.onError(201, "mark is null");
            }
            return;
        }

        api.generateInviteCode(user_id, mark, callBack);
    }

    /**
     * 添加邀请记录
     * @param user_id 用户ID
     * @param from_user_id 来源用户ID
     * @param mark 自定义标记
     * @param callBack 回调数据
     */
    public void addInviteRecord(String user_id, String from_user_id, String mark, CommonCallBack callBack) {
        // Three required strings, checked in the order user_id, from_user_id, mark.
        if (StringUtils.isEmpty(user_id)) {
            if (callBack != null) {
                callBack.onError(201, "user_id is null");
            }
            return;
        }
        if (StringUtils.isEmpty(from_user_id)) {
            if (callBack != null) {
                callBack.onError(201, "from_user_id is null");
            }
            return;
        }
        if (StringUtils.isEmpty(mark)) {
            if (callBack != null) {
                callBack.onError(201, "mark is null");
            }
            return;
        }

        api.addInviteRecord(user_id, from_user_id, mark, callBack);
    }

    /**
     * 更新邀请记录
     * @param user_id 用户ID
     * @param list 更新信息
     * @param callBack 回调数据
     */
    public void updateInviteRecords(String user_id, List<YFInviteUpdateInfo> list, CommonCallBack callBack) {
        if (StringUtils.isEmpty(user_id)) {
            if (callBack != null) {
                callBack.onError(201, "user_id is null");
            }
            return;
        }
        // A null or empty list is refused here, which matters because the implementation loops
        // over list without a null check of its own.
        if (list == null || list.size() == 0) {
            if (callBack != null) {
                callBack.onError(201, "user_id is null");
            }
            return;
        }
        api.updateInviteRecords(user_id, list, callBack);
    }
}
