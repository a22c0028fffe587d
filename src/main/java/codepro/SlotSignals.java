package codepro;

/**
 * The signals of one ad slot.
 */
public final class SlotSignals {
}
