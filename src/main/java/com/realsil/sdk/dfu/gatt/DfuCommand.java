/*
 * Carries one command as a sequence number, a one-byte opcode and optional parameter bytes.
 * toBytes serializes the opcode and parameters but never the sequence. Builder fills the same
 * fields and passes them to the constructor.
 */
package com.realsil.sdk.dfu.gatt;

import com.realsil.sdk.core.utility.DataConverter;

import java.util.Locale;

public class DfuCommand {
    public int sequence;
    public byte opcode;
    public byte[] params;

    public DfuCommand(int sequence, byte opcode, byte[] params) {
        this.sequence = sequence;
        this.opcode = opcode;
        this.params = params;
    }

    public static class Builder {
        public int sequence;
        public byte opcode;
        public byte[] params;

        public Builder setOpcode(byte opcode) {
            this.opcode = opcode;
            return this;
        }

        public Builder setParams(byte[] params) {
            this.params = params;
            return this;
        }

        /**
         * The params array is passed by reference, so later changes to it show in the built
         * command.
         */
        public DfuCommand build() {
            return new DfuCommand(sequence, opcode, params);
        }
    }

    /**
     * The first byte is always the opcode, followed by the params. For example, opcode 0x01 with
     * params {0x0A, 0x0B} gives {0x01, 0x0A, 0x0B}. Null or empty params give just the opcode
     * byte.
     */
    public byte[] toBytes() {
        final int valueSize = params != null ? params.length : 0;
        final byte[] value = new byte[1 + valueSize];
        value[0] = getOpcode();
        // Skipping the copy when there are no params also keeps arraycopy from being called with a
        // null source.
        if (valueSize > 0) {
            System.arraycopy(params, 0, value, 1, valueSize);
        }
        return value;
    }

    public byte getOpcode() {
        return opcode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(String.format("BleDfuCmd(0x%02X) {", getOpcode()));
        sb.append(String.format(Locale.US, "\n\tparams=%s", DataConverter.bytes2Hex(params)));
        sb.append("\n}");
        return sb.toString();
    }

}
