// Stand-in for the closed Diablo framework's toast helper.
package com.r2.diablo.arch.library.base.util;

import android.widget.Toast;

import com.r2.diablo.base.DiablobaseApp;

public class ToastUtil {
    public static void showToast(String message) {
        Toast.makeText(DiablobaseApp.getInstance().getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
