/*
 * A lifecycle Observer with webview hooks; only addObserver and postWebviewMessage must be
 * implemented, and the other three do nothing by default.
 */
package com.wx.desktop.bathmos.interfaces;

import androidx.lifecycle.Observer;

import org.json.JSONObject;

public interface IObserver extends Observer {

  void addObserver();
  void postWebviewMessage(  String msg);
  default void callJsApi(String event, JSONObject data){

  }
  default void handleWebviewFinished(){

  }
  default void notifyProgressVisible(Boolean isVisible){

  }


}
