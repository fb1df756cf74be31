/*
 * Describes the infrared devices a watch supports and has stored. The byte-array constructor reads
 * two capability bitmask bytes, a maximum count and a device count. It then walks variable-length
 * device records, each a 16-bit length plus ASCII "deviceId,brandId,modelId" text, then a 16-bit
 * length plus a UTF-16LE name, and collects them into the device list. A count-prefixed ASCII
 * string of built-in model ids may follow at the end. The no-argument constructor and the setters
 * allow building an instance by hand.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持的红外设备列表
 */
public class RemoteControlListBean extends NordicBean {
    private static final String TAG = "RemoteControlListBean";

    // 支持的设备类型位标志
    private byte supportDevicesL;
    private byte supportDevicesH;
    private int maxNum;
    private List<RemoteControlDevice> remoteControlDeviceBeanList = new ArrayList<>();

    private int version;

    /**
     * Cursor into the reply, used only by the byte-array constructor. Device records start at byte
     * 6, right after the header bytes 2 to 5, and the cursor moves past each record so the
     * built-in section is read where the last record ends.
     */
    private int dataOffset = 6;

    /**
     * These four hold only the values of the most recently parsed record; each device keeps its
     * own copy in its RemoteControlDevice.
     */
    private int infoLength;
    private String info;
    private int extraLength;
    private String name;

    /**
     * Stays empty unless the optional trailing built-in section is present and fits entirely in
     * the reply.
     */
    private String builtInModelIds = "";

    public RemoteControlListBean() {
        super(NordicBeanEnum.RemoteControlList);
    }

    public String getBuiltInModelIds() {
        return builtInModelIds;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public List<RemoteControlDevice> getRemoteControlDeviceBeanList() {
        return remoteControlDeviceBeanList;
    }

    public byte getSupportDevicesH() {
        return supportDevicesH;
    }

    public byte getSupportDevicesL() {
        return supportDevicesL;
    }

    public int getVersion() {
        return version;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setRemoteControlDeviceBeanList(List<RemoteControlDevice> remoteControlDeviceBeanList) {
        this.remoteControlDeviceBeanList = remoteControlDeviceBeanList;
    }

    public void setSupportDevicesH(byte supportDevicesH) {
        this.supportDevicesH = supportDevicesH;
    }

    public void setSupportDevicesL(byte supportDevicesL) {
        this.supportDevicesL = supportDevicesL;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Capability flags are bits in the two support bytes: air conditioner is bit 1 (value 2) and
     * fan is bit 5 (value 32) of the high byte, and projector is bit 0 of the low byte. Masking
     * the signed byte with a positive constant still tests the intended bit.
     */
    public boolean supportAirConditioner() {
        return (supportDevicesH & 2) == 2;
    }

    public boolean supportFan() {
        return (supportDevicesH & 32) == 32;
    }

    public boolean supportProjector() {
        return (supportDevicesL & 1) == 1;
    }

    private int deviceNum;

    public RemoteControlListBean(byte[] data) {
        super(NordicBeanEnum.RemoteControlList);
        // A reply shorter than 6 bytes leaves an empty list and zero header values.
        if (data.length < 6) {
            return;
        }

        supportDevicesL = data[2];
        supportDevicesH = data[3];
        maxNum = data[4] & 0xff;
        deviceNum = data[5] & 0xff;

        LogUtils.d(TAG + " supportDevicesL:" + supportDevicesL +
                " supportDevicesH:" + supportDevicesH +
                " maxNum:" + maxNum +
                " num:" + deviceNum
        );

        // A device count of 255 ends parsing after the header, so neither records nor the built-in
        // section are read.
        if (deviceNum == 255) {
            return;
        }

        for (int i = 0; i < deviceNum; i++) {
            RemoteControlDevice remoteControlDeviceBean = new RemoteControlDevice();

            // Each length check returns early and keeps the devices already added, so a truncated
            // reply yields a partial list and skips the built-in section.
            if (data.length < dataOffset + 2) {
                LogUtils.e(TAG + " data length error:" + data.length);
                return;
            }
            infoLength = ((data[dataOffset] << 8) & 0xff00) | (data[dataOffset + 1] & 0xff);
            // This check covers the info text plus the two bytes of the name length, so reading
            // dataOffset+2+infoLength and dataOffset+3+infoLength below stays in bounds.
            if (data.length < dataOffset + 4 + infoLength) {
                LogUtils.e(TAG + " data length error:" + data.length);
                return;
            }
            byte[] infos = new byte[infoLength];
            System.arraycopy(data, dataOffset + 2, infos, 0, infoLength);
            info = new String(infos, StandardCharsets.US_ASCII);
            LogUtils.d(TAG + " info:" + info);
            // The info text must split on commas into at least three parts. Extra parts are
            // ignored, and fewer stops parsing; for example, "12, 34, 56" gives ids 12, 34 and 56
            // after trimming.
            String[] split = info.split(",");
            if (split.length < 3) {
                LogUtils.e(TAG + " info format error:" + info);
                return;
            }

            extraLength = ((data[dataOffset + 2 + infoLength] << 8) & 0xff00) | (data[dataOffset + 3 + infoLength] & 0xff);
            if (data.length < dataOffset + 4 + infoLength + extraLength) {
                LogUtils.e(TAG + " data length error:" + data.length);
                return;
            }
            byte[] names = new byte[extraLength];
            System.arraycopy(data, dataOffset + 4 + infoLength, names, 0, extraLength);

            name = ByteUtils.hex2String(names, StandardCharsets.UTF_16LE);

            remoteControlDeviceBean.setDeviceId(split[0].trim());
            remoteControlDeviceBean.setBrandId(split[1].trim());
            remoteControlDeviceBean.setModelId(split[2].trim());
            remoteControlDeviceBean.setName(name);

            LogUtils.d(TAG + " i:" + i +
                    " name:" + remoteControlDeviceBean.getName() +
                    " deviceId:" + remoteControlDeviceBean.getDeviceId() +
                    " brandId:" + remoteControlDeviceBean.getBrandId() +
                    " modelId:" + remoteControlDeviceBean.getModelId()
            );

            remoteControlDeviceBeanList.add(remoteControlDeviceBean);

            // A record with infoLength 8 and extraLength 10 advances the cursor by 4+8+10 = 22, so
            // a first record at 6 puts the next one at 28.
            dataOffset += (4 + infoLength + extraLength);
        }

        // Built-in section: one count byte at the cursor, followed by that many ASCII bytes. The
        // copy runs only when all of those bytes fit; for example, cursor 28 with count 3 needs at
        // least 32 bytes.
        if (data.length >= dataOffset + 1) {
            int builtInNum = data[dataOffset] & 0xff;
            LogUtils.d(TAG + " builtInNum:" + builtInNum);
            byte[] keys = new byte[builtInNum];

            if (data.length > dataOffset + builtInNum) {
                System.arraycopy(data, dataOffset + 1, keys, 0, builtInNum);
                builtInModelIds = new String(keys, StandardCharsets.US_ASCII);
                LogUtils.d(TAG + " builtInModelIds:" + builtInModelIds);
            }
        }


    }

}
