package com.hihonor.android.support.logservice.service;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.support.bean.NewUploadParams;
import com.hihonor.android.support.bean.TLogVo;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.bean.FileInfo;
import com.hihonor.android.support.logservice.bean.UploadInfo;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The log upload on the support server (CoreManager.supportServerUrl): a log file is created with
 * its slices' digests, each slice is sent to the storage the server names, and the upload is
 * reported done (as the legacy record or as a user report). Each call blocks and answers null when
 * the server can't be reached.
 */
public class UploadService {
    private static final String TAG = "UploadService";

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private static final OkHttpClient CLIENT = new OkHttpClient();

    interface LogApi {
        @POST("log/file")
        Call<BaseResp<FileInfo>> createFile(@Header("Authorization") String auth, @Query("appCode") String appCode,
                @Header("accessToken") String accessToken, @Query("userId") String userId,
                @Body CreateFileRequest request);

        @POST("log/upload")
        Call<BaseResp<Object>> notifySucc(@Query("appCode") String appCode, @Header("accessToken") String accessToken,
                @Query("userId") String userId, @Query("fileUniqueFlag") String fileUniqueFlag,
                @Body TLogVo logVo);

        @POST("log/report")
        Call<BaseResp<Object>> notifyReport(@Header("Authorization") String auth, @Query("appCode") String appCode,
                @Header("accessToken") String accessToken, @Query("userId") String userId,
                @Query("source") String source, @Body NewUploadParams params);
    }

    private LogApi api() {
        if (TextUtils.isEmpty(CoreManager.supportServerUrl)) {
            Log.e(TAG, "supportServerUrl is empty.");
            return null;
        }
        return new Retrofit.Builder()
                .baseUrl(CoreManager.supportServerUrl)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LogApi.class);
    }

    private static <T> BaseResp<T> execute(Call<BaseResp<T>> call, String what) {
        try {
            return call.execute().body();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, what + " fail: " + e.getMessage());
            return null;
        }
    }

    /** Creates the log file on the server, signed with the app's code and key. */
    public BaseResp<FileInfo> createFile(String appCode, String appKey, String userId, String accessToken,
            CreateFileRequest request) {
        LogApi api = api();
        return api == null ? null
                : execute(api.createFile(SignUtils.authHeader(appCode, appKey), appCode, accessToken, userId, request),
                        "createFile");
    }

    /** Reports the uploaded file with the problem's description and time (the upload record). */
    public BaseResp<Object> notifySucc(String appCode, String userId, String accessToken, String fileUniqueFlag,
            TLogVo logVo) {
        LogApi api = api();
        return api == null ? null
                : execute(api.notifySucc(appCode, accessToken, userId, fileUniqueFlag, logVo), "notifySucc");
    }

    /** Reports the uploaded file with the new upload parameters, from the given source. */
    public BaseResp<Object> notifyReport(String jwt, String appCode, String accessToken, String userId, String source,
            NewUploadParams params) {
        LogApi api = api();
        return api == null ? null
                : execute(api.notifyReport(jwt, appCode, accessToken, userId, source, params), "notifyReport");
    }

    /**
     * Sends one slice to the storage the server named. Answers "ok" when the storage took it, else
     * what went wrong.
     */
    public static String uploadToFarService(File slice, UploadInfo uploadInfo) {
        if (slice == null || !slice.isFile() || uploadInfo == null || TextUtils.isEmpty(uploadInfo.getUploadUrl())) {
            return "invalid slice or upload info";
        }
        Request.Builder builder = new Request.Builder().url(uploadInfo.getUploadUrl());
        Map<String, String> headers = uploadInfo.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        String method = TextUtils.isEmpty(uploadInfo.getMethod()) ? "PUT" : uploadInfo.getMethod();
        builder.method(method, RequestBody.create(slice, OCTET_STREAM));
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            return response.isSuccessful() ? "ok" : "http " + response.code();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "uploadToFarService fail: " + e.getMessage());
            return e.getMessage();
        }
    }
}
