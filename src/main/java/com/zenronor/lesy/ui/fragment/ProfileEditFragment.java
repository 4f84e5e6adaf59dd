/*
 * Lets a logged-in user edit their profile and sends the edits only when leaving the screen.
 * setClick wires every row to onClick and fills the views plus the gender, birthday and phone
 * fields from the stored session info; the dialogs opened in onClick change only those fields and
 * the on-screen text. A new avatar goes through a pick or camera request, then the crop request,
 * whose bitmap is saved to urlpath with ishaveimage set to 1. onBackPressed passes all of it to
 * submit, and a successful push makes upUserInfo fetch the profile again, store it in the session
 * and post it on RxBus.
 */
package com.zenronor.lesy.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.data.bean.PushUserInfoResponse;
import com.zenronor.lesy.data.event.ICallback;
import com.zenronor.lesy.data.event.UserInfoEvent;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;
import com.zenronor.lesy.ui.dialogs.DownloadModeDialog;
import com.zenronor.lesy.ui.dialogs.GenderDialog;
import com.zenronor.lesy.ui.dialogs.InputDialog;
import com.zenronor.lesy.ui.dialogs.PhoneNumberDialog;
import com.zenronor.lesy.ui.dialogs.TapConfirmDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.FileUriUtils;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.view.AvatarImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人信息修改
 */
