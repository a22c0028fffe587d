/*
 * Keeps per-index event state for one app: override and flag bits, the newest timestamp in
 * seconds, and a list of history timestamps in seconds. update folds one EventCheckInfo into that
 * state, and toProto writes it out as a ResultProto. Any previous settings passed to the restoring
 * constructor are attached alongside. The first constructor starts empty and enabled; the second
 * restores saved state and starts disabled.
 */
package codepro;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MeasurementAggregator {
    private final SchedulerHost owner;
    private final String appId;
    /**
     * True only for state built by the first constructor; written into the proto as is.
     */
    private boolean enabled;
    private BitSet eventOverrides;
    private BitSet eventFlags;
    private Map<Integer, Long> eventTimestamps;
    private Map<Integer, List<Long>> eventHistory;
    private SessionSettings sessionSettings;

    public MeasurementAggregator(SchedulerHost owner, String appId) {
        this.owner = owner;
        this.appId = appId;
        this.enabled = true;
        this.eventOverrides = new BitSet();
        this.eventFlags = new BitSet();
        this.eventTimestamps = new CompactMap<>();
        this.eventHistory = new CompactMap<>();
    }

    public MeasurementAggregator(SchedulerHost owner, String appId,
                                 SessionSettings sessionSettings,
                                 BitSet eventOverrides,
                                 BitSet eventFlags,
                                 Map<Integer, Long> eventTimestamps,
                                 Map<Integer, Long> eventHistory) {
        this.owner = owner;
        this.appId = appId;
        this.eventOverrides = eventOverrides;
        this.eventFlags = eventFlags;
        this.eventTimestamps = eventTimestamps;
        // Each saved history entry becomes a one-element list, e.g. {2: 42} turns into {2: [42]},
        // so update can append to it; a null map leaves the history empty.
        this.eventHistory = new CompactMap<>();
        if (eventHistory != null) {
            for (Integer index : eventHistory.keySet()) {
                List<Long> history = new ArrayList<>();
                history.add(eventHistory.get(index));
                this.eventHistory.put(index, history);
            }
        }
        this.enabled = false;
        this.sessionSettings = sessionSettings;
    }

    public final ResultProto toProto(int id) {
        ResultProto.Builder builder = ResultProto.newBuilder();
        builder.setId(id);
        builder.setEnabled(this.enabled);
        if (this.sessionSettings != null) {
            builder.setPreviousSettings(this.sessionSettings);
        }
        SessionSettings.Builder settingsBuilder = SessionSettings.newBuilder();
        settingsBuilder.setOverrides(BitSetUtils.toLongList(this.eventOverrides));
        settingsBuilder.setFlags(BitSetUtils.toLongList(this.eventFlags));
        ArrayList timestamps;
        // A null timestamp map, which can only come through the restoring constructor, passes null
        // to setTimestamps instead of an empty list.
        if (this.eventTimestamps == null) {
            timestamps = null;
        } else {
            timestamps = new ArrayList(this.eventTimestamps.size());
            for (Integer index : this.eventTimestamps.keySet()) {
                TimestampEntry.Builder entry = TimestampEntry.newBuilder();
                entry.setIndex(index.intValue());
                entry.setTimestamp(this.eventTimestamps.get(index).longValue());
                timestamps.add(entry.build());
            }
        }
        settingsBuilder.setTimestamps(timestamps);
        List history;
        if (this.eventHistory == null) {
            history = Collections.emptyList();
        } else {
            history = new ArrayList(this.eventHistory.size());
            for (Integer index : this.eventHistory.keySet()) {
                HistoryEntry.Builder entry = HistoryEntry.newBuilder();
                entry.setIndex(index);
                List<Long> list = this.eventHistory.get(index);
                if (list != null) {
                    // Sorts the stored list in place, so the aggregator's own history stays sorted
                    // after export too.
                    Collections.sort(list);
                    entry.setTimestamps(list);
                }
                history.add(entry.build());
            }
        }
        settingsBuilder.setHistory(history);
        builder.setCurrentSettings(settingsBuilder);
        return builder.build();
    }

    public final void update(EventCheckInfo eventCheckInfo) {
        int index = eventCheckInfo.getIndex();
        if (eventCheckInfo.flag != null) {
            // BitSet.set with a boolean both sets and clears, so a false flag unsets a bit that
            // was set earlier.
            this.eventFlags.set(index, eventCheckInfo.flag.booleanValue());
        }
        if (eventCheckInfo.override != null) {
            this.eventOverrides.set(index, eventCheckInfo.override.booleanValue());
        }
        if (eventCheckInfo.timestamp != null) {
            Long kept = this.eventTimestamps.get(Integer.valueOf(index));
            // The input is divided by 1000 into whole seconds, and only a newer second replaces
            // the kept one: kept 1234 and input 1233999 gives 1233, which is ignored.
            long seconds = eventCheckInfo.timestamp.longValue() / 1000;
            if (kept == null || seconds > kept.longValue()) {
                this.eventTimestamps.put(Integer.valueOf(index), Long.valueOf(seconds));
            }
        }
        if (eventCheckInfo.historyTimestamp != null) {
            List<Long> list = this.eventHistory.get(Integer.valueOf(index));
            if (list == null) {
                list = new ArrayList<>();
                this.eventHistory.put(Integer.valueOf(index), list);
            }
            // Both clears run before the append, so a clearing check leaves the list holding just
            // the new timestamp.
            if (eventCheckInfo.shouldClearHistory()) {
                list.clear();
            }
            if (Experiments.isActive() && this.owner.getConfig().isEnabledForApp(this.appId, FeatureFlags.DEDUPLICATE_HISTORY) && eventCheckInfo.shouldClearDeduplicated()) {
                list.clear();
            }
            // Without the experiment or the per-app dedup flag, every timestamp is appended, so
            // duplicates pile up: [5] plus 5999 becomes [5, 5].
            if (!Experiments.isActive() || !this.owner.getConfig().isEnabledForApp(this.appId, FeatureFlags.DEDUPLICATE_HISTORY)) {
                list.add(Long.valueOf(eventCheckInfo.historyTimestamp.longValue() / 1000));
                return;
            }
            long seconds = eventCheckInfo.historyTimestamp.longValue() / 1000;
            // With dedup on, a second already present is skipped: [5] plus 5999 stays [5].
            if (!list.contains(Long.valueOf(seconds))) {
                list.add(Long.valueOf(seconds));
            }
        }
    }
}
