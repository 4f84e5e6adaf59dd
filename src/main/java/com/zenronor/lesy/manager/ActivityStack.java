/*
 * Keeps a process-wide list of live activities so groups of screens can be closed together.
 * Screens join with addActivity and leave with removeActivity. finishSpecialActivities finishes
 * only the sign-in and account screens in the list, and finishAll finishes every entry. Neither
 * finish method takes entries out of the list, so an entry stays until removeActivity is called
 * for it.
 */
package com.zenronor.lesy.manager;

import android.app.Activity;

import com.zenronor.lesy.mvc.activity.EmailLoginActivity;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.mvc.activity.ResetPasswordActivity;
import com.zenronor.lesy.mvc.activity.ForgotPasswordResetActivity;
import com.zenronor.lesy.mvc.activity.VerifyEmailActivity;
import com.zenronor.lesy.mvc.activity.SignUpActivity;
import com.zenronor.lesy.mvc.activity.PhoneCodeVerifyActivity;
import com.zenronor.lesy.mvc.activity.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * Static and shared by every caller, in insertion order, with no synchronization, so all
     * access is expected on one thread.
     */
    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity){
        // The contains check keeps each activity in the list at most once, so adding the same
        // instance twice has no effect.
        if(!activityList.contains(activity)){
            activityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity){
        if(activityList.contains(activity)){
            activityList.remove(activity);
        }
    }

    public static void finishActivity(Activity activity) {
        // Skipping activities that are already finishing avoids asking for finish twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishSpecialActivities() {
        // Each type test is separate, so a subclass of any listed activity is also finished.
        for (Activity activity : activityList) {
            if (activity instanceof LoginActivity) {
                finishActivity(activity);
            }
            if (activity instanceof EmailLoginActivity) {
                finishActivity(activity);
            }
            if (activity instanceof RegisterActivity) {
                finishActivity(activity);
            }
            if (activity instanceof SignUpActivity) {
                finishActivity(activity);
            }
            if (activity instanceof VerifyEmailActivity) {
                finishActivity(activity);
            }
            if (activity instanceof PhoneCodeVerifyActivity) {
                finishActivity(activity);
            }
            if (activity instanceof ForgotPasswordResetActivity) {
                finishActivity(activity);
            }
            if (activity instanceof ResetPasswordActivity) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAll(){
        // Unlike finishSpecialActivities, this ignores the type and finishes every registered
        // activity.
        for(Activity activity:activityList){
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }


}
