/*
 * Fetches the current user's log-upload history for a given app code and adds the records to the
 * base request task's content. request() uses the access token and user id captured at
 * construction and calls the server synchronously. It passes the body's data to
 * addItemsIntoContent. Missing user data, a null body or an I/O error only produce log lines and
 * add nothing. The hash hooks return true and store nothing.
 */
package com.hihonor.android.support.task.feedback.log;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * query upload history task
 *
 */
public class UploadHistQueryTask extends AbstractRequestTask<LogUploadLog> {
    /**
     * define the Log prefix
     */
    private static final String TAG = "UploadHistTask";

    /**
     * App code sent with the query. Here it comes from the caller, not from the global config.
     */
    private String code;

    /**
     * Captured in the constructor, so a later change of user is not seen by this task.
     */
    private UserCallback userInfo;

    /**
     * constructor function
     *
     * @param currentAppCode  app code
     * @param currentActivity activity owning the task
     * @param details         list receiving the upload history
     */
    public UploadHistQueryTask(String currentAppCode, Activity currentActivity,
                               List<LogUploadLog> details) {
        // The caller's details list goes to the base task. request() adds records only through
        // addItemsIntoContent.
        super(currentActivity, null, details);

        this.code = currentAppCode;
        this.userInfo = SupportSDK.getUserInfo();
    }

    @Override
    protected void request() {
        SupportServerApiService.ISupportServerApiService apiService = SupportServerApiService.getApiService(
            CoreManager.supportServerUrl);

        String accessToken = null;
        String userId = null;
        if (userInfo != null) {
            accessToken = userInfo.getAccessToken();
            if (!StringUtils.isEmpty(accessToken)) {
                userId = userInfo.getUserId();
                if (!StringUtils.isEmpty(userId)) {
                    // No signed header or app key is sent: the query carries only the app code,
                    // token and user id.
                    Call<BaseResp<List<LogUploadLog>>> call = apiService.uploadLog(this.code, accessToken, userId);
                    try {
                        // Blocking call, so request() must run off the main thread.
                        Response<BaseResp<List<LogUploadLog>>> response = call.execute();
                        BaseResp<List<LogUploadLog>> result = response.body();
                        if (result != null) {
                            // A null data list is still passed to addItemsIntoContent and logged
                            // as total 0.
                            List<LogUploadLog> fetchedContent = result.getData();
                            addItemsIntoContent(fetchedContent);
                            Log.i(TAG, "query upload history successfully. total " +
                                       (fetchedContent == null ? 0 : fetchedContent.size()));
                        } else {
                            // A non-2xx reply leaves the body null, so the HTTP code and the error
                            // body object are logged instead.
                            Log.i(TAG, "query upload history fail. body is null. result code is :" + response.code() +
                                       ". error body is :" + response.errorBody());
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "get upload history fail " + e.getMessage());
                    }
                    // Returns after any attempted call, so the user-info error below is logged
                    // only when the user, token or user id is missing.
                    return;
                }
            }
        }

        Log.e(TAG, "userInfo error : \n" +
                   " userInfo is null ? " + (userInfo == null) + "\n" +
                   "accessToken is empty: " + StringUtils.isEmpty(accessToken) + "\n" +
                   "userid is empty : " + StringUtils.isEmpty(userId) + "\n");
    }

    @Override
    protected Boolean isSameHash(Integer hashCode) {
        // always treat content changed
        return true;
    }

    @Override
    protected void updateHash(Integer hashCode) {
        // don't need to update hash here.

    }
}
