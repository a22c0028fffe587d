/*
 * A single callback that receives the new collection state as a boolean.
 */
package codepro;

/**
 * Told when signal collection is resumed (true) or paused (false).
 */
public interface CollectionToggleListener {
    void onCollectionToggled(boolean enabled);
}
