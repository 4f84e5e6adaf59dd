package com.zenronor.lesy.data;

import com.google.gson.Gson;
import com.zenronor.lesy.api.HttpClient;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.GossipResponse;
import com.zenronor.lesy.data.bean.PushUserInfoResponse;
import com.zenronor.lesy.data.bean.TagBean;
import com.zenronor.lesy.util.DownloadHelper;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The calls that go through Retrofit: search suggestions, hot words, the profile upload (on
 * API_HOST) and the analytics points (on API_POINT_HOST). Answers are JSON read into the call's
 * bean; callbacks run on the main thread.
 */
public class DataSource {

    /**
     * The settings switch for playing on in the background.
     */
    public static boolean playBackground = false;

    private static Api api;
    private static Api pointApi;

    interface Api {
        @GET("/think/")
        Call<GossipResponse> getThinkWords(@Query("keyword") String keyword);

        @GET("/hotword/")
        Call<TagBean> getHotword();

        @Multipart
        @POST("/pushuser/")
        Call<PushUserInfoResponse> pushUserInfo(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part face);

        @FormUrlEncoded
        @POST("/point/")
        Call<String> sendDataPoint(@FieldMap Map<String, String> params);
    }

    // Answers are read as text, or parsed with Gson into the call's bean.
    private static final Converter.Factory JSON = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                String text = body.string();
                return type == String.class ? text : new Gson().fromJson(text, type);
            };
        }
    };

    private static Api create(String host) {
        return new Retrofit.Builder()
                .baseUrl(host + "/")
                .addConverterFactory(JSON)
                .callbackExecutor(ThreadUtils::runOnMain)
                .build()
                .create(Api.class);
    }

    private static synchronized Api api() {
        if (api == null) {
            api = create(HttpClient.getApiHost());
        }
        return api;
    }

    private static synchronized Api pointApi() {
        if (pointApi == null) {
            pointApi = create(HttpClient.getApiPointHost());
        }
        return pointApi;
    }

    /**
     * Download mode: the full movie/TV app instead of the review mode.
     */
    public static boolean isDowbload() {
        return DownloadHelper.isDownloadMode(App.getContext());
    }

    public static void getThinkWords(String keyword, Callback<GossipResponse> callback) {
        api().getThinkWords(keyword).enqueue(callback);
    }

    public static void getHotword(Callback<TagBean> callback) {
        api().getHotword().enqueue(callback);
    }

    /**
     * With isHaveImage 1, avatar is the path of a local picture, uploaded as the new face;
     * otherwise it is sent as text.
     */
    public static void pushUserInfo(String nickname, String gender, String birthday, String uid, String avatar,
                                    int isHaveImage, String phone, Callback<PushUserInfoResponse> callback) {
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("uid", text(uid));
        fields.put("user_name", text(nickname));
        fields.put("user_gender", text(gender));
        fields.put("user_birth", text(birthday));
        fields.put("phone", text(phone));
        MultipartBody.Part face = null;
        if (isHaveImage == 1) {
            File file = new File(avatar);
            face = MultipartBody.Part.createFormData("user_face", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
        } else {
            fields.put("user_face", text(avatar));
        }
        api().pushUserInfo(fields, face).enqueue(callback);
    }

    public static void sendDataPoint(Map<String, String> params, Callback<String> callback) {
        pointApi().sendDataPoint(params).enqueue(callback);
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
