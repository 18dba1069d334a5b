package com.hihonor.hm.filetransferapi.util.network;

/**
 * <p>网络质量等级枚举</p>
 * <p>描述当前网络的质量状况</p>
 */
public enum NetworkQuality {
    /**
     * 网络状况较差
     */
    POOR,
    /**
     * 网络状况良好
     */
    GOOD
}
