/*
 * Holds an iv byte array and an optional array of int-key, long-value pairs, with content-based
 * equals, hashCode and toString. createPair stores each pair in one of twelve private classes. In
 * each class the key and value fields are the narrowest of byte, short, int or long that fit, and
 * all twelve share AbstractPair's equality, hashing and text form. getSize adds the iv length to a
 * fixed count per pair. equals and hashCode both walk the iv bytes and then each pair in order, so
 * the two agree.
 */
package app.pairs;

import java.util.Arrays;

import app.codec.HexEncoder;

public class Entry {
    /**
     * Starts empty rather than null, so getSize can read its length without a check.
     */
    public byte[] iv = new byte[0];

    /**
     * Null means no pairs; equals treats null and an empty array as different, but getSize counts
     * both as zero.
     */
    public Pair[] pairs = null;

    /**
     * 复写 equals 方法。
     */
    @Override
    public boolean equals(Object o) {

        // 如果两个对象的引用地址都是同一个，就认为是同一个对象。
        if (this == o) {
            return true;
        }

        // 判断两个对象的类型，类型必须完全一致
        if (o == null || Entry.class != o.getClass()) {
            return false;
        }

        // 这个是要转型到当前的类，而不是任意的类型。
        final Entry other = (Entry) o;
        // 逐字节比较 iv 的内容
        if (!Arrays.equals(this.iv, other.iv)) {
            return false;
        } else if (pairs != null ?
                // 逐个比较数组中的 Pair
                !Arrays.equals(pairs, other.pairs) : other.pairs != null
                ) {
            // Reached when only one side has null pairs, or when Arrays.equals finds a differing
            // pair through AbstractPair.equals, which also requires the same pair class.
            return false;

        }

        return true;
    }

    /**
     * 按 key 和 value 的取值范围，选用占用最小的 Pair 实现。
     * @param k 原始的 int 值
     * @param v 原始的 long 值
     * @return 返回封装后的 Pair。Pair 是个接口，里面封装了 key 和 value
     */
    public Pair createPair(int k, long v) {
        // Keys outside -128..127 need a short or int field. Example: k=200, v=100000 fails this
        // byte test and passes the short test below; with v past the short range but within int,
        // it gives a ShortIntPair.
        if (k > 127 || k < -128) {
            if (k <= 32767 && k >= -32768) {
                if (v <= 127 && v >= -128) {
                    return new ShortBytePair(k, v);
                } else if (v <= 32767 && v >= -32768) {
                    return new ShortShortPair(k, v);
                } else if (v <= 2147483647 && v >= -2147483648L) {
                    return new ShortIntPair(k, v);
                } else /* long pair */ {
                    return new ShortLongPair(k, v);
                }
            } else {
                if (v <= 127 && v >= -128) {
                    return new IntBytePair(k, v);
                } else if (v <= 32767 && v >= -32768) {
                    return new IntShortPair(k, v);
                } else if (v <= 2147483647 && v >= -2147483648L) {
                    return new IntIntPair(k, v);
                } else /* long pair */ {
                    return new IntLongPair(k, v);
                }
            }

        } else {
            // Example: k=5, v=-1 gives a ByteBytePair; k=5, v=3000000000L fails all three tests
            // and gives a ByteLongPair.
            if (v <= 127 && v >= -128) {
                return new ByteBytePair(k, v);
            } else if (v <= 32767 && v >= -32768) {
                return new ByteShortPair(k, v);
            } else if (v <= 2147483647 && v >= -2147483648L) {
                return new ByteIntPair(k, v);
            } else /* long pair */ {
                return new ByteLongPair(k, v);
            }
        }
    }

    /**
     * Adds 2, then 6 per pair, only when at least one pair exists, whichever pair classes were
     * chosen. Example: a 16-byte iv with 3 pairs gives 16 + 2 + 18 = 36; with null or empty pairs
     * it stays 16.
     */
    public int getSize() {
        int size = iv.length;

        if (pairs != null && pairs.length > 0) {
            size += 2;
            size += pairs.length * 6;
        }
        return size;
    }


    /**
     * 复写 hashCode。
     * 因为复写了 equals，就一定要复写 hashCode，使 equals 相等的对象 hashCode 也相等。
     */
    @Override
    public int hashCode() {
        int result = iv != null ? Arrays.hashCode(iv) : 0;
        // Arrays.hashCode uses each pair's own hashCode in order, so the result depends on pair
        // order just as equals does.
        result = 31 * result + (pairs != null ? Arrays.hashCode(pairs) : 0);
        return result;
    }

