/*
 * Models a comment-list response: it extends BaseResponse, so Gson fills the inherited result code
 * and info from the same JSON object as the fields here. Below it sit three sections: star rating
 * counts, a pageable latest-comments block with typed DataBean entries, and a wonderful-comments
 * block whose entries stay untyped. Fields declared as Object or List<?> receive Gson's generic
 * values, so a JSON number there becomes a Double and an object becomes a map. Every class is a
 * passive holder: getters return stored references, setters replace them without copying, and no
 * field is checked or derived from another.
 */
package com.hihonor.android.thememanager.hitop.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CetMircSerCommentRspBean extends BaseResponse {
    /**
     * Declared as Object, so its runtime type follows the JSON: null, a String, a Boolean, a
     * Double, a list or a map; check with instanceof before casting.
     */
    @SerializedName("currentComment")
    private Object currentComment;

    /**
     * Like currentComment and inputBoxToast, held as an untyped value; a caller wanting text must
     * check for String first.
     */
    @SerializedName("entryToast")
    private Object entryToast;

    @SerializedName("inputBoxToast")
    private Object inputBoxToast;

    /**
     * Typed section: unlike wonderfulCommentInfos, its entries parse into DataBean objects.
     */
    @SerializedName("latestCommentInfos")
    private LatestCommentInfosBean latestCommentInfos;

    /**
     * Null when the key is absent, so callers must check before reading the star counts.
     */
    @SerializedName("starInfo")
    private StarInfoBean starInfo;

    /**
     * Same three keys as the latest block but looser: cursor is an Object and data a List<?>, so
     * its entries are maps, not DataBean objects.
     */
    @SerializedName("wonderfulCommentInfos")
    private WonderfulCommentInfosBean wonderfulCommentInfos;

    /**
     * Returns the stored value as is; a number here has already been widened to Double by Gson, so
     * JSON 3 comes back as 3.0.
     */
    public Object getCurrentComment() {
        return currentComment;
    }

    public Object getEntryToast() {
        return entryToast;
    }

    public Object getInputBoxToast() {
        return inputBoxToast;
    }

    public LatestCommentInfosBean getLatestCommentInfos() {
        return latestCommentInfos;
    }

    public StarInfoBean getStarInfo() {
        return starInfo;
    }

    public WonderfulCommentInfosBean getWonderfulCommentInfos() {
        return wonderfulCommentInfos;
    }

    /**
     * Stores the reference as given, with no type check.
     */
    public void setCurrentComment(Object currentComment) {
        this.currentComment = currentComment;
    }

    public void setEntryToast(Object entryToast) {
        this.entryToast = entryToast;
    }

    public void setInputBoxToast(Object inputBoxToast) {
        this.inputBoxToast = inputBoxToast;
    }

    /**
     * Stores the given section object itself; later changes made through either reference are
     * shared.
     */
    public void setLatestCommentInfos(LatestCommentInfosBean latestCommentInfos) {
        this.latestCommentInfos = latestCommentInfos;
    }

    public void setStarInfo(StarInfoBean starInfo) {
        this.starInfo = starInfo;
    }

    public void setWonderfulCommentInfos(WonderfulCommentInfosBean wonderfulCommentInfos) {
        this.wonderfulCommentInfos = wonderfulCommentInfos;
    }

    /**
     * Its fields mirror LatestCommentInfosBean by key, so the same JSON object parses into either
     * class; only the element and cursor types differ.
     */
    public static class WonderfulCommentInfosBean {
        /**
         * Typed as Object here, while the latest block's cursor is a String; a numeric cursor
         * arrives as a Double, so 20 becomes 20.0 and its text form reads "20.0".
         */
        @SerializedName("cursor")
        private Object cursor;

        /**
         * Elements stay generic; an entry object arrives as a map keyed by its JSON field names.
         */
        @SerializedName("data")
        private List<?> data;

        /**
         * Primitive int: an absent key reads as 0, a quoted numeric string such as "12" is
         * accepted, and a value with a fraction or beyond the int range makes the whole parse
         * fail.
         */
        @SerializedName("total")
        private int total;

        public Object getCursor() {
            return cursor;
        }

        public List<?> getData() {
            return data;
        }

        /**
         * May be 0 either because the server sent 0 or because the key was missing; it is never
         * compared with the size of data.
         */
        public int getTotal() {
            return total;
        }

        public void setCursor(Object cursor) {
            this.cursor = cursor;
        }

        /**
         * Keeps the caller's list itself, so later edits to that list show through getData.
         */
        public void setData(List<?> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Rating summary: the average is text and each per-star count is an int.
     */
    public static class StarInfoBean {
        /**
         * Kept as a String, so the number format from the JSON is preserved exactly; callers
         * needing arithmetic must parse it, e.g. with Double.parseDouble, and handle null.
         */
        @SerializedName("averageRating")
        private String averageRating;

        /**
         * Each count defaults to 0 when its key is missing; the five counts are independent, and
         * nothing checks that they add up to any total.
         */
        @SerializedName("fiveStarRatingCount")
        private int fiveStarRatingCount;

        @SerializedName("fourStarRatingCount")
        private int fourStarRatingCount;

        @SerializedName("oneStarRatingCount")
        private int oneStarRatingCount;

        @SerializedName("threeStarRatingCount")
        private int threeStarRatingCount;

        @SerializedName("twoStarRatingCount")
        private int twoStarRatingCount;

        /**
         * Returns null when the key was absent, not an empty string.
         */
        public String getAverageRating() {
            return averageRating;
        }

        public int getFiveStarRatingCount() {
            return fiveStarRatingCount;
        }

        public int getFourStarRatingCount() {
            return fourStarRatingCount;
        }

        public int getOneStarRatingCount() {
            return oneStarRatingCount;
        }

        public int getThreeStarRatingCount() {
            return threeStarRatingCount;
        }

        public int getTwoStarRatingCount() {
            return twoStarRatingCount;
        }

        /**
         * Takes any text, including text that is not a number.
         */
        public void setAverageRating(String averageRating) {
            this.averageRating = averageRating;
        }

        public void setFiveStarRatingCount(int fiveStarRatingCount) {
            this.fiveStarRatingCount = fiveStarRatingCount;
        }

        public void setFourStarRatingCount(int fourStarRatingCount) {
            this.fourStarRatingCount = fourStarRatingCount;
        }

        public void setOneStarRatingCount(int oneStarRatingCount) {
            this.oneStarRatingCount = oneStarRatingCount;
        }

        public void setThreeStarRatingCount(int threeStarRatingCount) {
            this.threeStarRatingCount = threeStarRatingCount;
        }

        public void setTwoStarRatingCount(int twoStarRatingCount) {
            this.twoStarRatingCount = twoStarRatingCount;
        }
    }

    /**
     * Page of recent comments; cursor is text and data holds typed DataBean entries.
     */
    public static class LatestCommentInfosBean {
        /**
         * A JSON number here is stored as its literal text, so 20 becomes "20", because Gson reads
         * numbers into String fields as written.
         */
        @SerializedName("cursor")
        private String cursor;

        /**
         * Null when the key is absent and empty when the JSON array is empty; callers should
         * handle both.
         */
        @SerializedName("data")
        private List<DataBean> data;

        /**
         * As with the other total, missing means 0; it is independent of the size of data, so a
         * value of 100 with 10 entries is kept as is.
         */
        @SerializedName("total")
        private int total;

        public String getCursor() {
            return cursor;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        /**
         * Stores the list by reference, not as a copy.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One comment entry; fields typed as Object hold Gson's generic values, the counts are
         * strings, and starRating is the only primitive.
         */
        public static class DataBean {
            /**
             * accountName and accountid are separate keys; the lower-case d in accountid must
             * match the JSON exactly, since Gson compares keys case-sensitively.
             */
            @SerializedName("accountName")
            private String accountName;

            @SerializedName("accountid")
            private String accountid;

            /**
             * Generic value: a JSON number such as 5 arrives as the Double 5.0, not an Integer.
             */
            @SerializedName("appid")
            private Object appid;

            @SerializedName("areaFlag")
            private Object areaFlag;

            @SerializedName("avatar")
            private Object avatar;

            @SerializedName("clientVersion")
            private String clientVersion;

            /**
             * comment, commentinfo and mentionComment are three separate string fields read from
             * their own keys; none is derived from another.
             */
            @SerializedName("comment")
            private String comment;

            @SerializedName("commentDate")
            private String commentDate;

            /**
             * commentID is a String while mentionCommentID below is an Object, so comparing them
             * needs a type check or a conversion first.
             */
            @SerializedName("commentID")
            private String commentID;

            @SerializedName("commentinfo")
            private String commentinfo;

            @SerializedName("contentDesc")
            private Object contentDesc;

            @SerializedName("contentID")
            private String contentID;

            @SerializedName("contentThumb")
            private Object contentThumb;

            /**
             * Bound to the key exactly as spelled in the annotation; changing that string changes
             * which key fills the field.
             */
            @SerializedName("contentTile")
            private Object contentTile;

            @SerializedName("contentUrl")
            private Object contentUrl;

            @SerializedName("createTime")
            private String createTime;

            @SerializedName("designerNickName")
            private Object designerNickName;

            @SerializedName("designerType")
            private String designerType;

            @SerializedName("deviceNickName")
            private Object deviceNickName;

            @SerializedName("deviceType")
            private String deviceType;

            /**
             * The counts in this class (dislikesCount, likesCount, repliesCount, reportsCount,
             * sharesCount) are Strings; a JSON number like 42 is kept as "42", and
             * Integer.parseInt on a null or non-numeric value throws.
             */
            @SerializedName("dislikesCount")
            private String dislikesCount;

            @SerializedName("extensions")
            private String extensions;

            @SerializedName("hc")
            private Object hc;

            @SerializedName("hitopId")
            private String hitopId;

            /**
             * Untyped, unlike commentID; a numeric id 12 reads back as the Double 12.0.
             */
            @SerializedName("id")
            private Object id;

            @SerializedName("innerType")
            private Object innerType;

            /**
             * Stored as raw text; no values are defined or checked here.
             */
            @SerializedName("likeStatus")
            private String likeStatus;

            @SerializedName("likesCount")
            private String likesCount;

            @SerializedName("memberFlag")
            private String memberFlag;

            @SerializedName("mentionComment")
            private String mentionComment;

            @SerializedName("mentionCommentID")
            private Object mentionCommentID;

            @SerializedName("mentionNickName")
            private String mentionNickName;

            @SerializedName("mentionUserID")
            private String mentionUserID;

            @SerializedName("nickName")
            private String nickName;

            /**
             * Held as Object although likesCount is a String, so the two cannot be compared
             * without converting.
             */
            @SerializedName("operlikesCount")
            private Object operlikesCount;

            @SerializedName("parentComment")
            private Object parentComment;

            @SerializedName("phone")
            private String phone;

            @SerializedName("photo")
            private String photo;

            @SerializedName("projectid")
            private Object projectid;

            /**
             * rating is an untyped value, separate from starRating below; the two are never
             * reconciled.
             */
            @SerializedName("rating")
            private Object rating;

            @SerializedName("rejectType")
            private Object rejectType;

            @SerializedName("repliesCount")
            private String repliesCount;

            @SerializedName("reportsCount")
            private String reportsCount;

            @SerializedName("resourceType")
            private Object resourceType;

            @SerializedName("scenes")
            private Object scenes;

            @SerializedName("screen")
            private Object screen;

            @SerializedName("sharesCount")
            private String sharesCount;

            /**
             * The only primitive field in this entry: missing or null means 0, and a fractional
             * value such as 4.5 fails the parse instead of rounding.
             */
            @SerializedName("starRating")
            private int starRating;

            @SerializedName("status")
            private Object status;

            @SerializedName("subDesignerType")
            private String subDesignerType;

            @SerializedName("themeVer")
            private String themeVer;

            @SerializedName("userID")
            private String userID;

            /**
             * Nested role object; null when the key is absent.
             */
            @SerializedName("userRoleInfo")
            private UserRoleInfoBean userRoleInfo;

            public String getAccountName() {
                return accountName;
            }

            public String getAccountid() {
                return accountid;
            }

            public Object getAppid() {
                return appid;
            }

            public Object getAreaFlag() {
                return areaFlag;
            }

            public Object getAvatar() {
                return avatar;
            }

            public String getClientVersion() {
                return clientVersion;
            }

            public String getComment() {
                return comment;
            }

            public String getCommentDate() {
                return commentDate;
            }

            public String getCommentID() {
                return commentID;
            }

            public String getCommentinfo() {
                return commentinfo;
            }

            public Object getContentDesc() {
                return contentDesc;
            }

            public String getContentID() {
                return contentID;
            }

            public Object getContentThumb() {
                return contentThumb;
            }

            public Object getContentTile() {
                return contentTile;
            }

            public Object getContentUrl() {
                return contentUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Object getDesignerNickName() {
                return designerNickName;
            }

            public String getDesignerType() {
                return designerType;
            }

            public Object getDeviceNickName() {
                return deviceNickName;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getDislikesCount() {
                return dislikesCount;
            }

            public String getExtensions() {
                return extensions;
            }

            public Object getHc() {
                return hc;
            }

            public String getHitopId() {
                return hitopId;
            }

            /**
             * Callers must check the runtime type: a number comes back as a Double, text as a
             * String.
             */
            public Object getId() {
                return id;
            }

            public Object getInnerType() {
                return innerType;
            }

            public String getLikeStatus() {
                return likeStatus;
            }

            public String getLikesCount() {
                return likesCount;
            }

            public String getMemberFlag() {
                return memberFlag;
            }

            public String getMentionComment() {
                return mentionComment;
            }

            public Object getMentionCommentID() {
                return mentionCommentID;
            }

            public String getMentionNickName() {
                return mentionNickName;
            }

            public String getMentionUserID() {
                return mentionUserID;
            }

            public String getNickName() {
                return nickName;
            }

            public Object getOperlikesCount() {
                return operlikesCount;
            }

            public Object getParentComment() {
                return parentComment;
            }

            public String getPhone() {
                return phone;
            }

            public String getPhoto() {
                return photo;
            }

            public Object getProjectid() {
                return projectid;
            }

            public Object getRating() {
                return rating;
            }

            public Object getRejectType() {
                return rejectType;
            }

            public String getRepliesCount() {
                return repliesCount;
            }

            public String getReportsCount() {
                return reportsCount;
            }

            public Object getResourceType() {
                return resourceType;
            }

            public Object getScenes() {
                return scenes;
            }

            public Object getScreen() {
                return screen;
            }

            public String getSharesCount() {
                return sharesCount;
            }

            /**
             * Returns 0 both for a missing key and for an explicit 0.
             */
            public int getStarRating() {
                return starRating;
            }

            public Object getStatus() {
                return status;
            }

            public String getSubDesignerType() {
                return subDesignerType;
            }

            public String getThemeVer() {
                return themeVer;
            }

            public String getUserID() {
                return userID;
            }

            /**
             * Returns the nested object itself, so changes to it alter this entry.
             */
            public UserRoleInfoBean getUserRoleInfo() {
                return userRoleInfo;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            public void setAccountid(String accountid) {
                this.accountid = accountid;
            }

            public void setAppid(Object appid) {
                this.appid = appid;
            }

            public void setAreaFlag(Object areaFlag) {
                this.areaFlag = areaFlag;
            }

            public void setAvatar(Object avatar) {
                this.avatar = avatar;
            }

            public void setClientVersion(String clientVersion) {
                this.clientVersion = clientVersion;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCommentDate(String commentDate) {
                this.commentDate = commentDate;
            }

            public void setCommentID(String commentID) {
                this.commentID = commentID;
            }

            public void setCommentinfo(String commentinfo) {
                this.commentinfo = commentinfo;
            }

            public void setContentDesc(Object contentDesc) {
                this.contentDesc = contentDesc;
            }

            public void setContentID(String contentID) {
                this.contentID = contentID;
            }

            public void setContentThumb(Object contentThumb) {
                this.contentThumb = contentThumb;
            }

            public void setContentTile(Object contentTile) {
                this.contentTile = contentTile;
            }

            public void setContentUrl(Object contentUrl) {
                this.contentUrl = contentUrl;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDesignerNickName(Object designerNickName) {
                this.designerNickName = designerNickName;
            }

            public void setDesignerType(String designerType) {
                this.designerType = designerType;
            }

            public void setDeviceNickName(Object deviceNickName) {
                this.deviceNickName = deviceNickName;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setDislikesCount(String dislikesCount) {
                this.dislikesCount = dislikesCount;
            }

            public void setExtensions(String extensions) {
                this.extensions = extensions;
            }

            public void setHc(Object hc) {
                this.hc = hc;
            }

            public void setHitopId(String hitopId) {
                this.hitopId = hitopId;
            }

            /**
             * Accepts any value, so an Integer set here and a Double produced by Gson can both
             * appear, and readers must handle both.
             */
            public void setId(Object id) {
                this.id = id;
            }

            public void setInnerType(Object innerType) {
                this.innerType = innerType;
            }

            public void setLikeStatus(String likeStatus) {
                this.likeStatus = likeStatus;
            }

            public void setLikesCount(String likesCount) {
                this.likesCount = likesCount;
            }

            public void setMemberFlag(String memberFlag) {
                this.memberFlag = memberFlag;
            }

            public void setMentionComment(String mentionComment) {
                this.mentionComment = mentionComment;
            }

            public void setMentionCommentID(Object mentionCommentID) {
                this.mentionCommentID = mentionCommentID;
            }

            public void setMentionNickName(String mentionNickName) {
                this.mentionNickName = mentionNickName;
            }

            public void setMentionUserID(String mentionUserID) {
                this.mentionUserID = mentionUserID;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setOperlikesCount(Object operlikesCount) {
                this.operlikesCount = operlikesCount;
            }

            public void setParentComment(Object parentComment) {
                this.parentComment = parentComment;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setProjectid(Object projectid) {
                this.projectid = projectid;
            }

            public void setRating(Object rating) {
                this.rating = rating;
            }

            public void setRejectType(Object rejectType) {
                this.rejectType = rejectType;
            }

            public void setRepliesCount(String repliesCount) {
                this.repliesCount = repliesCount;
            }

            public void setReportsCount(String reportsCount) {
                this.reportsCount = reportsCount;
            }

            public void setResourceType(Object resourceType) {
                this.resourceType = resourceType;
            }

            public void setScenes(Object scenes) {
                this.scenes = scenes;
            }

            public void setScreen(Object screen) {
                this.screen = screen;
            }

            public void setSharesCount(String sharesCount) {
                this.sharesCount = sharesCount;
            }

            /**
             * No range check: any int, including a negative one, is stored.
             */
            public void setStarRating(int starRating) {
                this.starRating = starRating;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public void setSubDesignerType(String subDesignerType) {
                this.subDesignerType = subDesignerType;
            }

            public void setThemeVer(String themeVer) {
                this.themeVer = themeVer;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setUserRoleInfo(UserRoleInfoBean userRoleInfo) {
                this.userRoleInfo = userRoleInfo;
            }

            /**
             * Role summary attached to each entry: a name, a code and an untyped list of
             * sub-roles.
             */
            public static class UserRoleInfoBean {
                @SerializedName("name")
                private String name;

                @SerializedName("roleCode")
                private String roleCode;

                /**
                 * Wildcard list, so each sub-role arrives as a generic value, a map for a JSON
                 * object; null when absent.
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

                /**
                 * Stores the list reference itself; no copy is made.
                 */
                public void setSubRoles(List<?> subRoles) {
                    this.subRoles = subRoles;
                }
            }
        }
    }
}
