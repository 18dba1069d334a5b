/*
 * Checked exception with a no-arg and a message constructor only.
 */
package com.wx.webview.framework.exception;

public class NotGrantException extends Exception {
    public NotGrantException(){
        super();
    }

    public NotGrantException(String msg){
        super(msg);
    }
}
