package com.zenratra.email.m;

import com.zenratra.gamemail.r.Mail;

import java.util.List;

/**
 * 获取 邮件列表 回调
 */
public interface YFEmailListCallBack {
    /**
     * 成功
     */
    void onSuccess(List<Mail.MailItem> mailist);
    /**
     * 失败
     */
    void onFailed(int code, String msg);
}
