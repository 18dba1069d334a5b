/*
 * Serializable Gson request body for second-level tabs. The constructor seeds menuType and
 * parentMenuId from a TabMenu constant, while udid, personalRecommendFlag and sign stay null until
 * their setters run. With default Gson settings null fields are left out, so a body sent before
 * those setters are called carries only the two menu fields. TabMenu pairs each menu with its two
 * string codes.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSecondTabResBean implements Serializable {

    @SerializedName("udid")
    private String udid;
    @SerializedName("menuType")
    private String menuType;
    @SerializedName("personalRecommendFlag")
    private String personalRecommendFlag;
    @SerializedName("sign")
    private String sign;

    @SerializedName("parentMenuId")
    private String parentMenuId;

    /**
     * Example: new GetSecondTabResBean(TabMenu.RANK) sets menuType "3" and parentMenuId "3", which
     * are the values the constant holds at that moment.
     */
    public GetSecondTabResBean(TabMenu tabMenu) {
        setMenuType(tabMenu.getMenuType());
        setParentMenuId(tabMenu.getParentMenuId());
    }

    public String getMenuType() {
        return menuType;
    }

    public String getParentMenuId() {
        return parentMenuId;
    }

    public String getPersonalRecommendFlag() {
        return personalRecommendFlag;
    }

    public String getSign() {
        return sign;
    }

    public String getUdid() {
        return udid;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setParentMenuId(String parentMenuId) {
        this.parentMenuId = parentMenuId;
    }

    public void setPersonalRecommendFlag(String personalRecommendFlag) {
        this.personalRecommendFlag = personalRecommendFlag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * Each enum constant is a single shared instance, so calling a setter on one changes the codes
     * that every later request built from that constant copies.
     */
    public enum TabMenu {
        RECOMMEND("1", "1"),
        SORT("2", "2"),
        RANK("3", "3"),
        RESOURCE_DETAIL("8", "8");

        private String menuType;
        private String parentMenuId;

        TabMenu(String menuType, String parentMenuId) {
            this.menuType = menuType;
            this.parentMenuId = parentMenuId;
        }

        public String getMenuType() {
            return menuType;
        }

        public String getParentMenuId() {
            return parentMenuId;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setParentMenuId(String parentMenuId) {
            this.parentMenuId = parentMenuId;
        }
    }
}