    /**
     * 复写 ToString 的方法，
     * 将当前对象的值用字符串的形式实现出来。方便在 debug 的时候，在控制台快速看到对象的具体值。
     * 这个 toString 的方法，在对象在拼接字符串或者打印的时候，会被自动调用到。
     */
    @Override
    public String toString() {
        return "Entry{" +
                "iv=" + HexEncoder.encodeHex(iv) +
                ", pairs=" + Arrays.toString(pairs) +
                '}';
    }

    /**
     * Every implementation returns its key widened to int and its value widened to long, whatever
     * field width it stores.
     */
    public interface Pair {
        int getKey();

        long getValue();
    }

    /**
     * Being non-static, each pair holds a reference to the Entry that made it, so pairs can only
     * be built through an Entry instance, as createPair does.
     */
    private abstract class AbstractPair implements Pair {
        // ToString 方法

        @Override
        public String toString() {
            // Example: key 3, value -7 prints as P(3|-7).
            return "P(" + getKey() + "|" + getValue() + ')';
        }

        /**
         * Example: ByteBytePair(1,1) and IntIntPair(1,1) are unequal; createPair gives equal
         * inputs the same class, so pairs made through it compare by value.
         */
        @Override
        public boolean

        //   getClass() 要求两个对象的 class 类型完全一致。
        equals(Object o) {
                if (this == o) {
                    return true;
                } else if (o == null || getClass() != o.getClass()) {
                    return false;
                }

                // 这个已经是 Pair 类型
                final Pair pair = (Pair) o;

                if (this.getKey() != pair.getKey() || this.getValue() != pair.getValue()) {
                    return false;
                }

                return true;
            }

        /**
         * Matches equals, so equal entries (Entry.hashCode hashes the pairs) hash alike.
         */
        @Override
        public int hashCode() {
            // The XOR folds the value's upper and lower 32 bits into an int. Example: key 2, value
            // 5 gives 31*2 + 5 = 67.
            return 31 * getKey() + (int) (getValue() ^ (getValue() >>> 32));
        }
    }

    /**
     * Chosen for keys and values both in -128..127. The casts keep only the low bits, so the range
     * checks in createPair are its precondition.
     */
    private class ByteBytePair extends AbstractPair {
        public byte key;
        public byte value;

        public ByteBytePair(int key, long value) {
            this.key = (byte) key;
            this.value = (byte) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Byte key with a value in the short range but not the byte range.
     */
    private class ByteShortPair extends AbstractPair {
        public byte key;
        public short value;

        public ByteShortPair(int key, long value) {
            this.key = (byte) key;
            this.value = (short) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Byte key with a value that fits int but not short.
     */
    private class ByteIntPair extends AbstractPair {
        public byte key;
        public int value;

        public ByteIntPair(int key, long value) {
            this.key = (byte) key;
            this.value = (int) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Byte key with a value outside the int range, stored without a cast.
     */
    private class ByteLongPair extends AbstractPair {
        public byte key;
        public long value;

        public ByteLongPair(int key, long value) {
            this.key = (byte) key;
            this.value = value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Short key with a byte-range value; as in every subclass, the casts rely on createPair's
     * range checks.
     */
    private class ShortBytePair extends AbstractPair {
        public short key;
        public byte value;

        public ShortBytePair(int key, long value) {
            this.key = (short) key;
            this.value = (byte) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Short key with a value that fits short but not byte.
     */
    private class ShortShortPair extends AbstractPair {
        public short key;
        public short value;

        public ShortShortPair(int key, long value) {
            this.key = (short) key;
            this.value = (short) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Short key with a value that fits int but not short.
     */
    private class ShortIntPair extends AbstractPair {
        public short key;
        public int value;

        public ShortIntPair(int key, long value) {
            this.key = (short) key;
            this.value = (int) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Short key with a value outside the int range.
     */
    private class ShortLongPair extends AbstractPair {
        public short key;
        public long value;

        public ShortLongPair(int key, long value) {
            this.key = (short) key;
            this.value = value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }


    /**
     * Key outside the short range, kept as an int, with a byte-range value.
     */
    private class IntBytePair extends AbstractPair {
        public int key;
        public byte value;

        public IntBytePair(int key, long value) {
            this.key = key;
            this.value = (byte) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Int key with a value that fits short but not byte.
     */
    private class IntShortPair extends AbstractPair {
        public int key;
        public short value;

        public IntShortPair(int key, long value) {
            this.key = key;
            this.value = (short) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Int key with a value that fits int but not short.
     */
    private class IntIntPair extends AbstractPair {
        public int key;
        public int value;

        public IntIntPair(int key, long value) {
            this.key = key;
            this.value = (int) value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

    /**
     * Int key and long value, both stored without a cast, so this class holds any input exactly.
     */
    private class IntLongPair extends AbstractPair {
        public int key;
        public long value;

        public IntLongPair(int key, long value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int getKey() {
            return key;
        }

        @Override
        public long getValue() {
            return value;
        }
    }

}
