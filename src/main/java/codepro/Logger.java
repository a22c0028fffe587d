/*
 * Four log levels, each tagged with a LogTag; only error takes a Throwable.
 */
package codepro;

public interface Logger {
    void info(LogTag reason, String message);

    void debug(LogTag reason, String message);

    void warn(LogTag reason, String message);

    void error(LogTag reason, String message, Throwable exception);
}
