/*
 * Mutable holder for one report's string fields; every field starts null and changes only through
 * its setter.
 */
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

    /**
     * The seven getters return the stored value unchanged, null for a field never set.
     */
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

    /**
     * Setters store the value as given, with no trimming or checks, so null and empty strings are
     * kept.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setResourceServiceId(String resourceServiceId) {
        this.resourceServiceId = resourceServiceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * adapterName, title and targetId have setters but no getters, so nothing in this class reads
     * them back.
     */
    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
