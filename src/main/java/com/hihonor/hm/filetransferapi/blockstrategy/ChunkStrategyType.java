package com.hihonor.hm.filetransferapi.blockstrategy;

/**
 * <p>分块策略类型枚举</p>
 * <p>定义可用的分块策略类型</p>
 */
public enum ChunkStrategyType {
    /**
     * 固定大小策略
     */
    FIXED_SIZE,
    /**
     * 动态调整策略
     */
    DYNAMIC,
    /**
     * 自适应策略
     */
    ADAPTIVE,
    /**
     * 混合模式策略
     */
    HYBRID
}
