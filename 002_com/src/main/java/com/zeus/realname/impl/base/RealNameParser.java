/*
 * Checks an ID card number against its weighted check character, then reads the birthday and a
 * whole-year age from it. The age is measured against IndulgenceManager's clock.
 */
package com.zeus.realname.impl.base;

import com.zeus.indulgence.impl.limit.IndulgenceManager;

import java.util.Calendar;

/** Reads a Chinese resident ID card number (18 characters, birthday at 6..14, check character last). */
public class RealNameParser {
    /**
     * One weight for each of the first 17 digits, in order.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * This string is indexed by the weighted sum mod 11 to find the expected last character.
     */
    private static final String CHECKS = "10X98765432";

    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a sum of 200 leaves 200 % 11 = 2, so the last character must be X, and a
        // lowercase x also passes.
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** yyyyMMdd. */
    public static String getBirthdayString(String idCard) {
        // The number must have at least 14 characters, so validate it first; a shorter one throws.
        return idCard.substring(6, 14);
    }

    /** Full years on the current day. */
    public static int getAge(String idCard) {
        String birthday = getBirthdayString(idCard);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(IndulgenceManager.getCurrentTime());
        int year = Integer.parseInt(birthday.substring(0, 4));
        int monthDay = Integer.parseInt(birthday.substring(4));
        int age = now.get(Calendar.YEAR) - year;
        // If today's month-day, such as 314, is below the birth month-day, such as 315, the
        // birthday has not come this year and one year comes off.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    public static int parseAgeText(String ageText) {
        // Text that is not a number throws NumberFormatException.
        return Integer.parseInt(ageText);
    }
}
