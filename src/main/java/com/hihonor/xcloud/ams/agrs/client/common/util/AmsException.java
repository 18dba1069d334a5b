/*
 * Checked exception that carries only a message text.
 */
package com.hihonor.xcloud.ams.agrs.client.common.util;

public class AmsException extends Exception {
    private static final long serialVersionUID = 1;

    public AmsException(String msg) {
        super(msg);
    }
}
