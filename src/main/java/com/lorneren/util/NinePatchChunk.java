/*
 * Parses a serialized nine-patch chunk into padding, x and y divider positions and colors.
 * fromBytes reads the fields in fixed order in native byte order and returns null when the first
 * byte is 0. Both divider counts must be even and nonzero.
 */
package com.lorneren.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    private static final String TAG = LogUtil.makeLogTag("NinePatchChunk");

    public static final int DISABLED = 0x00000000;
    public static final int ENABLED = 0x00000001;
    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    private static void readInts(int[] array, ByteBuffer buffer) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            array[i] = buffer.getInt();
        }
    }

    private static void validateDivCount(int size) {
        // Rejects 0 and odd counts: a count of 3 throws "invalid nine-patch: 3".
        if (size == 0 || (size & 0x01) != 0) {
            throw new RuntimeException("invalid nine-patch: " + size);
        }
    }

    public static NinePatchChunk fromBytes(byte[] chunk) {
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        int wasDeserialized = buffer.get();
        // Only 0 returns null, and any other first byte is parsed.
        if (wasDeserialized == DISABLED) {
            return null;
        }

        NinePatchChunk result = new NinePatchChunk();
        // The counts are signed bytes, so a count above 127 reads as negative and the allocation
        // throws NegativeArraySizeException.
        result.xDivs = new int[buffer.get()];
        result.yDivs = new int[buffer.get()];
        result.colors = new int[buffer.get()];

        validateDivCount(result.xDivs.length);
        validateDivCount(result.yDivs.length);

        // skip
        buffer.getInt();
        buffer.getInt();

        result.padding.left = buffer.getInt();
        result.padding.right = buffer.getInt();
        result.padding.top = buffer.getInt();
        result.padding.bottom = buffer.getInt();

        // skip 4 bytes
        buffer.getInt();

        // After 4 header bytes and 7 ints the arrays start at offset 32. With counts 2, 2 and 9
        // the chunk needs 84 bytes, and a shorter one throws BufferUnderflowException.
        readInts(result.xDivs, buffer);
        readInts(result.yDivs, buffer);
        readInts(result.colors, buffer);

        return result;
    }
}
