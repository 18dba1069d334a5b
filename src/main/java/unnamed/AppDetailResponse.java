package unnamed;

import java.util.List;

/**
 * The updater server's answer to an app-detail request: its code and message, and the apps found.
 * A failed request carries respondCode "-1" and no apps.
 */
public class AppDetailResponse {
    private String respondCode;
    private String msg;
    private List<AppInfo5> appInfos;

    public String getRespondCode() {
        return this.respondCode;
    }

    public void setRespondCode(String respondCode) {
        this.respondCode = respondCode;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AppInfo5> getAppInfos() {
        return this.appInfos;
    }

    public void setAppInfos(List<AppInfo5> appInfos) {
        this.appInfos = appInfos;
    }
}
