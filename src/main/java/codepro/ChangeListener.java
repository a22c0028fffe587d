/*
 * Single no-argument callback, onChanged, for notifying a change.
 */
package codepro;

public interface ChangeListener {
    void onChanged();
}
