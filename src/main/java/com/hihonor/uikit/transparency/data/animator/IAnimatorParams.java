package com.hihonor.uikit.transparency.data.animator;

/**
 * 动效参数统一接口
 *
 */
public interface IAnimatorParams {
}
