package com.belravan.network;

import com.belravan.model.ForceUpdateModel;
import com.belravan.model.OMRUploadModel;
import com.belravan.model.SignInModel;
import com.belravan.model.SyncScheduleSuccessModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Server endpoints. All but teacher/login need the "x-access-token" header and answer 401 without
 * a valid one.
 */
public interface Api {

    @FormUrlEncoded
    @POST("teacher/login")
    Call<SignInModel> signIn(@Field("contact") String contact, @Field("password") String password);

    @FormUrlEncoded
    @POST("app/force-update")
    Call<ForceUpdateModel> checkForForceUpdate(@HeaderMap Map<String, String> headers,
                                               @Field("version_name") String versionName,
                                               @Field("version_code") int versionCode);

    /**
     * Body {"date": ISO-8601 date-time}.
     */
    @POST("schedule/sync/{school_id}/{session_id}")
    Call<SyncScheduleSuccessModel> fetchCurrentScheduleSync(@HeaderMap Map<String, String> headers,
                                                            @Path("school_id") String schoolId,
                                                            @Path("session_id") String sessionId,
                                                            @Body Map<String, String> body);

    /**
     * The report JSON must carry "class_id" and "day"; the "image" part may be null when the class
     * was not held. Answers 201 on success.
     */
    @Multipart
    @POST("report/submit")
    Call<ResponseBody> submitReport(@Header("x-access-token") String token, @Part("report") RequestBody json,
                                    @Part MultipartBody.Part image);

    /**
     * The "file" part holds the image; answers 201 with the s3key it is stored under.
     */
    @Multipart
    @POST("omr/upload")
    Call<OMRUploadModel> uploadOMR(@Header("x-access-token") String token, @Part("class_id") RequestBody classId,
                                   @Part("week") RequestBody week, @Part MultipartBody.Part file);

    @GET("omr/file")
    Call<ResponseBody> fetchOMR(@Header("x-access-token") String token, @Query("key") String key);
}
