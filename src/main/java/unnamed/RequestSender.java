/*
 * Sends a result back over an AIDL callback. Each dispatch builds a DataBuffer from the current
 * uri and protocol and picks a codec for that protocol. It encodes optional params as the body and
 * a ResponseHeader carrying the status code as the header, then calls the callback. call sends
 * code 0 with params, and failure sends the given code with no body.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.hmf.orb.aidl.IAIDLCallback;
import com.hihonor.hmf.orb.aidl.communicate.DataBuffer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class RequestSender {
  protected String uri = "void";
  protected int protocol = 1;
  private IAIDLCallback callback;

  public RequestSender(IAIDLCallback callback) {
    this.callback = callback;
  }

  protected void dispatch(int code, ActionParams params) {
    NBSRunnableInstrumentation.preRunMethod(this);
    DataBuffer dataBuffer = new DataBuffer(uri, protocol);
    Codec codec = FinderFactory.find(dataBuffer.getProtocol());
    if (params != null) {
      // The buffer's URI becomes the params class name, so the uri field is kept only when no
      // params are sent, as in failure.
      dataBuffer.URI = params.getClass().getName();
      dataBuffer.addBody(codec.encode(params, new Bundle()));
    }
    // Each encode gets a fresh Bundle, so the body and header never share state.
    dataBuffer.header = codec.encode(new ResponseHeader(code), new Bundle());
    try {
      callback.call(dataBuffer);
    } catch (Exception exception) {
      // delivery failures are ignored
    }
    NBSRunnableInstrumentation.sufRunMethod(this);
  }

  public final void call(ActionParams params) {
    NBSRunnableInstrumentation.preRunMethod(this);
    dispatch(0, params);
    NBSRunnableInstrumentation.sufRunMethod(this);
  }

  public final void failure(int code) {
    dispatch(code, null);
  }

  public String getURI() {
    return uri;
  }

  /**
   * dispatch reads protocol and uri when it runs, so set them before call or failure.
   */
  public void setProtocol(int protocol) {
    this.protocol = protocol;
  }

  public void setURI(String uri) {
    this.uri = uri;
  }
}
