package app.codec;

/**
 * Hex text of bytes.
 */
public class HexEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte; "null" for a null array.
     */
    public static String encodeHex(byte[] data) {
        if (data == null) {
            return "null";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }
}
