/*
 * Base for WebSocket event callbacks with empty default bodies, so subclasses override only the
 * events they need. Text and binary messages arrive through separate onMessage overloads.
 */
package unnamed;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans.ByteString;

public abstract class WebSocketListener3 {
	public WebSocketListener3() {
	}

	public void onOpen(WebSocketConnection webSocket, HttpResponse2 response) {
	}

	public void onMessage(WebSocketConnection webSocket, String text) {
	}

	public void onMessage(WebSocketConnection webSocket, ByteString bytes) {
	}

	public void onClosing(WebSocketConnection webSocket, int code, String reason) {
	}

	public void onClosed(WebSocketConnection webSocket, int code, String reason) {
	}

	public void onFailure(WebSocketConnection webSocket, Throwable t, HttpResponse2 response) {
	}
}
