/*
 * Pairs an AppModule with a ConfigModule in two public final fields, set once in the constructor;
 * neither is checked for null.
 */
package codepro;

/**
 * Holds an app module together with its config module.
 */
public final class AppConfigBinding {
    public final AppModule app;
    public final ConfigModule config;

    public AppConfigBinding(AppModule app, ConfigModule config) {
        this.app = app;
        this.config = config;
    }
}
