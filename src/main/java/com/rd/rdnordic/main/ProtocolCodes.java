/*
 * Holds the byte constants used as command codes in three groups, plain letters, LC-prefixed and
 * RD-prefixed, plus helpers for checking packets. The constants carry no meaning in code beyond
 * their values, and several values repeat under different names. For example, `CODE_A_1`,
 * `CODE_H_1`, `CODE_LC_C` and `CODE_RD_D` all equal 0x03, so a received byte cannot be mapped back
 * to a single name by value alone. `crc8` computes a one-byte checksum over a whole array, and the
 * three bit tests read single flag bits from a status byte.
 */
package com.rd.rdnordic.main;

// 要发嘛指令在这里定义
public class ProtocolCodes {
    /**
     * Constants with `_0` and `_1` suffixes share the letter of their base code. From `CODE_K` on,
     * only a `_0` partner exists.
     */
    public static final byte CODE_A = 0x1E;
    public static final byte CODE_A_0 = 0x15;
    public static final byte CODE_A_1 = 0x03;
    public static final byte CODE_B = 0x1F;
    public static final byte CODE_B_0 = 0x16;
    public static final byte CODE_B_1 = 0x04;
    public static final byte CODE_C = 0x20;
    public static final byte CODE_C_0 = 0x17;
    public static final byte CODE_C_1 = 0x35;
    public static final byte CODE_D = 0x23;
    public static final byte CODE_D_0 = 0x18;
    public static final byte CODE_D_1 = 0x36;
    public static final byte CODE_E = 0x24;
    public static final byte CODE_E_0 = 0x19;
    public static final byte CODE_E_1 = 0x0C;
    public static final byte CODE_F = 0x25;
    public static final byte CODE_F_0 = 0x1B;
    public static final byte CODE_F_1 = 0x01;
    public static final byte CODE_G = 0x26;
    public static final byte CODE_G_0 = 0x1C;
    public static final byte CODE_G_1 = 0x02;
    public static final byte CODE_H = 0x27;
    public static final byte CODE_H_0 = 0x1D;
    public static final byte CODE_H_1 = 0x03;
    public static final byte CODE_I = 0x28;
    public static final byte CODE_I_0 = 0x1F;
    public static final byte CODE_I_1 = 0x04;
    public static final byte CODE_J = 0x29;
    public static final byte CODE_J_0 = 0x01;
    public static final byte CODE_J_1 = 0x05;
    public static final byte CODE_K = 0x2A;
    public static final byte CODE_K_0 = 0x02;
    public static final byte CODE_L = 0x2B;
    public static final byte CODE_L_0 = 0x0F;
    /**
     * Values above 0x7F need the `(byte)` cast and are stored as negatives: 0xF0 becomes -16, 0xF1
     * becomes -17 and 0xF2 becomes -14. Any comparison against an int must therefore mask with
     * 0xFF or also cast to byte.
     */
    public static final byte CODE_M = (byte) 0xF0;
    public static final byte CODE_M_0 = 0x0B;
    public static final byte CODE_N = (byte) 0xF1;
    public static final byte CODE_N_0 = 0x03;
    public static final byte CODE_O = (byte) 0xF2;
    public static final byte CODE_O_0 = 0x09;
    public static final byte CODE_P = 0x30;
    public static final byte CODE_P_0 = 0x04;
    public static final byte CODE_Q = 0x31;
    public static final byte CODE_Q_0 = 0x0A;
    public static final byte CODE_R = 0x32;
    public static final byte CODE_R_0 = 0x05;
    public static final byte CODE_S = 0x33;
    public static final byte CODE_S_0 = 0x0C;
    public static final byte CODE_T = 0x37;
    public static final byte CODE_T_0 = 0x07;
    public static final byte CODE_U = 0x38;
    public static final byte CODE_U_0 = 0x0D;
    public static final byte CODE_V = 0x39;
    public static final byte CODE_V_0 = 0x08;
    public static final byte CODE_W = 0x40;
    public static final byte CODE_W_0 = 0x10;
    public static final byte CODE_X = 0x41;
    public static final byte CODE_X_0 = 0x11;
    public static final byte CODE_Y = 0x42;
    public static final byte CODE_Y_0 = 0x12;
    public static final byte CODE_Z = 0x43;
    public static final byte CODE_Z_0 = 0x13;

