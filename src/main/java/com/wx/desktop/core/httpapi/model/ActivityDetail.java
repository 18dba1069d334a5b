package com.wx.desktop.core.httpapi.model;

/**
 * One entry of the push activity list in the heartbeat answer (PingResponse.activityList); the
 * app reads none of its fields.
 */
public class ActivityDetail {
}
