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

    // 8 to 16 characters, no spaces (the rule the sign-up screens state).
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{8,16}");
    }
}
