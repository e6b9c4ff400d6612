package com.zeus.account.impl.base;

import com.zeus.core.impl.account.UserAccountHelper;

public class AccountState {

    /** True once a Zeus account is signed in in this process. */
    public static boolean isLoggedIn() {
        return UserAccountHelper.getCurrentUser() != null;
    }
}
