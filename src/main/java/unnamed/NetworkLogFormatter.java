package unnamed;

import com.hihonor.hm.networkkit.strategies.DefaultLogStrategy;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a request, a response or a failure into the line the network kit logs, with as much
 * detail as the level asks for.
 */
public interface NetworkLogFormatter {
    String formatRequest(DefaultLogStrategy.Level level, Request request);

    String formatResponse(DefaultLogStrategy.Level level, Response response);

    String formatException(Throwable cause);
}
