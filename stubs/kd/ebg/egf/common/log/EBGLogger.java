package kd.ebg.egf.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Host-platform stand-in: the logger, on java.util.logging at level FINE, so nothing shows by
 * default.
 */
public class EBGLogger {
    private Logger logger = Logger.getLogger("ebg");

    public static EBGLogger getInstance() {
        return new EBGLogger();
    }

    public EBGLogger getLogger(Class<?> cls) {
        EBGLogger result = new EBGLogger();
        result.logger = Logger.getLogger(cls.getName());
        return result;
    }

    public void info(String message, Object... args) {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(message.replace("{}", "%s").formatted(args));
        }
    }
}
