/*
 * Builds the fixed-size frames sent to the device, checks the ones that come back, and converts
 * between bytes and numbers or text. getDataToSend and sumCheck produce an outgoing frame, and
 * sumCheckORD checks an incoming one. The extract and to-byte helpers read and write the
 * little-endian fields inside a frame. Every method is static with no shared state, and showData
 * logs through LogUtil.
 */
package com.zalriro.blesdk.utils;

import java.nio.charset.Charset;

/**
 * Frames and field helpers for the device link.
 * <p>
 * A frame is 20 bytes: byte 0 is the header 0xA8, bytes 1 to 18 carry the command code and its
 * parameters (zero padded), and byte 19 is the checksum, the low 8 bits of the sum of bytes 0 to
 * 18. Multi-byte fields are little-endian both ways: the lowest byte comes first, so the first two
 * bytes of intTobyte are a 16-bit value and the first four bytes of longtobyte are a 32-bit value,
 * and extrackCount(b0, b1) and bytetoLong(b0, b1, b2, b3) read them back in the same order.
 */
public class DataUtils {
    private static final byte HEADER = (byte) 0xA8;
    private static final int FRAME_LENGTH = 20;

    /**
     * Puts the header in front of the given bytes and the checksum at byte 19. Bytes beyond the 18
     * that fit are dropped.
     */
    public static byte[] getDataToSend(byte... datas) {
        byte[] frame = new byte[FRAME_LENGTH];
        frame[0] = HEADER;
        // At most 18 bytes are copied, and any unused byte keeps the zero a new array holds. E.g.
        // getDataToSend((byte) 0x30, (byte) 0x01) gives A8 30 01, then 16 zeros, then 0xD9, since
        // 168 + 48 + 1 = 217.
        int length = Math.min(datas.length, FRAME_LENGTH - 2);
        for (int i = 0; i < length; i++) {
            frame[i + 1] = datas[i];
        }
        byte[] bytetosum = new byte[FRAME_LENGTH - 1];
        System.arraycopy(frame, 0, bytetosum, 0, bytetosum.length);
        // The cast keeps only the low 8 bits of the int total, so a total of 473 (0x1D9) is stored
        // as 0xD9.
        frame[FRAME_LENGTH - 1] = (byte) sumCheck(bytetosum);
        return frame;
    }

    /**
     * The sum of all bytes, each read unsigned. The checksum byte is its low 8 bits.
     */
    public static int sumCheck(byte[] datas) {
        int sum = 0;
        for (byte data : datas) {
            // Masking reads each byte unsigned; without it 0xA8 would add -88 instead of 168. For
            // a 19-byte frame the total is at most 4845.
            sum += data & 0xFF;
        }
        return sum;
    }

    /**
     * Checks a received frame: at least 20 bytes, and the last byte equals the low 8 bits of the
     * sum of all bytes before it. Shorter frames fail, since the parser reads up to byte 18.
     */
    public static boolean sumCheckORD(byte[] datas) {
        if (datas == null || datas.length < FRAME_LENGTH) {
            return false;
        }
        int sum = 0;
        // Longer arrays pass too: every byte but the last is summed, and the last byte is
        // compared, wherever it sits.
        for (int i = 0; i < datas.length - 1; i++) {
            sum += datas[i] & 0xFF;
        }
        // Both sides are signed bytes, so this compares exactly the low 8 bits of the total with
        // the received checksum.
        return (byte) sum == datas[datas.length - 1];
    }

    /**
     * One byte read unsigned, 0 to 255.
     */
    public static int extrackCount(byte data) {
        return data & 0xFF;
    }

    /**
     * Two bytes read as an unsigned 16-bit value, the first byte the low one.
     */
    public static int extrackCount(byte low, byte high) {
        // E.g. (0x34, 0x12) gives 0x1234 = 4660; the masks stop a negative low byte from filling
        // the high bits with ones.
        return (low & 0xFF) | ((high & 0xFF) << 8);
    }

    /**
     * Four bytes read as an unsigned 32-bit value, the first byte the lowest.
     */
    public static long bytetoLong(byte b0, byte b1, byte b2, byte b3) {
        // The 0xFFL masks widen each byte to long first, so four 0xFF bytes give 4294967295 rather
        // than -1.
        return (b0 & 0xFFL) | ((b1 & 0xFFL) << 8) | ((b2 & 0xFFL) << 16) | ((b3 & 0xFFL) << 24);
    }

    /**
     * One character per byte (ISO-8859-1), so character i of the result is byte i of the frame.
     */
    public static String bytetoString(byte[] datas) {
        return new String(datas, Charset.forName("ISO-8859-1"));
    }

    /**
     * The four bytes of an int, the lowest first.
     */
    public static byte[] intTobyte(int value) {
        byte[] result = new byte[4];
        for (int i = 0; i < result.length; i++) {
            // Each step shifts the next byte down into the low 8 bits, and the cast keeps them:
            // 0x12345678 gives 78 56 34 12.
            result[i] = (byte) (value >> (8 * i));
        }
        return result;
    }

    /**
     * The eight bytes of a long, the lowest first.
     */
    public static byte[] longtobyte(long value) {
        byte[] result = new byte[8];
        for (int i = 0; i < result.length; i++) {
            // The shift is arithmetic, so a negative long fills the upper bytes with 0xFF; -1
            // gives eight 0xFF bytes.
            result[i] = (byte) (value >> (8 * i));
        }
        return result;
    }

    /**
     * Logs the bytes as hex, e.g. "A8 30 01 ...".
     */
    public static void showData(byte[] datas) {
        if (datas == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte data : datas) {
            // %02X pads each byte to two upper-case digits. An empty array logs an empty string,
            // since trim drops the trailing space.
            stringBuilder.append(String.format("%02X ", data));
        }
        LogUtil.LogI("showData", stringBuilder.toString().trim());
    }
}
