/*
 * Disposable server socket contract: report protocol, accept connections configured by hints.
 */
package unnamed;

import com.badlogic.gdx.Net;

public interface ServerSocket extends Disposable2 {
    Net.Protocol getProtocol();

    SocketConnection accept(SocketHints hints);

    @Override
    void dispose();
}
