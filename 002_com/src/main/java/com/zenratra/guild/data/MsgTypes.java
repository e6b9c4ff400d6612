/*
 * Integer codes for chat message kinds: 1 to 3 for user content, 100 to 111 and 150 for guild
 * events, 202 and 203 for teams, 10000 and up for gifts, and 20000 and 30000 series for help and
 * coop extensions.
 */
package com.zenratra.guild.data;

public class MsgTypes {

    /**
     * Public static but not final, so any code can reassign these, and they are not constants that
     * a switch case label can use.
     */
    public static int MSG_TEXT = 1;
    public static int MSG_REQUEST_HELP = 2;
    public static int MSG_EMOJI = 3;
    public static int MSG_NEW_MEMBER = 101;
    public static int MSG_REMOVE_MEMBER = 102;
    public static int MSG_QUIT_GUILD = 103;
    public static int MSG_DEL_GUILD = 104;
    public static int MSG_TRANSFER_GUILD = 105;
    public static int MSG_GUILDINFO_CHANGED = 106;
    public static int MSG_APPLY_GUILD = 108;
    public static int MSG_INVITATION_GUILD = 109;
    /**
     * Declared out of order; by value 107 falls between 106 and 108.
     */
    public static int MSG_SET_MANAGER = 107;
    public static int MSG_CANCEL_ADMIN = 150;
    public static int MSG_RESPONSE_HELP = 110;
    public static int MSG_FINDE_TEAM = 202;
    public static int MSG_JOIN_TEAM = 203;
    public static int MSG_SEND_GIFT = 111;
    public static int MSG_GuildGiftBuy = 10000;
    public static int GuildGiftReward = 10001;
    public static int GuildGiftLike = 10002;
    /**
     * These continue the 30000 series below, so a new code there must skip 30000 to 30003.
     */
    public static int CoopAdventureInvite = 30002;
    public static int CoopAdventureJoin = 30003;
    public static int MSG_SYSTEM = 100;

    public static int FindHelpExtend = 20000;
    public static int GiveHelpExtend = 20001;

    public static int CardHelpExtend = 30000;
    public static int CardGiveExtend = 30001;

}
