/*
 * Shows a smartwatch's health dashboard (steps, calories, distance, sleep, heart rate, blood
 * pressure, blood oxygen, sport records) and drives pairing with the watch. onCreate registers
 * with the default EventBus, starts the background service, binds any saved device and paints
 * every view from the activity's fields. After that, nearly all work arrives as EventBus events on
 * the main thread. SDK data beans update fields and redraw through the deal* methods,
 * BleStateEvent tracks the connection, and EventMessage routes UI actions such as permission
 * checks, QR scanning, dialogs and data sync. QR pairing runs as permission check, then scan, then
 * MAC parse in onActivityResult, then a 1.5 s delayed has_got_code_to_connect_now post carrying
 * the MAC.
 */
package com.example.watch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.watch.adapter.SportsRecordInfoAdapter
import com.example.watch.bean.BleDeviceBean
import com.example.watch.bean.SportsRecordInfoBean
import com.example.watch.bean.ReportHomeStepInfo
import com.example.watch.dialog.DeviceDialog
import com.example.watch.dialog.SettingDialog
import com.example.watch.event.BleStateEvent
import com.example.watch.event.SyncDataEvent
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.DateUtils
import com.example.watch.utils.SharedPreferencesUtil
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.rd.blelibrary.utils.BLEManagerUtils
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.agreement.NordicAddBookPushBean
import com.rd.rdnordic.bean.agreement.NordicAlarmClockBean
import com.rd.rdnordic.bean.agreement.NordicAtitudePressureBean
import com.rd.rdnordic.bean.agreement.NordicBatteryBean
import com.rd.rdnordic.bean.agreement.NordicBean
import com.rd.rdnordic.bean.agreement.NordicBlePhoneCallBean
import com.rd.rdnordic.bean.agreement.NordicBoBean
import com.rd.rdnordic.bean.agreement.NordicBoPartBean
import com.rd.rdnordic.bean.agreement.NordicBpBean
import com.rd.rdnordic.bean.agreement.NordicBpPartBean
import com.rd.rdnordic.bean.agreement.NordicBreatheBean
import com.rd.rdnordic.bean.agreement.NordicBreathePartBean
import com.rd.rdnordic.bean.agreement.NordicBreatheSetInfoBean
import com.rd.rdnordic.bean.agreement.NordicBsBean
import com.rd.rdnordic.bean.agreement.NordicCameraBean
import com.rd.rdnordic.bean.agreement.NordicFindPhoneBean
import com.rd.rdnordic.bean.agreement.NordicHeartRateBean
import com.rd.rdnordic.bean.agreement.NordicHeartRatePartBean
import com.rd.rdnordic.bean.agreement.NordicMenstrualCycleBean
import com.rd.rdnordic.bean.agreement.NordicMetBean
import com.rd.rdnordic.bean.agreement.NordicSleepBean
import com.rd.rdnordic.bean.agreement.NordicSportPartBean
import com.rd.rdnordic.bean.agreement.NordicStepBean
import com.rd.rdnordic.bean.agreement.NordicStepPartBean
import com.rd.rdnordic.bean.agreement.NordicTakeMedicineBean
import com.rd.rdnordic.bean.agreement.NordicTempBean
import com.rd.rdnordic.bean.agreement.NordicTempPartBean
import com.rd.rdnordic.bean.agreement.NordicUnitBean
import com.rd.rdnordic.bean.agreement.NordicWatchDialBean
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean
import com.rd.rdnordic.bean.agreement.NordicWatchSettingBean
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean
import com.rd.rdnordic.bean.type.NordicBeanEnum
import com.rd.rdnordic.platform.jieli.JLWatchSystemManager
import com.rd.rdsdk.RDSdk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so the status text, back icon and setting icon all share the
 * single onClick at the end of the class.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Every lateinit view below is assigned in initView. Touching one before initView has run
     * throws UninitializedPropertyAccessException, so any new code that writes to views must run
     * after onCreate has finished setup.
     */
    private lateinit var iv_stepCountTips: ImageView
    private lateinit var iv_calorieTips: ImageView
    private lateinit var iv_sportTimeTips: ImageView
    private lateinit var iv_sportDistanceTips: ImageView
    private lateinit var iv_sportsRecordTips: ImageView
    private lateinit var iv_sleep1tips: ImageView
    private lateinit var iv_sleep2tips: ImageView
    private lateinit var iv_sleep3tips: ImageView
    private lateinit var iv_hrWaveTips: ImageView
    private lateinit var iv_bpWaveTips: ImageView
    private lateinit var iv_spo2hWaveTips: ImageView
    private lateinit var ll_hr: LinearLayout
    private lateinit var ll_bp: LinearLayout
    private lateinit var ll_spo2h: LinearLayout
    private lateinit var ll_nxjk: LinearLayout
    private lateinit var tv_targetSteps: TextView
    private lateinit var ll_jingqi: LinearLayout
    private lateinit var tv_nxjkDay: TextView
    private lateinit var tv_sleep1hour: TextView
    private lateinit var tv_sleep2hour: TextView
    private lateinit var tv_sleep3hour: TextView
    private lateinit var tv_sleep1minute: TextView
    private lateinit var tv_sleep2minute: TextView
    private lateinit var tv_sleep3minute: TextView
    private lateinit var tv_spo2hValue: TextView
    private lateinit var tv_bpLowPressure: TextView
    private lateinit var tv_bpHighPressure: TextView
    private lateinit var dp_step: DonutProgress
    private lateinit var tv_stepCounts: TextView
    private lateinit var dp_calorie: DonutProgress
    private lateinit var tv_calorieValue: TextView
    private lateinit var tv_sportDistance: TextView
    private lateinit var iv_back: ImageView
    private lateinit var iv_watch: ImageView
    private lateinit var ll_sleep: LinearLayout
    private lateinit var iv_setting: ImageView
    private lateinit var tv_status: TextView
    private lateinit var tv_noJingqi: TextView
    private lateinit var rv_sportRecords: RecyclerView
    private lateinit var tv_hrValue: TextView
    /**
     * Request code for the location/Bluetooth request; onRequestPermissionsResult compares against
     * it to start scanning, while code 1 is used for the camera/storage request in
     * checkImagePermission.
     */
    private val permsRequestCodeLOCATION = 1000
    val TAG = "MainActivity"
    /**
     * Holds one record per sport title. dealNullSportInfo appends five zeroed entries and
     * dealSportData overwrites fields of the first entry whose title matches; entries are never
     * removed here.
     */
    private val sportsRecordInfoList = mutableListOf<SportsRecordInfoBean>()
    /**
     * sleep1 collects light-sleep time and sleep2 deep-sleep time from the Sleep handler, and
     * sleep3 is their sum. A nonzero sleep3 makes the Sleep handler skip every later record, so
     * the first finished total stays on screen.
     */
    var sleep1 = 0
    var sleep2 = 0
    var sleep3 = 0
    /**
     * Hour and minute splits of sleep1..sleep3, filled at the end of a sleep pass and written to
     * the views by dealSleepData.
     */
    var sleep1hour = 0
    var sleep1minute = 0
    var sleep2hour = 0
    var sleep2minute = 0
    var sleep3hour = 0
    var sleep3minute = 0
    /**
     * Last blood-pressure pair accepted by the BP handler, which only replaces them when both
     * readings are above zero.
     */
    var lowPressure = 0
    var highPressure = 0

    private lateinit var adapter: SportsRecordInfoAdapter

    /**
     * dpStep is the step percentage of targetStep fed to the step donut, computed in the Step
     * handler. For example, 2500 steps against 10000 gives 25.
     */
    var dpStep = 0
    var dpCalorie = 0
    var stepCounts = 0
    var calorieValue = 0f
    var sportTime = ""
    var sportDistance = ""
    /**
     * Starts at 1000 and is replaced by getWatchSetting, which substitutes 10000 when the server
     * returns no data or a zero target. The Step handler divides by it.
     */
    var targetStep = 1000
    /**
     * Connection flag maintained only by onBleStateEvent: true on state 3, false on 0, -1 and -2.
     */
    var isConnect = false
    var hrValue = 0
    var spo2hValue = 0
    /**
     * jingqi picks between the period panel and its empty-state text in dealData; nxjkDay is the
     * number shown in that panel.
     */
    var jingqi = false
    var nxjkDay = 0
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread here. Message 1 reads macAddress when it is handled, so the value stored by
     * onActivityResult before the delayed send is the one posted with has_got_code_to_connect_now.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.has_got_code_to_connect_now, macAddress))
            }
        }
    }
    /**
     * MAC built from the scanned QR code in onActivityResult. initView declares a local with the
     * same name, so reading saved preferences there never changes this field.
     */
    var macAddress = ""

    /**
     * EventBus registration comes before the service start and initView, so non-sticky events
     * posted during that setup already reach this activity. The "bind" preference is cleared here,
     * set to true on connect_success and cleared again in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // EventBus throws if the same subscriber registers twice, so the isRegistered check keeps
        // a repeated onCreate path from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The numbered Log.e markers through initView and dealData show how far setup got before a
        // crash or stall.
        Log.e("-----", "进来了MainActivity")
        SharedPreferencesUtil.setValue(this, "bind", false)
        Log.e("-----", "进来了MainActivity1111")
        BLEManagerUtils.getInstance().init(this)
        Log.e("-----", "进来了MainActivity2222")
        ServiceCommand.start(this)
        Log.e("-----", "进来了MainActivity3333")
        initView()
        Log.e("-----", "进来了MainActivity4444")
    }

    /**
     * Finds every view, decides the status text from stored device preferences, sets up the
     * records list and icons, then calls dealData to paint initial values. dealData must stay last
     * because it writes to the views found above.
     */
    private fun initView() {
        Log.e("-----", "进来了MainActivity55551")
        tv_status = findViewById(R.id.tv_status)
        Log.e("-----", "进来了MainActivity55552" + "----" + tv_status)
        rv_sportRecords = findViewById(R.id.rv_sportRecords)
        Log.e("-----", "进来了MainActivity55553" + "---" + rv_sportRecords)
        iv_setting = findViewById(R.id.iv_setting)
        Log.e("-----", "进来了MainActivity55554" + "---" + iv_setting)
        iv_back = findViewById(R.id.iv_back)
        Log.e("-----", "进来了MainActivity55555" + "--- + " + iv_back)
        iv_watch = findViewById(R.id.iv_watch)
        Log.e("-----", "进来了MainActivity55556" + "---" + iv_watch)
        iv_stepCountTips = findViewById(R.id.iv_stepCountTips)
        Log.e("-----", "进来了MainActivity55557" + "---" + iv_stepCountTips)
        iv_calorieTips = findViewById(R.id.iv_calorieTips)
        Log.e("-----", "进来了MainActivity55558")
        iv_sportTimeTips = findViewById(R.id.iv_sportTimeTips)
        iv_sportDistanceTips = findViewById(R.id.iv_sportDistanceTips)
        iv_sportsRecordTips = findViewById(R.id.iv_sportsRecordTips)
        Log.e("-----", "进来了MainActivity55559")
        ll_sleep = findViewById(R.id.ll_sleep)
        Log.e("-----", "进来了MainActivity555510")
        iv_sleep1tips = findViewById(R.id.iv_sleep1tips)
        Log.e("-----", "进来了MainActivity555511")
        iv_sleep2tips = findViewById(R.id.iv_sleep2tips)
        Log.e("-----", "进来了MainActivity555512")
        iv_sleep3tips = findViewById(R.id.iv_sleep3tips)
        Log.e("-----", "进来了MainActivity555513")
        ll_hr = findViewById(R.id.ll_hr)
        Log.e("-----", "进来了MainActivity555514")
        iv_hrWaveTips = findViewById(R.id.iv_hrWaveTips)
        Log.e("-----", "进来了MainActivity555515")
        ll_bp = findViewById(R.id.ll_bp)
        Log.e("-----", "进来了MainActivity555516")
        iv_bpWaveTips = findViewById(R.id.iv_bpWaveTips)
        Log.e("-----", "进来了MainActivity555517")
        iv_spo2hWaveTips = findViewById(R.id.iv_spo2hWaveTips)
        ll_spo2h = findViewById(R.id.ll_spo2h)
        Log.e("-----", "进来了MainActivity555518")
        ll_nxjk = findViewById(R.id.ll_nxjk)
        Log.e("-----", "进来了MainActivity555519")
        tv_targetSteps = findViewById(R.id.tv_targetSteps)
        Log.e("-----", "进来了MainActivity555520")
        ll_jingqi = findViewById(R.id.ll_jingqi)
        Log.e("-----", "进来了MainActivity555521")
        tv_nxjkDay = findViewById(R.id.tv_nxjkDay)
        Log.e("-----", "进来了MainActivity555522")
        tv_sleep1hour = findViewById(R.id.tv_sleep1hour)
        Log.e("-----", "进来了MainActivity555523")
        tv_sleep2hour = findViewById(R.id.tv_sleep2hour)
        Log.e("-----", "进来了MainActivity555524")
        tv_sleep3hour = findViewById(R.id.tv_sleep3hour)
        Log.e("-----", "进来了MainActivity555525")
        tv_sleep1minute = findViewById(R.id.tv_sleep1minute)
        Log.e("-----", "进来了MainActivity555526")
        tv_sleep2minute = findViewById(R.id.tv_sleep2minute)
        Log.e("-----", "进来了MainActivity555527")
        tv_sleep3minute = findViewById(R.id.tv_sleep3minute)
        Log.e("-----", "进来了MainActivity555528")
        tv_spo2hValue = findViewById(R.id.tv_spo2hValue)
        Log.e("-----", "进来了MainActivity555529")
        tv_bpLowPressure = findViewById(R.id.tv_bpLowPressure)
        Log.e("-----", "进来了MainActivity555530")
        tv_bpHighPressure = findViewById(R.id.tv_bpHighPressure)
        Log.e("-----", "进来了MainActivity555531")
        dp_step = findViewById(R.id.dp_step)
        Log.e("-----", "进来了MainActivity555532")
        tv_stepCounts = findViewById(R.id.tv_stepCounts)
        Log.e("-----", "进来了MainActivity555533")
        dp_calorie = findViewById(R.id.dp_calorie)
        Log.e("-----", "进来了MainActivity555534")
        tv_calorieValue = findViewById(R.id.tv_calorieValue)
        Log.e("-----", "进来了MainActivity555535")
        tv_sportDistance = findViewById(R.id.tv_sportDistance)
        Log.e("-----", "进来了MainActivity555536")
        tv_hrValue = findViewById(R.id.tv_hrValue)
        tv_noJingqi = findViewById(R.id.tv_noJingqi)
        Log.e("-----", "进来了MainActivity6666")
        // SP_Device_* holds the device confirmed by a past connection, and SP_Cache_Device_* holds
        // a candidate. onBleStateEvent copies the candidate into SP_Device_* when state 3 arrives.
        val macAddress = SharedPreferencesUtil.getStringValue(this, "SP_Device_Mac")
        val deviceName = SharedPreferencesUtil.getStringValue(this, "SP_Device_Name")
        val deviceType = SharedPreferencesUtil.getIntValue(this, "SP_Device_Type")
        val cacheMacAddress = SharedPreferencesUtil.getStringValue(this, "SP_Cache_Device_Mac")
        val cacheDeviceName = SharedPreferencesUtil.getStringValue(this, "SP_Cache_Device_Name")
        Log.e("-----", "进来了MainActivity7777")
        // First case: a saved device with both MAC and name. The status shows as connecting and
        // cannot be clicked, and the device is handed to the service. The null checks run before
        // TextUtils.isEmpty so null preference values never reach it.
        if (macAddress != null && !TextUtils.isEmpty(macAddress) && deviceName != null && !TextUtils.isEmpty(deviceName)) {
            Log.e("-----", "进来了MainActivity7777a")
            tv_status.setText("设备连接中")
            Log.e("-----", "进来了MainActivity7777b")
            tv_status.setClickable(false)
            Log.e("-----", "进来了MainActivity7777c")
            val bleDeviceBean = BleDeviceBean()
            Log.e("-----", "进来了MainActivity7777d")
            bleDeviceBean.deviceName = deviceName
            Log.e("-----", "进来了MainActivity7777e")
            bleDeviceBean.deviceAddress = macAddress
            Log.e("-----", "进来了MainActivity7777f")
            // Type 3 sets isRtkDevice and type 4 sets isJieLiDevice. Any other stored value,
            // including a missing one, leaves both flags at the bean's defaults.
            when (deviceType) {
                3 -> {
                    Log.e("-----", "进来了MainActivity7777g")
                    bleDeviceBean.isRtkDevice = true
                    Log.e("-----", "进来了MainActivity7777h")
                }

                4 -> {
                    Log.e("-----", "进来了MainActivity7777i")
                    bleDeviceBean.isJieLiDevice = true
                    Log.e("-----", "进来了MainActivity7777j")
                }
            }
            Log.e("-------", "已保存的设备---$deviceName----$macAddress----$deviceType")
            // After binding, the status text keeps saying connecting until a connect_success
            // message reaches onReceiveMsg and replaces it.
            ServiceCommand.bindDevice(this, bleDeviceBean)
        } else {
            // Second case: only a cached candidate exists, so the status shows connecting but
            // nothing is bound here. Third case (else): no device at all, so the status becomes a
            // clickable "tap to search" entry whose click opens the device dialog through onClick.
            if (cacheMacAddress != null && !TextUtils.isEmpty(cacheMacAddress) && cacheDeviceName != null && !TextUtils.isEmpty(
                    cacheDeviceName
                )
            ) {
                Log.e("-----", "进来了MainActivity7777k")
                tv_status.setText("设备连接中")
                Log.e("-----", "进来了MainActivity7777l")
                tv_status.setClickable(false)
                Log.e("-----", "进来了MainActivity7777m")
            } else {
                Log.e("-----", "进来了MainActivity7777n")
                tv_status.setText("点击搜索设备")
                Log.e("-----", "进来了MainActivity7777o")
                tv_status.setClickable(true)
                Log.e("-----", "进来了MainActivity7777p")
                tv_status.setOnClickListener(this)
                Log.e("-----", "进来了MainActivity77771")
            }
        }
        Log.e("-----", "进来了MainActivity8888")
        // The adapter is built with its own new empty ArrayList rather than sportsRecordInfoList.
        // The list scrolls horizontally.
        adapter = SportsRecordInfoAdapter(this, ArrayList())
        rv_sportRecords.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_sportRecords.adapter = adapter
        // Icons load through Glide while panel backgrounds are set directly as resources; the
        // setting and back icons also get this activity as their click listener.
        Glide.with(this).load(R.drawable.iv_setting).into(iv_setting)
        iv_setting.setOnClickListener(this)
        Glide.with(this).load(R.drawable.iv_back).into(iv_back)
        iv_back.setOnClickListener(this)
        Glide.with(this).load(R.drawable.iv_watch).into(iv_watch)
        Glide.with(this).load(R.drawable.iv_step_count_tips).into(iv_stepCountTips)
        Glide.with(this).load(R.drawable.iv_calorie_tips).into(iv_calorieTips)
        Glide.with(this).load(R.drawable.iv_sport_time_tips).into(iv_sportTimeTips)
        Glide.with(this).load(R.drawable.iv_sport_distance_tips).into(iv_sportDistanceTips)
        Glide.with(this).load(R.drawable.iv_sports_record).into(iv_sportsRecordTips)
        ll_sleep.setBackgroundResource(R.drawable.iv_health_data_sm)
        Glide.with(this).load(R.drawable.iv_sleep1_tips).into(iv_sleep1tips)
        Glide.with(this).load(R.drawable.iv_sleep2_tips).into(iv_sleep2tips)
        Glide.with(this).load(R.drawable.iv_sleep3_tips).into(iv_sleep3tips)
        ll_hr.setBackgroundResource(R.drawable.iv_health_data_xl)
        Glide.with(this).load(R.drawable.iv_hr_wave_tips).into(iv_hrWaveTips)
        ll_bp.setBackgroundResource(R.drawable.iv_health_data_bp)
        Glide.with(this).load(R.drawable.iv_bp_wave_tips).into(iv_bpWaveTips)
        ll_spo2h.setBackgroundResource(R.drawable.iv_health_data_spo2h)
        Glide.with(this).load(R.drawable.iv_spo2h_wave_tips).into(iv_spo2hWaveTips)
        ll_nxjk.setBackgroundResource(R.drawable.iv_health_data_nxjk)
        Log.e("-----", "进来了MainActivity9999")
        dealData()
    }

    /**
     * Paints every dashboard section from the current field values. In this class it is called
     * only from initView, which matters because dealNullSportInfo appends five records each time
     * it runs.
     */
    private fun dealData() {
        Log.e("-----", "进来了MainActivityaaaa")
        // The target label is written only here. For example, the default 1000 shows as "1000步",
        // and a later change to targetStep does not rewrite this label.
        tv_targetSteps.setText(targetStep.toString() + "步")
        dealStepData()
        dealSleepData()
        dealNullSportInfo()
        Log.e("-----", "进来了MainActivitybbbb")
        dealHrData()
        dealBPData()
        dealSpo2hData()
        Log.e("-----", "进来了MainActivityccc")
        // Both the period panel and its empty-state text are hidden first and then exactly one is
        // shown. With jingqi set just above, the panel showing nxjkDay is the one that becomes
        // visible.
        jingqi = true
        ll_jingqi.visibility = View.GONE
        tv_noJingqi.visibility = View.GONE
        if (jingqi) {
            ll_jingqi.visibility = View.VISIBLE
            tv_nxjkDay.text = nxjkDay.toString()
        } else {
            tv_noJingqi.visibility = View.VISIBLE
        }
        Log.e("-----", "进来了MainActivitydddd")
    }

    /**
     * Writes the six sleep hour/minute fields as plain numbers. Called from dealData and at the
     * end of a sleep pass in the Sleep handler.
     */
    private fun dealSleepData() {
        tv_sleep1hour.text = sleep1hour.toString()
        tv_sleep1minute.text = sleep1minute.toString()
        tv_sleep2hour.text = sleep2hour.toString()
        tv_sleep2minute.text = sleep2minute.toString()
        tv_sleep3hour.text = sleep3hour.toString()
        tv_sleep3minute.text = sleep3minute.toString()
    }

    /**
     * Seeds five zero records whose titles must match the strings chosen in dealSportData
     * character for character; a record whose title differs would never be updated. Distance "0"
     * and time "00:00:00" match the formats dealSportData later writes.
     */
    private fun dealNullSportInfo() {
        val runBean = SportsRecordInfoBean()
        runBean.title = "跑步"
        runBean.distance = "0"
        runBean.time = "00:00:00"
        runBean.calorie = "0"
        val jianzouBean = SportsRecordInfoBean()
        jianzouBean.title = "健走"
        jianzouBean.distance = "0"
        jianzouBean.time = "00:00:00"
        jianzouBean.calorie = "0"
        val qiBean = SportsRecordInfoBean()
        qiBean.title = "骑行"
        qiBean.distance = "0"
        qiBean.time = "00:00:00"
        qiBean.calorie = "0"
        val paBean = SportsRecordInfoBean()
        paBean.title = "爬山"
        paBean.distance = "0"
        paBean.time = "00:00:00"
        paBean.calorie = "0"
        val shinei = SportsRecordInfoBean()
        shinei.title = "室内跑"
        shinei.distance = "0"
        shinei.time = "00:00:00"
        shinei.calorie = "0"
        sportsRecordInfoList.add(runBean)
        sportsRecordInfoList.add(jianzouBean)
        sportsRecordInfoList.add(qiBean)
        sportsRecordInfoList.add(paBean)
        sportsRecordInfoList.add(shinei)
        adapter.notifyDataSetChanged()
    }

    /**
     * Maps sportMode to a record title: 0 and 1 both map to the same walking title, 2, 3, 11 and 4
     * each have their own, and any other mode leaves the title empty so nothing is changed.
     * Because only the first match is overwritten, several entries of one mode leave the last one
     * processed on screen.
     */
    private fun dealSportData(sportBean: NordicSportPartBean.SportData) {
        var titile = ""
        when (sportBean.sportMode) {
            0, 1 -> {
                titile = "健走"
            }

            2 -> {
                titile = "跑步"
            }

            3 -> {
                titile = "室内跑"
            }

            11 -> {
                titile = "骑行"
            }

            4 -> {
                titile = "爬山"
            }
        }
        // Skips the search when the list has no records yet or the mode had no title.
        if (sportsRecordInfoList.isNotEmpty() && !TextUtils.isEmpty(titile)) {
            // 只更新第一条标题相同的记录
            for (it in sportsRecordInfoList) {
                if (it.title.equals(titile)) {
                    // Distance is divided by 1000 as a Double, so 2500 becomes "2.5". The time
                    // goes through formatSecondsToHMS, so a sportTime of 3725 becomes "01:02:05".
                    var km = sportBean.distance.toDouble() / 1000
                    it.distance = km.toString()
                    it.time = formatSecondsToHMS(sportBean.sportTime)
                    it.calorie = sportBean.calorie.toString()
                    break
                }
            }
        }
        // The adapter is notified even when no title matched.
        adapter.notifyDataSetChanged()
    }

    private fun dealSpo2hData() {
        tv_spo2hValue.text = spo2hValue.toString()
    }

    private fun dealBPData() {
        tv_bpLowPressure.text = lowPressure.toString()
        tv_bpHighPressure.text = highPressure.toString()
    }

    /**
     * DonutProgress takes its progress as a string, so dpStep and dpCalorie are formatted as text.
     * calorieValue is a Float and shows with a decimal, such as "12.5".
     */
    private fun dealStepData() {
        dp_step.setDonut_progress("$dpStep")
        tv_stepCounts.text = stepCounts.toString()
        dp_calorie.setDonut_progress("$dpCalorie")
        tv_calorieValue.text = "$calorieValue"
        tv_sportDistance.text = sportDistance
    }

    private fun dealHrData() {
        tv_hrValue.text = "$hrValue"
    }

    /**
     * On Android 12 (API 31, S) and above, scanning needs fine location plus BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT; below that, only fine location is checked. When everything is already
     * granted the scan starts at once, otherwise it starts from onRequestPermissionsResult after
     * the user answers.
     */
    private fun requestPermissionLOCATION() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
            ) {
                scanDevice()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                    permsRequestCodeLOCATION
                )
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permsRequestCodeLOCATION
                )
            } else {
                scanDevice()
            }
        }
    }

    /**
     * Posts the scan request with an empty payload; this activity has no branch for it in
     * onReceiveMsg.
     */
    private fun scanDevice() {
        EventBus.getDefault().post(EventMessage(EventBusDefault.scan_ble_device_now, ""))
    }

    /**
     * Only grantResults[0] is looked at, so the outcome follows the first permission in the
     * requested array: fine location for code 1000 and the camera for code 1. An empty array, as
     * when the request is interrupted, does nothing. Code 1 leads to has_granted_image_permission
     * and from there to scanCode.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (permissions.size >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == permsRequestCodeLOCATION) {
                    scanDevice()
                } else if (requestCode == 1) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.has_granted_image_permission, ""))
                }
            } else {
                // Any denial posts an error_toast, which comes back to onReceiveMsg and shows a
                // long toast.
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "权限被拒绝"))
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Fetches the user's watch settings using the token, the stored patientId and the saved MAC.
     * The request runs on the IO scheduler and the result is handled on the main thread. The !!
     * means a null manager instance throws before any request is made.
     */
    private fun getWatchSetting() {
        (NetWorkManager.getInstances()?.initRetrofitRxJava()!!)
            .create(NetWorkService::class.java)
            .querySettingInfo(AppMemoryCache.token, SharedPreferencesUtil.getStringValue(this, "patientId"), SharedPreferencesUtil.getStringValue(this, "SP_Device_Mac"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The whole response is turned into JSON and compared with the text timeout. A
                // match posts a network-timeout toast and stops handling this response.
                val toJson = Gson().toJson(it)
                Log.e("getWatchSetting", toJson)
                if (toJson.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }
                // On status 200, a null data object or a zero target both become 10000. The value
                // is also stored under "targetStep", and dealStepData redraws the step views.
                // dpStep keeps the percentage computed against the old target until the next Step
                // event.
                if (it.status == 200) {
                    if (it.data == null) {
                        targetStep = 10000
                    } else {
                        targetStep = if (it.data.targetStep == 0) 10000 else it.data.targetStep
                    }
                    SharedPreferencesUtil.setValue(this, "targetStep", targetStep)
                    dealStepData()
                } else {
                    // Any other status posts the server message as a toast; a null message posts
                    // nothing.
                    it.message?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
                }
            }, { MainActivityGetWatchSettingClosure2.invoke(it) })
    }

    /**
     * Sends the current step, calorie and distance fields with the cached patientId. It runs after
     * every realtime Step event, so each watch push causes one network call.
     */
    private fun updateStepInfo() {
        val stepPost = ReportHomeStepInfo()
        stepPost.patientId = AppMemoryCache.patientId
        stepPost.calorie = calorieValue.toString()
        stepPost.distance = sportDistance
        stepPost.step = stepCounts
        (NetWorkManager.getInstances()?.initRetrofitRxJava()!!)
            .create(NetWorkService::class.java)
            .reportHomeStepInfo(AppMemoryCache.token, stepPost)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ MainActivityUpdateStepInfoClosure.invoke(it) }, { MainActivityUpdateStepInfoClosure2.invoke(it) })
    }


    /**
     * Receives every SDK data bean on the main thread and casts it by beanEnum; a bean whose class
     * does not match its enum would throw ClassCastException. Branches that only cast and read a
     * property have no effect beyond that read. Enum values not listed fall into the empty else
     * branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDataEvent(nordicBean: NordicBean) {
        //收到的sdk 透传数据，做相关的处理
        Log.e("--------------", "MainFragment---onBleDataEvent---" + Gson().toJson(nordicBean))
        when (nordicBean.beanEnum) {
            // Battery level is stored as a string under SP_Device_Battery; nothing on this screen
            // displays it.
            NordicBeanEnum.Battery -> {
                val nordicBatteryBean = nordicBean as NordicBatteryBean
                Log.e("----", "电池电量--" + nordicBatteryBean.battery)
                SharedPreferencesUtil.setValue(
                    this, "SP_Device_Battery", nordicBatteryBean.battery.toString()
                )
            }

            // Only the firmware version is stored, under SP_Device_FirmwareVersion. The feature
            // flags (blood pressure, oxygen, contacts, dials, weather, temperature, calls, cycle,
            // platform) are only logged.
            NordicBeanEnum.WatchInfo -> {
                val watchInfoBean = nordicBean as NordicWatchInfoBean
                val firmwareVersionInfo = watchInfoBean.firmwareVersionInfo
                SharedPreferencesUtil.setValue(
                    this,
                    "SP_Device_FirmwareVersion",
                    watchInfoBean.firmwareVersionInfo
                )
                Log.e("-----", "固件信息--$firmwareVersionInfo")
                Log.e(
                    "-----",
                    "是否支持----血压--" + watchInfoBean.isBp + "---血氧--" + watchInfoBean.isBo + "---通讯录---" + watchInfoBean.isAddressBook + "---表盘推送--" + watchInfoBean.isDial + "----天气---" + watchInfoBean.isWeather
                )
                Log.e(
                    "-----",
                    "是否支持----体温检测--" + watchInfoBean.isTemp + "---BLE来电--isBlePhoneCalls--" + watchInfoBean.isBlePhoneCalls + "---BLE来电---isMenstrualCycle--" + watchInfoBean.isMenstrualCycle + "---platform--" + watchInfoBean.getFirmwarePlatform()
                )
            }

            NordicBeanEnum.WatchSetting -> {
                val watchSettingBean = nordicBean as NordicWatchSettingBean
                watchSettingBean.clockBeans
                watchSettingBean.sedentaryBean
                watchSettingBean.userBean
                watchSettingBean.remindModelBean
                watchSettingBean.noDisturbingBean
                watchSettingBean.autoHeartBean
                watchSettingBean.phoneSettingBean
                watchSettingBean.drinkingBean
                watchSettingBean.handBrightBean
            }

            NordicBeanEnum.AlarmClock -> {
                nordicBean as NordicAlarmClockBean
                nordicBean.clockBeans
            }

            NordicBeanEnum.WatchDial -> {
                val nordicWatchDialBean = nordicBean as NordicWatchDialBean
            }

            NordicBeanEnum.BlePhoneCall -> {
                val callBean = nordicBean as NordicBlePhoneCallBean
                val state = callBean.state
            }

            NordicBeanEnum.Camera -> {
                val cameraBean = nordicBean as NordicCameraBean
                val status = cameraBean.status
            }

            NordicBeanEnum.FindPhone -> {
                nordicBean as NordicFindPhoneBean
                nordicBean.isCheck
            }

            NordicBeanEnum.AddressBookPush -> {
                val bean = nordicBean as NordicAddBookPushBean
                val index = bean.index
            }

            NordicBeanEnum.Unit -> {
                val unitBean = nordicBean as NordicUnitBean
                val isSuccess = unitBean.isSuccess
            }

            // Realtime steps overwrite the step fields and recompute dpStep. For example, 2500
            // steps against a target of 1000 gives 250, a value above 100 for the donut. Distance
            // is divided by 1000 before becoming text. The views are redrawn and then the values
            // are sent to the server.
            NordicBeanEnum.Step -> {
                val stepBean = nordicBean as NordicStepBean
                Log.e("---------", "实时记步信息---step----" + stepBean.step)
                Log.e("---------", "实时记步信息---calorie----" + stepBean.calorie)
                Log.e(
                    "---------",
                    "实时记步信息---watchDate----" + DateUtils.convertTimestampToDate(stepBean.watchDate)
                )
                Log.e("---------", "实时记步信息---distance----" + stepBean.distance)
                stepCounts = stepBean.step
                calorieValue = stepBean.calorie
                sportDistance = (stepBean.distance / 1000).toString()
                dpStep = ((stepCounts.toDouble() / targetStep.toDouble()) * 100).toInt()
                dealStepData()
                updateStepInfo()
            }

            // Historical step records are only logged; the dashboard keeps showing realtime
            // values.
            NordicBeanEnum.StepPart -> {
                val stepPartBean = nordicBean as NordicStepPartBean
                if (stepPartBean.list.isEmpty()) {
                    Log.e("---------", "暂无历史记步数据")
                } else {
                    Log.e("---------", "历史记步数据---" + stepPartBean.list.size)
                    stepPartBean.list.forEach {
                        Log.e("---------", "历史记步数据---step--" + it.step)
                        Log.e(
                            "---------", "历史记步数据---watchDate--" + DateUtils.convertTimestampToDate(it.watchDate)
                        )
                        Log.e("---------", "历史记步数据---calorie--" + it.calorie)
                        Log.e("---------", "历史记步数据---distance--" + it.distance)
                    }
                }

            }

            // Rebuilds light and deep sleep from mode-change records (0 not asleep, 1 light, 2
            // deep). Two timestamps mark the start of the current light and deep phase, and each
            // switch adds the elapsed span of the other phase to its total. A mode-0 record closes
            // the night, converts the sums and shows them. All of this runs only while sleep3 is
            // still 0.
            NordicBeanEnum.Sleep -> {
                val sleepBean = nordicBean as NordicSleepBean
                if (sleepBean.list.isEmpty()) {
                    Log.e("---------", "暂无睡眠数据---")
                } else {
                    val list = sleepBean.list
                    var lightSleepStartTimestamp: Long = 0
                    var deepSleepStartTimestamp: Long = 0
                    list.forEach {
                        val watchDate = it.watchDate
                        val mode = it.mode
                        Log.e(
                            "---------",
                            "睡眠数据---watchDate-----" + watchDate + "-----" + DateUtils.convertTimestampToDate(watchDate)
                        )
                        Log.e("---------", "睡眠数据---mode---" + mode + "---0: 未进入睡眠 1：轻度睡眠 2：深度睡眠")
                        // Once sleep3 is nonzero, every further record, in this event or a later
                        // one, is skipped.
                        if (sleep3 == 0) {
                            when (mode) {
                                0 -> {
                                    // Example with timestamps in milliseconds from a start T:
                                    // light at T, deep at T+1800000, light at T+5400000, awake at
                                    // T+7200000. sleep1 gets 1800000 at the deep switch and
                                    // another 1800000 here, because the light start is later than
                                    // the deep start. sleep2 gets 3600000 at the second light
                                    // switch.
                                    if (lightSleepStartTimestamp > deepSleepStartTimestamp) {
                                        sleep1 += (it.watchDate - lightSleepStartTimestamp).toInt()
                                    } else {
                                        sleep2 += (it.watchDate - deepSleepStartTimestamp).toInt()
                                    }
                                    // The sums are divided by 1000 before the hour split. In the
                                    // example, both become 3600, so sleep3 becomes 7200 and shows
                                    // as 2 hours 0 minutes, with 1 hour each for light and deep.
                                    sleep1 /= 1000
                                    sleep2 /= 1000
                                    val timestampToday = DateUtils.isTimestampToday(it.watchDate)
                                    // Inside the inline forEach, return leaves onBleDataEvent
                                    // itself. A closing record not dated today therefore zeroes
                                    // all three totals and drops the rest of this event, and the
                                    // views keep their old text.
                                    if (!timestampToday) {
                                        sleep1 = 0
                                        sleep2 = 0
                                        sleep3 = 0
                                        return
                                    }
                                    sleep3 = sleep1 + sleep2
                                    Log.e("------", "睡眠----" + sleep1 + "----" + sleep2 + "----" + sleep3)
                                    // Whole seconds are split with integer division: 5430 seconds
                                    // gives 5430 / 3600 = 1 hour and 5430 % 3600 / 60 = 30
                                    // minutes, and the leftover 30 seconds are dropped.
                                    sleep1hour = sleep1 / 3600
                                    sleep1minute = sleep1 % 3600 / 60

                                    sleep2hour = sleep2 / 3600
                                    sleep2minute = sleep2 % 3600 / 60

                                    sleep3hour = sleep3 / 3600
                                    sleep3minute = sleep3 % 3600 / 60
                                    Log.e("------", "睡眠1111----" + sleep1hour + "小时----" + sleep1minute + "分钟")
                                    Log.e("------", "睡眠2222----" + sleep2hour + "小时----" + sleep2minute + "分钟")
                                    Log.e("------", "睡眠3333----" + sleep3hour + "小时----" + sleep3minute + "分钟")
                                    dealSleepData()
                                }

                                1 -> {
                                    // Entering light sleep: on the first light record, any open
                                    // deep span is added to sleep2 and the light start is set.
                                    // Later light records change nothing unless a deep start
                                    // exists; then the span since that deep start is added and the
                                    // light start moves forward. The deep start itself is not
                                    // moved here.
                                    if (lightSleepStartTimestamp == 0L) {
                                        if (deepSleepStartTimestamp != 0L) {
                                            sleep2 += (watchDate - deepSleepStartTimestamp).toInt()
                                        }
                                        lightSleepStartTimestamp =
                                            watchDate
                                    } else {
                                        if (deepSleepStartTimestamp != 0L) {
                                            sleep2 += (watchDate - deepSleepStartTimestamp).toInt()
                                            lightSleepStartTimestamp =
                                                watchDate
                                        }
                                    }
                                }

                                2 -> {
                                    // Mirror of the light case: entering deep sleep adds the span
                                    // since the light start to sleep1 and then sets or moves the
                                    // deep start.
                                    if (deepSleepStartTimestamp == 0L) {
                                        if (lightSleepStartTimestamp != 0L) {
                                            sleep1 += (watchDate - lightSleepStartTimestamp).toInt()
                                        }
                                        deepSleepStartTimestamp =
                                            watchDate
                                    } else {
                                        if (lightSleepStartTimestamp != 0L) {
                                            sleep1 += (watchDate - lightSleepStartTimestamp).toInt()
                                            deepSleepStartTimestamp =
                                                watchDate
                                        }
                                    }
                                }
                            }
                            Log.e("-----------", "睡眠-----" + sleep1 + "----------" + sleep2)
                        }
                    }
                }
            }

            //HEART_RATE
            NordicBeanEnum.HeartRate -> {
                // A realtime heart rate replaces hrValue and is shown at once, with no range
                // check, so a zero reading is displayed as 0.
                val heartRateBean = nordicBean as NordicHeartRateBean
                Log.e("-----", "实时心率数据---" + heartRateBean.heartRate)
                hrValue = heartRateBean.heartRate
                dealHrData()
            }

            NordicBeanEnum.HeartRatePart -> {
                // Historical heart-rate records are only logged.
                val heartRatePartBean = nordicBean as NordicHeartRatePartBean
                if (heartRatePartBean.list.isEmpty()) {
                    Log.e("---------", "暂无历史心率数据")
                } else {
                    Log.e("---------", "历史心率数据---" + heartRatePartBean.list.size)
                    heartRatePartBean.list.forEach {
                        Log.e("---------", "历史心率数据---heartRate--" + it.heartRate)
                        Log.e(
                            "---------",
                            "历史心率数据---watchDate--" + DateUtils.convertTimestampToDate(it.watchDate)
                        )
                    }
                }
            }

            NordicBeanEnum.BP -> {
                //实时血压数据推送
                val nordicBpBean = nordicBean as NordicBpBean
                Log.e("---------", "实时血压数据---hp---" + nordicBpBean.hp + "----lp----" + nordicBpBean.lp)
                // The reading is accepted only when both values are above zero. For example, hp
                // 120 with lp 80 is shown, while hp 120 with lp 0 is ignored and the previous pair
                // stays.
                if (nordicBpBean.hp > 0 && nordicBpBean.lp > 0) {
                    lowPressure = nordicBpBean.lp
                    highPressure = nordicBpBean.hp
                    dealBPData()
                }
            }

            NordicBeanEnum.BpPart -> {
                // Historical blood-pressure records are only logged.
                val bpPartBean = nordicBean as NordicBpPartBean
                if (bpPartBean.list.isEmpty()) {
                    Log.e("---------", "暂无历史血压数据")
                } else {
                    bpPartBean.list.forEach {
                        Log.e("---------", "历史血压数据---lp--" + it.lp)
                        Log.e("---------", "历史血压数据---hp--" + it.hp)
                        Log.e(
                            "---------",
                            "历史血压数据---watchDate--" + DateUtils.convertTimestampToDate(it.watchDate)
                        )
                    }
                }
            }

            NordicBeanEnum.BO -> {
                //实时血氧数据推送
                val nordicBoBean = nordicBean as NordicBoBean
                Log.e("---------", "实时血氧数据---bo---" + nordicBoBean.bo)
                // A zero or negative oxygen reading is ignored, so the last positive value stays
                // on screen.
                if (nordicBoBean.bo > 0) {
                    spo2hValue = nordicBoBean.bo
                    dealSpo2hData()
                }
            }

            NordicBeanEnum.BoPart -> {
                // Historical oxygen records are only logged, with the raw watchDate value.
                val boPartBean = nordicBean as NordicBoPartBean
                if (boPartBean.list.isEmpty()) {
                    Log.e("---------", "暂无历史血氧数据")
                } else {
                    boPartBean.list.forEach {
                        Log.e("---------", "历史血氧数据---watchDate---" + it.watchDate)
                        Log.e("---------", "历史血氧数据---bo---" + it.bo)
                    }
                }
            }

            NordicBeanEnum.MenstrualCycle -> {
                val menstrualCycleBean = nordicBean as NordicMenstrualCycleBean
            }

            NordicBeanEnum.SportPart -> {
                //运动的历史数据
                val sportPartBean = nordicBean as NordicSportPartBean
                // Every history entry is logged. Modes 0, 1, 2, 3, 4 and 11 are passed to
                // dealSportData, which holds a title for each of exactly these six modes; other
                // modes are skipped. Entries are applied in list order, so a later entry of the
                // same mode overwrites an earlier one, and modes 0 and 1 both update the same
                // walking record.
                if (sportPartBean.sportDataList.isEmpty()) {
                    Log.e("---------", "暂无历史运动数据")
                } else {
                    sportPartBean.sportDataList.forEach {
                        Log.e("---------", "历史运动数据---step---" + it.step)
                        Log.e("---------", "历史运动数据---dataText---" + it.dataText)
                        Log.e("---------", "历史运动数据---calorie---" + it.calorie)
                        Log.e("---------", "历史运动数据---distance---" + it.distance)
                        Log.e("---------", "历史运动数据---sportDate---" + it.sportDate)
                        Log.e("---------", "历史运动数据---aveBp---" + it.aveBp)
                        Log.e("---------", "历史运动数据---aveCurrentSpeed---" + it.aveCurrentSpeed)
                        Log.e("---------", "历史运动数据---aveHeartRate---" + it.aveHeartRate)
                        Log.e("---------", "历史运动数据---maxBp---" + it.maxBp)
                        Log.e("---------", "历史运动数据---maxCurrentSpeed---" + it.maxCurrentSpeed)
                        Log.e("---------", "历史运动数据---minBp---" + it.minBp)
                        Log.e("---------", "历史运动数据---minCurrentSpeed---" + it.minCurrentSpeed)
                        Log.e("---------", "历史运动数据---maxHeartRate---" + it.maxHeartRate)
                        Log.e("---------", "历史运动数据---minHeartRate---" + it.minHeartRate)
                        Log.e("---------", "历史运动数据---sportMode---" + it.sportMode)
                        Log.e(
                            "---------",
                            "历史运动数据---sportTime---" + formatSecondsToHMS(it.sportTime)
                        )
                        when (it.sportMode) {
                            0, 1, 2, 3, 4, 11 -> {
                                dealSportData(it)
                            }

                            else -> {}
                        }
                    }
                }
            }

            NordicBeanEnum.BS -> {
                val bsBean = nordicBean as NordicBsBean
            }

            NordicBeanEnum.AtitudePressure -> {
                val atitudePressureBean = nordicBean as NordicAtitudePressureBean
                val start = atitudePressureBean.isStart
            }

            // Realtime temperature is only logged; no field or view on this screen holds it.
            NordicBeanEnum.Temp -> {
                val temp = nordicBean as NordicTempBean
                Log.e("---------", "实时体温数据--temp--" + temp.temp)
                Log.e("---------", "实时体温数据--watchDate--" + temp.watchDate)
            }

            NordicBeanEnum.TempPart -> {
                //体温的历史数据
                val tempPartBean = nordicBean as NordicTempPartBean
                // The temperature history loop has an empty body, so this branch has no effect.
                if (tempPartBean.list.isNotEmpty()) {
                    for (tata in tempPartBean.list) {
                    }
                }
            }

            NordicBeanEnum.Breathe -> {
                //实时呼吸训练数据推送
                val breatheBean = nordicBean as NordicBreatheBean
                breatheBean.watchDate
                breatheBean.breatheTime
            }

            NordicBeanEnum.BreathePart -> {
                //呼吸训练的历史数据
                val breathePartBean = nordicBean as NordicBreathePartBean
                // Breathing-training history entries are read without being stored, so this branch
                // changes nothing.
                if (breathePartBean.list.isNotEmpty()) {
                    for (bi in breathePartBean.list) {
                        bi.watchDate
                        bi.breatheTime
                    }
                }
            }

            NordicBeanEnum.Met -> {
                val metBean = nordicBean as NordicMetBean
            }

            NordicBeanEnum.BreatheInfo -> {
                // The reminder settings are read into locals that are never used, so this branch
                // has no visible effect.
                val bean = nordicBean as NordicBreatheSetInfoBean
                val check = bean.isCheck
                for (i in bean.list) {
                    val hour = i.hour
                    val minute = i.minute
                }
            }

            NordicBeanEnum.TakeMedicine -> {
                val bean = nordicBean as NordicTakeMedicineBean
            }

            else -> {}
        }
    }


    /**
     * Formats whole seconds as zero-padded H:M:S. For example, 3725 gives the triple (1, 2, 5) and
     * the text "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    fun formatSecondsToHMS(totalSeconds: Int): String {
        val (hours, minutes, seconds) = convertSecondsToHMS(totalSeconds)
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Splits seconds with integer division and remainder: 3725 / 3600 = 1 hour, 3725 % 3600 = 125
     * seconds left, 125 / 60 = 2 minutes, and 3725 % 60 = 5 seconds.
     */
    fun convertSecondsToHMS(totalSeconds: Int): Triple<Int, Int, Int> {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return Triple(hours, minutes, seconds)
    }

    /**
     * Hands the SDK a phone-settings bean built with the arguments shown to start a data sync with
     * the watch. Called from connect_success just before getWatchSetting.
     */
    private fun startSyncData() {
        //同步数据
        val phoneSettingBean = NordicPhoneSettingBean(0, 60)
        RDNordicSendUtils.watchSync(this, phoneSettingBean)
    }


    /**
     * Central router for app messages on the main thread, including those this activity posts to
     * itself. Types without a branch here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            EventBusDefault.connect_device -> {
                tv_status.setText("设备连接中")
            }

            EventBusDefault.error_toast -> {
                // The message text is shown as a long toast only when it is non-empty.
                if (!TextUtils.isEmpty(message.message.toString())) Toast.makeText(
                    this, message.message.toString(), Toast.LENGTH_LONG
                ).show()
            }

            EventBusDefault.check_ble_permission -> {
                requestPermissionLOCATION()
            }

            EventBusDefault.has_granted_image_permission -> {
                // Reached after camera/storage access is confirmed, either directly from
                // checkImagePermission or from the permission result with code 1. It opens the QR
                // scanner restricted to QR codes.
                scanCode("请扫描手表上的连接二维码", "QR_CODE")
            }

            // Sets the bind preference to true and then starts the watch sync and the server
            // settings fetch, in that order.
            EventBusDefault.connect_success -> {
                tv_status.setText("连接成功")
                SharedPreferencesUtil.setValue(this, "bind", true)
                //同步数据
                startSyncData()
                getWatchSetting()
            }

            EventBusDefault.has_got_code_to_connect -> {
                // Waits 1.5 seconds through mHandler before has_got_code_to_connect_now is posted
                // with the scanned MAC. Each scan queues another delayed message.
                mHandler.sendEmptyMessageDelayed(1, 1500)
            }

            EventBusDefault.scan_code_to_connect_device -> {
                checkImagePermission()
            }

            EventBusDefault.open_device_dialog -> {
                // The device dialog gets this activity as its third argument. Neither dialog can
                // be dismissed by back press or an outside tap; each must close itself.
                val deviceDialog = DeviceDialog(this, R.style.DialogTheme, this)
                deviceDialog.setCancelable(false)
                deviceDialog.show()
            }

            EventBusDefault.open_setting_dialog -> {
                val settingDialog = SettingDialog(this, R.style.DialogTheme)
                settingDialog.setCancelable(false)
                settingDialog.show()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleStateEvent(bleStateEvent: BleStateEvent) {
        // State 3 is a successful connection: the cached candidate's MAC, name and type are copied
        // into the saved SP_Device_* keys, so the next onCreate binds this device directly, and
        // connect_success is posted. States 0 and -2 only clear the flag, and states not listed
        // are ignored.
        when (bleStateEvent.state) {
            3 -> {
                isConnect = true
                Log.e("------", "设备连接成功")
                SharedPreferencesUtil.setValue(
                    this, "SP_Device_Mac", SharedPreferencesUtil.getStringValue(
                        this,
                        "SP_Cache_Device_Mac"
                    )
                )
                SharedPreferencesUtil.setValue(
                    this, "SP_Device_Name", SharedPreferencesUtil.getStringValue(
                        this,
                        "SP_Cache_Device_Name"
                    )
                )
                SharedPreferencesUtil.setValue(
                    this, "SP_Device_Type", SharedPreferencesUtil.getIntValue(
                        this,
                        "SP_Cache_Device_Type"
                    )
                )
                EventBus.getDefault().post(EventMessage(EventBusDefault.connect_success, ""))
            }

            0 -> {
                isConnect = false
                Log.e("------", "设备连接中")
            }

            -1 -> {
                // State -1 also tells the service to disconnect.
                isConnect = false
                ServiceCommand.disConnect(this)
            }

            -2 -> {
                isConnect = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDataEvent(syncDataEvent: SyncDataEvent) {
        Log.d(TAG, " onBleDataEvent")
        when (syncDataEvent.state) {
            1 -> {
                Log.e("SYNC_DATE_ING", "progress---" + syncDataEvent.progress)
            }

            2 -> {
                Log.e(TAG, " SYNC_DATE_SUCCESS")
            }

            3 -> {
                Log.e(TAG, " SYNC_DATE_FAIL")
                getDialInfo()
                JLWatchSystemManager.getInstance().init(this, MainActivityOnBleDataEventClosure())
                RDSdk.getInstance().initAI(MainActivityOnBleDataEventClosure2())
            }
        }
    }

    /**
     * Public pass-through to the SDK's dial-info request; the answer is not handled in this class.
     */
    fun getDialInfo() {
        RDNordicSendUtils.getDialInfo()
    }

    /**
     * Starts the ZXing scan through CustomCaptureActivity on camera 0, with a beep and a saved
     * barcode image. The result comes back to onActivityResult, where IntentIntegrator recognises
     * its own request code.
     */
    private fun scanCode(message: String, formats: String) {
        val integrator = IntentIntegrator(this)
        integrator.setCaptureActivity(CustomCaptureActivity::class.java)
        integrator.setDesiredBarcodeFormats(formats).setPrompt(message).setCameraId(0)
            .setBeepEnabled(true).setBarcodeImageEnabled(true).initiateScan()
    }

    /**
     * Confirms camera and storage access before scanning. On Android 11 (API 30, R) and above,
     * all-files access is also required. If it is missing, a toast is posted and the system
     * settings screen opens with the request code shown, even when a runtime request was just made
     * too. Only when nothing was missing is has_granted_image_permission posted right away;
     * otherwise the scan waits for the permission result with code 1.
     */
    private fun checkImagePermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var flag = true
            for (i in permissions.indices) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    flag = false
                    // The request asks for both permissions even though the loop stops at the
                    // first missing one.
                    ActivityCompat.requestPermissions(this, permissions, 1)
                    break
                }
            }
            if (!Environment.isExternalStorageManager()) {
                flag = false
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "暂无管理文件权限!"))
                val intent =
                    Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, 49374)
            }
            if (flag) EventBus.getDefault().post(EventMessage(EventBusDefault.has_granted_image_permission, ""))
        } else {
            var flag = true
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    flag = false
                    ActivityCompat.requestPermissions(this, permissions, 1)
                    break
                }
            }
            if (flag) EventBus.getDefault().post(EventMessage(EventBusDefault.has_granted_image_permission, ""))
        }
    }

    /**
     * parseActivityResult returns null for results not started by IntentIntegrator, such as the
     * settings screen. Null contents mean the scan was cancelled and is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result =
            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                Log.e("MainActivity", "onActivityResult---scanCode----" + result.contents)
                val comp = result.contents
                // Everything after the first "mac=" is cut into two-character pairs joined by
                // colons. For example, "mac=A1B2C3D4E5F6" gives "A1:B2:C3:D4:E5:F6". With an odd
                // length the last character is dropped, so "ABC" gives "AB", and text with no
                // "mac=" posts a wrong-code toast.
                val startIndex = comp.indexOf("mac=")
                if (startIndex != -1) {
                    val substring = comp.substring(startIndex + 4)
                    // 每两位之间插入冒号，拼成MAC地址
                    val sb = StringBuilder()
                    for (i in 0 until substring.length / 2) {
                        val substring1 = substring.substring(i * 2, i * 2 + 2)
                        sb.append(substring1)
                        if (i != substring.length / 2 - 1) {
                            sb.append(":")
                        }
                    }
                    val macAddress = sb.toString()
                    // Stored in the field that mHandler reads. The has_got_code_to_connect post
                    // then schedules the delayed connect message.
                    this.macAddress = macAddress
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "扫码成功"))
                    EventBus.getDefault().post(EventMessage(EventBusDefault.has_got_code_to_connect, ""))
                } else {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请扫描正确的条码"))
                }
            } else {
                Log.e("MainActivity", "onActivityResult---scanCode----返回了")
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clears the bind preference and unregisters from EventBus so no further events are delivered
     * to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        SharedPreferencesUtil.setValue(this, "bind", false)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            // tv_status has this listener only in initView's no-device case. A click is dropped
            // when ConnectingClick.isFastClick returns true; otherwise it posts
            // open_device_dialog, which onReceiveMsg turns into the device dialog. The setting
            // icon takes the same route to the setting dialog.
            R.id.tv_status -> if (!ConnectingClick.isFastClick()) EventBus.getDefault().post(EventMessage(EventBusDefault.open_device_dialog, ""))
            R.id.iv_back -> finish()
            R.id.iv_setting -> EventBus.getDefault().post(EventMessage(EventBusDefault.open_setting_dialog, ""))
        }
    }
}
