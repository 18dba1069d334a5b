/*
 * Deletes one log-upload history record on the support server by its serial number, on an
 * AsyncTask worker thread. doInBackground needs the app code and key from the shared config, then
 * an access token and user id from the SDK's user info. It sends a signed delete request only when
 * all of these and the serial are present. Every outcome, success or failure, is only logged, and
 * the task returns nothing.
 */
package com.hihonor.android.support.task.feedback.log;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * delete upload history task
 *
 */
@SuppressLint("StaticFieldLeak")
public class UploadHistDeleteTask extends AsyncTask<Object, Void, Void> {
    private static final String TAG = "UploadHistDeleteTask";

    /**
     * Server serial of the record. A null value stops the task before any request is made.
     */
    private Long serial;

    public UploadHistDeleteTask(Long serialNo) {
        this.serial = serialNo;
    }

    @Override
    protected Void doInBackground(Object... objects) {
        SupportServerApiService.ISupportServerApiService apiService = SupportServerApiService.getApiService(
            CoreManager.supportServerUrl);

        UserCallback userInfo = SupportSDK.getUserInfo();

        String appCode = null;
        String appKey = null;
        if (CoreManager.config != null) {
            appCode = CoreManager.config.getAppCode();
            if (appCode != null) {
                appKey = CoreManager.config.getAppKey();
            }
        }
        // appKey stays null when the config or the app code is missing. So this one test covers
        // all three cases and logs both values.
        if (appKey == null) {
            Log.e(TAG, "appcode is: " + appCode + "\nappKey is: " + appKey);
            return null;
        }
        String accessToken = null;
        String userId = null;
        // The nested checks leave accessToken or userId null once an earlier value is missing. The
        // log at the end reports which one.
        if (userInfo != null) {
            accessToken = userInfo.getAccessToken();
            if (!StringUtils.isEmpty(accessToken)) {
                userId = userInfo.getUserId();
                if (!StringUtils.isEmpty(userId)) {
                    if (serial == null) {
                        Log.e(TAG, "serial is null, delete operation will not execute.");
                        return null;
                    }
                    // The signed header is made from the app code and key. The user's token and id
                    // travel as separate arguments.
                    String jwt = SignUtils.authHeader(appCode, appKey);
                    Call<BaseResp<Object>> call = apiService.deleteUploadLog(jwt, appCode, accessToken, userId, serial);
                    try {
                        // Synchronous call, run on the AsyncTask worker thread.
                        Response<BaseResp<Object>> response = call.execute();
                        BaseResp<Object> result = response.body();
                        // Only a body whose code equals 0 counts as success. A non-2xx reply has a
                        // null body and is logged as an error with an empty detail.
                        if (result != null && result.getCode() != null && result.getCode().equals(0)) {
                            Log.i(TAG, "delete upload history success. serial is " + this.serial + ".");
                        } else {
                            Log.e(TAG, "delete log upload history " + this.serial + " error : " +
                                       (result == null ? "" : result.toString()));
                        }
                    } catch (IOException e) {
                        // Only I/O failures are caught. The method then returns null like every
                        // other path.
                        Log.e(TAG, "delete log upload history " + this.serial + " error! " + e.getMessage());
                    }
                    return null;
                }
            }
        }

        // Reached only when the user info, token or user id is missing; the three flags show
        // which.
        Log.e(TAG, "userInfo error : \n" +
                   " userInfo is null ? " + (userInfo == null) + "\n" +
                   "accessToken is empty: " + StringUtils.isEmpty(accessToken) + "\n" +
                   "userid is empty : " + StringUtils.isEmpty(userId) + "\n");
        return null;
    }
}
