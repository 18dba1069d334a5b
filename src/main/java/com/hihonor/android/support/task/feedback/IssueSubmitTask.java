/*
 * Submits a list of feedback issues to the support server in one synchronous call and stores the
 * response body as this task's content. request() reads the app code and key from the shared
 * CoreManager.config and builds a signed auth header from them. It then checks the issue list and
 * the server URL, and runs the Retrofit call on the calling thread. The base task's hash hooks are
 * overridden to return true and store nothing.
 */
package com.hihonor.android.support.task.feedback;

import android.app.Activity;
import android.util.Log;

import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.bean.Issue;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.utils.SignUtils;
import com.hihonor.android.support.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ExceptionLogger2;

/**
 * issue submit task
 *
 */
public class IssueSubmitTask extends AbstractRequestTask<BaseResp> {
    private static final String TAG = "IssueSubmitTask";

    /**
     * Sent whole as the request body. Only the first element is inspected, for logging. A null or
     * empty list ends request() before any network call.
     */
    private List<Issue> issues;

    @Override
    protected Boolean isSameHash(Integer lastHashValue) {
        // ignore hash value check
        return true;
    }

    @Override
    protected void updateHash(Integer response) {
        // no need to update hash value
    }

    /**
     * @param issues   issues to submit
     * @param activity activity owning the task
     */
    public IssueSubmitTask(List<Issue> issues, Activity activity) {
        // The base task gets only the activity here. request() supplies the result list later
        // through setContent.
        super(activity, null, null);
        this.issues = issues;
    }

    @Override
    protected void request() {
        Log.i(TAG, "issues submit start");
        FunctionConfig config = CoreManager.config;
        // Without the global config there is no app code or key to sign with, so the request stops
        // without setting any content.
        if (config == null) {
            Log.e(TAG, "Config is empty.Can't get appcode and appKey.");
            return;
        }
        String appcode = config.getAppCode();
        String appKey = config.getAppKey();
        // The header is built before the issue list is validated. It is used only by the call
        // below.
        final String auth = SignUtils.authHeader(appcode, appKey);

        if (issues != null && !issues.isEmpty()) {
            Log.i(TAG, "issues size is : " + issues.size());
            // Only the first issue is logged, by type and question length. The question text
            // itself is not written to the log.
            Issue first = issues.get(0);
            if (first != null) {
                Log.i(TAG, "issues type is : " + first.getType());
                Log.i(TAG, "issues content len is : " + first.getQuestion().length());
            } else {
                Log.e(TAG, "issues is null");
            }
        } else {
            Log.e(TAG, "issues is empty or null");
            return;
        }

        if (StringUtils.isEmpty(CoreManager.supportServerUrl)) {
            Log.e(TAG, "supportServerUrl is empty.");
            return;
        }
        // The service is fetched for the current server URL. It sends the whole list along with
        // the auth header and the app code.
        Call<BaseResp<Integer>> call = SupportServerApiService.getApiService(CoreManager.supportServerUrl)
                                                              .issues(auth, appcode, this.issues);
        Response<BaseResp<Integer>> response;
        try {
            // execute() blocks the current thread, so request() must run off the main thread.
            response = call.execute();
            if (null == response) {
                Log.i(TAG, "issues submit fail.");
                return;
            }
            BaseResp<Integer> result = response.body();
            // The body is wrapped in a one-element list even when it is null. So content is set on
            // every completed call; for example, a non-2xx reply yields a list holding one null.
            List<BaseResp> results = new ArrayList<>(1);
            results.add(result);
            this.setContent(results);
            if (result != null) {
                Log.i(TAG, result.toString());
            } else {
                Log.e(TAG, "response body is null");
            }
            // Logged whenever a response arrives, whatever the body or HTTP status.
            Log.i(TAG, "issues submit successfully.");
        } catch (Exception e) {
            // Failures thrown by execute() land here before setContent runs, so no content is set
            // for them.
            ExceptionLogger2.logException(e, new StringBuilder("submit issues fail. "), TAG);
        }
    }
}
