/*
 * Plain data holder for one image-agent config entry: a first-level string, a list of device
 * models, a support flag and extra data, all public and printed by toString.
 */
package com.hihonor.mcs.intelligence.visionkit.operationcloudconfig.data;

import java.util.List;

public class ImageAgentConfigInfo {
    @Override
    public String toString() {
        return "ImageAgentConfigInfo{"
                + "firstLevel='" + firstLevel + '\''
                + ", deviceModels=" + deviceModels
                + ", isAgentSupport=" + isAgentSupport
                + ", extraData='" + extraData + '\''
                + '}';
    }

    public String firstLevel;
    public List<String> deviceModels;
    public boolean isAgentSupport;
    public String extraData;
}
