// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// it holds the error and status codes set on one request and sends them nowhere.
package com.networkbench.agent.impl.instrumentation;

public class NBSTransactionState {
    private int errorCode;
    private String exception;
    private int statusCode;

    public void setErrorCode(int errorCode, String exception) {
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
