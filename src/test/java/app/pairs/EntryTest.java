/*
 * Each test builds fresh Entry objects, sets the iv and pairs fields directly and compares results
 * with fixed expectations. The entry helper fills pairs from the given keys, so two calls with
 * equal arguments give equal entries. Pair types are told apart by simple class name through kind,
 * so renaming a pair class breaks these checks.
 */
package app.pairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * CreatePair picks the narrowest pair type, getSize counts as its comment says,
 * equals/hashCode/toString behave.
 */
public class EntryTest {

    /**
     * Compares by name, so the pair classes need not be visible to the test.
     */
    private static String kind(Entry.Pair pair) {
        return pair.getClass().getSimpleName();
    }

    @Test
    public void createPairPicksTheNarrowestTypes() {
        Entry entry = new Entry();
        // The first word names the key's type and the second the value's, matching Java ranges:
        // 127 fits a byte, 128 needs a short, 32768 an int and 2147483648 a long.
        assertEquals("ByteBytePair", kind(entry.createPair(5, 100)));
        assertEquals("ByteShortPair", kind(entry.createPair(127, 128)));
        assertEquals("ByteIntPair", kind(entry.createPair(0, 32768)));
        assertEquals("ByteLongPair", kind(entry.createPair(1, 2147483648L)));
        assertEquals("ShortBytePair", kind(entry.createPair(128, 127)));
        assertEquals("ShortShortPair", kind(entry.createPair(32767, 32767)));
        assertEquals("ShortIntPair", kind(entry.createPair(200, 40000)));
        assertEquals("ShortLongPair", kind(entry.createPair(300, Long.MAX_VALUE)));
        assertEquals("IntBytePair", kind(entry.createPair(32768, 0)));
        assertEquals("IntShortPair", kind(entry.createPair(100000, 300)));
        // Integer.MAX_VALUE passed as a long value still fits an int, so both sides stay Int.
        assertEquals("IntIntPair", kind(entry.createPair(Integer.MAX_VALUE, 2147483647L)));
        assertEquals("IntLongPair", kind(entry.createPair(70000, 1L << 40)));

        // Checks that the chosen type still returns the original key and value.
        Entry.Pair pair = entry.createPair(200, 40000);
        assertEquals(200, pair.getKey());
        assertEquals(40000L, pair.getValue());
        Entry.Pair wide = entry.createPair(70000, 1L << 40);
        assertEquals(70000, wide.getKey());
        assertEquals(1L << 40, wide.getValue());
    }

    @Test
    public void getSizeCountsIvAndPairs() {
        Entry entry = new Entry();
        // A fresh Entry with neither iv nor pairs counts 0.
        assertEquals(0, entry.getSize());
        entry.iv = new byte[16];
        assertEquals(16, entry.getSize());
        // An empty pairs array adds nothing to the 16 iv bytes.
        entry.pairs = new Entry.Pair[0];
        assertEquals(16, entry.getSize());
        entry.pairs = new Entry.Pair[]{entry.createPair(1, 1), entry.createPair(200, 40000), entry.createPair(70000, 1L << 40)};
        // The expected total adds the 16 iv bytes to what getSize counts for these three pairs.
        assertEquals(16 + 2 + 18, entry.getSize());
    }

    /**
     * Values are key * 1000 computed as long; for example, key 300 gives 300000.
     */
    private static Entry entry(byte[] iv, int... keys) {
        Entry entry = new Entry();
        entry.iv = iv;
        entry.pairs = new Entry.Pair[keys.length];
        for (int i = 0; i < keys.length; i++) {
            entry.pairs[i] = entry.createPair(keys[i], keys[i] * 1000L);
        }
        return entry;
    }

    @Test
    public void equalsAndHashCodeFollowTheContents() {
        Entry a = entry(new byte[]{1, 2, 3}, 5, 300);
        Entry b = entry(new byte[]{1, 2, 3}, 5, 300);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals(a, a);

        // Each of these entries differs from a in exactly one respect: one iv byte, one key, or
        // the number of pairs.
        assertNotEquals(a, entry(new byte[]{1, 2, 4}, 5, 300));
        assertNotEquals(a, entry(new byte[]{1, 2, 3}, 5, 301));
        assertNotEquals(a, entry(new byte[]{1, 2, 3}, 5));
        assertNotEquals(a, null);
        assertNotEquals(a, "Entry");

        Entry noPairs = new Entry();
        noPairs.iv = new byte[]{1, 2, 3};
        // An entry whose pairs is null differs from one with pairs, while two with null pairs are
        // equal and hash alike.
        assertNotEquals(a, noPairs);
        Entry noPairs2 = new Entry();
        noPairs2.iv = new byte[]{1, 2, 3};
        assertEquals(noPairs, noPairs2);
        assertEquals(noPairs.hashCode(), noPairs2.hashCode());
    }

    @Test
    public void toStringShowsIvAsHexAndThePairs() {
        // The bytes 0x0a, 0xff and 0x00 must appear as the lowercase two-digit hex "0aff00", with
        // leading zeros kept.
        Entry entry = entry(new byte[]{0x0a, (byte) 0xff, 0x00}, 5, 300);
        String text = entry.toString();
        // The prefix check runs first and passes the full text as the failure message.
        assertTrue(text, text.startsWith("Entry{iv=0aff00, pairs=["));
        assertEquals("Entry{iv=0aff00, pairs=[P(5|5000), P(300|300000)]}", text);
    }
}