    /**
     * The LC group's base values are not in letter order: `CODE_LC_K` is 0x11 while `CODE_LC_L` is
     * 0x0C, and the `_1` series starts again from 0x01 at `CODE_LC_L_1` and `CODE_LC_Y_1`.
     */
    public static final byte CODE_LC_A = 0x01;
    public static final byte CODE_LC_A_0 = 0x44;
    public static final byte CODE_LC_A_1 = 0x14;
    public static final byte CODE_LC_B = 0x02;
    public static final byte CODE_LC_B_0 = 0x45;
    public static final byte CODE_LC_B_1 = 0x15;
    public static final byte CODE_LC_C = 0x03;
    public static final byte CODE_LC_C_0 = 0x46;
    public static final byte CODE_LC_C_1 = 0x16;
    public static final byte CODE_LC_D = 0x04;
    public static final byte CODE_LC_D_0 = 0x47;
    public static final byte CODE_LC_D_1 = 0x17;
    public static final byte CODE_LC_E = 0x05;
    public static final byte CODE_LC_E_0 = 0x48;
    public static final byte CODE_LC_E_1 = 0x18;
    public static final byte CODE_LC_F = 0x07;
    public static final byte CODE_LC_F_0 = 0x49;
    public static final byte CODE_LC_F_1 = 0x19;
    public static final byte CODE_LC_G = 0x08;
    public static final byte CODE_LC_G_0 = 0x50;
    public static final byte CODE_LC_G_1 = 0x1A;
    public static final byte CODE_LC_H = 0x09;
    public static final byte CODE_LC_H_0 = 0x51;
    public static final byte CODE_LC_H_1 = 0x1B;
    public static final byte CODE_LC_I = 0x0A;
    public static final byte CODE_LC_I_0 = 0x52;
    public static final byte CODE_LC_I_1 = 0x1C;
    public static final byte CODE_LC_J = 0x0B;
    public static final byte CODE_LC_J_0 = 0x53;
    public static final byte CODE_LC_J_1 = 0x1D;
    public static final byte CODE_LC_K = 0x11;
    public static final byte CODE_LC_K_0 = 0x54;
    public static final byte CODE_LC_K_1 = 0x1E;
    public static final byte CODE_LC_L = 0x0C;
    public static final byte CODE_LC_L_0 = 0x55;
    public static final byte CODE_LC_L_1 = 0x01;
    public static final byte CODE_LC_M = 0x0D;
    public static final byte CODE_LC_M_0 = 0x56;
    public static final byte CODE_LC_M_1 = 0x02;
    public static final byte CODE_LC_N = 0x0E;
    public static final byte CODE_LC_N_0 = 0x01;
    public static final byte CODE_LC_N_1 = 0x03;
    public static final byte CODE_LC_O = 0x0F;
    public static final byte CODE_LC_O_0 = 0x02;
    public static final byte CODE_LC_O_1 = 0x04;
    public static final byte CODE_LC_P = 0x12;
    public static final byte CODE_LC_P_0 = 0x03;
    public static final byte CODE_LC_P_1 = 0x05;
    public static final byte CODE_LC_Q = 0x13;
    public static final byte CODE_LC_Q_0 = 0x04;
    public static final byte CODE_LC_Q_1 = 0x06;
    public static final byte CODE_LC_R = 0x17;
    public static final byte CODE_LC_R_0 = 0x05;
    public static final byte CODE_LC_R_1 = 0x07;
    public static final byte CODE_LC_S = 0x18;
    public static final byte CODE_LC_S_0 = 0x06;
    public static final byte CODE_LC_S_1 = 0x08;
    public static final byte CODE_LC_T = 0x19;
    public static final byte CODE_LC_T_0 = 0x07;
    public static final byte CODE_LC_T_1 = 0x09;
    public static final byte CODE_LC_U = 0x14;
    public static final byte CODE_LC_U_0 = 0x0B;
    public static final byte CODE_LC_U_1 = 0x0F;
    public static final byte CODE_LC_V = 0x15;
    public static final byte CODE_LC_V_0 = 0x10;
    public static final byte CODE_LC_V_1 = 0x0A;
    public static final byte CODE_LC_W = 0x16;
    public static final byte CODE_LC_W_0 = 0x11;
    public static final byte CODE_LC_W_1 = 0x0B;
    public static final byte CODE_LC_X = 0x1A;
    public static final byte CODE_LC_X_0 = 0x12;
    public static final byte CODE_LC_X_1 = 0x0C;
    public static final byte CODE_LC_Y = 0x1B;
    public static final byte CODE_LC_Y_0 = 0x13;
    public static final byte CODE_LC_Y_1 = 0x01;
    public static final byte CODE_LC_Z = 0x1C;
    public static final byte CODE_LC_Z_0 = 0x14;
    public static final byte CODE_LC_Z_1 = 0x02;


