package com.ixrorix.sdk.libx;

public class RegularCheck {
    /** An 11-digit mainland mobile number. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
