package com.zeus.realname.impl.base;

import com.zeus.core.impl.cache.ZeusCache;

/** The player's real-name certification as the SDK keeps it: ID card number, age, birthday. */
public class RealNameStore {

    public static String getIdCardNumber() {
        return ZeusCache.getInstance().getString("realname_id_card");
    }

    public static void saveIdCardNumber(String idCard) {
        ZeusCache.getInstance().saveString("realname_id_card", idCard);
    }

    /** The age as a certifying channel gave it, where it gave no ID card number (none does here). */
    public static String getAgeText() {
        return ZeusCache.getInstance().getString("realname_age_text");
    }

    /** 0 until an age is known. */
    public static int getAge() {
        return (int) ZeusCache.getInstance().getLong("realname_age");
    }

    public static void saveAge(int age) {
        ZeusCache.getInstance().saveLong("realname_age", age);
    }

    public static void saveBirthday(String birthday) {
        ZeusCache.getInstance().saveString("realname_birthday", birthday);
    }
}
