/*
 * Base contract for requests: each subtype reports its request id and timeout.
 */
package com.dorbebex.cloudLink.net.call.request;

/**
 * 请求消息实体类
 *
 */
public  abstract class HosCloudLinkRequest {

    public abstract String getRequestId();

    public abstract long getTimeOut() ;
};
