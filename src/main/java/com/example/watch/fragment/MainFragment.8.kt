package com.example.watch.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.LastDetectionResult
import com.example.watch.bean.QueryStepByPage
import com.example.watch.bean.ReportBPData
import com.example.watch.bean.ReportHRData
import com.example.watch.bean.ReportSleepData
import com.example.watch.bean.ReportSpo2Data
import com.example.watch.bean.SleepSegmentationInfo
import com.example.watch.bean.StepInfoByPage
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.dialog.StepCountingStatisticsDialog
import com.example.watch.event.SyncDataEvent
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.platform.jieli.JLWatchSystemManager
import com.rd.rdsdk.RDSdk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : Fragment(), View.OnClickListener {

    private val TAG: String = MainFragment::class.java.simpleName

    private var tv_status: TextView? = null

    private var dp_step: DonutProgress? = null
    private var dp_calorie: DonutProgress? = null
    private var tv_stepCounts: TextView? = null
    private var ll_stepCount: LinearLayout? = null
    private var tv_calorieValue: TextView? = null
    private var tv_hrValue: TextView? = null
    private var ll_hr: LinearLayout? = null
    private var tv_spo2Value: TextView? = null
    private var ll_spo2: LinearLayout? = null
    //低压
    private var tv_bpLowPressure: TextView? = null
    //高压
    private var tv_bpHighPressure: TextView? = null;
    private var ll_bp: LinearLayout? = null
    private var ll_sleep: LinearLayout? = null
    private var dateWheelDialog: DateWheelDialog? = null
    private var tv_selectDate: TextView? = null
    private var tv_sportDistance: TextView? = null

    private var iv_back: ImageView? = null
    private var iv_setting: ImageView? = null
    private var ll_nxjk: LinearLayout? = null

    private var sleepSegmentationList: List<SleepSegmentationInfo>? = null


    override fun onClick(view: View) {
        when(view.id){
            R.id.ll_stepCount->StepCountingStatisticsDialog(requireActivity(), R.style.DialogTheme).apply {
                setCancelable(false)
                show()
            }

            R.id.tv_selectDate-> DateWheelDialog(requireActivity(),Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH)+1,Calendar.getInstance().get(Calendar.DAY_OF_MONTH)){
                    year, month, day -> refreshHorizontalCalendar(year,month,day);
            }.apply {
                dateWheelDialog=this
                show()
            }

            R.id.tv_status->{
                LogUtils.e(TAG, "点击了tv_status")
                if (!ConnectingClick.isFastClick()) {
                    LogUtils.e(TAG, "点击了tv_status11111")
                    EventBus.getDefault().post(EventMessage(10, ""))
                }
            }
            R.id.iv_back->{
                disConnect()
                clearInfo()
                stopBTService()
                requireActivity().finish()
            }

            R.id.iv_setting->{
                LogUtils.e(TAG, "要去打开settingFragment了")
                FragmentNavigator.navigateTo(SettingFragment::class.java,"TAG_Setting", true)
            }
            R.id.ll_bp->FragmentNavigator.navigateTo(BpRecordsDetailFragment::class.java,"TAG_BpRecordsDetail", true)
            R.id.ll_spo2->FragmentNavigator.navigateTo(Spo2RecordsDetailFragment::class.java,"TAG_Spo2RecordsDetail", true)
            R.id.ll_hr->FragmentNavigator.navigateTo(HrRecordsDetailFragment::class.java,"TAG_HrRecordsDetail", true)
            R.id.ll_sleep->FragmentNavigator.navigateTo(SleepRecordsDetailFragment::class.java,"TAG_SleepRecordsDetail", true)
            R.id.ll_nxjk->FragmentNavigator.navigateTo(NXJKFragment::class.java,"TAG_NXJK", true)
        }
    }


    private fun queryStepByPage(queryDate:String){
        var stepByPage=QueryStepByPage()
        stepByPage.deviceId=AppMemoryCache.deviceId
        stepByPage.patientId=AppMemoryCache.patientId
        stepByPage.queryDate=queryDate
        LogUtils.i("----","--" + Gson().toJson(stepByPage) );
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .queryStepByPage(AppMemoryCache.token, stepByPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ t: StepInfoByPage ->
            var result = Gson().toJson(t)
            LogUtils.e("queryStepByPage", result);
            if (result.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
            } else {

                if (t.status == 200 && t.data != null) {
                    if (t.data.list.isNotEmpty()){
                        dp_step!!.donut_progress= dpStep.toString()
                        tv_stepCounts!!.text=t.data.list[0].step.toString()
                        dp_calorie!!.donut_progress= dpCalorie.toString()
                        tv_calorieValue!!.text=t.data.list[0].calorie.toString()
                        tv_sportDistance!!.text=t.data.list[0].distance.toString()
                    }else{
                        dp_step!!.donut_progress= "0"
                        tv_stepCounts!!.text="0"
                        dp_calorie!!.donut_progress= "0"
                        tv_calorieValue!!.text="0.0"
                        tv_sportDistance!!.text="0.0"
                    }
                } else {
                    EventBus.getDefault().post(t.message?.let { EventMessage(0, it) })
                }

            }
        }, MainFragmentQueryStepByPageClosure2)
    }


    private fun getLastDetectionResult(){
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .getLastDetectionResult(AppMemoryCache.token,AppMemoryCache.deviceId,AppMemoryCache.patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ t: LastDetectionResult ->
            var result = Gson().toJson(t)
            LogUtils.e("getLastDetectionResult", result);
            if (result.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
            } else {

                if (t.status == 200 && t.data != null) {
                    if (t.data.bp!=null&&t.data.bp.sbp!=null&&t.data.bp.sbp!=0&&t.data.bp.dbp!=null&&t.data.bp.dbp!=0){
                        tv_bpHighPressure?.text = t.data.bp.sbp.toString()
                        tv_bpLowPressure?.text = t.data.bp.dbp.toString()
                    }
                    if (t.data.heartRateStat!= null&&t.data.heartRateStat.avgbpm!=null&&t.data.heartRateStat.avgbpm != 0){
                        tv_hrValue?.text = t.data.heartRateStat.avgbpm.toString()
                    }
                    if (t.data.spo2!=null&&t.data.spo2.spo2Avg!=null&&t.data.spo2.spo2Avg != 0){
                        tv_spo2Value?.text = t.data.spo2.spo2Avg.toString()
                    }
                } else {
                    EventBus.getDefault().post(t.message?.let { EventMessage(0, it) })
                }

            }
        }, MainFragmentGetLastDetectionResultClosure2)
    }


    private var bedTime:String?=null
    private var wakeUpTime:String?=null
    private var awakeTimes:Int?=null
    private var awakeHour:Int?=null
    private var awakeMinute:Int?=null
    private var sleep1hour:Int=0
    private var sleep1minute:Int=0
    private var sleep2hour:Int=0
    private var sleep2minute:Int=0
    private var sleep3hour:Int=0
    private var sleep3minute:Int=0
    private var hrValue:Int=0
    private var spo2Value:Int=0
    private var highPressure:Int=0
    private var lowPressure:Int=0


    private fun reportSleepData(){
        var reportSleepData=ReportSleepData()
        reportSleepData.deviceId=AppMemoryCache.deviceId
        reportSleepData.patientId=AppMemoryCache.patientId
        reportSleepData.deepSleepHour=sleep1hour
        reportSleepData.deepSleepMinute=sleep1minute
        reportSleepData.lightSleepHour=sleep2hour
        reportSleepData.lightSleepMinute=sleep2minute
        reportSleepData.totalSleepHour=sleep3hour
        reportSleepData.totalSleepMinute=sleep3minute
        reportSleepData.awakeHour=1
        reportSleepData.awakeMinute=30
        reportSleepData.sleepTime=bedTime
        reportSleepData.wakeTime=wakeUpTime
        reportSleepData.awakeCount=awakeTimes
        reportSleepData.awakeHour=awakeHour
        reportSleepData.awakeMinute=awakeMinute
        reportSleepData.sleepDate=bedTime
        reportSleepData.dataInfo=Gson().toJson(sleepSegmentationList)
        LogUtils.e("---------",Gson().toJson(reportSleepData))
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportSleepData(AppMemoryCache.token, reportSleepData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportSleepDataClosure, MainFragmentReportSleepDataClosure2)
    }

    private fun reportSpo2Data(){
        var reportSpo2Data=ReportSpo2Data()
        reportSpo2Data.deviceId=AppMemoryCache.deviceId
        reportSpo2Data.patientId=AppMemoryCache.patientId
        reportSpo2Data.spo2Avg=spo2Value.toString()
        reportSpo2Data.collectTime=DateUtils.timestampToDateTime(System.currentTimeMillis())
        LogUtils.i("----","--" + Gson().toJson(reportSpo2Data) );
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportSpo2Data(AppMemoryCache.token, reportSpo2Data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportSpo2DataClosure, MainFragmentReportSpo2DataClosure2)
    }


    private fun reportHRData(){
        var reportHRData=ReportHRData()
        reportHRData.deviceId=AppMemoryCache.deviceId
        reportHRData.patientId=AppMemoryCache.patientId
        reportHRData.avgbpm=hrValue.toString()
        reportHRData.time=DateUtils.timestampToDateTime(System.currentTimeMillis())
        LogUtils.i("----","--" + Gson().toJson(reportHRData) );
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportHRData(AppMemoryCache.token, reportHRData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportHRDataClosure, MainFragmentReportHRDataClosure2)
    }

    private fun reportBPData(){
        var reportBPData=ReportBPData()
        reportBPData.deviceId=AppMemoryCache.deviceId
        reportBPData.patientId=AppMemoryCache.patientId
        reportBPData.sbp=highPressure.toString()
        reportBPData.dbp=lowPressure.toString()
        reportBPData.time=DateUtils.timestampToDateTime(System.currentTimeMillis())
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportBPData(AppMemoryCache.token, reportBPData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportBPDataClosure, MainFragmentReportBPDataClosure2)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDataEvent(event: SyncDataEvent) {
        Log.d(TAG, " onBleDataEvent")
        when (event.state) {
            1 -> {
                LogUtils.e("SYNC_DATE_ING", "progress---" + event.progress)
            }
            3 ->{
                LogUtils.e(TAG, " SYNC_DATE_FAIL")
                getDialInfo()
                JLWatchSystemManager.getInstance().init(requireActivity(), MainFragmentOnBleDataEventClosure())
                RDSdk.getInstance().initAI(MainFragmentOnBleDataEventClosure2())
            }
            2 -> {
                LogUtils.e(TAG, " SYNC_DATE_SUCCESS")
            }
            else -> {
                return
            }
        }
    }

    fun getDialInfo(){
        RDNordicSendUtils.getDialInfo()
    }

}
