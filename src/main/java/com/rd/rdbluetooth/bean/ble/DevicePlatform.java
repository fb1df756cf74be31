/*
 * Holds one boolean per watch feature, telling callers which features the connected watch
 * supports, and fills these flags from one of several sources. The no-arg constructor and unBind
 * load a fixed default set through intDefault. initPlatformMtk and initPlatformNordic each assign
 * every flag, copying some from a watch-info bean and forcing the rest to constants.
 * initApp3_0Default overwrites only part of the flags, so its result depends on the earlier call.
 * The object is sent through a Parcel, where the write and read methods must list the flags in the
 * same order.
 */
package com.rd.rdbluetooth.bean.ble;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.rdmtk.bean.agreement.MtkWatchInfoBean;
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean;

/**
 * 手表当前平台配置
 */
public class DevicePlatform implements Cloneable, Parcelable {

    /**
     * Flags in this first group have no initializer, but every constructor path assigns them: the
     * no-arg constructor through intDefault and the Parcel constructor by reading a byte.
     */
    private boolean step;
    private boolean sleep;
    private boolean sports;
    private boolean heart;
    private boolean bp;
    private boolean bo;
    private boolean notifications;
    private boolean findDevice;
    private boolean sedentary;
    /**
     * 喝水提醒; forced false for MTK and true for Nordic and the defaults.
     */
    private boolean drink;// 喝水提醒
    private boolean notifyMode;// 消息通知界面
    private boolean handBright;
    /**
     * 设备绑定; copied from the bean for both MTK and Nordic, but written to the parcel second to
     * last, out of declaration order.
     */
    private boolean bleBond;//设备绑定
    private boolean brightTime;
    private boolean notDisturb;
    private boolean firmwareUpgrade;
    private boolean bluetoothCall;
    private boolean autoHeart;
    private boolean ecg;
    private boolean temp;
    /**
     * Read through isWeather; the field keeps its capitalised name, so code that refers to it
     * directly must use Weather.
     */
    private boolean Weather;
    private boolean alarmClock;
    private boolean camera;
    private boolean dial;
    /**
     * Copied from the bean only for Nordic; MTK and the defaults force it false. It is the last
     * byte in the parcel.
     */
    private boolean addressBook;
    private boolean qrCode;
    private boolean blePhoneCalls;
    private boolean menstrualCycle;
    private boolean phoneSport;
    private boolean breathe;
    private boolean appActiveTest;
    private boolean systemControl;
    private boolean btInfo;
    private boolean bleInfo;
    private boolean nfc;
    private boolean takeMedicine;
    private boolean bs;
    private boolean met;
    private boolean aliAgent;

    /**
     * Extended flags start false by initializer and stay false unless initPlatformNordic copies
     * true from its bean or a parcel carries a 1.
     */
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
    private boolean supportMoreContacts = false;
    private boolean apnSettings = false;
    private boolean supportNoDataWeather = false;
    private boolean supportRemoteCotrol = false;
    private boolean supportBsUnitSwitch = false;
    private boolean supportDeviceControlSport = false;
    private boolean supportGPS = false;
    private boolean supportMotoNavi = false;
    private boolean supportCarNavi = false;
    private boolean supportAllDayActivityTrack = false;
    private boolean support3DNavi = false;
    private boolean supportWePayCert = false;
    private boolean supportPhotoPreview = false;
    private boolean supportSunRisePhaseOfMoon = false;
    private boolean supportVapour = false;

    /**
     * Runs intDefault, so a new instance reports the default feature set until one of the init
     * methods is called.
     */
    public DevicePlatform() {
        intDefault();
    }

