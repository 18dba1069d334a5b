/*
 * Signals a system DNS failure for a host, as an UnknownHostException whose message names the host
 * and whose getCode returns the fixed code 10006010.
 */
package com.hihonor.hm.networkkit.strategies.exception;

import java.net.UnknownHostException;

import unnamed.CodedException2;
import unnamed.ComponentAdapter;

/**
 * 系统DNS异常
 */
public class SystemDnsException extends UnknownHostException implements CodedException2 {

    public SystemDnsException(String host) {
        super(ComponentAdapter.concat("System dns exception, host=", host));
    }

    @Override
    public int getCode() {
        return 10006010;
    }
}
