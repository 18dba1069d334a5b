/*
 * Checked exception offering only a no-arg and a message constructor.
 */
package com.wx.webview.framework.exception;

public class NotImplementException extends Exception {
    public NotImplementException(){
        super();
    }

    public NotImplementException(String msg){
        super(msg);
    }
}
