/*
 * Gson model of a paged user-comment response. On top of the fields of BaseResponse, the top level
 * adds rating totals, paging counts, a star summary, a per-star breakdown and one page of comment
 * entries. Gson fills the fields by reflection from the JSON keys named in each @SerializedName,
 * so renaming a Java field is harmless but changing an annotation string breaks the mapping.
 * StarranksBean and ListBean are static nested types, so Gson can build them without an outer
 * instance, and ListBean in turn holds a UserRoleInfoBean. Nothing here validates or derives
 * values, and the setters only overwrite fields.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CetUserCommentRspBean extends BaseResponse {

    /**
     * Int counters such as this one stay 0 when the key is absent, so callers cannot tell a
     * missing value from a real zero.
     */
    @SerializedName("rateCounts")
    private int rateCounts;

    @SerializedName("recordCount")
    private int recordCount;

    /**
     * Page count as the server sends it; no code here relates it to recordCount or to the size of
     * list.
     */
    @SerializedName("totalPage")
    private int totalPage;

    /**
     * Overall rating kept as the server's string, unlike ListBean.stars, which is an int; any
     * numeric use needs parsing by the caller.
     */
    @SerializedName("stars")
    private String stars;

    /**
     * Null when the JSON lacks the key, so callers must check it before reading the per-star
     * values.
     */
    @SerializedName("starranks")
    private StarranksBean starranks;

    /**
     * Holds only the entries of the returned page, and is null, not empty, when the key is
     * missing.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getRateCounts() {
        return rateCounts;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public StarranksBean getStarranks() {
        return starranks;
    }

    public String getStars() {
        return stars;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setRateCounts(int rateCounts) {
        this.rateCounts = rateCounts;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setStarranks(StarranksBean starranks) {
        this.starranks = starranks;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class StarranksBean {

        /**
         * The values stay strings exactly as received; nothing here converts or totals them.
         */
        @SerializedName("1")
        private String star1Rank;

        @SerializedName("2")
        private String star2Rank;

        @SerializedName("3")
        private String star3Rank;

        @SerializedName("4")
        private String star4Rank;

        @SerializedName("5")
        private String star5Rank;

        public String getStar1Rank() {
            return star1Rank;
        }

        public String getStar2Rank() {
            return star2Rank;
        }

        public String getStar3Rank() {
            return star3Rank;
        }

        public String getStar4Rank() {
            return star4Rank;
        }

        public String getStar5Rank() {
            return star5Rank;
        }

        public void setStar1Rank(String star1Rank) {
            this.star1Rank = star1Rank;
        }

        public void setStar2Rank(String star2Rank) {
            this.star2Rank = star2Rank;
        }

        public void setStar3Rank(String star3Rank) {
            this.star3Rank = star3Rank;
        }

        public void setStar4Rank(String star4Rank) {
            this.star4Rank = star4Rank;
        }

        public void setStar5Rank(String star5Rank) {
            this.star5Rank = star5Rank;
        }
    }

    /**
     * One comment entry in the page; each field is filled only from its annotated key and is
     * otherwise left null or 0.
     */
    public static class ListBean {

        @SerializedName("commentDate")
        private String commentDate;

        /**
         * Unlike the top-level stars, this per-comment rating is an int, and it stays 0 when the
         * key is missing.
         */
        @SerializedName("stars")
        private int stars;

        /**
         * Both dates are kept as raw strings; no parsing or time-zone conversion happens in this
         * class.
         */
        @SerializedName("commentUtcDate")
        private String commentUtcDate;

        @SerializedName("themeVer")
        private String themeVer;

        @SerializedName("commentinfo")
        private String commentinfo;

        @SerializedName("subDesignerType")
        private String subDesignerType;

        /**
         * Null when the entry has no userRoleInfo key.
         */
        @SerializedName("userRoleInfo")
        private UserRoleInfoBean userRoleInfo;

        @SerializedName("accountName")
        private String accountName;

        @SerializedName("memberFlag")
        private String memberFlag;

        @SerializedName("commentId")
        private String commentId;

        @SerializedName("phone")
        private String phone;

        @SerializedName("accountid")
        private String accountid;

        @SerializedName("designerType")
        private String designerType;

        @SerializedName("photo")
        private String photo;

        public String getAccountName() {
            return accountName;
        }

        public String getAccountid() {
            return accountid;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getCommentUtcDate() {
            return commentUtcDate;
        }

        public String getCommentinfo() {
            return commentinfo;
        }

        public String getDesignerType() {
            return designerType;
        }

        public String getMemberFlag() {
            return memberFlag;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public int getStars() {
            return stars;
        }

        public String getSubDesignerType() {
            return subDesignerType;
        }

        public String getThemeVer() {
            return themeVer;
        }

        public UserRoleInfoBean getUserRoleInfo() {
            return userRoleInfo;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setCommentUtcDate(String commentUtcDate) {
            this.commentUtcDate = commentUtcDate;
        }

        public void setCommentinfo(String commentinfo) {
            this.commentinfo = commentinfo;
        }

        public void setDesignerType(String designerType) {
            this.designerType = designerType;
        }

        public void setMemberFlag(String memberFlag) {
            this.memberFlag = memberFlag;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public void setSubDesignerType(String subDesignerType) {
            this.subDesignerType = subDesignerType;
        }

        public void setThemeVer(String themeVer) {
            this.themeVer = themeVer;
        }

        public void setUserRoleInfo(UserRoleInfoBean userRoleInfo) {
            this.userRoleInfo = userRoleInfo;
        }

        /**
         * Role data attached to a commenter; it is a static nested class so Gson can create it on
         * its own.
         */
        public static class UserRoleInfoBean {

            @SerializedName("roleCode")
            private String roleCode;

            @SerializedName("name")
            private String name;

            /**
             * The element type is unknown, so Gson fills the list with generic values (maps for
             * objects, Double for numbers, strings, booleans) rather than typed beans, and callers
             * must cast them.
             */
            @SerializedName("subRoles")
            private List<?> subRoles;

            public String getName() {
                return name;
            }

            public String getRoleCode() {
                return roleCode;
            }

            public List<?> getSubRoles() {
                return subRoles;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRoleCode(String roleCode) {
                this.roleCode = roleCode;
            }

            public void setSubRoles(List<?> subRoles) {
                this.subRoles = subRoles;
            }
        }
    }
}
