// Stand-in for the account SDK's account record (com.hihonor.honorid.core.data.HonorAccount): the
// signed-in Honor account's fields as the account app returns them in a result bundle. The SDK's
// setters keep their minified names, as the app's callers use them (c account name, g device id,
// s sub-device id, h device type, b site id, t service token, x user id, u account value, d account
// type, l login user name, j country code, n ST valid status, v/w uuid, a as-server domain or home
// zone, e cas-server domain, r site domain; a(Bundle) reads a result bundle).
package com.hihonor.honorid.core.data;

import android.os.Bundle;

public class HonorAccount {
    private String accountName;
    private String userId;
    private String deviceId;
    private String subDeviceId;
    private String deviceType;
    private int siteId;
    private String serviceToken;
    private String accountValue;
    private String accountType;
    private String loginUserName;
    private String countryIsoCode;
    private String stValidStatus;
    private String uuid;
    private String asServerDomain;
    private String casServerDomain;
    private String siteDomain;
    private int homeZone;
    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private String securityLevel;
    private String appId;
    private String clientId;
    private String clientSecret;
    private String cookieName;
    private String serviceName;

    /** Fills the account from the account app's result bundle (the keys it writes). */
    public HonorAccount a(Bundle bundle) {
        if (bundle != null) {
            accountName = bundle.getString("accountName");
            userId = bundle.getString("userId");
            deviceId = bundle.getString("deviceId");
            subDeviceId = bundle.getString("subDeviceId");
            deviceType = bundle.getString("deviceType");
            siteId = bundle.getInt("siteId");
            serviceToken = bundle.getString("serviceToken");
            accountType = bundle.getString("accountType");
            loginUserName = bundle.getString("loginUserName");
            countryIsoCode = bundle.getString("countryIsoCode");
            stValidStatus = bundle.getString("STValidStatus");
            uuid = bundle.getString("uuid");
            asServerDomain = bundle.getString("as_server_domain");
            casServerDomain = bundle.getString("cas_server_domain");
            siteDomain = bundle.getString("siteDomain");
            homeZone = bundle.getInt("homeZone", 0);
            accessToken = bundle.getString("accessToken");
        }
        return this;
    }

    public void a(String asServerDomain) { this.asServerDomain = asServerDomain; }
    public void a(int homeZone) { this.homeZone = homeZone; }
    public void b(int siteId) { this.siteId = siteId; }
    public void c(String accountName) { this.accountName = accountName; }
    public String c() { return accountName; }
    public void d(String accountType) { this.accountType = accountType; }
    public void e(String casServerDomain) { this.casServerDomain = casServerDomain; }
    public void g(String deviceId) { this.deviceId = deviceId; }
    public void h(String deviceType) { this.deviceType = deviceType; }
    public void j(String countryIsoCode) { this.countryIsoCode = countryIsoCode; }
    public void l(String loginUserName) { this.loginUserName = loginUserName; }
    public void n(String stValidStatus) { this.stValidStatus = stValidStatus; }
    public void r(String siteDomain) { this.siteDomain = siteDomain; }
    public void s(String subDeviceId) { this.subDeviceId = subDeviceId; }
    public void t(String serviceToken) { this.serviceToken = serviceToken; }
    public void u(String accountValue) { this.accountValue = accountValue; }
    public void v(String uuid) { this.uuid = uuid; }
    public String w() { return uuid; }
    public void x(String userId) { this.userId = userId; }

    public String getAccountName() { return accountName; }
    public String getUsername() { return loginUserName; }
    public String getUserId() { return userId; }
    public int getSiteId() { return siteId; }
    public String getSiteDomain() { return siteDomain; }
    public String getServiceToken() { return serviceToken; }
    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public String getTokenType() { return tokenType; }
    public String getSecurityLevel() { return securityLevel; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAppId() { return appId; }
    public String getClientId() { return clientId; }
    public String getClientSecret() { return clientSecret; }
    public String getCookieName() { return cookieName; }
    public String getServiceName() { return serviceName; }
}