    //mtk初始化
    public void initPlatformMtk(MtkWatchInfoBean watchInfoBean) {
        // Copies 15 flags from the MTK bean and sets every remaining flag to a constant, so the
        // outcome does not depend on the previous state. A null bean throws on this first read,
        // before any field changes.
        step = watchInfoBean.isStep();
        sports = watchInfoBean.isSports();
        sleep = watchInfoBean.isSleep();
        heart = watchInfoBean.isHeart();
        bp = watchInfoBean.isBp();
        bo = watchInfoBean.isBo();
        autoHeart = watchInfoBean.isAutoHeart();
        ecg = watchInfoBean.isEcg();
        temp = watchInfoBean.isTemp();
        Weather = watchInfoBean.isWeather();
        alarmClock = watchInfoBean.isAlarmClock();
        camera = watchInfoBean.isCamera();
        dial = watchInfoBean.isDial();
        qrCode = watchInfoBean.isQrCode();
        bleBond = watchInfoBean.isBleBond();
        // addressBook is always false for MTK, whatever the bean reports.
        addressBook = false;
        // notifications, findDevice and bluetoothCall are forced true here; bluetoothCall is true
        // only on this path, while defaults and Nordic set it false.
        notifications = true;
        findDevice = true;
        // The settings flags from sedentary to firmwareUpgrade are false for MTK, the reverse of
        // the Nordic and default values.
        sedentary = false;
        drink = false;
        notifyMode = false;
        handBright = false;
        brightTime = false;
        notDisturb = false;
        firmwareUpgrade = false;
        bluetoothCall = true;
        blePhoneCalls = false;
        menstrualCycle = false;
        phoneSport = false;
        breathe = false;
        bs = false;
        met = false;
        appActiveTest = false;
        systemControl = false;
        btInfo = false;
        bleInfo = false;
        nfc = false;
        takeMedicine = false;
        aliAgent = false;
        // The whole extended group is cleared, so a Nordic watch connected earlier leaves none of
        // its extended flags behind.
        music = false;
        game = false;
        navi = false;
        newVerWeather = false;
        ebook = false;
        photo = false;
        chatGPT = false;
        aiWatchDial = false;
        record = false;
        sos = false;
        supportMoreContacts = false;
        apnSettings = false;
        supportNoDataWeather = false;
        supportRemoteCotrol = false;
        supportBsUnitSwitch = false;
        supportDeviceControlSport = false;
        supportGPS = false;
        supportMotoNavi = false;
        supportCarNavi = false;
        supportAllDayActivityTrack = false;
        support3DNavi = false;
        supportWePayCert = false;
        supportPhotoPreview = false;
        supportSunRisePhaseOfMoon = false;
        supportVapour = false;
    }