public class ProfileEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Activity request codes; values 4 and 2 are also used as permission request codes in onClick,
     * but those answers arrive in onRequestPermissionsResult instead, so the two never meet.
     */
    public static final int RC_TAKE_PHOTO = 4;
    public static final int RC_PhotoZoom = 3;
    public static final int RC_CHOOSE_PHOTO = 2;
    @BindView(R.id.dnuh)
    LinearLayout ly_set_header;
    @BindView(R.id.dAWl)
    LinearLayout ly_set_nickname;
    @BindView(R.id.dijX)
    LinearLayout ly_set_gender;
    @BindView(R.id.dNso)
    LinearLayout ll_bound_phone_num;
    @BindView(R.id.dMeq)
    LinearLayout ly_set_birthday;
    @BindView(R.id.dGNJ)
    AvatarImageView image;
    @BindView(R.id.dNeK)
    TextView tv_birthady;
    @BindView(R.id.dIlT)
    TextView tv_gender;
    @BindView(R.id.djWc)
    TextView tv_nickname;
    @BindView(R.id.dcdT)
    TextView tv_email;
    @BindView(R.id.dCKq)
    TextView tv_switch_account;
    @BindView(R.id.dCQx)
    TextView tv_sign_out;
    @BindView(R.id.daFn)
    TextView tv_bound;
    @BindView(R.id.dbRk)
    TextView tv_email_title;
    @BindView(R.id.dArJ)
    TextView tv_google_title;
    @BindView(R.id.dnja)
    TextView tv_birthday_title;
    @BindView(R.id.dDQv)
    TextView tv_gender_title;
    @BindView(R.id.dNtN)
    TextView tv_nickname_title;
    @BindView(R.id.denZ)
    TextView tv_pro_title;

    /**
     * Gender code sent on submit: 1 for male and 2 for female from the dialog, or whatever the
     * session held when setClick ran.
     */
    private String gender = "1";
    /**
     * Local path of the saved crop, passed as the avatar; stays empty until a crop result arrives.
     */
    private String urlpath = ""; //图片路径

    /**
     * Content uri handed to the camera on API 24 and later.
     */
    private Uri imageUri;
    /**
     * Birthday sent on submit, in year-month-day form once the picker sets it.
     */
    private String birthday = "";
    private String phoneNum = "";
    /**
     * Flag sent on submit: 0 until a crop result is saved, then 1.
     */
    private int ishaveimage = 0;
    /**
     * Session snapshot read once in setClick.
     */
    private UserInfo personInfo;
    /**
     * File the camera writes into; set by takePhoto and read back when the capture result arrives.
     */
    private File photoFile;

    /**
     * Opens the image picker on external media; the chosen uri comes back under RC_CHOOSE_PHOTO
     * and goes on to the crop step.
     */
    private void choosePhoto() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, RC_CHOOSE_PHOTO);
    }

    /**
     * Forwards the row's number to the analytics logger; onClick uses 1 to 6, one per row.
     */
    private void sendPoint(int api) {
        AnalyticsLogger.sendIdEvent2(api);
    }

    /**
     * Routes every editable row and both account actions to onClick, then seeds the screen and the
     * fields that submit sends from the stored session info, so a field the user never touches
     * goes back unchanged.
     */
    private void setClick() {
        ly_set_header.setOnClickListener(this);
        ly_set_nickname.setOnClickListener(this);
        ly_set_gender.setOnClickListener(this);
        ly_set_birthday.setOnClickListener(this);
        tv_switch_account.setOnClickListener(this);
        tv_sign_out.setOnClickListener(this);
        ll_bound_phone_num.setOnClickListener(this);


        personInfo = SessionManager2.getPersonalInfo();
        if (personInfo != null) {
            ImageLoader.loadAvatar(getActivity(), image, personInfo.user_face, R.drawable.y23betrayed_back);
            tv_nickname.setText(personInfo.user_name);
            // Only codes 2 and 1 get a label; any other value shows blank but is still copied into
            // gender below.
            if (TextUtils.equals(personInfo.user_gender, "2")) {
                tv_gender.setText(LanguageManager.getInstance().getStringById(374));
            } else if (TextUtils.equals(personInfo.user_gender, "1")) {
                tv_gender.setText(LanguageManager.getInstance().getStringById(454));
            } else {
                tv_gender.setText("");
            }
            gender = personInfo.user_gender;
            phoneNum = personInfo.phone;
            tv_birthady.setText(personInfo.user_birth);
            tv_email.setText(personInfo.email);
            tv_bound.setText(personInfo.phone);
            birthday = personInfo.user_birth;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.t20left_trigger;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Fills the fixed labels with texts from LanguageManager, looked up by numeric id.
     */
    @Override
    protected void setViewText() {
        tv_email_title.setText(LanguageManager.getInstance().getStringById(945));
        tv_sign_out.setText(LanguageManager.getInstance().getStringById(333));
        tv_switch_account.setText(LanguageManager.getInstance().getStringById(497));
        tv_google_title.setText(LanguageManager.getInstance().getStringById(793));
        tv_birthday_title.setText(LanguageManager.getInstance().getStringById(305));
        tv_gender_title.setText(LanguageManager.getInstance().getStringById(227));
        tv_nickname_title.setText(LanguageManager.getInstance().getStringById(553));
        tv_pro_title.setText(LanguageManager.getInstance().getStringById(409));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsLogger.sendNoArgEvent2();
        // setClick dereferences the bound views, so it must not run before they are bound.
        setClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A picked image goes straight to the crop step instead of being used directly.
            case RC_CHOOSE_PHOTO:
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                startPhotoZoom(uri);
                break;
            case RC_PhotoZoom:
                if (data == null) {
                    return;
                }
                // The crop activity returns its bitmap in the extras under "data" because
                // startPhotoZoom asks for return-data; without extras nothing is saved and the
                // flag stays 0.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap bitmap = extras.getParcelable("data");
                    Date date = new Date();
                    // Names the file after the current time in milliseconds followed by crop.jpg,
                    // so each crop gets its own file.
                    String fileName = date.getTime() + "crop" + ".jpg";
                    // The saved path becomes the avatar sent on submit, while the preview shows
                    // the bitmap right away.
                    urlpath = MediaFileUtils.savePhoto(getActivity(), fileName, bitmap);
                    image.setImageBitmap(bitmap);
                    ishaveimage = 1;
                }
                break;
            // The camera writes to photoFile instead of returning data, so this branch does not
            // check data; a cancelled capture or a missing file is not sent to the crop step.
            case RC_TAKE_PHOTO:
                if (resultCode != Activity.RESULT_OK || photoFile == null) {
                    return;
                }
                Uri imageuri = FileUriUtils.toUri(getActivity(), photoFile);
                startPhotoZoom(imageuri);
                break;
        }
    }

    /**
     * Asks the system crop activity for a square 1:1 cut scaled to 100 by 100 pixels, returned
     * inline as a bitmap under RC_PhotoZoom.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //是否可裁剪
        intent.putExtra("crop", "true");
        //裁剪相框宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        // setFlags replaces any earlier flags; the read grant lets the crop activity open a
        // content uri from the picker or from FileUriUtils.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RC_PhotoZoom);

    }

    @Override
    public boolean onBackPressed() {
        // Submits on every back press while logged in; the view check skips it once the bindings
        // are cleared, since the nickname is read from the text view.
        if (tv_nickname != null && tv_birthady != null && SessionManager2.isLoggedIn()) {
            // Uid from preferences, empty if none was saved.
            String uid = PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
            submit(tv_nickname.getText().toString(), gender, birthday, uid, urlpath, ishaveimage, phoneNum);
        }
        // submit is not awaited, so navigation goes on while the push is in flight.
        return super.onBackPressed();
    }


    /**
     * Pushes all profile fields in one call; a failure shows the error message, and only a reply
     * with both a body and data triggers upUserInfo to refresh the stored profile.
     */
    private void submit(String nickname, String gender, String birthday, String uid, String avatar, int isHaveImage, String phoneNum) {
        DataSource.pushUserInfo(nickname, gender, birthday, uid, avatar, isHaveImage, phoneNum, new ICallback<PushUserInfoResponse>() {
            @Override
            public void onFailure(Call<PushUserInfoResponse> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtils.show(getActivity(), t.getMessage());
            }


            @Override
            public void onResponse(Call<PushUserInfoResponse> call, Response<PushUserInfoResponse> response) {
                super.onResponse(call, response);
                if (response.body() != null && response.body().data != null) {
                    upUserInfo();
                }

            }

            // Only delegates to the base callback.
            @Override
            public void setListener(ICallback.OnGetResponseTime listener) {
                super.setListener(listener);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each row except the phone row logs its analytics point before opening its dialog or
        // action.
        switch (v.getId()) {
            case R.id.dnuh:
                sendPoint(1);
                // The dialog's yes answer picks from the gallery and its close answer takes a
                // photo, each asking for permissions first when they are missing.
                TapConfirmDialog dialog = new TapConfirmDialog(getActivity());
                dialog.setListener(new TapConfirmDialog.ClickListener() {
                    @Override
                    public void onYes() {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Code 4 is answered in onRequestPermissionsResult, which then opens
                            // the picker.
                            ActivityCompat.requestPermissions(getActivity(), new
                                            String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    4);
                        } else {
                            choosePhoto();
                        }
                    }

                    @Override
                    public void onClose() {
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Code 2 leads to takePhoto only if the camera permission, listed
                            // first, is granted.
                            ActivityCompat.requestPermissions(getActivity(), new
                                            String[]{android.Manifest.permission.CAMERA,
                                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        } else {
                            takePhoto();
                        }
                    }
                });
                dialog.show();

                break;
            case R.id.dAWl:
                sendPoint(2);
                InputDialog inputDialog = new InputDialog(getActivity());
                // Prefilled with the current nickname; an empty confirmation is ignored, so the
                // nickname cannot be cleared here.
                inputDialog.setInitialName(tv_nickname.getText().toString());
                inputDialog.setListener(new InputDialog.InputListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String name) {
                        if (!name.isEmpty()) {
                            tv_nickname.setText(name);
                        }

                    }
                });
                inputDialog.show();

                break;
            case R.id.dMeq:
                sendPoint(3);
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yearOne, int monthOfYear, int dayOfMonth) {
                        // Month is zero-based, so 1 is added, and a month or day below 10 gets a
                        // leading zero: year 1990, month index 2, day 5 gives 1990-03-05.
                        birthday = yearOne + "-" + (monthOfYear + 1 > 9 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
                        tv_birthady.setText(birthday);
                    }
                }, year, month, day).show();
                break;
            case R.id.dCQx:
                sendPoint(6);
                DownloadModeDialog signOutDialog = new DownloadModeDialog(getActivity());
                signOutDialog.setListener(new DownloadModeDialog.ResultListener() {
                    @Override
                    public void onResult(int resultCode, Object data) {
                        SessionManager2.logout(true);
                        getActivity().finish();

                    }
                });
                signOutDialog.show();

                break;
            case R.id.dCKq:
                sendPoint(5);
                IntentHelper.openMessage(getActivity(), "4");
                getActivity().finish();

                break;
            case R.id.dNso:
                // Prefilled with the current number; a non-empty confirmation updates both the
                // shown text and phoneNum, which submit sends.
                PhoneNumberDialog phoneNumberDialog = new PhoneNumberDialog(mActivity);
                phoneNumberDialog.setInitialName(phoneNum);
                phoneNumberDialog.setListener(new PhoneNumberDialog.PhoneNumberListener() {
                    /**
                     * 确定.
                     *
                     * @param number 手机号.
                     */
                    @Override
                    public void onConfirmed(String number) {
                        if (!number.isEmpty()) {
                            tv_bound.setText(number);
                            phoneNum = number;
                        }
                    }

                    /**
                     * 关闭.
                     */
                    @Override
                    public void onClosed() {

                    }
                });
                phoneNumberDialog.show();


                break;
            case R.id.dijX:
                sendPoint(4);
                GenderDialog genderDialog = new GenderDialog(getActivity());
                genderDialog.setGender(1);
                genderDialog.setListener(new GenderDialog.GenderListener() {
                    @Override
                    public void onFemale() {
                        // Codes match the mapping in setClick: 2 is female, 1 is male.
                        gender = "2";
                        tv_gender.setText(LanguageManager.getInstance().getStringById(374));
                    }

                    @Override
                    public void onMale() {
                        gender = "1";
                        tv_gender.setText(LanguageManager.getInstance().getStringById(454));
                    }
                });
                genderDialog.show();
                break;
        }
    }


    /**
     * Recreates an empty headerPhoto.jpeg under the app's photo folder each time, so an earlier
     * capture is never reused; if creating it fails the error is only printed and the camera is
     * still started.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定照片的保存路径
        File filePath = new File(StoragePaths.getLanguageStringPath() + File.separator + ResourceUtils.getString(R.string.package_name) + File.separator + "photo" + File.separator);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        photoFile = new File(filePath, "headerPhoto.jpeg");
        try {
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //由文件得到uri
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileUriUtils.toUri(getActivity(), photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // Asks for JPEG output; the capture lands in photoFile and is read under RC_TAKE_PHOTO.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RC_TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera starts only when its permission, the first one requested, was granted. The
        // gallery pick needs no permission of its own, so it starts whatever the answer.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            case 4:
                choosePhoto();
                break;
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the profile for the stored uid and saves it with a LoginResponse rebuilt from the
     * current session, so its fid, master, val and pid carry over; with no session info no data
     * bean is set on the response.
     */
    private void upUserInfo() {
        String uid = PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
        ApiService.getUserInfo115(uid, new ResultCallback() {
            @Override
            public void onFailed(int status, String msg) {
                // Only status -2 shows a message; other failures are silent.
                if (status == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onSuccess(int status, String data) {
                UserInfoResponse response = GsonUtils.fromJson2(data, UserInfoResponse.class);
                if (response.data != null) {
                    UserInfo info = response.data;
                    UserInfo personInfo = SessionManager2.getPersonalInfo();
                    LoginResponse resp = new LoginResponse();
                    if (personInfo != null) {
                        LoginResponse.DataBean dataBean = new LoginResponse.DataBean();
                        dataBean.uid = uid;
                        dataBean.fid = personInfo.fid;
                        dataBean.master = personInfo.master;
                        dataBean.val = personInfo.val;
                        dataBean.pid = personInfo.pid;
                        resp.data = dataBean;
                    }

                    SessionManager2.saveLoginInfo(resp, info);
                    // Listeners on RxBus pick up the new info under the tag User_Head_info.
                    RxBus.getDefault().post(new UserInfoEvent("User_Head_info", info));
                } else {
                    // A reply without data leaves the stored session untouched.
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }
}
