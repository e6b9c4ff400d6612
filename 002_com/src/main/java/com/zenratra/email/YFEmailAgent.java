package com.zenratra.email;

import android.app.Application;

import com.zenratra.email.d.EmailHandler;
import com.zenratra.email.m.YFCommonCallBack;
import com.zenratra.email.m.YFEmailListCallBack;

import java.util.List;

/**
 * @Description: 邮件SDK 对外api
 */
public class YFEmailAgent {

    /**
     *   SDK初始化，需在Application中调用
     * @param app
     */
    public static void onApplicationCreate(Application app) {
        // Delegates to the handler singleton; a null app throws a RuntimeException there before
        // any SDK setup.
        EmailHandler.getInstance().onApplicationCreate(app);
    }

    /**
     * 邮件SDK初始化 设置投放app的BundleID （方法可不调用）
     * @param bundleid
     */
    public static void setEmailBid(String bundleid) {
        // The id is stored once and attached to every later send, read, delete and list request;
        // calls made earlier carry the previous value.
        EmailHandler.getInstance().setEmailBid(bundleid);
    }

    /**
     *  手动设置切换国内邮件sdk与国际版邮件SDK （方法可不调用）
     * @param bol ： false 国际版邮件sdk
     */
    public static void setInLand(boolean bol) {
        // Only stores the flag on the handler singleton; it stays false until set here.
        EmailHandler.getInstance().setInLand(bol);
    }
    /**
     * 发送邮箱接口，给单个收件人发送邮件
     * @param fromEmail  发件人邮箱地址
     * @param toEmail    收件人邮箱地址
     * @param template_id  邮件模版ID
     * @param param      邮件参数
     * @param callback   回调接口
     */
    public static void sendMail(String fromEmail, String toEmail, int template_id, String param, String
            attachment, YFCommonCallBack callback) {
        // The attachment is passed through unchanged, together with the bundle id current at call
        // time.
        EmailHandler.getInstance().sendMail(fromEmail, toEmail,template_id,
                param, attachment, callback);
    }

    /**
     * 发送邮箱接口 给多个邮箱发送
     * @param fromEmail  发件人邮箱地址
     * @param toEmails    邮件收件箱组
     * @param template_id  邮件模版ID
     * @param param      邮件参数
     * @param callback   回调接口
     */
    public static void sendMailtoMulti(String fromEmail, List<String> toEmails,
                                       int template_id, String param, String
                                               attachment, YFCommonCallBack callback) {
        EmailHandler.getInstance().sendMailtoMulti(fromEmail, toEmails,template_id,
                param, attachment, callback);
    }
    /**
     * 邮件已读标识 接口
     * @param uids  已读邮件id组
     * @param toEmail  收件人邮箱地址
     * @param callback
     */
    public static void readMail(List<Long> uids, String toEmail, YFCommonCallBack
            callback) {
        EmailHandler.getInstance().readMail(uids,toEmail,callback);
    }

    /**
     *删除邮件接口
     * @param uids  删除邮件id组
     * @param toEmail  收件人邮箱地址
     * @param callback
     */
    public static void deleteMail(List<Long> uids, String toEmail, YFCommonCallBack
            callback) {
        EmailHandler.getInstance().deleteMail(uids,toEmail,callback);
    }

    /**
     * 邮件拉取接口
     * @param email  收件人邮箱地址
     * @param mail_num 收件箱id组
     * @param callback
     */
    public static void getMailList(String email,List<Integer> mail_num, YFEmailListCallBack
            callback) {
        // mail_num is forwarded as given; results arrive through the list callback, not as a
        // return value.
        EmailHandler.getInstance().getMailList(email,mail_num,callback);
    }
}
