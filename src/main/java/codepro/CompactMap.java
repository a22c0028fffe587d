/*
 * A Map on top of an android.util.ArrayMap; AbstractMap builds the other Map methods, such as
 * size, containsKey and remove, on the entrySet given here.
 */
package codepro;

import android.util.ArrayMap;

import java.util.AbstractMap;
import java.util.Set;

/**
 * A Map that keeps its entries compactly in an android.util.ArrayMap, which does the work.
 */
public final class CompactMap<K, V> extends AbstractMap<K, V> {
    private final ArrayMap<K, V> map = new ArrayMap<>();

    @Override
    public final Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    /**
     * Overridden so that lookups use the ArrayMap's own search rather than AbstractMap's walk over
     * every entry of entrySet.
     */
    @Override
    public final V get(Object key) {
        return map.get(key);
    }

    @Override
    public final V put(K key, V value) {
        return map.put(key, value);
    }
}
