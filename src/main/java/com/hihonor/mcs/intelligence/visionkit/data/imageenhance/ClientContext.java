/*
 * Pairs a list of input image descriptors with processing parameters; the constructor sets both,
 * and there are no getters.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageenhance;

import java.util.List;

public class ClientContext {

    private List<InputEnhanceInfo> inputData;
    private ProcessEnhanceParams processParams;

    public ClientContext(List<InputEnhanceInfo> inputData, ProcessEnhanceParams processParams) {
        this.inputData = inputData;
        this.processParams = processParams;
    }
}
