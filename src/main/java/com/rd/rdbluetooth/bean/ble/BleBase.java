/*
 * Holds one Bluetooth LE device's scan and identity data: name, address, signal strength, raw scan
 * record, chip-family flags, firmware details and advertised service UUIDs. It is passed between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. clone gives a shallow copy. Helper methods derive a 0 to 100
 * signal level and colon-free address strings.
 */
package com.rd.rdbluetooth.bean.ble;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BleBase implements Cloneable , Parcelable {
    /**
     * 通道id
     */
    private static String CHANNEL_ID = "awseqwa3";
    private String Name = "";
    private String Address = "";
    private int rssi = 0;
    private byte[] scanRecord;
    /**
     * 是否手表
     */
    private boolean mtkDevice = false;
    /**
     * 是否rtk单片机设备
     */
    private boolean isRtkDevice = false;
    /**
     * 是否杰理单片机设备
     */
    private boolean isJieLiDevice = false;
    /**
     *杰理ota升级是否是接收中断回调
     */
    private boolean isJieLiOtaInterruptDevice = false;
    //是否是杰理断开ota重连
    private boolean isJlOtaReconnect =false;
    /**
     * 是否双模蓝牙
     */
    private boolean isDual;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeInt(rssi);
        dest.writeByte((byte) (mtkDevice ? 1 : 0));
        dest.writeByte((byte) (isRtkDevice ? 1 : 0));
        dest.writeByte((byte) (isJieLiDevice ? 1 : 0));
        dest.writeByte((byte) (isJieLiOtaInterruptDevice ? 1 : 0));
        dest.writeString(firmversion);
        dest.writeString(firmwareVersionInfo);
        dest.writeInt(firmwarePlatform);
        // Unlike the other booleans, this one is written as an int, and the constructor reads it
        // back with readInt to match.
        dest.writeInt(firmwareComplete? 1:0);
        dest.writeList(uuidList);
        dest.writeByte((byte) (isDual ? 1 : 0));
        dest.writeByte((byte) (isJlOtaReconnect ? 1 : 0));
        // scanRecord is written last. A null array survives the round trip, because
        // createByteArray returns null for it.
        dest.writeByteArray(scanRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleBase> CREATOR = new Creator<BleBase>() {
        @Override
        public BleBase createFromParcel(Parcel in) {
            return new BleBase(in);
        }

        @Override
        public BleBase[] newArray(int size) {
            return new BleBase[size];
        }
    };

    /**
     * True when either the rtk flag or the JieLi flag is set.
     */
    public boolean isMcuAgmDevice() {
        return isRtkDevice() || isJieLiDevice();
    }

    public boolean isRtkDevice() {
        return isRtkDevice;
    }

    public void setRtkDevice(boolean rtkDevice) {
        isRtkDevice = rtkDevice;
    }

    public boolean isJieLiDevice() {
        return isJieLiDevice;
    }

    public void setJieLiDevice(boolean jieLiDevice) {
        isJieLiDevice = jieLiDevice;
    }

    public boolean isMtkDevice() {
        return mtkDevice;
    }

    public void setMtkDevice(boolean mtkDevice) {
        this.mtkDevice = mtkDevice;
    }



    /**
     * 固件版本信息
     */
    private String firmwareVersionInfo = "";
    /**
     * 固件平台
     * */
    private int firmwarePlatform = -1;

    public int getFirmwarePlatform() {
        return firmwarePlatform;
    }

    public void setFirmwarePlatform(int firmwarePlatform) {
        this.firmwarePlatform = firmwarePlatform;
    }

    public String getFirmwareVersionInfo() {
        return firmwareVersionInfo;
    }

    public void setFirmwareVersionInfo(String firmwareVersionInfo) {
        this.firmwareVersionInfo = firmwareVersionInfo;
    }

    private boolean firmwareComplete = true;

    public boolean isFirmwareComplete() {
        return firmwareComplete;
    }

    public void setFirmwareComplete(boolean firmwareComplete) {
        this.firmwareComplete = firmwareComplete;
    }


    /**
     * Field initializers run before this body, so uuidList is already an empty ArrayList when
     * readList fills it.
     */
    protected BleBase(Parcel in) {
        Name = in.readString();
        Address = in.readString();
        rssi = in.readInt();
        mtkDevice = in.readByte() != 0;
        isRtkDevice = in.readByte() != 0;
        isJieLiDevice = in.readByte() != 0;
        isJieLiOtaInterruptDevice=in.readByte() != 0;
        firmversion= in.readString();
        firmwareVersionInfo=in.readString();
        firmwarePlatform=in.readInt();
        firmwareComplete=in.readInt()!=0;
        // readList appends into the existing list rather than replacing it. The UUID elements are
        // unmarshalled with this class's loader.
        in.readList(uuidList,getClass().getClassLoader());
        isDual = in.readByte() != 0;
        isJlOtaReconnect = in.readByte() != 0;
        scanRecord = in.createByteArray();
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        // Unlike getName, a null address is returned as an empty string.
        if (Address == null) return "";
        return Address;
    }

    /****获取设备去掉分隔符,转小写 **/
    public String getAddressWithoutSymbol() {

        if (this.Address == null) return "";
        // Addresses shorter than 12 characters after colons are stripped give an empty result.
        // Characters beyond the twelfth are dropped.
        String address = this.Address.replace(":", "").toLowerCase(Locale.ENGLISH);
        if (address.length() < 12) return "";
        StringBuffer strBuffer = new StringBuffer();
        int addLength = 8;
        // Builds the result from the first eight address characters, each followed by the channel
        // character at the same index, then appends address characters 8 to 11. For
        // "AA:BB:CC:DD:EE:FF" the output is a, c0, a, c1 and so on up to d, c7, then "eeff", 20
        // characters in all.
        for (int i = 0; i < addLength; i++) {
            strBuffer.append(address.charAt(i));
            strBuffer.append(CHANNEL_ID.charAt(i));
        }
        strBuffer.append(address.substring(addLength, 12));
        LogUtils.d("getAddressWithoutSymbol address:" + strBuffer.toString());
        return strBuffer.toString();

    }

    /****获取设备去掉分隔符,转大写 **/
    public String getAddressWithoutColon() {
        if (this.Address == null) return "";
        // Unlike getAddressWithoutSymbol, no length check is made.
        return this.Address.replace(":", "").toUpperCase(Locale.ENGLISH);
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /****获取信号强度0~100  **/
    public int getRssiLevel() {
        // Maps rssi linearly so that -127 gives 0 and 20 gives 100. For example, -60 gives 6700 /
        // 147 = 45.58, truncated to 45. The result is not clamped, so rssi below -127 yields a
        // negative level.
        return (int) (((float) (rssi + 127) * 100) / (float) 147);
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public BleBase() {
    }

    private List<UUID> uuidList = new ArrayList<>();

    public List<UUID> getUuidList() {
        // Recreates the list if setUuidList(null) cleared it, so callers always get a list they
        // can add to.
        if (uuidList == null) {
            uuidList = new ArrayList<UUID>();
        }
        return uuidList;
    }

    public void setUuidList(List<UUID> uuidList) {
        this.uuidList = uuidList;
    }

    /**
     * @return 杰理ota升级是否是接收中断回调
     */
    public boolean isJieLiOtaInterruptDevice() {
        return isJieLiOtaInterruptDevice;
    }

    public void setJieLiOtaInterruptDevice(boolean jieLiOtaInterruptDevice) {
        isJieLiOtaInterruptDevice = jieLiOtaInterruptDevice;
    }

    /**
     * 固件版本信息
     */
    private String firmversion;

    public String getFirmversion() {
        return firmversion;
    }

    public void setFirmversion(String firmversion) {
        this.firmversion = firmversion;
    }


    @Override
    public BleBase clone() {
        Object obj = null;
        try {
            obj = super.clone();
            return (BleBase) obj;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

    }

    public boolean isDual() {
        return isDual;
    }

    public void setDual(boolean dual) {
        isDual = dual;
    }

    public boolean isJlOtaReconnect() {
        return isJlOtaReconnect;
    }

    /**
     * Sets the same flag that isJlOtaReconnect returns.
     */
    public void setJlOtaSuspendReconnect(boolean jlOtaReconnect) {
        isJlOtaReconnect = jlOtaReconnect;
    }
}
