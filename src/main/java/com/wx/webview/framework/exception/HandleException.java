/*
 * Checked exception with a no-arg and a message constructor only.
 */
package com.wx.webview.framework.exception;

public class HandleException extends Exception {
    public HandleException(){
        super();
    }

    public HandleException(String msg){
        super(msg);
    }
}
