/*
 * Hosts the fragment container and coordinates runtime permissions, location, QR-code scanning and
 * device-connection events. onCreate copies patient JSON into AppMemoryCache, asks for location
 * permission, shows MainFragment and starts a location fix. EventMessage posts arrive in
 * onReceiveMsg on the main thread, including the ones this activity sends itself. Permission
 * results come back through onRequestPermissionsResult. That method tells the requests apart by
 * code: 1000 is the location/Bluetooth request and 1 is the camera/storage request. It then
 * resumes the action recorded in permsRequestTypeLOCATION. A scanned QR code is turned into a
 * colon-separated MAC address, stored in macAddress and rebroadcast after a delay through
 * mHandler.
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
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.example.watch.bean.PatientInfo
import com.example.watch.dialog.DeviceDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.fragment.FragmentNavigator
import com.example.watch.fragment.MainFragment
import com.example.watch.utils.LocationResultCallback
import com.example.watch.utils.LogUtils
import com.example.watch.utils.NativeLocationHelper
import com.example.watch.utils.SharedPreferencesUtil
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator

import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity2 : AppCompatActivity() {

    /**
     * Null until the first location request; each getLocation call replaces it, and onDestroy
     * releases it.
     */
    private var locationHelper:NativeLocationHelper?=null
    /**
     * Counts permission-related location failures. onFail asks for permission again only while
     * this is below 3, and it is never reset, so at most three retries happen per activity
     * instance.
     */
    var locationPermissionRetries = 0;
    val TAG = "MainActivity"
    /**
     * Request code for requestPermissionLOCATION. onRequestPermissionsResult matches it to tell
     * this request from the camera/storage one, which uses code 1.
     */
    private val permsRequestCodeLOCATION = 1000
    /**
     * Action to resume after a grant: 1 starts a device scan and any other value starts location.
     * It is set on every requestPermissionLOCATION call.
     */
    private var permsRequestTypeLOCATION = 1

    /**
     * Registered as a property initializer because AndroidX requires launchers to exist before the
     * activity is started. Only a fine-location grant calls getLocation; coarse-only and denied
     * results are just logged.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val fineGranted = permissions[android.Manifest.permission.ACCESS_FINE_LOCATION] ?: false
        val coarseGranted = permissions[android.Manifest.permission.ACCESS_COARSE_LOCATION] ?: false
        when {
            fineGranted -> {
                LogUtils.i(TAG, "✅ 精确定位权限已授予，可以启动高德定位，移动地图相机")
                getLocation()
            }

            coarseGranted -> {
                Log.w(TAG, "⚠️ 仅获得粗略定位，GPS不可用，轨迹精度差")
            }

            else -> {
                LogUtils.e(TAG, "❌ 定位权限被拒绝，地图无法获取当前位置，会停在北京")
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e(TAG, "onCreate")
        setContentView(R.layout.activity_main2)
        // The guard avoids the EventBus error raised when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Optional JSON in the "data" extra carries patient and login values. A missing or empty
        // extra leaves AppMemoryCache untouched.
        val jsonStr = intent!!.getStringExtra("data")
        if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
            val patientInfo = Gson().fromJson(jsonStr, PatientInfo::class.java)
            // patientId is replaced only when non-empty. Gender, token and userId below are always
            // overwritten, so a token missing from the JSON clears an earlier one.
            if (patientInfo.patientId != null && !TextUtils.isEmpty(patientInfo.patientId)) {
                AppMemoryCache.patientId = patientInfo.patientId
            }
            AppMemoryCache.patientGender = patientInfo.gender
            AppMemoryCache.token = patientInfo.token
            AppMemoryCache.userId = patientInfo.userId
        }
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                // Pops one fragment and runs the pending transaction at once, so the stack count
                // is current on the next press. With an empty stack the callback disables itself
                // and dispatches again, letting the next handler or the default activity back
                // behavior run.
                override fun handleOnBackPressed() {
                    val fragmentManager = supportFragmentManager
                    if (fragmentManager.backStackEntryCount > 0) {
                        fragmentManager.popBackStack()
                        fragmentManager.executePendingTransactions()
                    } else {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // Resets the stored "bind" flag to false on every launch; onDestroy resets it again.
        SharedPreferencesUtil.setValue(this, "bind", false)
        // The permission request is asynchronous, so the getLocation call in initView runs before
        // the user answers. If fine location is granted later, the launcher callback starts
        // location again.
        checkAndRequestLocationPermission()
        initView()
    }
    /**
     * 检查定位权限
     */
    private fun checkAndRequestLocationPermission() {
        val hasFine = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasCoarse = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (hasFine) {
            LogUtils.i(TAG, "✅ 已经拥有精确定位权限")
        } else {
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }


    private fun initView() {
        FragmentNavigator.init(
            supportFragmentManager,
            R.id.fragment_container
        )
        FragmentNavigator.navigateTo(
            MainFragment::class.java,
            "TAG_Main",
            false
        )

        getLocation() //先获取定位
    }

    /**
     * 申请定位权限
     * 如果有权限,直接获取
     */
    private fun requestPermissionLOCATION(type: Int) {
        // Recorded before any request so onRequestPermissionsResult can resume the same action
        // after the grant.
        permsRequestTypeLOCATION = type
        // From Android 12 (API 31), Bluetooth scanning and connecting need their own runtime
        // permissions, so all three are checked and requested together. Older versions need only
        // fine location here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //判断是否有这三个权限
            val hasLocationPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            val hasBlueScanPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
            val hasBlueConnectPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)

            //有权限没有通过，需要申请
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED || hasBlueScanPermission != PackageManager.PERMISSION_GRANTED || hasBlueConnectPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ),
                    permsRequestCodeLOCATION
                )
            } else {
                // Every permission is already held, so the requested action runs right away: 1
                // scans, anything else locates.
                if (type == 1) {
                    scanDevice()
                } else {
                    getLocation()
                }
            }
        } else {
            //判断是否有定位权限
            val hasLocationPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ),
                    permsRequestCodeLOCATION
                )
            } else {
                if (type == 1) {
                    scanDevice()
                } else {
                    getLocation()
                }
            }
        }
    }

    /**
     * 获取位置信息
     */
    private fun getLocation() {
        // Each call creates a new helper with its own callback and stores it in locationHelper.
        locationHelper = NativeLocationHelper(this, object : LocationResultCallback() {
            override fun onSuccess(latitude: Double, longitude: Double, provider: String) {
                LogUtils.e("---", "定位成功--" + latitude + "---" + longitude + "---" + provider)
                // Coordinates are stored as decimal strings, e.g. 39.9 becomes "39.9", for other
                // code to read from AppMemoryCache.
                AppMemoryCache.latitude = latitude.toString()
                AppMemoryCache.longitude = longitude.toString()
            }

            override fun onFail(reason: String) {
                LogUtils.e("---", "定位失败--" + reason)
                // Only failures whose reason text mentions permission trigger a retry. Each retry
                // calls requestPermissionLOCATION(2), which asks for permission again or, if it is
                // already held, calls getLocation again.
                if (reason.contains("权限")) {
                    if (locationPermissionRetries < 3) {
                        locationPermissionRetries++
                        requestPermissionLOCATION(2)
                    }
                }
            }
        })
        locationHelper!!.start()
    }

    /**
     * 扫描设备
     */
    private fun scanDevice() {
        // Posts scan_ble_device_now with an empty message; onReceiveMsg here has no branch for it.
        EventBus.getDefault().post(EventMessage(EventBusDefault.scan_ble_device_now, ""))
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty permissions array means the request was interrupted, so nothing is resumed or
        // reported.
        if (permissions.isNotEmpty()) {
            if (requestCode == permsRequestCodeLOCATION) {
                var isReject = false
                // A single denial posts one error toast and cancels the pending action. Otherwise
                // the action stored in permsRequestTypeLOCATION runs.
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isReject = true
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "权限被拒绝"))
                        break
                    }
                }
                if (!isReject) {
                    if (permsRequestTypeLOCATION == 1) {
                        scanDevice()
                    } else {
                        getLocation()
                    }
                }
            } else if (requestCode == 1) {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //用户不同意授权
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "权限被拒绝"))
                } else {
                    //用户同意授权
                    EventBus.getDefault()
                        .post(EventMessage(EventBusDefault.has_granted_image_permission, ""))
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs on the main thread whatever thread posted, so the UI work in each branch happens there.
     * error_toast posts made by this activity loop back here as Toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: EventMessage) {
        when (event.type) {
            // Empty messages are ignored.
            EventBusDefault.error_toast -> if (!TextUtils.isEmpty(event.message.toString())) {
                Toast.makeText(this, event.message.toString(), Toast.LENGTH_LONG).show()
            }

            EventBusDefault.check_ble_permission -> requestPermissionLOCATION(1)
            // Waits 1500 ms before mHandler posts has_got_code_to_connect_now. macAddress is read
            // when the delay ends, not when this event arrives.
            EventBusDefault.has_got_code_to_connect -> mHandler.sendEmptyMessageDelayed(1, 1500)
            EventBusDefault.open_device_dialog -> {
                LogUtils.e(TAG, "要去打开deviceDialog了")
                // The dialog is non-cancelable, so the back key and outside taps do not dismiss
                // it.
                val deviceDialog = DeviceDialog(this, R.style.DialogTheme, this)
                deviceDialog.setCancelable(false)
                deviceDialog.show()
            }

            // This event and a granted camera permission both open the QR scanner with the same
            // prompt.
            EventBusDefault.scan_code_to_connect_device -> scanCode(
                "请扫描手表上的连接二维码",
                "QR_CODE"
            )

            EventBusDefault.has_granted_image_permission -> scanCode(
                "请扫描手表上的连接二维码",
                "QR_CODE"
            )
        }
    }
    /**
     * Launches the ZXing scanner through CustomCaptureActivity, limited to the given barcode
     * format. It uses the rear camera, beeps on success and saves the barcode image. The result
     * returns through onActivityResult.
     */
    private fun scanCode(message: String?, type: String?) {
        LogUtils.e("-------", "scanCode-----111111111111111111111111111")
        val intentIntegrator: IntentIntegrator = IntentIntegrator(this)
        // 设置要扫描的条码类型，ONE_D_CODE_TYPES：一维码，QR_CODE_TYPES-二维码
        intentIntegrator.setCaptureActivity(CustomCaptureActivity::class.java)
        intentIntegrator.setDesiredBarcodeFormats(type)
        intentIntegrator.setPrompt(message)
        intentIntegrator.setCameraId(0) // 选择摄像头，0-后置，1-前置
        intentIntegrator.setBeepEnabled(true) // 设置是否启用扫码成功的声音提示
        intentIntegrator.setBarcodeImageEnabled(true) // 设置是否保存扫码成功的条码图片
        // 开始扫描
        intentIntegrator.initiateScan()
    }

    /**
     * Checks camera and external-storage permissions. It posts has_granted_image_permission, which
     * starts scanCode through onReceiveMsg, only when nothing is still pending.
     */
    private fun checkImagePermission() {
        val permissionStorage = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
        val permissionImage = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        var flag = true
        // From Android 11 (API 30), all-files access is also checked; it is granted on a system
        // settings screen rather than a runtime dialog. flag stays true only if neither the
        // runtime request nor the settings screen was needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //先判断有没有权限
            for (i in 0..1) {
                if (ContextCompat.checkSelfPermission(this, permissionStorage[i]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissionImage, 1)
                    flag = false
                    break
                }

            }
            if (!Environment.isExternalStorageManager()) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "暂无管理文件权限!"))
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri: Uri = Uri.parse("package:${packageName}")
                intent.data = uri
                startActivityForResult(intent, 49374)
                flag = false
            }
            if (flag) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.has_granted_image_permission, ""))
            }
        } else {
            //先判断有没有权限
            for (i in 0..1) {
                if (ContextCompat.checkSelfPermission(this, permissionStorage[i]) != PackageManager.PERMISSION_GRANTED) {
                    // Below Android 11 the method returns after requesting. The answer later
                    // arrives in onRequestPermissionsResult with code 1.
                    ActivityCompat.requestPermissions(this, permissionStorage, 1)
                    return
                }
            }
            EventBus.getDefault().post(EventMessage(EventBusDefault.has_granted_image_permission, ""))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for request codes that are not the scanner's. A null
        // contents value means the scan ended without a code.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents == null) {
                LogUtils.e("MainActivity", "onActivityResult---scanCode----返回了")
            } else {
                LogUtils.e(
                    "MainActivity",
                    "onActivityResult---scanCode----" + result.contents
                )
                // Everything after the first "mac=" is regrouped in pairs, e.g. "mac=A1B2C3D4E5F6"
                // gives "A1:B2:C3:D4:E5:F6". An odd trailing character is dropped, and an empty
                // remainder gives an empty address.
                val macIndex = result.contents.indexOf("mac=", 0)
                if (macIndex != -1) {
                    val mac = result.contents.substring(macIndex + 4)
                    val sbr = StringBuilder()
                    for (i in 0 until mac.length / 2) {
                        val index = i * 2
                        sbr.append(mac.substring(index, index + 2))
                        // No colon follows the last pair.
                        if (i != mac.length / 2 - 1) {
                            sbr.append(":")
                        }
                    }
                    macAddress = sbr.toString()
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "扫码成功"))
                    // onReceiveMsg turns this into the delayed has_got_code_to_connect_now post
                    // through mHandler.
                    EventBus.getDefault().post(EventMessage(EventBusDefault.has_got_code_to_connect, ""))
                } else {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请扫描正确的条码"))
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.e(TAG, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e(TAG, "onDestroy")
        if (null != locationHelper) {
            locationHelper!!.release();
        }
        // Device fields are reset to empty strings and zero rather than null, so a null check
        // alone does not detect the reset.
        AppMemoryCache.deviceId = ""
        AppMemoryCache.deviceType = 0
        AppMemoryCache.deviceName = ""
        AppMemoryCache.cacheDeviceId = ""
        AppMemoryCache.cacheDeviceType = 0
        AppMemoryCache.cacheDeviceName = ""


        SharedPreferencesUtil.setValue(this, "bind", false)


        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread. Message what 1 is the only one handled.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                EventBus.getDefault()
                    .post(EventMessage(EventBusDefault.has_got_code_to_connect_now, macAddress))
            }
        }
    }

    /**
     * Last MAC address parsed from a QR code; empty until a scan containing "mac=" succeeds.
     */
    var macAddress = ""
}
