/*
 * Callback contract receiving either a CommonMessage or a Throwable.
 */
package unnamed;

import com.wx.desktop.core.webconnector.protobuf.CommonMessage;

public interface MessageListener {

    void onError(Throwable throwable);

    void onMessage(CommonMessage commonMessage);

}
