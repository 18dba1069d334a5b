package com.hihonor.uikit.transparency.view;

/**
 * Interface for animator.
 *
 */
public interface IAnimator {
}
