/*
 * Single-method contract for objects that free their resources on request.
 */
package com.hihonor.adsdk.jssdk.js.base;

/**
 * release resource
 */
public interface IRelease {

    void release();
}
