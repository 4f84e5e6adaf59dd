/*
 * Checks Android runtime permissions from an Activity or Fragment, requests any that are missing,
 * and reports success to a PermissionCallback. Callers either pass a whole array to the IfNeeded
 * methods or pick one entry of PERMISSIONS_ALL by its PERMISSION_CODE_ index; the rationale
 * variants first show one shared explanation dialog. When nothing is missing, the callback fires
 * at once with the code. Otherwise the system dialog is shown, and the Activity must pass its
 * answer to onRequestPermissionsResult, which calls back on success or opens the app's settings
 * page after a refusal that can no longer be asked again.
 */
package com.zenronor.lesy.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.dialogs.ConfirmDialog4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {

    private static final String TAG = "q0";

    // ===================== RequestCode =====================
    public static final int PERMISSION_REQUEST_CODE = 100;

    // PermissionCode 即 PERMISSIONS_ALL 中对应权限的下标
    public static final int PERMISSION_CODE_0        = 0;
    /**
     * Codes 0 to 9 select the ten entries of PERMISSIONS_ALL; for example, PERMISSION_CODE_5
     * selects CAMERA. Codes 10 to 12 fall outside the array, so each method with a range check
     * returns early for them, and isPermissionDeniedAt answers false.
     */
    public static final int PERMISSION_CODE_1        = 1;
    public static final int PERMISSION_CODE_2        = 2;
    public static final int PERMISSION_CODE_3        = 3;
    public static final int PERMISSION_CODE_4        = 4;
    public static final int PERMISSION_CODE_5        = 5;
    public static final int PERMISSION_CODE_6        = 6;
    public static final int PERMISSION_CODE_7        = 7;
    public static final int PERMISSION_CODE_8        = 8;
    public static final int PERMISSION_CODE_9        = 9;
    public static final int PERMISSION_CODE_10        = 10;
    public static final int PERMISSION_CODE_11        = 11;
    public static final int PERMISSION_CODE_12        = 12;






    // ===================== Permission =====================
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;


    // ===================== Permission Group =====================
    public static final String[] PERMISSIONS_ALL = {
            PERMISSION_GET_ACCOUNTS,
            PERMISSION_READ_EXTERNAL_STORAGE,
            PERMISSION_WRITE_EXTERNAL_STORAGE,
            PERMISSION_RECORD_AUDIO,
            PERMISSION_READ_PHONE_STATE,
            PERMISSION_CAMERA,
            PERMISSION_ACCESS_FINE_LOCATION,
            PERMISSION_ACCESS_COARSE_LOCATION,
            PERMISSION_RECEIVE_SMS,
            PERMISSION_SEND_SMS
    };

    /**
     * These groups are plain arrays for requestPermissionsIfNeeded and its Fragment twin; their
     * order has nothing to do with the PERMISSION_CODE_ indices, which index only PERMISSIONS_ALL.
     */
    public static final String[] PERMISSIONS_PHONE_LOCATION_STORAGE = {
            PERMISSION_WRITE_EXTERNAL_STORAGE,
            PERMISSION_ACCESS_COARSE_LOCATION,
            PERMISSION_READ_PHONE_STATE
    };

    public static final String[] PERMISSIONS_STORAGE = {
            PERMISSION_READ_EXTERNAL_STORAGE,
            PERMISSION_WRITE_EXTERNAL_STORAGE,
    };

    public static final String[] PERMISSIONS_CAMERA_AUDIO = {
            PERMISSION_CAMERA,
            PERMISSION_RECORD_AUDIO,
    };

    public static final String[] PERMISSIONS_CAMERA_STORAGE = {
            PERMISSION_CAMERA,
            PERMISSION_WRITE_EXTERNAL_STORAGE,
    };


    /**
     * Receives the request or permission code only when every permission asked for is held;
     * refusals never reach it.
     */
    public interface PermissionCallback {
        void onResult(int requestCode);
    }


    /**
     * Keeps the input order and returns an empty list, never null, when all are granted; a null
     * array throws NullPointerException when its length is read.
     */
    public static List<String> getDeniedPermissions(Context context, String[] neededPermissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (int i = 0; i < neededPermissions.length; i++) {
            if (!isPermissionGranted(context, neededPermissions[i])) {
                deniedPermissions.add(neededPermissions[i]);
            }
        }

        return deniedPermissions;
    }


    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Handles a refusal that cannot be asked again: it records 2 under the DOWN_IS_PERMISSION
     * preference, builds a message containing the app name, and opens the app's system settings
     * page.
     */
    private static void showPermissionDeniedTip(final Activity activity, final String groupName) {

        PrefsUtil.putInt(activity, "DOWN_IS_PERMISSION", 2);
        final String message = LanguageManager.getInstance().getStringById(547);
        openAppSettings(activity,
                TextSpanUtils.formatString(message, ResourceUtils.getString(R.string.app_name)));

    }

    // 获取请求权限中需要授权的权限
    public static ArrayList<String> getPermissionsToRequest(Activity activity, boolean isRationale) {
        // Splits the ungranted entries of PERMISSIONS_ALL by whether Android would show a
        // rationale. True returns those it would (refused before but still askable); false returns
        // the rest (never asked, or blocked from asking again). Example: CAMERA refused once and
        // SEND_SMS never asked gives [CAMERA] for true and [SEND_SMS] for false. A
        // RuntimeException from any check shows a toast and returns null instead of a partial
        // list.
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS_ALL.length; i++) {
            String permission = PERMISSIONS_ALL[i];
            int permissionStatus ;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    PermissionChecker.checkSelfPermission(activity, PERMISSIONS_ALL[i]);
                }
                permissionStatus = PermissionChecker.checkSelfPermission(activity, PERMISSIONS_ALL[i]);
            } catch (RuntimeException e) {
                Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
                return null;
            }
            // Granted entries are left out of both lists.
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (isRationale) {
                        result.add(permission);
                    }
                } else {
                    if (!isRationale) {
                        result.add(permission);
                    }
                }
            }
        }
        return result;
    }

    // 判断某一项权限是否被拒绝
    public static boolean isPermissionDeniedAt(Activity activity, int permissionCode) {

        // A null activity, an index outside PERMISSIONS_ALL, or a failing check all read as not
        // denied, so callers cannot tell these cases from a granted permission.
        if (activity == null) {
            return false;
        }

        if (permissionCode < 0 || permissionCode >= PERMISSIONS_ALL.length) {
            return false;
        }

        int permissionStatus;
        String permission = PERMISSIONS_ALL[permissionCode];
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionChecker.checkSelfPermission(activity, permission);
            }
            permissionStatus = PermissionChecker.checkSelfPermission(activity, permission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
            return false;
        }
        return permissionStatus != PackageManager.PERMISSION_GRANTED;
    }

    // 申请所有未授权的权限，先申请无需说明的，再申请需要说明的
    private static void requestAllPermissions(Activity activity, PermissionCallback callback) {
        // Only one batch goes out per call. Permissions without a rationale go first; the
        // rationale ones are requested only when the first list is empty.
        List<String> deniedPermissions = getPermissionsToRequest(activity, false);
        List<String> rationalePermissions = getPermissionsToRequest(activity, true);
        // A null list means a check threw; then nothing is requested and the callback is not
        // called.
        if (deniedPermissions != null && rationalePermissions != null) {
            if (deniedPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity,
                        deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST_CODE);
            } else if (rationalePermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity,
                        rationalePermissions.toArray(new String[rationalePermissions.size()]), PERMISSION_REQUEST_CODE);
            } else {
                // Nothing is missing, so success is reported with the shared
                // PERMISSION_REQUEST_CODE.
                callback.onResult(PERMISSION_REQUEST_CODE);
            }
        }
    }

    // 检查系统权限，未授权时发起申请
    public static void requestPermissionsIfNeeded(Activity activity, String[] permissions,
                                                  PermissionCallback callback, int permissionCode) {
        // An empty array counts as already granted and calls back at once. Otherwise every entry
        // is checked before deciding. On any miss, the whole array is requested again, granted
        // entries included, with permissionCode as the request code, and the answer comes through
        // the Activity's result callback rather than through callback. callback must be non-null
        // on the granted paths.
        if (permissions.length > 0) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                int permissionStatus;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PermissionChecker.checkSelfPermission(activity, permissions[i]);
                    }
                    permissionStatus = PermissionChecker.checkSelfPermission(activity, permissions[i]);
                } catch (RuntimeException e) {
                    Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
                    // A failing check aborts the whole request: no system dialog and no callback.
                    return;
                }
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            if (granted == false) {
                ActivityCompat.requestPermissions(activity, permissions, permissionCode);
            } else {
                callback.onResult(permissionCode);
            }
        } else {
            callback.onResult(permissionCode);
        }
    }

    /**
     * Makes the same decision as requestPermissionsIfNeeded, but checks against the Fragment's
     * host Activity and asks through the Fragment, so the system answer goes to the Fragment's own
     * onRequestPermissionsResult.
     */
    public static void requestFragmentPermissionsIfNeeded(Fragment fragment, String[] permissions,
                                                  PermissionCallback callback, int permissionCode) {
        if (permissions.length > 0) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                int permissionStatus;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[i]);
                    }
                    permissionStatus = PermissionChecker.checkSelfPermission(fragment.getActivity(), permissions[i]);
                } catch (RuntimeException e) {
                    Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            if (granted == false) {
                fragment.requestPermissions(permissions, permissionCode);
            } else {
                callback.onResult(permissionCode);
            }
        } else {
            callback.onResult(permissionCode);
        }
    }

    // 处理权限申请的结果
    private static void handleDeniedPermissions(Activity activity,
                                               int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // Assumes grantResults lines up with permissions index by index and is at least as long.
        // An empty permissions array leaves the denied list empty, so it counts as full success.
        if (activity == null) {
            return;
        }

        Map<String, Integer> permissionResultMap = new HashMap<String, Integer>();
        ArrayList<String> deniedPermissionList = new ArrayList<String>();

        for (int i = 0; i < permissions.length; i++) {
            permissionResultMap.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permissions[i]);
            }
        }

        // 全部权限已授权
        if (deniedPermissionList.size() == 0) {
            // All granted: the analytics event with arguments 2, 1, 1 is logged before the
            // callback, the same event onRequestPermissionsResult sends on its own success path.
            AnalyticsLogger.sendPlayEvent(2, 1, 1);
            callback.onResult(requestCode);
        } else {
            // Any refusal sends the user to the settings page, and the callback is not called for
            // this request.
            showPermissionDeniedTip(activity,
                    LanguageManager.getInstance().getStringById(375));
        }
    }

    /**
     * One dialog is shared by both rationale methods and every caller. While it exists, later
     * calls only reshow it if it is hidden, so the activity, permission and code captured by the
     * first call are the ones requested. Each button clears it so the next call builds a fresh
     * one.
     */
    private static ConfirmDialog4 rationaleDialog = null;

    // 申请具有rationale属性的授权，rationale中的文案不需要再一项项进行说明，可以笼统的进行包裹
    public static void requestPermissionWithRationale(final Activity activity, final int permissionCode,
                                                      final PermissionCallback callback) {
        // A null activity, a code outside PERMISSIONS_ALL, or a failing check returns with neither
        // a dialog nor a callback.
        if (activity == null) {
            return;
        }

        if (permissionCode < 0 || permissionCode >= PERMISSIONS_ALL.length) {
            return;
        }

        int permissionStatus;
        final String permission = PERMISSIONS_ALL[permissionCode];
        try {
            permissionStatus = PermissionChecker.checkSelfPermission(activity, permission);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
            return;
        }
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {

            // The explanation is shown for any ungranted permission;
            // shouldShowRequestPermissionRationale is not consulted.
            if (rationaleDialog == null) {
                rationaleDialog = new ConfirmDialog4(activity,
                        LanguageManager.getInstance().getStringById(505),
                        new ConfirmDialog4.ConfirmListener() {

                            @Override
                            public void onSubmit() {
                                // Confirm and cancel both clear the shared reference first and
                                // then ask the system, so dismissing the explanation still leads
                                // to the request; its answer arrives with permissionCode through
                                // the Activity's result callback.
                                rationaleDialog = null;
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{permission}, permissionCode);
                            }


                            @Override
                            public void onCancel() {
                                rationaleDialog = null;
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{permission}, permissionCode);
                            }
                        });
                rationaleDialog.show();
            } else if (!rationaleDialog.isShowing()) {
                rationaleDialog.show();
            }
        } else {
            // Already granted: no dialog, and an immediate callback with permissionCode; callback
            // must be non-null here.
            callback.onResult(permissionCode);
        }
    }

    /**
     * Fragment variant of requestPermissionWithRationale that shares the same static dialog, so a
     * dialog opened by an Activity call is reused here until one of its buttons is pressed. The
     * request is made through the Fragment, whose own result callback receives it.
     */
    public static void requestFragmentPermissionWithRationale(final Fragment fragment, final int permissionCode,
                                                      final PermissionCallback callback) {
        if (fragment == null) {
            return;
        }

        if (permissionCode < 0 || permissionCode >= PERMISSIONS_ALL.length) {
            return;
        }

        int permissionStatus;
        final String permission = PERMISSIONS_ALL[permissionCode];
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);
            }
            permissionStatus = PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);
        } catch (RuntimeException e) {
            Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
            return;
        }
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {

            if (rationaleDialog == null) {
                rationaleDialog = new ConfirmDialog4(fragment.getActivity(),
                        LanguageManager.getInstance().getStringById(505),
                        new ConfirmDialog4.ConfirmListener() {

                            @Override
                            public void onSubmit() {
                                rationaleDialog = null;
                                fragment.requestPermissions(
                                        new String[]{permission}, permissionCode);
                            }


                            @Override
                            public void onCancel() {
                                rationaleDialog = null;
                                fragment.requestPermissions(
                                        new String[]{permission}, permissionCode);
                            }
                        });
                rationaleDialog.show();
            } else if (!rationaleDialog.isShowing()) {
                rationaleDialog.show();
            }
        } else {
            callback.onResult(permissionCode);
        }
    }

    // 申请权限
    public static void requestFragmentPermission(Fragment fragment, int permissionCode,
                                                 PermissionCallback callback) {
        // Asks for one PERMISSIONS_ALL entry through the Fragment with no explanation dialog; a
        // null fragment, an out-of-range code or a failing check ends silently.
        if (fragment == null) {
            return;
        }

        if (permissionCode < 0 || permissionCode >= PERMISSIONS_ALL.length) {
            return;
        }

        int permissionStatus;
        String permission = PERMISSIONS_ALL[permissionCode];
        try {
            permissionStatus = PermissionChecker.checkSelfPermission(fragment.getActivity(), permission);
        } catch (RuntimeException e) {
            Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
            return;
        }
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{permission}, permissionCode);
        } else {
            // Unlike the other request methods, this one allows a null callback.
            if (callback != null) {
                callback.onResult(permissionCode);
            }
        }
    }



    /**
     * The rationale flag of the first permission picks the path. Android reports no rationale both
     * for a granted permission and for one blocked from asking again, so handleDeniedPermissions
     * sorts those cases: CAMERA granted calls back with requestCode, while CAMERA blocked opens
     * settings. A rationale means a plain refusal that can be asked again.
     */
    public static void onRequestPermissionsResult(Activity activity,
                                                  int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, PermissionCallback callback) {

        if (activity == null) {
            return;
        }

        if (permissions != null && permissions.length > 0 && !ActivityCompat.
                shouldShowRequestPermissionRationale(activity, permissions[0])) {
            handleDeniedPermissions(activity, requestCode, permissions,
                    grantResults, callback);
        } else {
            // On the rationale path, success needs exactly one result and it granted, so a
            // multi-permission request never calls back here.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AnalyticsLogger.sendPlayEvent(2, 1, 1);
                callback.onResult(requestCode);
            } else {
                // A refusal that can still be asked again only logs the event with arguments 2, 2,
                // 1; nothing is shown and the callback is not called. An empty permissions array
                // also ends here.
                AnalyticsLogger.sendPlayEvent(2, 2, 1);
            }
        }
    }




    private static void openAppSettings(final Activity activity, final String dialogMessage) {

        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI scopes the system settings page to this app's own details, and
        // startActivity opens it at once with no confirmation step.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
