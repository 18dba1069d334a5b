/*
 * Checks whether the current user's access token is still accepted by the support server, asks the
 * host to refresh it when it is not, and computes SHA-256 hex digests of strings. checkAccessToken
 * submits a task built from this instance to ArchTaskExecutor's disk-IO executor.
 * runAuthVerification is a static entry that runs authVerification on a given instance.
 * authVerification reads the user info held by SupportSDK, needs a non-empty
 * CoreManager.supportServerUrl and an API service, and makes a blocking Retrofit call. If the
 * reply carries one of two codes, it calls refreshAccessToken.
 */
package com.hihonor.android.support.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;

import java.security.MessageDigest;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AdLoadTask;
import unnamed.CodeSwitchAdapter;

public class ToolKit {

    public static final String DIGEST_ALGORITHM_SHA256 = "SHA-256";

    public static final String CHARSET_NAME = "utf-8";

    private static final String TAG = "ToolKit";

    /**
     * It returns quietly when the user info, the server URL or the API service is missing, and it
     * logs rather than rethrows any error from the network call.
     */
    private void authVerification() {
        if (SupportSDK.getUserInfo() == null) {
            Log.i(TAG, "userinfo is nul");
            return;
        }
        String accessToken = SupportSDK.getUserInfo().getAccessToken();
        String userId = SupportSDK.getUserInfo().getUserId();
        if (TextUtils.isEmpty(CoreManager.supportServerUrl)) {
            return;
        }
        SupportServerApiService.ISupportServerApiService iSupportServerApiService =
            SupportServerApiService.getApiService(CoreManager.supportServerUrl);
        if (iSupportServerApiService == null) {
            return;
        }
        Call<BaseResp<Object>> checkCall = iSupportServerApiService.authVerification(userId, accessToken);
        try {
            // Call.execute blocks the calling thread, which is why this check is reached through
            // the disk-IO executor rather than run on the main thread.
            Response<BaseResp<Object>> resp = checkCall.execute();
            Log.i(TAG, "resp = " + resp.body());
            // 21707 / 21708: token no longer valid, ask the host to refresh it
            if (resp.body() != null
                && (resp.body().getCode().intValue() == 21707 || resp.body().getCode().intValue()
                == 21708)) {
                refreshAccessToken();
            }
        } catch (Exception e) {
            Log.i(TAG, "authVerification error = " + e);
        }
    }

    @SuppressLint("RestrictedApi")
    public void checkAccessToken() {
        try {
            // A failure to submit the task is only logged through CodeSwitchAdapter.
            ArchTaskExecutor.getInstance().executeOnDiskIO(new AdLoadTask(this, 11));
        } catch (Exception e) {
            CodeSwitchAdapter.logException(e, "SupportSDK stopService error ", TAG);
        }
    }

    public static void runAuthVerification(ToolKit toolKit) {
        toolKit.authVerification();
    }

    /**
     * get the SHA256 of string
     *
     * @param src source string
     * @return the value of it after sha256
     */
    public static String getSha256Val(String src) {
        // A SHA-256 digest is 32 bytes, so a successful result is always 64 lowercase hex
        // characters.
        return getShaVal(src, DIGEST_ALGORITHM_SHA256);
    }

    /**
     * get sha value
     *
     * @param src    source string
     * @param digest digest algorithm's name
     * @return sha value
     */
    private static String getShaVal(String src, String digest) {
        // The method returns this empty string whenever the digest or encoding step throws.
        String res = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance(digest);
            mDigest.update(src.getBytes(CHARSET_NAME));
            byte[] msgBS = mDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte tmpByte : msgBS) {
                // Masking with 0xFF turns negative bytes into 0 to 255, so byte -1 becomes "ff",
                // and single-digit values get a leading zero, so 0x0A becomes "0a".
                String tmp = Integer.toHexString(0xFF & tmpByte);
                if (tmp.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(tmp);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            CodeSwitchAdapter.logException(e, "Sha256Val fail", TAG);
        }
        return res;
    }

    /**
     * Nothing happens when the host has not registered a refresh listener with SupportSDK.
     */
    private void refreshAccessToken() {
        if (SupportSDK.getNotifyRefreshToken() != null) {
            SupportSDK.getNotifyRefreshToken().refreshToken();
        }
    }
}
