package com.zenronor.lesy.manager;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks for the account screens.
 */
public class EmailValidator {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // 6 to 20 characters, no spaces.
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }
}