    /**
     * Copies most flags, including the whole extended group, from the Nordic bean and forces the
     * rest to constants; every field is assigned, so the previous state does not carry over.
     */
    public void initPlatformNordic(NordicWatchInfoBean infoBean) {
        temp = infoBean.isTemp();
        bp = infoBean.isBp();
        bo = infoBean.isBo();
        addressBook = infoBean.isAddressBook();
        dial = infoBean.isDial();
        Weather = infoBean.isWeather();
        blePhoneCalls = infoBean.isBlePhoneCalls();
        menstrualCycle = infoBean.isMenstrualCycle();
        takeMedicine = infoBean.isTakeMedicine();
        ecg = infoBean.isEcg();
        phoneSport = infoBean.isPhoneSport();
        qrCode = infoBean.isQrCode();
        breathe = infoBean.isBreathe();
        bs = infoBean.isBs();
        met = infoBean.isMet();
        appActiveTest = infoBean.isAppActiveTest();

        // appActiveTest is assigned again here from the same bean getter, so it ends with the same
        // value either way.
        step = infoBean.isStep();
        sleep = infoBean.isSleep();
        heart = infoBean.isHeart();
        autoHeart = infoBean.isAutoHeart();
        appActiveTest = infoBean.isAppActiveTest();
        systemControl = infoBean.isSystemControl();
        btInfo = infoBean.isBtInfo();
        bleInfo = infoBean.isBleInfo();
        nfc = infoBean.isNfc();
        bleBond = infoBean.isBleBond();
        aliAgent = infoBean.isAliAgent();

        // The extended flags can become true only on this path or by reading a parcel.
        music = infoBean.isMusic();
        game = infoBean.isGame();
        navi = infoBean.isNavi();
        newVerWeather = infoBean.isNewVerWeather();
        ebook = infoBean.isEbook();
        photo = infoBean.isPhoto();
        chatGPT = infoBean.isChatGPT();
        aiWatchDial = infoBean.isAiWatchDial();
        record = infoBean.isRecord();
        sos = infoBean.isSos();
        supportMoreContacts = infoBean.isSupportMoreContacts();
        apnSettings = infoBean.isApnSettings();
        supportNoDataWeather = infoBean.isSupportNoDataWeather();
        supportRemoteCotrol = infoBean.isSupportRemoteCotrol();
        supportBsUnitSwitch = infoBean.isSupportBsUnitSwitch();
        supportDeviceControlSport = infoBean.isSupportDeviceControlSport();
        supportGPS = infoBean.isSupportGPS();
        supportMotoNavi = infoBean.isSupportMotoNavi();
        supportCarNavi = infoBean.isSupportCarNavi();
        supportAllDayActivityTrack = infoBean.isSupportAllDayActivityTrack();
        support3DNavi = infoBean.isSupport3DNavi();
        supportWePayCert = infoBean.isSupportWePayCert();
        supportPhotoPreview = infoBean.isSupportPhotoPreview();
        supportSunRisePhaseOfMoon = infoBean.isSupportSunRisePhaseOfMoon();
        supportVapour = infoBean.isSupportVapour();


        // sports, alarmClock and camera are not read from the Nordic bean; they are always true
        // for this source.
        sports = true;
        alarmClock = true;
        camera = true;

        // Notification and device-settings flags are forced true and bluetoothCall false, the same
        // values intDefault uses for this group.
        notifications = true;
        findDevice = true;
        sedentary = true;
        drink = true;
        notifyMode = true;
        handBright = true;
        brightTime = true;
        notDisturb = true;
        firmwareUpgrade = true;
        bluetoothCall = false;
    }

    /**
     * Returns every flag to the state a freshly constructed instance has.
     */
    public void unBind() {
        intDefault();
    }

    /**
     * Sets step, sleep and heart true and clears sports, bp, bo, temp, breathe, bs, met, autoHeart
     * and the extended group. Flags it does not touch keep their earlier value: after
     * initPlatformNordic with dial true, dial is still true after this call.
     */
    public void initApp3_0Default() {
        step = true;
        sleep = true;
        sports = false;
        heart = true;
        bp = false;
        bo = false;
        temp = false;
        breathe = false;
        bs = false;
        met = false;
        autoHeart = false;
        music = false;
        game = false;
        navi = false;
        newVerWeather = false;
        ebook = false;
        photo = false;
        chatGPT = false;
        aiWatchDial = false;
        record = false;
        sos = false;
        supportMoreContacts = false;
        apnSettings = false;
        supportNoDataWeather = false;
        supportRemoteCotrol = false;
        supportBsUnitSwitch = false;
        supportDeviceControlSport = false;
        supportGPS = false;
        supportMotoNavi = false;
        supportCarNavi = false;
        supportAllDayActivityTrack = false;
        support3DNavi = false;
        supportWePayCert = false;
        supportPhotoPreview = false;
        supportSunRisePhaseOfMoon = false;
        supportVapour = false;
    }

