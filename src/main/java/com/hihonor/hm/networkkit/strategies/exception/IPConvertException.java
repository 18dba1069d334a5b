/*
 * Signals that an IP string could not be turned into an InetAddress, as an UnknownHostException
 * whose message carries the ip and whose getCode returns 10006011.
 */
package com.hihonor.hm.networkkit.strategies.exception;

import java.net.UnknownHostException;

import unnamed.CodedException2;
import unnamed.ComponentAdapter;

/**
 * ip转换IP Address异常
 */
public class IPConvertException extends UnknownHostException implements CodedException2 {

    public IPConvertException(String ip) {
        super(ComponentAdapter.concat("ip convert to InetAddress fail, ip=", ip));
    }

    @Override
    public int getCode() {
        return 10006011;
    }
}
