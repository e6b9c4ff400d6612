/*
 * Builds the full request URL for each mail operation by appending an Action's relative path to a
 * base address. An explicitly set host wins; otherwise the region flag on EmailHandler picks one
 * of the two built-in bases.
 */
package com.zenratra.email.d;

public class URLConfig {
    private static  final String  EMAIL = "https://mail-service.example/";//收件箱功能
    private static  final String  EMAIL_INLAND = "https://mail-service-cn.example/";//收件箱功能
    /** The mail service (ends with "/"); null: the one above for the region. */
    public static String host;

    /**
     * 签名版本号
     */
    protected static String getSignVersion(){
        return "2.0";
    }

    protected static String getEmailUrlAction(Action action) {
        if (host != null) {
            return host + action.getName();
        }
        if(EmailHandler.getInstance().getInLand()){
            return EMAIL_INLAND + action.getName();
        }
        return EMAIL + action.getName();
    }

    public enum  Action{
        EMAIL_LIST("gameMail/getMailList"),                 //收件箱列表
        EMAIL_SEND("gameMail/sendMail"),                    //收件箱发送
        EMAIL_SEND_MULTI("gameMail/sendMailtoMulti"),       //收件箱发送给多个玩家
        EMAIL_DEL("gameMail/deleteMail"),                   //收件箱删除
        EMAIL_HANDLE("gameMail/readMail"),                  //收件箱处理
        ;

        private final String name;

        private Action(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
