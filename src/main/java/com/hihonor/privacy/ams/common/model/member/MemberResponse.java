/*
 * Models a member agreement reply as a code, a message, a creation time and a validity flag
 * wrapped around a MemberData payload. MemberData groups MemberSignInfo records for one userId and
 * position. Each record extends MemberAgreementInfo, the request element type, and adds an id,
 * status, notice and timing. Unlike the other responses, this class does not extend BaseResponse,
 * so it declares its own status fields.
 */
package com.hihonor.privacy.ams.common.model.member;

import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;
import com.hihonor.privacy.ams.common.utils.GsonUtil;

import java.util.List;

public class MemberResponse {

    /**
     * Primitive int, so an unset code reads as 0, never null.
     */
    private int code;

    private long createTime;

    private MemberData data;

    private String message;

    /**
     * Starts as true, so a response counts as valid until setValid(false) is called.
     */
    private boolean valid = true;

    public int getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MemberData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return valid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(MemberData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Static nested record that repeats position and userId even though MemberData also holds
     * them, so a single record stays meaningful when taken out of its list.
     */
    public static class MemberSignInfo extends MemberAgreementInfo {

        /**
         * A primitive long that defaults to 0, while signTime below is a boxed Long that stays
         * null when unset; readers must handle the two differently.
         */
        private long createTime;

        private String id;

        private String notice;

        private String position;

        private Long signTime;

        /**
         * Boxed Integer that may be null; the meaning of its values is not defined in this class.
         */
        private Integer status;

        private String userId;

        public long getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getNotice() {
            return notice;
        }

        public String getPosition() {
            return position;
        }

        public Long getSignTime() {
            return signTime;
        }

        public Integer getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSignTime(Long signTime) {
            this.signTime = signTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * 转json字符串
         *
         * @return string
         */
        public String toJsonString() {
            // Passes the whole object, inherited MemberAgreementInfo state included, to
            // GsonUtil.toJsonWithHeader, so the output format is decided there.
            return GsonUtil.toJsonWithHeader(this);
        }
    }

    /**
     * Static nested payload type; the enclosing response holds it via data, which may be null.
     */
    public static class MemberData {

        private String position;

        /**
         * May be null or empty, and nothing here checks that its records' userId and position
         * match this object's.
         */
        private List<MemberSignInfo> signInfoList;

        private String userId;

        public String getPosition() {
            return position;
        }

        public List<MemberSignInfo> getSignInfoList() {
            return signInfoList;
        }

        public String getUserId() {
            return userId;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSignInfoList(List<MemberSignInfo> signInfoList) {
            this.signInfoList = signInfoList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