    /**
     * `CODE_RD_A` is 0xED, stored as -19. `CODE_RD_B` through `CODE_RD_Z` are small values, and
     * some of them repeat: `CODE_RD_D` and `CODE_RD_H` are both 0x03, and `CODE_RD_G` and
     * `CODE_RD_J` are both 0x05.
     */
    public static final byte CODE_RD_A = (byte) 0xED;
    public static final byte CODE_RD_B = 0x01;
    public static final byte CODE_RD_C = 0x02;
    public static final byte CODE_RD_D = 0x03;
    public static final byte CODE_RD_E = 0x04;
    public static final byte CODE_RD_F = 0x0A;
    public static final byte CODE_RD_G = 0x05;
    public static final byte CODE_RD_H = 0x03;
    public static final byte CODE_RD_I = 0x04;
    public static final byte CODE_RD_J = 0x05;
    public static final byte CODE_RD_K = 0x06;
    public static final byte CODE_RD_L = 0x07;
    public static final byte CODE_RD_M = 0x08;
    public static final byte CODE_RD_N = 0x0B;
    public static final byte CODE_RD_O = 0x0C;
    public static final byte CODE_RD_P = 0x0D;
    public static final byte CODE_RD_Q = 0x0E;
    public static final byte CODE_RD_R = 0x10;
    public static final byte CODE_RD_S = 0x11;
    public static final byte CODE_RD_T = 0x12;
    public static final byte CODE_RD_U = 0x13;
    public static final byte CODE_RD_V = 0x14;
    public static final byte CODE_RD_W = 0x15;
    public static final byte CODE_RD_X = 0x16;
    public static final byte CODE_RD_Y = 0x17;
    public static final byte CODE_RD_Z = 0x18;

    /**
     * Reflected CRC-8 starting from 0xFF and processing the low bit first. 0xB8 is the
     * bit-reversed form of the polynomial 0x1D, and no final XOR is applied. The result is always
     * in 0..255. An empty array returns 255. A single byte 0x00 goes through eight shift rounds
     * and returns 0x23.
     */
    public static int crc8(byte[] data) {
        int i = 255;
        for (byte b : data) {
            // The 0xFF mask stops sign extension. Without it, a byte such as (byte) 0x80 would be
            // XORed in as 0xFFFFFF80, and the register would leave the 0..255 range.
            i ^= b & 0xFF;
            for (int b1 = 0; b1 < 8; b1++) {
                boolean bool;
                // The bit shifted out decides the feedback: when it was 1, the polynomial is XORed
                // in after the shift. For example, 0xFF shifts to 0x7F and then XORs to 0xC7.
                int j = i & 1;
                i >>= 1;
                if (j != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                if (bool)
                    i ^= 0xB8;
            }
        }
        return i;
    }

    /**
     * Tests mask 0x20, which is zero-based bit 5, of a status byte.
     */
    public static boolean isBit5Set(byte value) {
        return (value & 0x20) == 0x20;
    }

    public static boolean isBit6Set(byte value) {
        return (value & 0x40) == 0x40;
    }

    /**
     * This still works for negative bytes: (byte) 0x80 widens to 0xFFFFFF80, and masking with 0x80
     * leaves 0x80, so the test returns true.
     */
    public static boolean isBit7Set(byte value) {
        return (value & 0x80) == 0x80;
    }
}
