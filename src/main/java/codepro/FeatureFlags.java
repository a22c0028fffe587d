/*
 * Five feature switches; a MeasurementConfig holds a set of them, and a switch not in that set is
 * off.
 */
package codepro;

/**
 * The measurement features that a {@link MeasurementConfig} turns on or leaves off.
 */
public enum FeatureFlags {
    TRACK_BACKGROUND_STATE,
    ENGAGEMENT_TIME_PARAM,
    SCHEDULED_TASK,
    CLEAR_SCHEDULED_FLAG,
    DEDUPLICATE_HISTORY
}
