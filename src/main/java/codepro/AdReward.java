package codepro;

/**
 * The reward an ad grants.
 */
public final class AdReward {
}
