package unnamed;

import android.content.Context;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

/**
 * A logged-in account as the account service hands it out: the tokens, ids and profile names of the
 * login. getUserInfo asks the account service for the profile; that service is not on this host
 * (see SignInHelper), so it answers with an error.
 */
public class LoginResult2 {
    private String accessToken;
    private String serviceToken;
    private String serverAuthCode;
    private String userId;
    private String openId;
    private String accountName;
    private String loginUserName;
    private String accountType;
    private String deviceId;
    private String deviceType;
    private String serviceCountryCode;
    private String countryCode;
    private int siteId;
    private boolean realName;
    private String loginlevel;

    public String getAccessToken() {
        return accessToken;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getSiteId() {
        return siteId;
    }

    public boolean isRealName() {
        return realName;
    }

    /** Asks the account service for the profile ("userInfo" of the result bundle) at the given level. */
    public void getUserInfo(Context context, String queryLevel, CloudCallback callback) {
        callback.onError(new ErrorStatus(SignInHelper.ERROR_NO_ACCOUNT_SERVICE, SignInHelper.NO_ACCOUNT_SERVICE));
    }

    /** The security level the account logged in with. */
    public String getLoginlevel() {
        return loginlevel;
    }
}
