/*
 * Pairs a pipeline name with a free-form extra info string, both set by the constructor.
 */
package com.hihonor.mcs.intelligence.visionkit.data.imageenhance;

public class ProcessEnhanceParams {
    public String pipelineName;
    public String extraInfo;

    public ProcessEnhanceParams(String pipelineName, String extraInfo) {
        this.pipelineName = pipelineName;
        this.extraInfo = extraInfo;
    }
}
