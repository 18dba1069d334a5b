/*
 * Describes one downloadable resource for a role: its URL, expected MD5, size, version and type,
 * plus the role's id and name. It is a plain holder with paired getters and setters and a toString
 * that prints every field. @Keep retains the class and its members through code shrinking.
 */
package com.wx.desktop.common.bean;

import androidx.annotation.Keep;

@Keep
public class ResDownloadBean {

    /**
     * Boxed, so a size can be absent: null is stored as given, toString prints it as null, and
     * getFileSize returns it unchanged, so unboxing that result into a long throws.
     */
    private Long fileSize;
    private int roleId;
    private String url;
    private String md5;
    private int version;
    private String roleName;
    private int type;

    /**
     * Leaves every field at its default (null references, zero ints) until the setters fill them.
     */
    public ResDownloadBean(){

    }

    public ResDownloadBean(Long fileSize, int roleId, String url, String md5, int version, String roleName, int type) {
        this.fileSize = fileSize;
        this.roleId = roleId;
        this.url = url;
        this.md5 = md5;
        this.version = version;
        this.roleName = roleName;
        this.type = type;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getType() {
        return type;
    }
    public String getUrl() {
        return url;
    }


    public int getVersion() {
        return version;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    @Override
    public String toString() {
        return "ResDownloadBean{" +
                "fileSize=" + fileSize +
                ", roleId=" + roleId +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", version=" + version +
                ", roleName='" + roleName + '\'' +
                ", type=" + type +
                '}';
    }
}
