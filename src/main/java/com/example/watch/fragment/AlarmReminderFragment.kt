/*
 * Shows the current watch's alarm list, fetched from a server, and copies that list to the watch
 * over the Nordic link. The query that runs on view creation fills listBean, hands it to the
 * adapter and then calls sendInfo, so each successful fetch also rewrites the clocks on the watch.
 * EventBus messages, received on the main thread, drive deleting, editing, saving and refreshing.
 * Deleting takes three events (request, confirmation and dismiss), which share id_2 and
 * canShowDialog. Network calls run on the io scheduler and deliver their results on the main
 * thread, where the loading animation is hidden again.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.AlarmClockInfoAdapter
import com.example.watch.bean.AppendAlarmClock
import com.example.watch.bean.WatchSettingAlarmClockInfo
import com.example.watch.dialog.CheckDeleteAlarmDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicClockBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.droidsonroids.gif.GifImageView

class AlarmReminderFragment : Fragment(), View.OnClickListener {
    private var iv_back: ImageView? = null
    private var swipeBackLayout: SwipeBackLayout? = null

    private var TAG: String = "AlarmReminderFragment"

    private var rv_alarmClockInfo: RecyclerView? = null
    private var gif_loading: GifImageView? = null

    private var btn_append: Button? = null
    private lateinit var adapter: AlarmClockInfoAdapter
    /**
     * Holds the last successful fetch. It is cleared and refilled on each status 200 response, and
     * edit and save events index into it by position.
     */
    private var listBean: MutableList<WatchSettingAlarmClockInfo.DataDTO> = arrayListOf()

    // 判断删除闹钟的变量
    private var id_2: String = ""
    /**
     * Allows only one delete dialog at a time. It turns false when a dialog is shown and turns
     * true again only on the dismiss event, while id_2 keeps taking the newest id in between.
     */
    private var canShowDialog: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var root = inflater.inflate(R.layout.fragment_alarm_reminder, container, false)
        swipeBackLayout = root.findViewById(R.id.swipe_layout)
        swipeBackLayout?.apply {
            // Gives the swipe layout this fragment so that a swipe can act on it; the edge size
            // and the swipe switch are set after the attach.
            attachFragment(this@AlarmReminderFragment)
        }
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so this check keeps a rebuilt
        // view from failing here; onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
    }


    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        rv_alarmClockInfo = view.findViewById(R.id.rv_alarmClockInfo)
        gif_loading = view.findViewById(R.id.gif_loading)
        btn_append = view.findViewById(R.id.btn_append)
        adapter =
            AlarmClockInfoAdapter(
                requireActivity(),
                arrayListOf()
            )
        rv_alarmClockInfo?.layoutManager = LinearLayoutManager(requireActivity())
        rv_alarmClockInfo?.adapter = adapter
        Glide.with(requireActivity())
            .load(R.drawable.loading)
            .into(gif_loading!!)
        gif_loading?.visibility = View.GONE
        Glide.with(requireActivity())
            .load(R.drawable.iv_back)
            .into(iv_back!!)
        iv_back?.setOnClickListener(this)
        btn_append?.setOnClickListener(this)

        // The loader is hidden while the images load and then shown just before the query, whose
        // callbacks hide it again.
        gif_loading?.visibility = View.VISIBLE
        queryAlarmInfo()
    }

    private fun queryAlarmInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingAlarmClockInfo(
                AppMemoryCache.token,
                AppMemoryCache.patientId,
                AppMemoryCache.deviceId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    val json = Gson().toJson(result)
                    LogUtils.e("GWatchSettingAlarm", json)
                    // Compares the serialized response with the exact text "timeout". Only that
                    // case gets the timeout toast; any other response is judged by its status.
                    if (json.contentEquals("timeout")) {
                        EventBus.getDefault()
                            .post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    } else {
                        if (result.status == 200) {
                            // Clearing before adding means a null or empty data field leaves the
                            // list empty, and sendInfo then sends an empty list to the watch.
                            listBean.clear()
                            result.data?.let {
                                if (it.isNotEmpty()) {
                                    listBean.addAll(it)
                                }
                            }
                            adapter.updateList(listBean)
                            // Runs after the adapter update, so the watch receives the same list
                            // the screen shows.
                            sendInfo()
                        } else {
                            result.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                        }
                    }
                    // Runs for every response: timeout, success or any other status.
                    gif_loading?.visibility = View.GONE
                },
                { t ->
                    gif_loading?.visibility = View.GONE
                    // Falls back to toString when the throwable has no localized message, so a
                    // toast is always posted on error.
                    EventBus.getDefault()
                        .post(EventMessage(EventBusDefault.error_toast, t.localizedMessage ?: t.toString()))
                    t.localizedMessage?.let { LogUtils.e("GWatchSettingAlarm", it) }
                }
            )
    }


    /**
     * Deletes the alarm whose id was last stored in id_2 by a delete event. On status 200 it shows
     * the loader and queries again, which refreshes the list and resends it to the watch. Errors
     * are toasted and logged, and this method does not change the loader on that path.
     */
    private fun deleteAlarmInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .deleteWatchSettingAlarmClockInfo(AppMemoryCache.token, id_2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    val json = Gson().toJson(result)
                    LogUtils.e("DWatchSettingAlarm", json)
                    if (json.contentEquals("timeout")) {
                        EventBus.getDefault()
                            .post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    } else {
                        if (result.status == 200) {
                            gif_loading?.visibility = View.VISIBLE
                            queryAlarmInfo()
                        } else {
                            result.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                        }
                    }
                },
                { t ->
                    t.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    t.localizedMessage?.let { LogUtils.e("DWatchSettingAlarm", it) }
                }
            )
    }


    // 最多下发 5 个闹钟到手表
    private fun sendInfo() {
        // Each alarm becomes a NordicClockBean with label 0. The size check comes before the add,
        // so the loop stops once five are collected; with seven alarms, the first five reach
        // setClock.
        val nordicClockBeans = ArrayList<NordicClockBean>()
        var nordicClockBean: NordicClockBean
        for (dataDTO in listBean) {
            nordicClockBean = NordicClockBean()
            nordicClockBean.clockLabel = 0
            // An isOpen of null or 0 gives an unchecked clock, and any other value gives a checked
            // one; for example, 1 and 2 both give true.
            nordicClockBean.isClockCheck =
                (dataDTO.isOpen?.let {
                    it != 0
                }) ?: false

            // A null or empty hour or minute leaves the bean's default. Any other text must parse
            // as an integer, or toInt throws and nothing is sent.
            if (!TextUtils.isEmpty(dataDTO.timeHour)) {
                nordicClockBean.hours = dataDTO.timeHour.toInt()
            }

            if (!TextUtils.isEmpty(dataDTO.timeMin)) {
                nordicClockBean.minutes = dataDTO.timeMin.toInt()
            }

            if (TextUtils.isEmpty(dataDTO.repeatSetting)) {
                nordicClockBean.weeks = 0
            } else {
                // A repeat such as "1,3,5" is split into ["1","3","5"] for
                // DateUtils.calcRepeatWeeks, while an empty setting gives weeks 0.
                nordicClockBean.weeks =
                    DateUtils.calcRepeatWeeks(dataDTO.repeatSetting.split(","))
            }

            if (nordicClockBeans.size >= 5) break
            nordicClockBeans.add(nordicClockBean)
        }
        RDNordicSendUtils.setClock(nordicClockBeans)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val fragmentManager = parentFragmentManager
                var result = false

                // executePendingTransactions runs the pop at once and returns whether any
                // transaction ran, and that is the value logged. With an empty back stack, result
                // stays false.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                    result = fragmentManager.executePendingTransactions()
                }

                // 返回操作是否成功
                LogUtils.e(TAG, "back--$result")
            }
            R.id.btn_append -> {
                // Opens the add screen. The alarm_clock_insert_success event, handled below, is
                // what refreshes this list with a new query.
                FragmentNavigator.navigateTo(
                    AppendAlarmClockFragment::class.java,
                    "TAG_AppendAlarmClock", true
                )
            }
        }
    }


    // 收发信息进行处理
    // 通过标注线程为UI线程，这样我们就无需自己执行 runOnUiThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            EventBusDefault.delete_alarm_clock -> {
                // The id is stored even while a dialog is already open, so a confirmation deletes
                // the most recently requested id.
                id_2 = message.message.toString()
                if (canShowDialog) {
                    canShowDialog = false
                    val checkDeleteAlarmDialog =
                        CheckDeleteAlarmDialog(requireActivity(), R.style.DialogTheme)
                    checkDeleteAlarmDialog.setCancelable(false)
                    checkDeleteAlarmDialog.show()
                }
            }
            // Deletes using whatever id_2 holds when the confirmation event arrives.
            EventBusDefault.make_sure_delete_alarm_clock -> deleteAlarmInfo()
            EventBusDefault.check_delete_alarm_clock_dialog_dismiss -> canShowDialog = true
            EventBusDefault.edit_alarm_clock_now -> {
                // The message text is a position in listBean; a value that is not a number, or a
                // position out of range, throws. The four values are passed under the keys id,
                // hour, minute and repeat.
                val dataDTO = listBean[message.message.toString().toInt()]
                val bundle = Bundle()
                bundle.putString("id", dataDTO.id)
                bundle.putString("hour", dataDTO.timeHour)
                bundle.putString("minute", dataDTO.timeMin)
                bundle.putString("repeat", dataDTO.repeatSetting)

                FragmentNavigator.navigateTo(
                    EditAlarmClockFragment::class.java,
                    "TAG_EditAlarmClock", true, bundle
                )
            }
            EventBusDefault.edit_alarm_clock_now_to_save -> {
                gif_loading?.visibility = View.VISIBLE
                // Saves the entry at the given position exactly as it currently sits in listBean.
                saveAlarmClock(listBean[message.message.toString().toInt()])
            }
            EventBusDefault.alarm_clock_insert_success -> queryAlarmInfo()
        }
    }


    /**
     * Copies the entry's id, patient, device and user ids, time, repeat, open, once and remark
     * values into an AppendAlarmClock and sends it to the append endpoint. Success and server
     * messages both go out as error_toast events, and the loader is hidden on every outcome.
     */
    private fun saveAlarmClock(dataDTO: WatchSettingAlarmClockInfo.DataDTO) {
        val appendAlarmClock = AppendAlarmClock()
        appendAlarmClock.id = dataDTO.id
        appendAlarmClock.patientId = dataDTO.patientId
        appendAlarmClock.deviceId = dataDTO.deviceId
        appendAlarmClock.userId = dataDTO.userId
        appendAlarmClock.repeatSetting = dataDTO.repeatSetting
        appendAlarmClock.timeHour = dataDTO.timeHour
        appendAlarmClock.timeMin = dataDTO.timeMin
        appendAlarmClock.isOpen = dataDTO.isOpen
        appendAlarmClock.isOnce = dataDTO.isOnce
        appendAlarmClock.remark = dataDTO.remark

        Log.i("----", "--" + Gson().toJson(dataDTO))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .appendWatchSettingAlarmClockInfo(AppMemoryCache.token, appendAlarmClock)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val json = Gson().toJson(result)

                LogUtils.e("saveAlarmClock1", json)
                if (json.contentEquals("timeout")) {
                    EventBus.getDefault()
                        .post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                } else {
                    if (result.status == 200) {
                        EventBus.getDefault()
                            .post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                    } else {
                        result.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                }

                gif_loading?.visibility = View.GONE
            }) { t: Throwable ->
                gif_loading?.visibility = View.GONE
                t.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                t.localizedMessage?.let { LogUtils.e("saveAlarmClock1", it) }
            }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        /**
         * 解绑EventBus
         */
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here stops events from reaching the fragment after its views are gone;
            // onViewCreated registers it again if the view is rebuilt.
            EventBus.getDefault().unregister(this)
        }
    }

}
