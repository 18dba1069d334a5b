package unnamed;

import android.content.Context;


/**
 * A logged-in account as the account service hands it out: the tokens, ids and profile names of the
 * login. getUserInfo asks the account service for the profile; that service is not on this host:
 * SignInHelper's local user stands in for it and answers with that user's profile while signed in.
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

    /** The login of the account app's stand-in (SignInHelper): its user, token and countries. */
    LoginResult2(String userId, String accountName, String accessToken, String countryCode) {
        this.userId = userId;
        this.openId = userId;
        this.accountName = accountName;
        this.loginUserName = accountName;
        this.accessToken = accessToken;
        this.serviceToken = accessToken;
        this.serverAuthCode = accessToken;
        this.accountType = "1";
        this.deviceId = "local-device";
        this.deviceType = "0";
        this.serviceCountryCode = countryCode;
        this.countryCode = countryCode;
        this.realName = true;
        this.loginlevel = "1";
    }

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
        SignInHelper.userInfo(this, callback);
    }

    /** The security level the account logged in with. */
    public String getLoginlevel() {
        return loginlevel;
    }
}
