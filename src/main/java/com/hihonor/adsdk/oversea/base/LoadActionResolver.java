package com.hihonor.adsdk.oversea.base;

/**
 * A slot that carries the load action of its request (twin of the domestic SDK's AdSlotWrap).
 */
public class LoadActionResolver extends AdSlot {

    /**
     * The load action; 0 until set.
     */
    private int loadAction = 0;

    public LoadActionResolver(Builder builder) {
        super(builder);
    }

    public void setLoadAction(int loadAction) {
        this.loadAction = loadAction;
    }

    /**
     * Any slot not built as LoadActionResolver, including null, reports 0, the same as one whose
     * action was never set.
     */
    public static int resolveLoadAction(AdSlot slot) {
        if (slot instanceof LoadActionResolver) {
            return ((LoadActionResolver) slot).loadAction;
        }
        return 0;
    }
}
