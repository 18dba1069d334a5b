package com.hihonor.adsdk.base;

public class AdSlotWrap extends AdSlot {

    /**
     * adload操作
     */
    private int loadAction = 0;

    /**
     * 设置adload操作
     *
     * @param loadAction adload操作
     */
    public void setLoadAction(int loadAction) {
        this.loadAction = loadAction;
    }

    /**
     * 获取adload操作
     *
     * @param slot 广告Ad信息
     * @return int，adload操作
     */
    public static int getLoadAction(AdSlot slot) {
        // Any slot not built as AdSlotWrap, including null, reports 0. This is the same as a
        // wrapper whose action was never set.
        if (slot instanceof AdSlotWrap) {
            return ((AdSlotWrap) slot).loadAction;
        }
        return 0;
    }

    /**
     * 调用AdSlot构造
     *
     * @param builder AdSlot.Builder
     */
    public AdSlotWrap(Builder builder) {
        super(builder);
    }
}
