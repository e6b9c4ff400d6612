package com.zenratra.email.m;

import java.util.List;

public interface EmailApi {
    /**
     * 发送邮件
     * @param from  发送方id
     * @param to    接收方id
     * @param type  邮件类型
     * @param title 邮件标题
     * @param info      邮件内容
     * @param callBack  回调
     */
     void sendMail(String from, String to, int type, String title, String info, final YFCommonCallBack callBack);

    /**
     * 获取邮件列表
     * @param userid 所属userid
     * @param type  邮件类型
     * @param callBack 回调
     */
     void getMailList(String userid, List<Integer> type, final YFEmailListCallBack callBack);

    /**
     * 读取邮件
     * @param id    邮件id
     * @param userid 所属userid
     * @param callBack 回调
     */
     void readMail(List<Long> id, String userid, final YFCommonCallBack callBack);
    /**
     * 删除邮件
     * @param id    邮件id
     * @param userid 所属userid
     * @param callBack 回调
     */
     void deleteMail(List<Long> id, String userid, final YFCommonCallBack callBack);

    /**
     * 发送邮件给多个人
     * @param from 发送方id
     * @param to 接收方id
     * @param type 邮件类型
     * @param title 标题
     * @param info 内容
     * @param callBack 回调
     */
     void sendMailtoMulti(String from, List<String> to, int type, String title, String info, final YFCommonCallBack callBack);


}
