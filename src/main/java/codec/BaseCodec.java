package codec;

import java.util.Arrays;

/**
 * Shared buffer handling for base-N encoders and decoders.
 */
public abstract class BaseCodec {

    /**
     * Returns a buffer with room for at least {@code minCapacity} more bytes after {@code context.pos}.
     */
    public byte[] ensureCapacity(final int minCapacity, final CodecState context) {
        // A buffer is replaced only when it is missing or too short for pos + minCapacity;
        // otherwise it is returned unchanged.
        final byte[] buffer = context.buffer;
        if (buffer == null || buffer.length < context.pos + minCapacity) {
            if (buffer == null) {
                // A fresh buffer is always 8192 bytes and restarts pos and readPos at 0, so
                // positions left from a dropped buffer are discarded.
                context.buffer = new byte[8192];
                context.pos = 0;
                context.readPos = 0;

                // Doubles the size of the buffer.
            } else {
                // Arrays.copyOf keeps the old bytes at the same indexes, so pos and readPos stay
                // valid; for example, 8192 bytes grow to 16384.
                context.buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }
        }
        return context.buffer;
    }

    /**
     * Line length rounded down to a multiple of the encoded block size, or 0 when the output is not split into lines.
     */
    public final int blockSize;

    /**
     * Returns whether the array contains at least one pad character or one character of the alphabet.
     *
     * @param octetString byte array to test
     * @return {@code true} if a pad or alphabet byte was found; {@code false} otherwise
     */
    public boolean hasEncodedData(final byte[] octetString) {
        // An empty array returns false.
        for (final byte octet : octetString) {
            // 61 is the '=' pad character
            if (61 == octet || octet >= 0 && octet < DecodeTables.decodeTable.length && DecodeTables.decodeTable[octet] != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies up to {@code readLen} buffered bytes into {@code bytes}.
     *
     * @return the number of bytes copied, -1 when nothing is buffered and the end was reached, 0 otherwise
     */
    public int readFromBuffer(final byte[] bytes, final int channelWriterOffset, final int readLen, final CodecState context) {
        if (context.buffer != null) {
            // Copies the smaller of the unread count and readLen; with pos 10, readPos 4 and
            // readLen 3, three bytes are copied and readPos becomes 7.
            final int len = Math.min(context.pos - context.readPos, readLen);
            System.arraycopy(context.buffer, context.readPos, bytes, channelWriterOffset, len);
            // Once every buffered byte is read, the buffer is dropped, so the next ensureCapacity
            // allocates anew and resets both positions.
            if ((context.readPos += len) >= context.pos) {
                context.buffer = null; // everything buffered has been read
            }
            return len;
        }
        // With no buffer, -1 means the end was reached and 0 means more input may still come.
        return context.eof ? -1 : 0;
    }

    public BaseCodec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int chunkSeparatorLength) {
        // Example: lineLength 75 with encodedBlockSize 4 gives 72, and 76 stays 76. When both
        // lengths are positive, encodedBlockSize must be nonzero or the division throws.
        this.blockSize = lineLength > 0 && chunkSeparatorLength > 0 ? lineLength / encodedBlockSize * encodedBlockSize : 0;
    }

    /**
     * State of an encode or decode operation.
     */
    public static class CodecState {

        public int bitWorkArea;

        /**
         * Buffer for streaming.
         */
        public byte[] buffer;

        /**
         * Position where next character should be written.
         */
        public int pos;

        /**
         * Position where next character should be read.
         */
        public int readPos;

        public boolean eof; // marks if entity has been fully read from stream

        /**
         * Position where next character should be written in the present line.
         */
        public int currentLinePos;

        public int modulus;

        @Override
        public String toString() {
            // The whole buffer is printed, so a large buffer gives very long output.
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", CodecState.class.getSimpleName(),
                    Arrays.toString(this.buffer), this.currentLinePos, this.eof, this.bitWorkArea, 0L, this.modulus, this.pos, this.readPos);
        }
    }
}
