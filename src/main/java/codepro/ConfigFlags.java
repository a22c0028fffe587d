/*
 * Config keys, each carrying the default that ConfigRegistry returns until a value is set;
 * RESTORE_TIMEOUT defaults to 60000 ms, one minute.
 */
package codepro;

/**
 * Config flags with their default values.
 */
public enum ConfigFlags {
    // milliseconds a pause may last for the signal counter to be restored
    RESTORE_TIMEOUT(60000L);

    public final Long defaultValue;

    ConfigFlags(Long defaultValue) {
        this.defaultValue = defaultValue;
    }
}
