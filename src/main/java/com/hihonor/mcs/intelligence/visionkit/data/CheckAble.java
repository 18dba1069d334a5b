package com.hihonor.mcs.intelligence.visionkit.data;

/**
 * A request parameter of the vision kit that can tell whether it is complete enough to send.
 */
public interface CheckAble {
    boolean isInputValid();
}
