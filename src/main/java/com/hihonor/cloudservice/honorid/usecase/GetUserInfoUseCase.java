/*
 * Fetches user information for the HonorAccount given at construction and reports to the
 * CloudCallback given there. executeUseCase checks AccountCache for a cookie under the account's
 * user id. With a cookie it sends the user-info request at once; without one it first runs a
 * service-token request, and ServiceTokenCallback sends the user-info request when that finishes.
 * The user id to look up comes from the stored request values, so they must be set before
 * execution. Service-token failures are translated by ServiceTokenCallback before being forwarded.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import unnamed.AccountCache;
import unnamed.CloudCallback;
import unnamed.LogUtil;
import unnamed.ServiceTokenRequest;
import unnamed.UserInfoRequest;

public class GetUserInfoUseCase extends UseCase<GetUserInfoUseCase.RequestValues> {
    private CloudCallback callback;
    private Context context;
    private HonorAccount mHnAccount;

    /**
     * Carries the user id of the account to look up; it is the only field written to and read from
     * the parcel.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<GetUserInfoUseCase.RequestValues> CREATOR = new Parcelable.Creator<GetUserInfoUseCase.RequestValues>(){

            @Override
            public GetUserInfoUseCase.RequestValues createFromParcel(Parcel parcel) {
                return new GetUserInfoUseCase.RequestValues(parcel);
            }

            @Override
            public GetUserInfoUseCase.RequestValues[] newArray(int n) {
                return new GetUserInfoUseCase.RequestValues[n];
            }
        };
        private String userId;

        protected RequestValues(Parcel parcel) {
            this.userId = parcel.readString();
        }

        public RequestValues(String string) {
            this.userId = string;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int n) {
            parcel.writeString(this.userId);
        }
    }
    private class ServiceTokenCallback implements CloudCallback {
        private ServiceTokenCallback() {
        }

		@Override
        public void onFinish(Bundle bundle) {
            LogUtil.logInfo("GetUserInfoUseCase", "finish ServiceTokenAuthRequest", true);
            // Ignores the Bundle from the token request, because requestUserInfo reads everything
            // it needs from the account and the request values.
            GetUserInfoUseCase.this.requestUserInfo();
        }

		@Override
        public void onError(ErrorStatus errorStatus) {
            LogUtil.logInfo("GetUserInfoUseCase", "ServiceTokenAuthRequest error", true);
            // A null status is only logged, so the outer callback receives nothing in that case.
            if (errorStatus != null) {
                String service = "service token error:".concat(String.valueOf(errorStatus.getErrorCode()));
                LogUtil.logInfo("GetUserInfoUseCase", service, true);
                CloudCallback cloudCallback = GetUserInfoUseCase.this.callback;
                // These two service error codes are both reported as error 4099 with the message
                // "token invalid". Any other code is forwarded unchanged.
                if (70002016 == errorStatus.getErrorCode() || 70002015 == errorStatus.getErrorCode()) {
                    cloudCallback.onError(new ErrorStatus(4099, "token invalid"));
                } else {
                    cloudCallback.onError(errorStatus);
                }
            }
        }
    }
    public GetUserInfoUseCase(Context context, HonorAccount honorAccount, CloudCallback cloudCallback) {
        this.context = context;
        this.mHnAccount = honorAccount;
        this.callback = cloudCallback;
    }

    /**
     * Builds the user-info request from the account's user id, the requested user id and the app
     * id, then sends it with the account's cookie name. Results go directly to the constructor's
     * callback, not to the use-case callback.
     */
    private void requestUserInfo() {
        HonorAccount mHnAccount = this.mHnAccount;
        String service = mHnAccount.getUserId();
        // Reads the user id from the stored request values rather than a parameter. This method is
        // also called from ServiceTokenCallback, where executeUseCase's argument is not available.
        String service2 = ((RequestValues) this.getRequestValues()).userId;
        int service3 = mHnAccount.getAppId();
        UserInfoRequest userInfoRequest = new UserInfoRequest(this.context, service, service2, null, service3);
        String service4 = mHnAccount.getCookieName();
        CloudCallback cloudCallback = this.callback;
        userInfoRequest.request(this.context, userInfoRequest, service4, cloudCallback);
    }

    /**
     * Requests a service token with the account's username, service name, app id and client
     * credentials. The outcome goes to a new ServiceTokenCallback, which either continues to
     * requestUserInfo or reports the error.
     */
    private void authorizeServiceToken() {
        HonorAccount mHnAccount = this.mHnAccount;
        String username = mHnAccount.getUsername();
        String serviceName = mHnAccount.getServiceName();
        int appId = mHnAccount.getAppId();
        String clientId = mHnAccount.getClientId();
        String clientSecret = mHnAccount.getClientSecret();
        Context context = this.context;
        ServiceTokenRequest serviceTokenRequest = new ServiceTokenRequest(context, username, serviceName, appId, clientId, clientSecret);
        String cookieName = mHnAccount.getCookieName();
        ServiceTokenCallback serviceTokenCallback = new ServiceTokenCallback();
        serviceTokenRequest.request(context, serviceTokenRequest, cookieName, serviceTokenCallback);
    }

    @Override
    protected final void executeUseCase(RequestValues requestValues) {
        LogUtil.logInfo("GetUserInfoUseCase", "GetUserInfoUseCase", true);
        HonorAccount honorAccount = this.mHnAccount;
        // With no account there is nothing to request, and the method returns without calling
        // either callback.
        if (honorAccount == null) {
            LogUtil.logInfo("GetUserInfoUseCase", "mHnAccount is null", true);
            return;
        }
        // A null or empty cookie for this user id means the token step must run first.
        String str = AccountCache.getInstance(this.context).getCookie(honorAccount.getUserId());
        if (!TextUtils.isEmpty(str)) {
            LogUtil.logInfo("GetUserInfoUseCase", "start getUserInfoRequest", true);
            requestUserInfo();
        } else {
            LogUtil.logInfo("GetUserInfoUseCase", "memery has no cookie,need stauth", true);
            authorizeServiceToken();
        }
    }
}
