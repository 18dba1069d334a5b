package unnamed;

import okhttp3.Response;

import okio.ByteString;

/** Callbacks for web socket events; each does nothing by default. */
public class WebSocketListener2 {
    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
    /**
     * Extra hook beyond the other callbacks; subclasses override only the events they need.
     */
    public void onReconnect() {
    }
}
