package com.zenronor.lesy.manager;

import android.app.Activity;

import com.zenronor.lesy.mvc.activity.ChildPageActivity;
import com.zenronor.lesy.mvc.activity.DetailPageActivity;
import com.zenronor.lesy.mvc.activity.FlowPageActivity;
import com.zenronor.lesy.mvc.activity.InnerPageActivity;
import com.zenronor.lesy.mvc.activity.NestedPageActivity;
import com.zenronor.lesy.mvc.activity.OverlayPageActivity;
import com.zenronor.lesy.mvc.activity.SecondaryPageActivity;
import com.zenronor.lesy.mvc.activity.SubPageActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity){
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
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishSpecialActivities() {
        for (Activity activity : activityList) {
            if (activity instanceof DetailPageActivity) {
                finishActivity(activity);
            }
            if (activity instanceof ChildPageActivity) {
                finishActivity(activity);
            }
            if (activity instanceof SubPageActivity) {
                finishActivity(activity);
            }
            if (activity instanceof OverlayPageActivity) {
                finishActivity(activity);
            }
            if (activity instanceof NestedPageActivity) {
                finishActivity(activity);
            }
            if (activity instanceof SecondaryPageActivity) {
                finishActivity(activity);
            }
            if (activity instanceof InnerPageActivity) {
                finishActivity(activity);
            }
            if (activity instanceof FlowPageActivity) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAll(){
        for(Activity activity:activityList){
            if(!activity.isFinishing()){
                activity.finish();
            }
        }
    }


}
