package com.hihonor.hnanimscene;

/**
 * Thrown by AnimScene when a scene or parameter name is unknown or a value has the wrong type.
 */
public class ParameterInvalidException extends Exception {
    public ParameterInvalidException(String message) {
        super(message);
    }
}
