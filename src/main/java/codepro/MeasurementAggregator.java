package codepro;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Per-app event state keyed by event index: flags, overrides, the latest timestamp and the
 * timestamp history. toProto writes it out.
 */
public final class MeasurementAggregator {
    private final SchedulerHost owner;
    private final String appId;
    private boolean enabled;
    private BitSet eventOverrides;
    private BitSet eventFlags;
    private Map<Integer, Long> eventTimestamps;
    private Map<Integer, List<Long>> eventHistory;
    private SessionSettings sessionSettings;

    /**
     * Fresh state: enabled, with empty bit sets and maps and no previous settings.
     */
    public MeasurementAggregator(SchedulerHost context, String appId) {
        this.owner = context;
        this.appId = appId;
        this.enabled = true;
        this.eventOverrides = new BitSet();
        this.eventFlags = new BitSet();
        this.eventTimestamps = new CompactMap<>();
        this.eventHistory = new CompactMap<>();
    }

    /**
     * Restores stored state with enabled set to false. Each stored history value becomes a
     * one-element list. The bit sets and timestamp map are kept by reference, not copied.
     */
    public MeasurementAggregator(SchedulerHost context, String appId,
                                 SessionSettings sessionSettings,
                                 BitSet eventOverrides,
                                 BitSet eventFlags,
                                 Map<Integer, Long> eventTimestamps,
                                 Map<Integer, Long> eventHistory) {
        this.owner = context;
        this.appId = appId;
        this.eventOverrides = eventOverrides;
        this.eventFlags = eventFlags;
        this.eventTimestamps = eventTimestamps;
        this.eventHistory = new CompactMap<>();
        if (eventHistory != null) {
            for (Integer i : eventHistory.keySet()) {
                List<Long> arrayList = new ArrayList<>();
                arrayList.add(eventHistory.get(i));
                this.eventHistory.put(i, arrayList);
            }
        }
        this.enabled = false;
        this.sessionSettings = sessionSettings;
    }

    public final ResultProto toProto(int i) {
        ResultProto.Builder builder = ResultProto.newBuilder();
        builder.setId(i);
        builder.setEnabled(this.enabled);
        SessionSettings settings = this.sessionSettings;
        if (settings != null) {
            builder.setPreviousSettings(settings);
        }
        SessionSettings.Builder settingsBuilder = SessionSettings.newBuilder();
        settingsBuilder.setOverrides(BitSetUtils.toLongList(this.eventOverrides));
        settingsBuilder.setFlags(BitSetUtils.toLongList(this.eventFlags));
        ArrayList arrayList;
        // A null timestamp map is written as null, while a null history is written as an empty
        // list.
        if (this.eventTimestamps == null) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(this.eventTimestamps.size());
            for (Integer i2 : this.eventTimestamps.keySet()) {
                TimestampEntry.Builder entry = TimestampEntry.newBuilder();
                entry.setIndex(i2.intValue());
                entry.setTimestamp(this.eventTimestamps.get(i2).longValue());
                arrayList.add((TimestampEntry) entry.build());
            }
        }
        settingsBuilder.setTimestamps(arrayList);
        List arrayList2;
        if (this.eventHistory == null) {
            arrayList2 = Collections.emptyList();
        } else {
            ArrayList entries = new ArrayList(this.eventHistory.size());
            arrayList2 = entries;
            for (Integer i3 : this.eventHistory.keySet()) {
                HistoryEntry.Builder entry = HistoryEntry.newBuilder();
                entry.setIndex(i3);
                List<Long> list = this.eventHistory.get(i3);
                if (list != null) {
                    // Sorts the stored list in place, so the history stays ascending after export.
                    Collections.sort(list);
                    entry.setTimestamps(list);
                }
                entries.add((HistoryEntry) entry.build());
            }
        }
        settingsBuilder.setHistory(arrayList2);
        builder.setCurrentSettings(settingsBuilder);
        return (ResultProto) builder.build();
    }

    public final void update(EventCheckInfo eventCheckInfo) {
        int index = eventCheckInfo.getIndex();
        if (eventCheckInfo.flag != null) {
            this.eventFlags.set(index, eventCheckInfo.flag.booleanValue());
        }
        if (eventCheckInfo.override != null) {
            this.eventOverrides.set(index, eventCheckInfo.override.booleanValue());
        }
        if (eventCheckInfo.timestamp != null) {
            Long l = this.eventTimestamps.get(Integer.valueOf(index));
            // Stored in seconds, and only a later time replaces the kept one. For example, 1700 ms
            // and 1999 ms both become 1, so the second does not replace the first.
            long longValue = eventCheckInfo.timestamp.longValue() / 1000;
            if (l == null || longValue > l.longValue()) {
                this.eventTimestamps.put(Integer.valueOf(index), Long.valueOf(longValue));
            }
        }
        if (eventCheckInfo.historyTimestamp != null) {
            List<Long> list = this.eventHistory.get(Integer.valueOf(index));
            if (list == null) {
                list = new ArrayList<>();
                this.eventHistory.put(Integer.valueOf(index), list);
            }
            // Clearing happens before the new entry is added, so a cleared history ends up holding
            // just this timestamp.
            if (eventCheckInfo.shouldClearHistory()) {
                list.clear();
            }
            if (Experiments.isActive() && this.owner.getConfig().isEnabledForApp(this.appId, FeatureFlags.DEDUPLICATE_HISTORY) && eventCheckInfo.shouldClearDeduplicated()) {
                list.clear();
            }
            // Without deduplication every timestamp is appended, repeats included. With it, a
            // second already in the list is not added again.
            if (!Experiments.isActive() || !this.owner.getConfig().isEnabledForApp(this.appId, FeatureFlags.DEDUPLICATE_HISTORY)) {
                list.add(Long.valueOf(eventCheckInfo.historyTimestamp.longValue() / 1000));
                return;
            }
            long longValue2 = eventCheckInfo.historyTimestamp.longValue() / 1000;
            if (!list.contains(Long.valueOf(longValue2))) {
                list.add(Long.valueOf(longValue2));
            }
        }
    }
}