    /**
     * Assigns every flag. The health flags from step to met are true, the settings flags are true
     * except bluetoothCall, and of the later flags only autoHeart, alarmClock, camera and dial are
     * true.
     */
    private void intDefault() {
        step = true;
        sleep = true;
        sports = true;
        heart = true;
        bp = true;
        bo = true;
        temp = true;
        breathe = true;
        bs = true;
        met = true;

        notifications = true;
        findDevice = true;
        sedentary = true;
        drink = true;
        notifyMode = true;
        handBright = true;
        brightTime = true;
        notDisturb = true;
        firmwareUpgrade = true;
        bluetoothCall = false;

        autoHeart = true;
        // ecg, Weather, addressBook and qrCode default to false, so a device reports them only
        // after an init method copies true from its bean.
        ecg = false;
        Weather = false;
        alarmClock = true;
        camera = true;
        dial = true;
        addressBook = false;
        qrCode = false;
        blePhoneCalls = false;
        menstrualCycle = false;
        phoneSport = false;
        appActiveTest = false;
        systemControl = false;
        btInfo = false;
        bleInfo = false;
        nfc = false;
        bleBond = false;
        takeMedicine = false;
        aliAgent = false;
        music = false;
        game = false;
        navi = false;
        newVerWeather = false;
        ebook = false;
        photo = false;
        chatGPT = false;
        aiWatchDial = false;
        record = false;
        sos = false;
        supportMoreContacts = false;
        apnSettings = false;
        supportNoDataWeather = false;
        supportRemoteCotrol = false;
        supportBsUnitSwitch = false;
        supportDeviceControlSport = false;
        supportGPS = false;
        supportMotoNavi = false;
        supportCarNavi = false;
        supportAllDayActivityTrack = false;
        support3DNavi = false;
        supportWePayCert = false;
        supportPhotoPreview = false;
        supportSunRisePhaseOfMoon = false;
        supportVapour = false;
    }

