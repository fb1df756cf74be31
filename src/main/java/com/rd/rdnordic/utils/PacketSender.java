/*
 * Wraps outgoing data into framed packets and keeps the result in one shared static field for
 * getPacket to read. send adds the two type bytes 0x03 and 0x32, sendWithHeader splits data longer
 * than 192 bytes into chunks, and encodePacket frames each chunk as 0xED, a header byte, a
 * reserved 0, a CRC8, a two-byte big-endian length and then the bytes. Callers read the result
 * with getPacket after send, and any later send replaces it.
 */
package com.rd.rdnordic.utils;

import com.rd.rdnordic.main.ProtocolCodes;
import com.rd.rdutils.RDUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class PacketSender {

    /**
     * Data bytes per chunk before the 2-byte type header is added, so each framed chunk's length
     * field carries at most 194.
     */
    private static final int MAX_CHUNK_SIZE = 192;

    /**
     * encodePacket overwrites this for every chunk, and sendWithHeader replaces it with all frames
     * joined once a multi-chunk send finishes.
     */
    private static byte[] packet;

    /**
     * 应用协议类型 3 ， 工具应用类型 50
     * @param data 原始数据
     */
    public static synchronized void send(byte[] data){
        byte metaType = 0x03;
        byte applicationType = 0x32;
        sendWithHeader(metaType, applicationType, data);
    }

    /**
     * 给原始数据加上两个字节的类型头，超过192字节的数据拆分成多包，然后把数据进行编码打包
     * @param metaType 第一个类型字节
     * @param applicationType 第二个类型字节
     * @param data 原始数据--数据部分。
     */
    private static synchronized void sendWithHeader(byte metaType, byte applicationType, byte[] data) {
        // Null or empty data returns early, leaving packet with the previous send's result.
        if (data == null) return;
        if (data.length == 0) return;

        byte[] metaData = new byte[]{metaType, applicationType};
        // Data of exactly 192 bytes takes the single-frame branch below.
        if (data.length > MAX_CHUNK_SIZE) {
            List<byte[]> list = RDUtils.splitByteArr(data, MAX_CHUNK_SIZE);
            if (list == null) return;
            if (list.isEmpty()) return;
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 0; i < list.size(); i++) {
                byte[] bytes = list.get(i);
                if (bytes.length==0){
                    continue;
                }
                //除最后一包外，都标记还有后续包
                boolean blnMore = (!(i==list.size()-1));

                // Each chunk repeats the same two type bytes ahead of its data.
                byte[] packetBytes = new byte[bytes.length+2];
                // 类型头
                System.arraycopy(metaData, 0, packetBytes, 0, 2);
                // 原始数据--数据部分。
                System.arraycopy(bytes, 0, packetBytes, 2, bytes.length);

                //打包数据
                encodePacket(packetBytes, blnMore, false);
                // Copies the frame just built before the next encodePacket call overwrites packet.
                all.write(packet, 0, packet.length);
            }
            // Only after the loop does packet hold every frame in order.
            packet = all.toByteArray();
        } else {
            byte[] packetBytes = new byte[data.length+2];
            System.arraycopy(metaData, 0, packetBytes, 0, 2);
            // 原始数据--数据部分。
            System.arraycopy(data, 0, packetBytes, 2, data.length);
            //打包数据
            encodePacket(packetBytes, false, false);

        }
    }

    /**
     * 把数据进行数据包装包装成标准的数据包
     * @param data  在sendWithHeader()参数里的  packetBytes
     * @param blnMore 是否还有后续的包。
     * @param blnRez 写入头字节第5位的标志
     */
    private static synchronized void encodePacket(byte[] data, boolean blnMore, boolean blnRez) {
        try {
            // CRC and length cover the type bytes too; for a 194-byte input the length bytes are
            // 0x00 and 0xC2.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            //构成要包含  0xED，HDR，RSV，CRC，Length，Data
            // 数据包起始为 0xED
            out.write(0xED);
            // 头字节: 第7位后续包标志, 0x40, 第5位标志
            int mType = 0x40 | (blnMore?1:0) << 7 | (blnRez?1:0) << 5;
            // Example: blnMore true and blnRez false give 0x80 | 0x40 = 0xC0, while the last frame
            // gets 0x40.
            out.write(mType);
            // 保留字段
            out.write(0);
            // CRC校验
            out.write(ProtocolCodes.crc8(data));
            // 数据长度的高字节
            out.write(data.length / 256);
            // 数据长度的低字节。
            out.write(data.length % 256);
            // 写原始数据。
            out.write(data);

            packet = out.toByteArray();

            // 关闭流
            out.close();

        } catch (Exception ex) {
            // On an exception packet keeps its earlier value.
            ex.printStackTrace();
        }
    }

    /**
     * 获取最近一次发送经过数据包装后的标准数据包，多包时按顺序拼接。
     */
    public static synchronized byte[] getPacket(){
         // Hands out the shared array itself, so changes to it show up in later getPacket calls
         // until the next send.
         return packet;
    }
}
