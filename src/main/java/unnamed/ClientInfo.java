/*
 * Mutable holder for three client strings: push token info, sign and udid. Each stays null until
 * its setter runs, and no setter checks its input.
 */
package unnamed;

public class ClientInfo {
    private String pushTkInfo;
    private String sign;
    private String udid;

    public String getudid() {
        return udid;
    }

    public String getPushTkInfo() {
        return pushTkInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setPushTkInfo(String pushTkInfo) {
        this.pushTkInfo = pushTkInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
