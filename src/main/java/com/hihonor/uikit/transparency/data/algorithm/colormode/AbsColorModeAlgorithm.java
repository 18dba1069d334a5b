/*
 * Base for colour-mode algorithms that stores debug text, which subclasses append to their debug
 * logs.
 */
package com.hihonor.uikit.transparency.data.algorithm.colormode;

/**
 * class AbsColorModeAlgorithm.
 *
 */
public abstract class AbsColorModeAlgorithm implements ColorModelAnimatorAlgorithm {
    /**
     * debugMessage
     */
    protected String debugMessage = "";

    @Override
    public void setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
    }
}
