/*
 * A process-wide singleton that maps each ConfigFlags key to a Long in an EnumMap and falls back
 * to the flag's own default.
 */
package codepro;

import java.util.EnumMap;

/**
 * Config values: a flag reads its default until a value is set for it.
 */
public final class ConfigRegistry {
    /**
     * Made eagerly when the class loads, so every caller of getInstance shares the same values.
     */
    private static final ConfigRegistry instance = new ConfigRegistry();
    private final EnumMap<ConfigFlags, Long> values = new EnumMap<>(ConfigFlags.class);

    public static ConfigRegistry getInstance() {
        return instance;
    }

    public final Long getValue(ConfigFlags flag) {
        Long value = this.values.get(flag);
        // EnumMap keeps null values, but a null reads the same as a missing one, so setValue(flag,
        // null) brings the flag back to its default; for example, RESTORE_TIMEOUT then reads 60000
        // again.
        return value != null ? value : flag.defaultValue;
    }

    public final void setValue(ConfigFlags flag, Long value) {
        this.values.put(flag, value);
    }
}
