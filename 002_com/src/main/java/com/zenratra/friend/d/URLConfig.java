/*
 * Builds full request URLs by joining one of two base hosts with a versioned path from Action. The
 * host is chosen from FriendHandler's inland flag on every call, so toggling the flag redirects
 * later requests without rebuilding anything.
 */
package com.zenratra.friend.d;

public class URLConfig {

    private static final String VERSION     = "v1";

    private static final String FRIEND      = "https://friend-api.example/";
    private static final String FRIEND_INDLAN = "https://friend-api-cn.example/";
    /** The friends service (ends with "/"); null: the one above for the region. */
    public static String host;
    /** The ops service that takes the daily SDK version report; null: the one for the region. */
    public static String opsHost;

    /**
     * Returns a fixed string; it does not depend on VERSION or the inland flag.
     */
    protected static String getSignVersion() {
        return "2.0";
    }

    /**
     * Both bases end in a slash and paths have none at the front, so with the flag false USER_LIST
     * yields the non-inland base followed by "v1/user/list".
     */
    protected static String getFriendUrlAction(Action action) {
        if (host != null) {
            return host + action.getName();
        }
        if(FriendHandler.getInstance().getInLand()){
            return FRIEND_INDLAN + action.getName();
        }
        return FRIEND + action.getName();
    }

    public enum Action {

        CARD_TYPE(VERSION + "/card/type"),
        SQUARE_MSG_SEND(VERSION + "/square/msg/send"),
        SQUARE_MSG_LIST(VERSION + "/square/msg/list"),
        SQUARE_MSG_HANDLE(VERSION + "/square/msg/handle"),
        FRIEND_TEAMMSG_CLEAN(VERSION + "/friend/msg/team/clean"),
        FRIEND_MSG_SEND(VERSION + "/friend/msg/send"),
        FRIEND_MSG_LIST(VERSION + "/friend/msg/list"),
        FRIEND_MSG_HANDLE(VERSION + "/friend/msg/handle"),
        USER_FRIEND(VERSION + "/user/friend"),
        USER_LIST(VERSION + "/user/list"),
        APPLY_ADD(VERSION + "/friend/apply/add"),
        APPLY_LIST(VERSION + "/friend/apply/list"),
        APPLY_HANDLE(VERSION + "/friend/apply/handle"),
        APPLY_IGNORE(VERSION + "/apply/ignore/add"),
        IGNORE_LIST(VERSION + "/apply/ignore/list"),
        FRIEND_DELETE(VERSION + "/friend/delete");

        /**
         * Relative path including the version prefix, fixed when the constant is created.
         */
        private final String name;

        Action(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }


    }
}
