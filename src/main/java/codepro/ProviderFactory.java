/*
 * Provider that builds a new AppConfigBinding on every get, reading both wrapped providers at that
 * moment; nothing is cached, so each call gets a fresh binding of their current values.
 */
package codepro;

public final class ProviderFactory implements ValueProvider<Object> {
    private final ValueProvider<AppModule> appProvider;
    private final ValueProvider<ConfigModule> configProvider;

    public ProviderFactory(ValueProvider<AppModule> appProvider, ValueProvider<ConfigModule> configProvider) {
        this.appProvider = appProvider;
        this.configProvider = configProvider;
    }

    public static ProviderFactory create(ValueProvider<AppModule> appProvider, ValueProvider<ConfigModule> configProvider) {
        return new ProviderFactory(appProvider, configProvider);
    }

    @Override
    public final Object get() {
        return new AppConfigBinding(appProvider.get(), configProvider.get());
    }
}
