/*
 * Holds one eagerly created SharedComponent, returned by every getInstance call.
 */
package codepro;

public final class SingletonHolder {
    public static final SharedComponent INSTANCE = new SharedComponent();

    public static SharedComponent getInstance() {
        return INSTANCE;
    }
}
