/*
 * Keeps one shared instance that implements EmailApi and hands every mail call to a static
 * RequestHelper method. onApplicationCreate passes the Application to RequestHelper.init. The
 * send, read, delete and list methods forward their arguments unchanged and add the stored bundle
 * id.
 */
package com.zenratra.email.d;

import android.app.Application;

import com.zenratra.email.m.EmailApi;
import com.zenratra.email.m.YFCommonCallBack;
import com.zenratra.email.m.YFEmailListCallBack;

import java.util.List;

/**
 * @Description: 邮件逻辑控制
 */
public class EmailHandler implements EmailApi {

    /**
     * Static, so one value is used by every request. setEmailBid overwrites it with whatever it is
     * given, including null.
     */
    private static String yfBundleid = "";

    private EmailHandler() {

    }

    /**
     * 静态内部类
     */
    private static class SingletonClassInstance {
        /**
         * Built once, when the holder class is first loaded on the first getInstance call. The JVM
         * runs that class setup only once, even across threads.
         */
        private static final EmailHandler instance = new EmailHandler();
    }

    // 获取单例对象
    public static EmailHandler getInstance() {
        return SingletonClassInstance.instance;
    }


    public void onApplicationCreate(Application app) {
        // Fails fast, before RequestHelper.init is reached.
        if (app == null) {
            throw new RuntimeException("Application is null!");
        }
        // 初始化邮件 SDK
        RequestHelper.init(app);
    }

    public void setEmailBid(String bid) {
        yfBundleid = bid;
    }

    protected boolean isInland = false;//只针对中国投放渠道

    public boolean getInLand() {
        return isInland;
    }

    public void setInLand(boolean bol) {
        isInland = bol;
    }

    @Override
    public void sendMail(String from_add, String to_add,int template_id, String
            param, String attachment,
                         YFCommonCallBack callback) {
        // The bundle id is read when each request is made, so a later setEmailBid changes only
        // later requests.
        RequestHelper.SendMailReq(from_add, to_add,template_id, param, attachment, yfBundleid,callback);
    }
    @Override
    public void sendMailtoMulti(String fromEmail, List<String> toEmails,int template_id, String
            param, String attachment,
                         YFCommonCallBack callback) {
        RequestHelper.SendMailtoMultiReq(fromEmail, toEmails, template_id, param, attachment, yfBundleid, callback);
    }

    @Override
    public void readMail(List<Long> uids, String toEmail, YFCommonCallBack
            callback){
        RequestHelper.ReadMail(uids,toEmail,yfBundleid,callback);
    }


    @Override
    public void deleteMail(List<Long> uids, String toEmail, YFCommonCallBack
            callback){
        RequestHelper.DeleteMailReq(uids,toEmail,yfBundleid,callback);
    }

    @Override
    public void getMailList(String email, List<Integer> mail_num, YFEmailListCallBack
            callback){
        RequestHelper.MailListReq(email,mail_num,yfBundleid,callback);
    }

}
