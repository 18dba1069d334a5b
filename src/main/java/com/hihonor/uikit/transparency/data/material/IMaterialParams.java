package com.hihonor.uikit.transparency.data.material;

/**
 * 材质/混合背景，不同材质/背景参数的接口标识
 *
 */
public interface IMaterialParams {
}
