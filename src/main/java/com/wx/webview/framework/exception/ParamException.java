/*
 * Checked exception with a no-arg and a message constructor only.
 */
package com.wx.webview.framework.exception;

public class ParamException extends Exception {
    public ParamException(){
        super();
    }

    public ParamException(String msg){
        super(msg);
    }
}
