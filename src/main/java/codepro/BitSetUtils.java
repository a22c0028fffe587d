/*
 * Converts a BitSet into a list of boxed 64-bit words.
 */
package codepro;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class BitSetUtils {
    /**
     * The bits as 64-bit words, lowest bits first, as BitSet.toLongArray gives them.
     */
    public static List<Long> toLongList(BitSet bitSet) {
        List<Long> list = new ArrayList<>();
        // toLongArray stops at the last non-zero word, so an empty BitSet gives an empty list, and
        // a set holding only bit 64 gives [0, 1].
        for (long word : bitSet.toLongArray()) {
            list.add(word);
        }
        return list;
    }
}
