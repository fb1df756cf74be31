/*
 * Walks Bluetooth LE advertising or scan-record bytes as a series of structures, each a length
 * byte, a type byte and data, collecting the service UUIDs listed by type. getUUID, getUUID2,
 * parseAdertisedData and parseScanRecodeData are independent variants of that walk that differ in
 * which types they accept, how they stop and how they skip data; all four read little-endian and
 * return their list. parse, findBytesIndex and bytesToUUID form a separate search-by-pattern path
 * that only logs what it finds.
 */
package com.rd.rdutils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BleUtils {

    private final static String TAG = "BleUtils";

    /**
     * The loop stops once two or fewer bytes remain, so a trailing fragment too short for a header
     * is ignored; any exception ends the walk and returns the UUIDs gathered so far.
     */
    public static List<UUID> getUUID(byte[] result) {
        List<UUID> serviceData_list = new ArrayList<UUID>();
        try {
            ByteBuffer buffer = ByteBuffer.wrap(result).order(
                    ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() > 2) {
                byte length = buffer.get();
                // A zero length is treated as padding: the loop goes on and reads the next byte as
                // a new length instead of ending.
                if (length == 0)
                    continue;
                byte type = buffer.get();
                switch (type) {
                    case 0x02: // Partial list of 16-bit UUIDs
                    case 0x03: // Complete list of 16-bit UUIDs
                        // The length still counts the type byte, so a length of 5 covers two
                        // 2-byte entries: the loop reads at 5 and at 3, then stops at 1.
                        while (length >= 2) {
                            serviceData_list
                                    .add(UUID.fromString(String.format(
                                            Locale.ENGLISH,
                                            "",
                                            buffer.getShort())));
                            length -= 2;
                        }
                        break;

                    case 0x06: // Partial list of 128-bit UUIDs
                    case 0x07: // Complete list of 128-bit UUIDs
                        while (length >= 16) {
                            // Advertised 128-bit values are little-endian, so the first eight
                            // bytes are the low half; a length of 17 yields one UUID and the
                            // leftover 1 ends the loop.
                            long lsb = buffer.getLong();
                            long msb = buffer.getLong();
                            serviceData_list.add(new UUID(msb, lsb));
                            length -= 16;
                        }
                        break;
                    default:
                        ((Buffer) buffer).position(buffer.position() + length - 1);
                        break;
                }
            }

            return serviceData_list;
        } catch (Exception e) {
            e.printStackTrace();
            return serviceData_list;
        }
    }

    /**
     * Differs from getUUID by ending at the first zero length and by also accepting types 0x14 and
     * 0x15 and the 32-bit lists 0x04 and 0x05.
     */
    public static List<UUID> getUUID2(byte[] result) {
        List<UUID> serviceData_list = new ArrayList<UUID>();
        try {
            ByteBuffer buffer = ByteBuffer.wrap(result).order(
                    ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() > 2) {
                byte length = buffer.get();
                if (length == 0)
                    break;
                byte type = buffer.get();
                switch (type) {
                    case 0x02: // Partial list of 16-bit UUIDs
                    case 0x03: // Complete list of 16-bit UUIDs
                    case 0x14:
                        while (length >= 2) {
                            serviceData_list
                                    .add(UUID.fromString(String.format(
                                            Locale.ENGLISH,
                                            "",
                                            buffer.getShort())));
                            length -= 2;
                        }
                        break;
                    case 0x04:
                    case 0x05:
                        // A length of 9 covers two 4-byte entries, read at 9 and at 5, stopping at
                        // 1.
                        while (length >= 4) {
                            serviceData_list
                                    .add(UUID.fromString(String.format(
                                            Locale.ENGLISH,
                                            "",
                                            buffer.getInt())));
                            length -= 4;
                        }
                        break;
                    case 0x06: // Partial list of 128-bit UUIDs
                    case 0x07: // Complete list of 128-bit UUIDs
                    case 0x15:
                        while (length >= 16) {
                            long lsb = buffer.getLong();
                            long msb = buffer.getLong();
                            serviceData_list.add(new UUID(msb, lsb));
                            length -= 16;
                        }
                        break;
                    default:
                        ((Buffer) buffer).position(buffer.position() + length - 1);
                        break;
                }
            }

            return serviceData_list;
        } catch (Exception e) {
            e.printStackTrace();
            return serviceData_list;
        }
    }

    /**
     * Returns an empty list for null input; unlike getUUID and getUUID2 it catches nothing, so an
     * exception from a malformed record reaches the caller.
     */
    public static List<UUID> parseAdertisedData(byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<UUID>();

        if (advertisedData != null) {
            ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() > 2) {
                byte length = buffer.get();
                if (length == 0) break;

                byte type = buffer.get();
                switch (type) {

                    // The length - 1 name bytes are read only to move past them; the array is then
                    // discarded.
                    case 0x09:
                        LogUtils.d("BleUtils type:0x09");
                        byte[] remainKey = new byte[length - 1];

                        buffer.get(remainKey);
                        break;

                    // Cases 0x02 and 0x06 log and then fall through to share the loop of the cases
                    // below them.
                    case 0x02: // Partial list of 16-bit UUIDs
                        LogUtils.d("BleUtils type:0x02");
                    case 0x03: // Complete list of 16-bit UUIDs
                    case 0x14:
                        LogUtils.d("BleUtils type:0x03");
                        while (length >= 2) {
                            uuids.add(UUID.fromString(String.format(
                                    "", buffer.getShort())));
                            length -= 2;
                        }
                        break;

                    case 0x04:
                    case 0x05:
                        while (length >= 4) {
                            uuids.add(UUID.fromString(String.format(
                                    "", buffer.getInt())));
                            length -= 4;
                        }
                        break;

                    case 0x06:
                        LogUtils.d("BleUtils type:0x06");
                    case 0x07:
                    case 0x15:
                        LogUtils.d("BleUtils type:0x07");
                        while (length >= 16) {
                            long lsb = buffer.getLong();
                            long msb = buffer.getLong();
                            uuids.add(new UUID(msb, lsb));
                            length -= 16;
                        }
                        break;
                    default:
                        LogUtils.d("BleUtils type:default");
                        ((Buffer) buffer).position(buffer.position() + length - 1);
                        break;
                }
            }
        }

        return uuids;
    }


    /**
     * 解析得到广播数据中的uuid
     *
     * @param scanRecord
     * @return
     */
    public static List<UUID> parseScanRecodeData(byte[] scanRecord) {
        // Unlike the other variants, this one turns length into the data size at once and, after
        // the switch, skips whatever each case left unread.
        List<UUID> uuids = new ArrayList<UUID>();

        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            byte length = buffer.get();
            if (length == 0) break; //读到0则退出
            byte type = buffer.get();
            // From here on length counts data bytes only, which is why the loops and the final
            // skip use it without the - 1 seen in the other variants.
            length -= 1;
            switch (type) {
                // Manufacturer data (0xFF) falls through into the flags case (0x01), so two bytes
                // are consumed; with 4 data bytes the remaining 2 are skipped after the switch.
                case (byte) 0xFF:
                    buffer.get();
                    length -= 1;
                case 0x01:
                    buffer.get();
                    length -= 1;
                    break;
                case 0x02:
                case 0x03:
                case 0x14:
                    while (length >= 2) {
                        uuids.add(UUID.fromString(String.format("",
                                buffer.getShort())));
                        length -= 2;
                    }
                    break;
                case 0x04:
                case 0x05:
                    while (length >= 4) {
                        uuids.add(UUID.fromString(String.format("",
                                buffer.getInt())));
                        length -= 4;
                    }
                    break;
                case 0x06:
                case 0x07:
                case 0x15:
                    while (length >= 16) {
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        uuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                case 0x08:
                case 0x09:
                    // Shortened and complete names (0x08, 0x09) are read into a discarded array;
                    // zeroing length keeps the final skip from moving past them a second time.
                    byte[] remainKey = new byte[length];
                    buffer.get(remainKey, 0, length);
                    length = 0;
                    break;
                // Other types consume nothing here, so their whole data part is skipped after the
                // switch.
                default:
                    break;
            }
            // Skips any unread remainder, including odd leftovers such as the 1 byte after a
            // 3-byte 16-bit list.
            if (length > 0) {
                ((Buffer) buffer).position(buffer.position() + length);
            }
        }
        return uuids;
    }


    private static void parse(byte[] result) {
        byte[] uuid;

        int uuidIndex;
        uuidIndex = findBytesIndex(result,new byte[]{});
        LogUtils.d("SCAN <SearchBle> uuidIndex:"+uuidIndex);
        if (uuidIndex != -1 ) {
            uuid = Arrays.copyOfRange(result, uuidIndex + 6, uuidIndex + 18);
            LogUtils.d("SCAN <SearchBle> BLE_UUID:" + bytesToUUID(uuid).toString());
        }
        uuidIndex = findBytesIndex(result,new byte[]{});
        LogUtils.d("SCAN <SearchBle> uuidIndex128:"+uuidIndex);
        if (uuidIndex != -1 ) {
            uuid = Arrays.copyOfRange(result, uuidIndex + 2, uuidIndex + 18);
            LogUtils.d("SCAN <SearchBle> BLE_UUID:" + bytesToUUID(uuid).toString());
        }
    }

    /**
     * Returns the first index in all where every byte of search matches from that point on, or -1;
     * the first byte is compared before the rest.
     */
    private static int findBytesIndex(byte[] all, byte[] search) {
        for (int i = 0; i < all.length; i++) {
            if (all[i] == search[0]) {
                boolean find = true;
                for (int j = 1; j < search.length; j++) {
                    if (all[i + j] != search[j]) {
                        find = false;
                        break;
                    }
                }
                if (find)
                    return i;
            }
        }
        return -1;
    }

    private static UUID bytesToUUID(byte[] bytes) {
        // ByteBuffer defaults to big-endian order, so the first eight bytes become the most
        // significant half; the array needs at least 16 bytes.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        Long high = byteBuffer.getLong();
        Long low = byteBuffer.getLong();
        return new UUID(high, low);
    }


}
