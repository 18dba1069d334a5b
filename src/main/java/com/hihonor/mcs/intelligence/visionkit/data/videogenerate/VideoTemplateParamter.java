/*
 * An immutable request for listing video templates. It carries a query switch, a privacy switch, a
 * user id and the route, rights and product type codes. The nested Builder seeds the type codes
 * with 2, 1 and 4 and leaves both switches at the -1 sentinel. The request is therefore valid only
 * after the caller sets both switches explicitly.
 */
package com.hihonor.mcs.intelligence.visionkit.data.videogenerate;

public class VideoTemplateParamter extends VideoBaseParameter {
    /**
     * Marks a switch as unset. Any value at or above 0 counts as set.
     */
    private static final int DEFAUL_VALUE = -1;
    /**
     * 查询开关，默认 -1，不小于 0 才有效
     */
    private int qrySwitch;

    /**
     * 隐私协议开关，默认 -1，不小于 0 才有效
     */
    private int privacySwitch;

    /**
     * 用户编号
     */
    private String userId;

    /**
     * 路由类型，默认 2
     */
    private int routeType;

    /**
     * 默认 1
     */
    private int rightsType;
    /**
     * 默认 4
     */
    private int productType;

    /**
     * Public, unlike the private constructors of the sibling parameter classes, so it can be
     * called directly with a builder instead of through build().
     */
    public VideoTemplateParamter(Builder builder) {
        super(builder);
        this.qrySwitch = builder.qrySwitch;
        this.privacySwitch = builder.privacySwitch;
        this.userId = builder.userId;
        this.routeType = builder.routeType;
        this.rightsType = builder.rightsType;
        this.productType = builder.productType;
    }


    public static class Builder extends VideoBaseParameter.Builder<Builder> {
        private int qrySwitch = DEFAUL_VALUE;
        private int privacySwitch = DEFAUL_VALUE;
        private String userId;
        private int routeType;
        private int rightsType;
        private int productType;

        /**
         * Default type codes: routeType 2, rightsType 1 and productType 4.
         */
        public Builder() {
            this.routeType = 2;
            this.rightsType = 1;
            this.productType = 4;
        }

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public VideoTemplateParamter build() {
            return new VideoTemplateParamter(this);
        }

        /**
         * Any int is stored. A negative value leaves the request invalid.
         */
        public Builder setPrivacySwitch(int privacySwitch) {
            this.privacySwitch = privacySwitch;
            return self();
        }

        public Builder setProductType(int productType) {
            this.productType = productType;
            return self();
        }

        public Builder setQrySwitch(int qrySwitch) {
            this.qrySwitch = qrySwitch;
            return self();
        }

        public Builder setRightsType(int rightsType) {
            this.rightsType = rightsType;
            return self();
        }

        public Builder setRouteType(int routeType) {
            this.routeType = routeType;
            return self();
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return self();
        }
    }

    public int getPrivacySwitch() {
        return privacySwitch;
    }

    public int getProductType() {
        return productType;
    }

    public int getQrySwitch() {
        return qrySwitch;
    }

    public int getRightsType() {
        return rightsType;
    }

    public int getRouteType() {
        return routeType;
    }


    public String getUserId() {
        return userId;
    }

    /**
     * Only the two switches are checked. For example, qrySwitch 0 with privacySwitch -1 fails,
     * while 0 and 1 passes. userId and the type codes are not inspected.
     */
    @Override
    public boolean isInputValid() {
        return qrySwitch >= 0 && privacySwitch >= 0;
    }

}
