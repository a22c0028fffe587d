/*
 * The four ad formats; AdSignal writes a constant's name() into its bundle, so renaming a constant
 * changes that string.
 */
package codepro;

/**
 * The ad formats.
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE
}
