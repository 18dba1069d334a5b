/*
 * Holds the answer to a direct purchase: a trade number, an app JSON string and, through nested
 * inner classes, a description of a bank request. That description gives charset, MIME type,
 * submit method and URL, plus a FormInputs set of named string values. Each level is a
 * serializable bean with getters and setters, and each toString nests the next one's, so printing
 * the result prints the whole tree. The nested classes are non-static, so every BankRequestInfo
 * belongs to a ProductIntentDirectResult and every FormInputs to a BankRequestInfo.
 */
package com.hihonor.iap.sdk.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 直接购买结果
 */
@Keep
public class ProductIntentDirectResult implements Serializable {
    private static final long serialVersionUID = -1623813652302197324L;

    private String appJson;

    /**
     * 银行相关信息
     */
    private BankRequestInfo bankRequestInfo;

    private String tradeNo;

    public String getAppJson() {
        return appJson;
    }

    public BankRequestInfo getBankRequestInfo() {
        return bankRequestInfo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAppJson(String appJson) {
        this.appJson = appJson;
    }

    public void setBankRequestInfo(BankRequestInfo bankRequestInfo) {
        this.bankRequestInfo = bankRequestInfo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public String toString() {
        // Delegates to BankRequestInfo.toString, which in turn delegates to FormInputs.toString,
        // so a null at either level just prints null.
        return "ProductIntentDirectResult{" + "tradeNo='" + tradeNo + '\'' + ", appJson='" + appJson + '\''
            + ", bankRequestInfo=" + bankRequestInfo + '}';
    }

    /**
     * 银行支付相关信息
     */
    public class BankRequestInfo implements Serializable {

        /**
         * As a non-static inner class, BankRequestInfo can only be built from an existing result,
         * as in result.new BankRequestInfo(). Java serialization of it also writes its enclosing
         * result; this separate ID covers the inner class's own stream format.
         */
        private static final long serialVersionUID = -1623813652302169234L;

        private String charset;

        /**
         * Null until setFormInputs is called, and toString then prints null in its place.
         */
        private FormInputs formInputs;

        private String mimeType;

        private String submitMethod;

        private String submitUrl;

        public String getCharset() {
            return charset;
        }

        public FormInputs getFormInputs() {
            return formInputs;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getSubmitMethod() {
            return submitMethod;
        }

        public String getSubmitUrl() {
            return submitUrl;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public void setFormInputs(FormInputs formInputs) {
            this.formInputs = formInputs;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setSubmitMethod(String submitMethod) {
            this.submitMethod = submitMethod;
        }

        public void setSubmitUrl(String submitUrl) {
            this.submitUrl = submitUrl;
        }

        @Override
        public String toString() {
            return "BankRequestInfo{" + "charset='" + charset + '\'' + ", formInputs=" + formInputs
                + ", mimeType='" + mimeType + '\'' + ", submitMethod='" + submitMethod + '\'' + ", submitUrl='"
                + submitUrl + '\'' + '}';
        }

        /**
         * Inner class of BankRequestInfo, so an instance needs an enclosing BankRequestInfo, as in
         * info.new FormInputs(). Every field is a String and stays null until set.
         */
        public class FormInputs implements Serializable {

            private static final long serialVersionUID = -1662153652302197324L;

            /**
             * 商户应用ID
             */
            private String appid;

            /**
             * 渠道平台公钥
             */
            private String channelPublicKey;

            /**
             * 随机字符串
             */
            private String noncestr;

            /**
             * 订单摘要信息
             */
            private String orderInfo;

            @SerializedName("package")
            private String packageName;

            private String partnerid;

            /**
             * 预委托ID
             */
            @SerializedName("pre_entrustweb_id")
            private String preEntrustWebId;

            /**
             * 预支付订单
             */
            private String prepayid;

            /**
             * 签名信息
             */
            private String sign;

            /**
             * 时间戳
             */
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public String getChannelPublicKey() {
                return channelPublicKey;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getOrderInfo() {
                return orderInfo;
            }

            /**
             * Returns the value bound to the package key; the Java-side name differs only because
             * of the annotation on the field.
             */
            public String getPackageName() {
                return packageName;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPreEntrustWebId() {
                return preEntrustWebId;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getSign() {
                return sign;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setChannelPublicKey(String channelPublicKey) {
                this.channelPublicKey = channelPublicKey;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public void setOrderInfo(String orderInfo) {
                this.orderInfo = orderInfo;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public void setPreEntrustWebId(String preEntrustWebId) {
                this.preEntrustWebId = preEntrustWebId;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            @Override
            public String toString() {
                // Labels the package value as packageName, the Java name, rather than by its JSON
                // key. Each field is printed in single quotes, so an unset one shows as 'null'.
                return "FormInputs{" + "appid='" + appid + '\'' + ", packageName='" + packageName + '\''
                    + ", sign='" + sign + '\'' + ", partnerid='" + partnerid + '\'' + ", prepayid='" + prepayid
                    + '\'' + ", noncestr='" + noncestr + '\'' + ", timestamp='" + timestamp + '\''
                    + ", preEntrustWebId='" + preEntrustWebId + '\'' + ", orderInfo='" + orderInfo + '\''
                    + ", channelPublicKey='" + channelPublicKey + '\'' + '}';
            }
        }
    }
}
