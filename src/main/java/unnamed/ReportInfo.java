package unnamed;

public class ReportInfo {
    private String errorCode;
    private String info;
    private String pageType;
    private String position;
    private String resType;
    private String resourceServiceId;
    private String type;
    // The fields of a bind result report (BindResultReporter); reported as JSON, so unset ones are left out.
    private String adapterName;
    private String title;
    private String targetId;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getInfo() {
        return this.info;
    }

    public String getPageType() {
        return this.pageType;
    }

    public String getPosition() {
        return this.position;
    }

    public String getResType() {
        return this.resType;
    }

    public String getResourceServiceId() {
        return this.resourceServiceId;
    }

    public String getType() {
        return this.type;
    }

    public void setErrorCode(String str) {
        this.errorCode = str;
    }

    public void setInfo(String str) {
        this.info = str;
    }

    public void setPageType(String str) {
        this.pageType = str;
    }

    public void setPosition(String str) {
        this.position = str;
    }

    public void setResType(String str) {
        this.resType = str;
    }

    public void setResourceServiceId(String str) {
        this.resourceServiceId = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setAdapterName(String str) {
        this.adapterName = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setTargetId(String str) {
        this.targetId = str;
    }
}
