/*
 * Declares one abstract, argument-free method that a subclass fills in; it returns nothing, so any
 * result must go through the subclass's own state.
 */
package codepro;

/**
 * Asked to pass an ad's bundle on.
 */
public abstract class AdCallback {
    public abstract void sendAdBundle();
}
