/*
 * Sends each message to a java.util.logging Logger at FINE with fixed source names, so a default
 * INFO level hides it.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs using the default java util.logging.
 */
public final class JulLogger extends TagLogger {
    final Logger logger;

    public JulLogger(String name) {
        logger = Logger.getLogger(name);
    }

    @Override
    public final void log(String message) {
        logger.logp(Level.FINE, "com.googlecode.mp4parser.util.JuliLogger", "logDebug", message);
    }
}
