package com.hihonor.cloudservice.framework.network.restclient;

import com.hihonor.framework.common.CheckParamUtils;

import unnamed.Response;

/**
 * The HTTP exception response that encapsulates the HTTP result code, result message, and original response.
 */
public class HttpException extends RuntimeException {
    /**
     * Transient, so a deserialized exception returns null from getResponse().
     */
    private final transient Response<?> response;

    private final int code;

    private final String message;

    /**
     * Static because the message must be built before super(); a null response fails here. Code
     * 404 with message "Not Found" gives "HTTP 404 Not Found".
     */
    private static String getMessage(Response<?> response) {
        CheckParamUtils.checkNotNull(response, "response == null");
        return "HTTP " + response.getCode() + " " + response.getMessage();
    }

    /**
     * Returns only the response message, without the "HTTP <code>" prefix passed to super.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public HttpException(Response<?> response) {
        super(getMessage(response));
        this.code = response.getCode();
        this.message = response.getMessage();
        this.response = response;
    }

    /**
     * Obtains the HTTP result code.
     *
     * @return Returns the HTTP result code.
     */
    public int getCode() {
        return code;
    }

    /**
     * Obtains the original response.
     *
     * @return Returns the original response.
     */
    public Response<?> getResponse() {
        return response;
    }
}