    /**
     * Reads one byte per flag, in exactly the order writeToParcel writes them; any nonzero byte is
     * true. The no-arg constructor is not called, so intDefault does not run and every value comes
     * from the parcel. If one side gained or lost a flag, each later read would take its
     * neighbour's byte, for example bleBond receiving addressBook's value.
     */
    protected DevicePlatform(Parcel in) {
        step = in.readByte() != 0;
        sleep = in.readByte() != 0;
        sports = in.readByte() != 0;
        heart = in.readByte() != 0;
        bp = in.readByte() != 0;
        bo = in.readByte() != 0;
        notifications = in.readByte() != 0;
        findDevice = in.readByte() != 0;
        sedentary = in.readByte() != 0;
        drink = in.readByte() != 0;
        notifyMode = in.readByte() != 0;
        handBright = in.readByte() != 0;
        brightTime = in.readByte() != 0;
        notDisturb = in.readByte() != 0;
        firmwareUpgrade = in.readByte() != 0;
        bluetoothCall = in.readByte() != 0;
        autoHeart = in.readByte() != 0;
        ecg = in.readByte() != 0;
        temp = in.readByte() != 0;
        Weather = in.readByte() != 0;
        alarmClock = in.readByte() != 0;
        camera = in.readByte() != 0;
        dial = in.readByte() != 0;
        qrCode = in.readByte() != 0;
        blePhoneCalls = in.readByte() != 0;
        menstrualCycle = in.readByte() != 0;
        phoneSport = in.readByte() != 0;
        breathe = in.readByte() != 0;
        appActiveTest = in.readByte() != 0;
        systemControl = in.readByte() != 0;
        btInfo = in.readByte() != 0;
        bleInfo = in.readByte() != 0;
        nfc = in.readByte() != 0;
        takeMedicine = in.readByte() != 0;
        bs = in.readByte() != 0;
        met = in.readByte() != 0;
        aliAgent = in.readByte() != 0;
        music = in.readByte() != 0;
        game = in.readByte() != 0;
        navi = in.readByte() != 0;
        newVerWeather = in.readByte() != 0;
        ebook = in.readByte() != 0;
        photo = in.readByte() != 0;
        chatGPT = in.readByte() != 0;
        aiWatchDial = in.readByte() != 0;
        record = in.readByte() != 0;
        sos = in.readByte() != 0;
        supportMoreContacts = in.readByte() != 0;
        apnSettings = in.readByte() != 0;
        supportNoDataWeather = in.readByte() != 0;
        supportRemoteCotrol = in.readByte() != 0;
        supportBsUnitSwitch = in.readByte() != 0;
        supportDeviceControlSport = in.readByte() != 0;
        supportGPS = in.readByte() != 0;
        supportMotoNavi = in.readByte() != 0;
        supportCarNavi = in.readByte() != 0;
        supportAllDayActivityTrack = in.readByte() != 0;
        support3DNavi = in.readByte() != 0;
        supportWePayCert = in.readByte() != 0;
        supportPhotoPreview = in.readByte() != 0;
        supportSunRisePhaseOfMoon = in.readByte() != 0;
        supportVapour = in.readByte() != 0;
        // bleBond and addressBook are read last to match the last two writes, not at their
        // declaration positions.
        bleBond = in.readByte() != 0;
        addressBook = in.readByte() != 0;

    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances.
     * createFromParcel uses the Parcel constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<DevicePlatform> CREATOR = new Creator<DevicePlatform>() {
        @Override
        public DevicePlatform createFromParcel(Parcel in) {
            return new DevicePlatform(in);
        }

        @Override
        public DevicePlatform[] newArray(int size) {
            return new DevicePlatform[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the flags are plain bytes and include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each flag as a single byte, 1 or 0, 64 bytes in all; the flags argument is
        // ignored. The order here is the contract with the Parcel constructor.
        dest.writeByte((byte) (step ? 1 : 0));
        dest.writeByte((byte) (sleep ? 1 : 0));
        dest.writeByte((byte) (sports ? 1 : 0));
        dest.writeByte((byte) (heart ? 1 : 0));
        dest.writeByte((byte) (bp ? 1 : 0));
        dest.writeByte((byte) (bo ? 1 : 0));
        dest.writeByte((byte) (notifications ? 1 : 0));
        dest.writeByte((byte) (findDevice ? 1 : 0));
        dest.writeByte((byte) (sedentary ? 1 : 0));
        dest.writeByte((byte) (drink ? 1 : 0));
        dest.writeByte((byte) (notifyMode ? 1 : 0));
        dest.writeByte((byte) (handBright ? 1 : 0));
        dest.writeByte((byte) (brightTime ? 1 : 0));
        dest.writeByte((byte) (notDisturb ? 1 : 0));
        dest.writeByte((byte) (firmwareUpgrade ? 1 : 0));
        dest.writeByte((byte) (bluetoothCall ? 1 : 0));
        dest.writeByte((byte) (autoHeart ? 1 : 0));
        dest.writeByte((byte) (ecg ? 1 : 0));
        dest.writeByte((byte) (temp ? 1 : 0));
        dest.writeByte((byte) (Weather ? 1 : 0));
        dest.writeByte((byte) (alarmClock ? 1 : 0));
        dest.writeByte((byte) (camera ? 1 : 0));
        dest.writeByte((byte) (dial ? 1 : 0));
        dest.writeByte((byte) (qrCode ? 1 : 0));
        dest.writeByte((byte) (blePhoneCalls ? 1 : 0));
        dest.writeByte((byte) (menstrualCycle ? 1 : 0));
        dest.writeByte((byte) (phoneSport ? 1 : 0));
        dest.writeByte((byte) (breathe ? 1 : 0));
        dest.writeByte((byte) (appActiveTest ? 1 : 0));
        dest.writeByte((byte) (systemControl ? 1 : 0));
        dest.writeByte((byte) (btInfo ? 1 : 0));
        dest.writeByte((byte) (bleInfo ? 1 : 0));
        dest.writeByte((byte) (nfc ? 1 : 0));
        dest.writeByte((byte) (takeMedicine ? 1 : 0));
        dest.writeByte((byte) (bs ? 1 : 0));
        dest.writeByte((byte) (met ? 1 : 0));
        dest.writeByte((byte) (aliAgent ? 1 : 0));
        dest.writeByte((byte) (music ? 1 : 0));
        dest.writeByte((byte) (game ? 1 : 0));
        dest.writeByte((byte) (navi ? 1 : 0));
        dest.writeByte((byte) (newVerWeather ? 1 : 0));
        dest.writeByte((byte) (ebook ? 1 : 0));
        dest.writeByte((byte) (photo ? 1 : 0));
        dest.writeByte((byte) (chatGPT ? 1 : 0));
        dest.writeByte((byte) (aiWatchDial ? 1 : 0));
        dest.writeByte((byte) (record ? 1 : 0));
        dest.writeByte((byte) (sos ? 1 : 0));
        dest.writeByte((byte) (supportMoreContacts ? 1 : 0));
        dest.writeByte((byte) (apnSettings ? 1 : 0));
        dest.writeByte((byte) (supportNoDataWeather ? 1 : 0));
        dest.writeByte((byte) (supportRemoteCotrol ? 1 : 0));
        dest.writeByte((byte) (supportBsUnitSwitch ? 1 : 0));
        dest.writeByte((byte) (supportDeviceControlSport ? 1 : 0));
        dest.writeByte((byte) (supportGPS ? 1 : 0));
        dest.writeByte((byte) (supportMotoNavi ? 1 : 0));
        dest.writeByte((byte) (supportCarNavi ? 1 : 0));
        dest.writeByte((byte) (supportAllDayActivityTrack ? 1 : 0));
        dest.writeByte((byte) (support3DNavi ? 1 : 0));
        dest.writeByte((byte) (supportWePayCert ? 1 : 0));
        dest.writeByte((byte) (supportPhotoPreview ? 1 : 0));
        dest.writeByte((byte) (supportSunRisePhaseOfMoon ? 1 : 0));
        dest.writeByte((byte) (supportVapour ? 1 : 0));
        // bleBond and addressBook go last, so a reader that stops after the extended group would
        // miss them.
        dest.writeByte((byte) (bleBond ? 1 : 0));
        dest.writeByte((byte) (addressBook ? 1 : 0));

    }

    /**
     * Object.clone copies every boolean field into the new instance, so later init calls on either
     * object do not affect the other.
     */
    @Override
    public DevicePlatform clone() {
        DevicePlatform devicePlatform = null;
        // The class implements Cloneable, so super.clone does not throw here; if it did, the stack
        // trace would be printed and null returned.
        try {
            devicePlatform = (DevicePlatform) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return devicePlatform;
    }

    /**
     * The getters return the stored flag with no computation, reflecting whichever init, reset or
     * parcel read set it last.
     */
    public boolean isStep() {
        return step;
    }

    public boolean isSleep() {
        return sleep;
    }

    public boolean isSports() {
        return sports;
    }

    public boolean isHeart() {
        return heart;
    }

    public boolean isBp() {
        return bp;
    }

    public boolean isBo() {
        return bo;
    }

    public boolean isNotifications() {
        return notifications;
    }

    public boolean isFindDevice() {
        return findDevice;
    }

    public boolean isSedentary() {
        return sedentary;
    }

    public boolean isDrink() {
        return drink;
    }

    public boolean isNotifyMode() {
        return notifyMode;
    }

    public boolean isHandBright() {
        return handBright;
    }

    public boolean isBrightTime() {
        return brightTime;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public boolean isFirmwareUpgrade() {
        return firmwareUpgrade;
    }

    /**
     * True only after initPlatformMtk or from a parcel; every other initializer sets it false.
     */
    public boolean isBluetoothCall() {
        return bluetoothCall;
    }

    public boolean isAutoHeart() {
        return autoHeart;
    }

    public boolean isEcg() {
        return ecg;
    }

    public boolean isTemp() {
        return temp;
    }

    /**
     * Returns the field spelled Weather.
     */
    public boolean isWeather() {
        return Weather;
    }

    public boolean isAlarmClock() {
        return alarmClock;
    }

    public boolean isCamera() {
        return camera;
    }

    public boolean isDial() {
        return dial;
    }

    /**
     * For MTK this is always false, because initPlatformMtk ignores the bean here.
     */
    public boolean isAddressBook() {
        return addressBook;
    }

    public boolean isQrCode() {
        return qrCode;
    }

    public boolean isBlePhoneCalls() {
        return blePhoneCalls;
    }

    public boolean isMenstrualCycle() {
        return menstrualCycle;
    }

    public boolean isPhoneSport() {
        return phoneSport;
    }

    public boolean isBreathe() {
        return breathe;
    }

    public boolean isBs() {
        return bs;
    }

    public boolean isMet() {
        return met;
    }

    public boolean isAppActiveTest() {
        return appActiveTest;
    }

    public boolean isSystemControl() {
        return systemControl;
    }

    public boolean isBtInfo() {
        return btInfo;
    }

    public boolean isBleInfo() {
        return bleInfo;
    }

    public boolean isNfc() {
        return nfc;
    }

    /**
     * Set from the bean on both MTK and Nordic; false after intDefault.
     */
    public boolean isBleBond() {
        return bleBond;
    }

    public boolean isTakeMedicine() {
        return takeMedicine;
    }

    public boolean isAliAgent() {
        return aliAgent;
    }

    /**
     * Only setter in the class; the value lasts until the next init or reset method reassigns
     * aliAgent.
     */
    public void setAliAgent(boolean aliAgent) {
        this.aliAgent = aliAgent;
    }

    /**
     * The extended-feature getters return false unless initPlatformNordic or a parcel supplied
     * true.
     */
    public boolean isMusic() {
        return music;
    }

    public boolean isGame() {
        return game;
    }

    public boolean isNavi() {
        return navi;
    }

    public boolean isNewVerWeather() {
        return newVerWeather;
    }

    public boolean isEbook() {
        return ebook;
    }

    public boolean isPhoto() {
        return photo;
    }

    /**
     * initApp3_0Default clears this along with the other extended flags.
     */
    public boolean isChatGPT() {
        return chatGPT;
    }

    public boolean isAiWatchDial() {
        return aiWatchDial;
    }

    public boolean isRecord() {
        return record;
    }

    public boolean isSos() {
        return sos;
    }

    public boolean isSupportMoreContacts() {
        return supportMoreContacts;
    }

    public boolean isApnSettings() {
        return apnSettings;
    }

    public boolean isSupportNoDataWeather() {
        return supportNoDataWeather;
    }

    public boolean isSupportRemoteCotrol() {
        return supportRemoteCotrol;
    }

    public boolean isSupportBsUnitSwitch() {
        return supportBsUnitSwitch;
    }

    public boolean isSupportDeviceControlSport() {
        return supportDeviceControlSport;
    }

    /**
     * Like the other support flags, it is forced false by intDefault, initPlatformMtk and
     * initApp3_0Default.
     */
    public boolean isSupportGPS() {
        return supportGPS;
    }

    public boolean isSupportMotoNavi() {
        return supportMotoNavi;
    }

    public boolean isSupportCarNavi() {
        return supportCarNavi;
    }

    public boolean isSupportAllDayActivityTrack() {
        return supportAllDayActivityTrack;
    }

    public boolean isSupport3DNavi() {
        return support3DNavi;
    }

    public boolean isSupportWePayCert() {
        return supportWePayCert;
    }

    public boolean isSupportPhotoPreview() {
        return supportPhotoPreview;
    }

    public boolean isSupportSunRisePhaseOfMoon() {
        return supportSunRisePhaseOfMoon;
    }

    /**
     * Last extended flag; it is written just before bleBond in the parcel.
     */
    public boolean isSupportVapour() {
        return supportVapour;
    }
}
