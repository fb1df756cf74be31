/*
 * Decodes the watch's device-information packet into a firmware version string, a chip platform
 * number, a protocol version and a set of feature flags. The constructor fills all of them once,
 * and after that they are only read through getters, apart from setAliAgent. Byte 2 selects the
 * layout. If it is nonzero, the version text starts right there and the other values sit in the
 * last eight bytes. If it is zero, byte 3 holds the version length and the later fields follow at
 * fixed offsets from it. The protocol version is passed to the shared AgreementVersionChecker
 * singleton before the flags are decoded. applyBasicFeatures and the optional-list step then query
 * that same checker, and any flag a packet does not carry keeps its field default.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdnordic.utils.AgreementVersionChecker;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.nio.charset.StandardCharsets;

public class NordicWatchInfoBean extends NordicBean {


    private static final String TAG = "NordicWatchInfoBean";
    /**
     * Codes that can appear in the moreFunctions list; each list-scanning isSupport method tests
     * for exactly one of them.
     */
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_THREE = 3;
    private static final int CODE_FOUR = 4;
    private static final int CODE_FIVE = 5;
    private static final int CODE_SIX = 6;
    private static final int CODE_SEVEN = 7;
    private static final int CODE_EIGHT = 8;
    private static final int CODE_NINE = 9;


    /**
     * Stays empty, and firmwarePlatform stays -1, when the packet is under ten bytes or fails the
     * new-layout length check.
     */
    private String firmwareVersion = "";
    private int firmwarePlatform = -1;

    //协议版本
    private long agreementVersion = 0L;

    /**
     * Defaults: step, sleep, heart, autoHeart, bp, bo, temp, breathe and dial start true, and
     * every other flag starts false; a flag whose bit the packet does not carry keeps this value.
     */
    private boolean step = true;

    private boolean sleep = true;

    private boolean heart = true;

    private boolean bp = true;

    private boolean bo = true;

    private boolean temp = true;

    private boolean breathe = true;

    private boolean autoHeart = true;

    private boolean ecg = false;

    private boolean weather = false;

    private boolean dial = true;
    private boolean addressBook = false;
    private boolean qrCode = false;

    private boolean blePhoneCalls = false;

    private boolean menstrualCycle = false;
    private boolean takeMedicine = false;

    private boolean phoneSport = false;
    private boolean appActiveTest = false;

    private boolean systemControl = false;
    private boolean btInfo = false;
    private boolean bleInfo = false;

    private boolean nfc = false;

    private boolean bleBond = false;

    private boolean bs = false;

    private boolean met = false;

    private boolean atitudePressrue = false;
    private boolean aliAgent = false;

    private boolean music = false;
    private boolean game = false;

    private boolean navi = false;

    private boolean newVerWeather = false;

    private boolean ebook = false;

    private boolean photo = false;
    private boolean chatGPT = false;

    private boolean aiWatchDial = false;

    private boolean record = false;

    private boolean sos = false;

    private boolean moreContacts = false;

    private boolean apnSettings = false;

    private boolean noDataWeather = false;

    private boolean remoteControl = false;

    private boolean wePayCert = false;

    private boolean vapour = false;

    //预留
    private boolean reservedFlag = false;
    private boolean reservedFlagW = false;
    private boolean reservedFlagX = false;

    private boolean reservedFlagY = false;
    private boolean reservedFlagZ = false;

    private boolean reservedFlagUpperA = false;
    private boolean reservedFlagUpperB = false;
    private boolean reservedFlagUpperC = false;
    private boolean reservedFlagUpperD = false;

    //更多功能的编号列表
    private byte [] moreFunctions;


    public long getAgreementVersion() {
        return agreementVersion;
    }

    public int getFirmwarePlatform() {
        return firmwarePlatform;
    }

    public String getFirmwareVersionInfo() {
        return firmwareVersion;
    }


    public boolean isAddressBook() {
        return addressBook;
    }

    public boolean isAiWatchDial() {
        return aiWatchDial;
    }

    public boolean isAliAgent() {
        return aliAgent;
    }

    public boolean isApnSettings() {
        return apnSettings;
    }

    public boolean isAppActiveTest() {
        return appActiveTest;
    }

    public boolean isAtitudePressrue() {
        return atitudePressrue;
    }

    public boolean isAutoHeart() {
        return autoHeart;
    }

    public boolean isBleBond() {
        return bleBond;
    }

    public boolean isBleInfo() {
        return bleInfo;
    }

    public boolean isBlePhoneCalls() {
        return blePhoneCalls;
    }

    public boolean isBo() {
        return bo;
    }

    public boolean isBp() {
        return bp;
    }

    public boolean isBreathe() {
        return breathe;
    }

    public boolean isBs() {
        return bs;
    }

    public boolean isBtInfo() {
        return btInfo;
    }

    public boolean isChatGPT() {
        return chatGPT;
    }

    public boolean isDial() {
        return dial;
    }

    public boolean isEbook() {
        return ebook;
    }

    public boolean isEcg() {
        return ecg;
    }

    public boolean isGame() {
        return game;
    }

    public boolean isHeart() {
        return heart;
    }

    public boolean isMenstrualCycle() {
        return menstrualCycle;
    }

    public boolean isMet() {
        return met;
    }

    public boolean isMusic() {
        return music;
    }

    public boolean isNavi() {
        return navi;
    }

    public boolean isNewVerWeather() {
        return newVerWeather;
    }

    public boolean isNfc() {
        return nfc;
    }

    public boolean isPhoneSport() {
        return phoneSport;
    }

    public boolean isPhoto() {
        return photo;
    }

    public boolean isQrCode() {
        return qrCode;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isSleep() {
        return sleep;
    }

    public boolean isSos() {
        return sos;
    }

    public boolean isStep() {
        return step;
    }

    public boolean isSystemControl() {
        return systemControl;
    }

    public boolean isTakeMedicine() {
        return takeMedicine;
    }

    public boolean isTemp() {
        return temp;
    }

    public boolean isWeather() {
        return weather;
    }
    public boolean isSupportMoreContacts() {
        return moreContacts;
    }
    public boolean isSupportNoDataWeather() {
        return noDataWeather;
    }

    public boolean isSupportRemoteCotrol() {
        return remoteControl;
    }

    public boolean isSupportWePayCert() {
        return wePayCert;
    }

    public boolean isSupportVapour() {
        return vapour;
    }

    /**
     * Overwrites the value decoded from the extended code; whichever write happens last wins.
     */
    public void setAliAgent(boolean f){
        aliAgent = f;
    }

    /**
     * Scans moreFunctions for code 4, reading each byte as unsigned so a stored 0x84 compares as
     * 132 rather than -124. Returns false while the list is null, which is the case for legacy
     * packets, for packets too short to hold the count, and whenever the checker did not report
     * version 2004.
     */
    public boolean isSupportMotoNavi() {
        if (moreFunctions == null)
            return false;
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_FOUR){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isSupportMotoNavi, looking for code 5.
     */
    public boolean isSupportCarNavi() {
        if (moreFunctions == null)
            return false;
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_FIVE){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan, looking for code 3.
     */
    public boolean isSupportGPS() {
        if (moreFunctions == null)
            return false;
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_THREE){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否支持独立定位运动类型
     */

    public boolean isSupportDeviceControlSport() {
        if (moreFunctions == null)
            return false;
        // Same scan, looking for code 2.
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_TWO){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否支持全天活动轨迹
     */
    public boolean isSupportAllDayActivityTrack() {
        if (moreFunctions == null)
            return false;
        // Same scan, looking for code 6.
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_SIX){
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否支持血糖单位切换
     */
    public boolean isSupportBsUnitSwitch() {
        if (moreFunctions == null)
            return false;
        // Same scan, looking for code 1.
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_ONE){
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否支持日升日落和月相接口
     */
    public boolean isSupportSunRisePhaseOfMoon() {
        if (moreFunctions == null)
            return false;
        // Same scan, looking for code 9.
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_NINE){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否支持手表拍照预览
     */
    public boolean isSupportPhotoPreview() {
        if (moreFunctions == null)
            return false;
        // Same scan, looking for code 8.
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_EIGHT){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否支持手表3D地图导航
     */
    public boolean isSupport3DNavi() {
        if (moreFunctions == null)
            return false;
        // Same scan, looking for code 7.
        for (byte request:moreFunctions){
            if ((request & 0xff) == CODE_SEVEN){
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the raw packet including its two leading bytes; a null array throws at the length
     * check. Fewer than ten bytes leave every field at its default, and the version checker is not
     * notified.
     */
    public NordicWatchInfoBean(byte[] bytes) {
        super(NordicBeanEnum.WatchInfo);

        if (bytes.length < 10) {
            return;
        }
        // Legacy layout: byte 2 is already a version character, and the packet ends with eight
        // fixed bytes holding the platform, three control-code bytes and four protocol-version
        // bytes. For a 20-byte packet, the version is indices 2..11, the platform is index 12, the
        // control code is 13..15 and the protocol version is 16..19.
        if ((bytes[2] & 0xff) != 0) {
            int firmwareVersionLengthOld = bytes.length - 10;
            byte[] firmVerionBytes = new byte[firmwareVersionLengthOld];
            System.arraycopy(bytes, 2, firmVerionBytes, 0, firmwareVersionLengthOld);
            firmwareVersion = ByteUtils.hex2String(firmVerionBytes, StandardCharsets.US_ASCII);
            LogUtils.v("oo- 固件版本:" + firmwareVersion);

            firmwarePlatform = bytes[bytes.length - 8] & 0xff;
            if (bytes.length > bytes.length - 1) {
                byte[] agreementBytes = new byte[4];
                agreementBytes[0] = bytes[bytes.length - 4];
                agreementBytes[1] = bytes[bytes.length - 3];
                agreementBytes[2] = bytes[bytes.length - 2];
                agreementBytes[3] = bytes[bytes.length - 1];

                agreementVersion = ByteUtils.byteToIntBig4(agreementBytes);
                LogUtils.v("oo- 协议版本:" + agreementVersion + " " + ByteUtils.byteToString(agreementBytes));
            } else {
                agreementVersion = 0;
                LogUtils.e("oo- 协议版本号获取错误:" + agreementVersion);
            }
            // Runs before applyBasicFeatures, because that method reads its version tests from
            // this same singleton.
            AgreementVersionChecker.getInstance().onAgreementVerChange(agreementVersion);


            // Builds a 24-bit value from three bytes, most significant first. Each shifted byte is
            // masked because Java sign-extends negative bytes: 0x80 shifted left by 16 would
            // otherwise give 0xFF800000 instead of 0x800000. For example, bytes 0x01, 0x80, 0x05
            // yield 0x018005.
            int controlCode = ((bytes[bytes.length - 7] << 16) & 0xFF0000) | ((bytes[bytes.length - 6] << 8) & 0xFF00) | (bytes[bytes.length - 5] & 0xFF);
            LogUtils.v("oo- 功能适配号:" + Integer.toBinaryString(controlCode));
            LogUtils.v("oo- 手表芯片平台:" + firmwarePlatform);
            applyBasicFeatures(controlCode);

            // The legacy layout has no extended code and no optional list, so those flags stay at
            // their defaults and moreFunctions stays null.
            return;
        }


        // New layout: byte 3 is the version length L, read unsigned so values up to 255 work. The
        // version occupies indices 4..3+L, the platform 4+L and the control code 5+L..7+L.
        int firmwareVersionLength = bytes[3] & 0xff;
        // Requires at least 8+L bytes so that index 7+L, the last control-code byte, exists; with
        // L = 6 a 13-byte packet fails and a 14-byte one passes. On failure the version, platform
        // and flags keep their defaults and the checker is not notified.
        if (bytes.length < 8 + firmwareVersionLength) {
            LogUtils.e("oo- 固件版本长度错误:" + firmwareVersionLength + " " + bytes.length);
            return;
        }
        byte[] firmVersionBytes = new byte[firmwareVersionLength];
        System.arraycopy(bytes, 4, firmVersionBytes, 0, firmwareVersionLength);
        firmwareVersion = ByteUtils.hex2String(firmVersionBytes, StandardCharsets.US_ASCII);
        LogUtils.v("oo- 固件版本:" + firmwareVersion);

        firmwarePlatform = bytes[4 + firmwareVersionLength] & 0xff;
        // The protocol version uses indices 8+L..11+L, so the packet must be longer than 11+L.
        // Otherwise 0 is recorded and is still passed to the checker.
        if (bytes.length > 11 + firmwareVersionLength) {
            byte[] agreementBytes = new byte[4];
            agreementBytes[0] = bytes[8 + firmwareVersionLength ];
            agreementBytes[1] = bytes[9 + firmwareVersionLength ];
            agreementBytes[2] = bytes[10 + firmwareVersionLength ];
            agreementBytes[3] = bytes[11 + firmwareVersionLength ];

            agreementVersion = ByteUtils.byteToIntBig4(agreementBytes);
            LogUtils.v("oo- 协议版本:" + agreementVersion + " " + ByteUtils.byteToString(agreementBytes));
        } else {
            agreementVersion = 0;
            LogUtils.e("oo- 协议版本号获取错误:" + agreementVersion);
        }
        AgreementVersionChecker.getInstance().onAgreementVerChange(agreementVersion);

        // Same sign-safe 24-bit assembly as in the legacy branch, with offsets counted from L.
        int controlCode = ((bytes[5 + firmwareVersionLength ] << 16) & 0xFF0000) | ((bytes[6 + firmwareVersionLength] << 8) & 0xFF00) | (bytes[7 + firmwareVersionLength ] & 0xFF);
        LogUtils.v("oo- 功能适配号:" + Integer.toBinaryString(controlCode));
        LogUtils.v("oo- 手表芯片平台:" + firmwarePlatform);
        applyBasicFeatures(controlCode);

        //扩展功能
        if (bytes.length > 15 + firmwareVersionLength) {
            // Read only when the packet reaches index 15+L. The four bytes fill the whole int, so
            // a first byte of 0x80 makes the value negative, while the masks stop sign extension
            // from overwriting the lower bytes.
            int controlExtCode = ((bytes[12 + firmwareVersionLength ] << 24) & 0xFF000000) | ((bytes[13 + firmwareVersionLength] << 16) & 0xFF0000) | ((bytes[14 + firmwareVersionLength ] << 8) & 0xFF00)| (bytes[15 + firmwareVersionLength ] & 0xFF) ;
            LogUtils.v("oo- 扩展功能适配号:" + Integer.toBinaryString(controlExtCode));
            applyExtendedFeatures(controlExtCode);
        }

        //更多功能
        if (AgreementVersionChecker.getInstance().isVersion2004()){
            // The optional list is read only when the checker reports version 2004 after the
            // notification above. Its count is a two-byte value at 16+L and 17+L, high byte first,
            // so 0x00, 0x03 gives 3.
            if (bytes.length > 17 + firmwareVersionLength) {
                int moreFunctionsCount = ((bytes[16 + firmwareVersionLength] << 8) & 0xFF00 )| (bytes[17 + firmwareVersionLength] & 0xff);
                // The array is allocated before the entries are length-checked. If the packet
                // cannot hold all the entries, the array stays zero-filled, and since every lookup
                // code is between 1 and 9, each scan then returns false; a count of 0 gives an
                // empty array, which also answers false.
                moreFunctions = new byte[moreFunctionsCount];
                if (bytes.length > 17 + firmwareVersionLength + moreFunctionsCount){
                    // Entries start at index 18+L; the guard above ensures the packet holds at
                    // least 18+L+count bytes.
                    System.arraycopy(bytes, 18 + firmwareVersionLength, moreFunctions, 0, moreFunctionsCount);
                    LogUtils.d(TAG + " moreFunctions:" + ByteUtils.byteToString(moreFunctions));
                }
            }
        }

        LogUtils.d(TAG + " isSupportAllDayActivityTrack:" + isSupportAllDayActivityTrack());

    }

    /**
     * Sets the base flags by bit position via StringUtils.B2b, using positions 2 to 23 of the
     * 24-bit code. Step, sleep and heart come from positions 10, 9 and 8 only when the checker
     * reports version 2000; otherwise they are forced true. autoHeart equals heart in both cases.
     * Position 17 sets the menstrual-cycle flag only for version 2002 and is false otherwise.
     */
    private void applyBasicFeatures(int controlCode) {
        weather = StringUtils.B2b(controlCode,23);
        dial = StringUtils.B2b(controlCode,22);
        addressBook = StringUtils.B2b(controlCode,21);
        bo = StringUtils.B2b(controlCode,20);
        bp = StringUtils.B2b(controlCode,19);
        temp = StringUtils.B2b(controlCode,18);
        blePhoneCalls = StringUtils.B2b(controlCode,16);
        ecg = StringUtils.B2b(controlCode,15);
        phoneSport = StringUtils.B2b(controlCode,14);
        qrCode = StringUtils.B2b(controlCode,13);
        breathe = StringUtils.B2b(controlCode,12);
        appActiveTest = StringUtils.B2b(controlCode,11);

        if (AgreementVersionChecker.getInstance().isVersion2000()){
            step = StringUtils.B2b(controlCode,10);
            sleep = StringUtils.B2b(controlCode,9);
            heart = StringUtils.B2b(controlCode,8);
            autoHeart = heart;
        }else {
            step = true;
            sleep = true;
            heart = true;
            autoHeart = true;
        }
        if (AgreementVersionChecker.getInstance().isVersion2002()){
            menstrualCycle = StringUtils.B2b(controlCode,17);
        }else {
            menstrualCycle = false;
        }
        systemControl = StringUtils.B2b(controlCode,7);
        btInfo = StringUtils.B2b(controlCode,6);
        bleInfo = StringUtils.B2b(controlCode,5);
        nfc = StringUtils.B2b(controlCode,4);
        bleBond = StringUtils.B2b(controlCode,3);
        takeMedicine = StringUtils.B2b(controlCode,2);
    }

    /**
     * Sets the second group of flags from the 32-bit extended code, using positions 31 down to 11
     * except 14. Only the new layout calls it, and only when the packet holds all four extended
     * bytes.
     */
    private void applyExtendedFeatures(int controlExtCode) {
        bs = StringUtils.B2b(controlExtCode,31);
        met = StringUtils.B2b(controlExtCode,30);

        atitudePressrue = StringUtils.B2b(controlExtCode,29);

        aliAgent = StringUtils.B2b(controlExtCode,28);
        music = StringUtils.B2b(controlExtCode,27);
        game = StringUtils.B2b(controlExtCode,26);

        navi = StringUtils.B2b(controlExtCode,25);
        newVerWeather = StringUtils.B2b(controlExtCode,24);
        ebook = StringUtils.B2b(controlExtCode,23);
        photo = StringUtils.B2b(controlExtCode,22);
        chatGPT = StringUtils.B2b(controlExtCode,21);
        aiWatchDial = StringUtils.B2b(controlExtCode,20);
        record = StringUtils.B2b(controlExtCode,19);
        sos = StringUtils.B2b(controlExtCode,18);
        moreContacts = StringUtils.B2b(controlExtCode,17);
        apnSettings = StringUtils.B2b(controlExtCode,16);
        noDataWeather = StringUtils.B2b(controlExtCode,15);
        remoteControl = StringUtils.B2b(controlExtCode,13);
        wePayCert = StringUtils.B2b(controlExtCode,12);
        vapour = StringUtils.B2b(controlExtCode,11);
        LogUtils.d(TAG + " supportWePayCert:" + wePayCert);
    }

}
