/*
 * Shows a settings screen with one switch per message source (phone calls, text messages and
 * thirteen other named sources) plus a select-all switch, and sends the chosen set to the server
 * as JSON. Fifteen boolean fields hold the real state. Row taps and switch listeners change those
 * fields, and changeSV() then redraws every switch from them and recomputes the select-all flag
 * through judgeAll(). At startup, initView loads the saved state from
 * SettingInfo.messagePushSetting before dealSwitch() attaches listeners and draws the first state.
 * Saving turns the fields into JSON and sends a create or an update request, chosen by whether
 * SettingInfo.id is empty, and the request subscriptions stay in compositeDisposable until
 * onDestroyView clears them.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.SettingInfo
import com.example.watch.bean.MessagePushSettingInfo
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener itself, so every clickable row, the back icon and the save text
 * share one onClick that branches on the view id. The view fields below are nullable and are
 * filled only in initView, and every use goes through ?., so an id missing from the layout leaves
 * that row inert instead of crashing.
 */
class MessagePushFragment : Fragment(), View.OnClickListener {
    private var tv_save: TextView? = null
    private var swipeBackLayout: SwipeBackLayout? = null
    private var iv_back: ImageView? = null
    private var rl_selectAll: RelativeLayout? = null
    private var sv_all: SwitchView? = null
    private var rl_phone: RelativeLayout? = null
    private var iv_phone: ImageView? = null
    private var sv_phone: SwitchView? = null
    private var rl_textMessage: RelativeLayout? = null
    private var iv_textMessage: ImageView? = null
    private var sv_textMessage: SwitchView? = null
    private var rl_qq: RelativeLayout? = null
    private var iv_qq: ImageView? = null
    private var sv_qq: SwitchView? = null
    private var rl_weixin: RelativeLayout? = null
    private var iv_weixin: ImageView? = null
    private var sv_weixin: SwitchView? = null
    private var rl_whatsApp: RelativeLayout? = null
    private var iv_whatsApp: ImageView? = null
    private var sv_whatsApp: SwitchView? = null
    private var rl_messenger: RelativeLayout? = null
    private var iv_messenger: ImageView? = null
    private var sv_messenger: SwitchView? = null
    private var rl_x: RelativeLayout? = null
    private var iv_x: ImageView? = null
    private var sv_x: SwitchView? = null
    private var rl_linkedin: RelativeLayout? = null
    private var iv_linkedin: ImageView? = null
    private var sv_linkedin: SwitchView? = null
    private var rl_instagram: RelativeLayout? = null
    private var iv_instagram: ImageView? = null
    private var sv_instagram: SwitchView? = null
    private var rl_facebook: RelativeLayout? = null
    private var iv_facebook: ImageView? = null
    private var sv_facebook: SwitchView? = null
    private var rl_weibo: RelativeLayout? = null
    private var iv_weibo: ImageView? = null
    private var sv_weibo: SwitchView? = null
    private var rl_skype: RelativeLayout? = null
    private var iv_skype: ImageView? = null
    private var sv_skype: SwitchView? = null
    private var rl_line: RelativeLayout? = null
    private var iv_line: ImageView? = null
    private var sv_line: SwitchView? = null
    private var rl_tim: RelativeLayout? = null
    private var iv_tim: ImageView? = null
    private var sv_tim: SwitchView? = null
    private var rl_snapchat: RelativeLayout? = null
    private var iv_snapchat: ImageView? = null
    private var sv_snapchat: SwitchView? = null
    private var TAG = "MessagePushFragment"
    /**
     * Select-all flag, derived by judgeAll() from the fifteen per-source flags below and true only
     * when all of them are true. The one exception is brief: onClick flips it for rl_selectAll
     * just before dealAll() makes the other flags match.
     */
    private var all = false
    /**
     * The per-source flags are the single source of truth. Switches are only redrawn from them in
     * changeSV(), and onClick reads them to build the saved JSON. All start false, which is the
     * state shown when nothing has been saved.
     */
    private var phone = false
    private var textMessage = false
    private var qq = false
    private var wechat = false
    private var whatsApp = false
    private var messenger = false
    private var x = false
    private var linkedin = false
    private var instagram = false
    private var facebook = false
    private var weibo = false
    private var skype = false
    private var line = false
    private var tim = false
    private var snapchat = false
    /**
     * Set to true only around the sv_all redraw in changeSV(). While it is true, the sv_all
     * listener returns at once, so a redraw of sv_all cannot be taken as a user toggle that forces
     * every source on or off.
     */
    private var isAutoSyncAll = false
    /**
     * JSON of the selection being saved, written in onClick just before saveWatchSetting() or
     * updateWatchSetting() reads it; it stays null until the first save tap.
     */
    private var messagePushSetting: String? = null
    /**
     * Holds the network subscriptions so onDestroyView can dispose of them. It uses clear() rather
     * than dispose(), which keeps the container usable if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot set to false because the fragment manager adds the returned
        // view to the container itself.
        val view: View = inflater.inflate(R.layout.fragment_message_push, container, false)
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return view
    }

    /**
     * EventBus registration happens here and is undone in onDestroyView, so it follows the view
     * lifecycle rather than the fragment lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws when a subscriber that is already registered registers again, so this
        // check keeps a repeated onViewCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    /**
     * Binds every view, loads the icons, wires the click listeners, restores the saved state and
     * finally calls dealSwitch(). That last call must stay after the restore, or the first redraw
     * would show the all-false defaults instead of the saved flags.
     */
    private fun initView(view: View) {
        tv_save = view.findViewById(R.id.tv_save)
        iv_back = view.findViewById(R.id.iv_back)
        rl_selectAll = view.findViewById(R.id.rl_selectAll)
        sv_all = view.findViewById(R.id.sv_all)
        rl_phone = view.findViewById(R.id.rl_phone)
        iv_phone = view.findViewById(R.id.iv_phone)
        sv_phone = view.findViewById(R.id.sv_phone)
        rl_textMessage = view.findViewById(R.id.rl_textMessage)
        iv_textMessage = view.findViewById(R.id.iv_textMessage)
        sv_textMessage = view.findViewById(R.id.sv_textMessage)
        rl_qq = view.findViewById(R.id.rl_qq)
        iv_qq = view.findViewById(R.id.iv_qq)
        sv_qq = view.findViewById(R.id.sv_qq)
        rl_weixin = view.findViewById(R.id.rl_weixin)
        iv_weixin = view.findViewById(R.id.iv_weixin)
        sv_weixin = view.findViewById(R.id.sv_weixin)
        rl_whatsApp = view.findViewById(R.id.rl_whatsApp)
        iv_whatsApp = view.findViewById(R.id.iv_whatsApp)
        sv_whatsApp = view.findViewById(R.id.sv_whatsApp)
        rl_messenger = view.findViewById(R.id.rl_messenger)
        iv_messenger = view.findViewById(R.id.iv_messenger)
        sv_messenger = view.findViewById(R.id.sv_messenger)
        rl_x = view.findViewById(R.id.rl_x)
        iv_x = view.findViewById(R.id.iv_x)
        sv_x = view.findViewById(R.id.sv_x)
        rl_linkedin = view.findViewById(R.id.rl_linkedin)
        iv_linkedin = view.findViewById(R.id.iv_linkedin)
        sv_linkedin = view.findViewById(R.id.sv_linkedin)
        rl_instagram = view.findViewById(R.id.rl_instagram)
        iv_instagram = view.findViewById(R.id.iv_instagram)
        sv_instagram = view.findViewById(R.id.sv_instagram)
        rl_facebook = view.findViewById(R.id.rl_facebook)
        iv_facebook = view.findViewById(R.id.iv_facebook)
        sv_facebook = view.findViewById(R.id.sv_facebook)
        rl_weibo = view.findViewById(R.id.rl_weibo)
        iv_weibo = view.findViewById(R.id.iv_weibo)
        sv_weibo = view.findViewById(R.id.sv_weibo)
        rl_skype = view.findViewById(R.id.rl_skype)
        iv_skype = view.findViewById(R.id.iv_skype)
        sv_skype = view.findViewById(R.id.sv_skype)
        rl_line = view.findViewById(R.id.rl_line)
        iv_line = view.findViewById(R.id.iv_line)
        sv_line = view.findViewById(R.id.sv_line)
        rl_tim = view.findViewById(R.id.rl_tim)
        iv_tim = view.findViewById(R.id.iv_tim)
        sv_tim = view.findViewById(R.id.sv_tim)
        rl_snapchat = view.findViewById(R.id.rl_snapchat)
        iv_snapchat = view.findViewById(R.id.iv_snapchat)
        sv_snapchat = view.findViewById(R.id.sv_snapchat)
        // Icons load through Glide, with the activity as the lifecycle owner. requireActivity()
        // throws if the fragment has no activity; here it runs on the path from onViewCreated.
        iv_back?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_back)
                .into(it)
        }
        iv_phone?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_phone_tip)
                .into(it)
        }
        iv_textMessage?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_text_message_tip)
                .into(it)
        }
        iv_qq?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_qq_tip)
                .into(it)
        }
        iv_weixin?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_wechat_tip)
                .into(it)
        }
        iv_whatsApp?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_whatsapp_tip)
                .into(it)
        }
        iv_messenger?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_messenger_tip)
                .into(it)
        }
        iv_x?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_twitter_x_tip)
                .into(it)
        }
        iv_linkedin?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_linkedin_tip)
                .into(it)
        }
        iv_instagram?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_instagram_tip)
                .into(it)
        }
        iv_facebook?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_facebook_tip)
                .into(it)
        }
        iv_weibo?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_weibo_tip)
                .into(it)
        }
        iv_skype?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_skype_tip)
                .into(it)
        }
        iv_line?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_line_tip)
                .into(it)
        }
        iv_tim?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_tim_tip)
                .into(it)
        }
        iv_snapchat?.let {
            Glide.with(requireActivity())
                .load(R.drawable.iv_snapchat_tip)
                .into(it)
        }
        // The rows take the clicks: a row tap flips the matching flag in onClick. Changes reported
        // by a switch itself go through the listeners set in dealSwitch(). Both paths end in
        // changeSV().
        iv_back?.setOnClickListener(this)
        rl_selectAll?.setOnClickListener(this)
        rl_phone?.setOnClickListener(this)
        rl_textMessage?.setOnClickListener(this)
        rl_qq?.setOnClickListener(this)
        rl_weixin?.setOnClickListener(this)
        rl_whatsApp?.setOnClickListener(this)
        rl_messenger?.setOnClickListener(this)
        rl_x?.setOnClickListener(this)
        rl_linkedin?.setOnClickListener(this)
        rl_instagram?.setOnClickListener(this)
        rl_facebook?.setOnClickListener(this)
        rl_weibo?.setOnClickListener(this)
        rl_skype?.setOnClickListener(this)
        rl_line?.setOnClickListener(this)
        rl_tim?.setOnClickListener(this)
        rl_snapchat?.setOnClickListener(this)
        tv_save?.setOnClickListener(this)
        // Restores the state only when a saved JSON string exists; with a null or empty string,
        // every flag keeps its false default. A malformed string makes Gson's fromJson throw out
        // of initView.
        if (!TextUtils.isEmpty(SettingInfo.messagePushSetting)) {
            val messagePushSettingInfo = Gson().fromJson(
                SettingInfo.messagePushSetting,
                MessagePushSettingInfo::class.java
            )
            // Copied field by field. Select-all is not stored; it is recomputed from these fields
            // in the changeSV() call reached through dealSwitch(). For example, saved JSON with
            // all fifteen values true draws sv_all checked.
            phone = messagePushSettingInfo.isPhone
            textMessage = messagePushSettingInfo.isTextMessage
            qq = messagePushSettingInfo.isQq
            wechat = messagePushSettingInfo.isWechat
            whatsApp = messagePushSettingInfo.isWhatsApp
            messenger = messagePushSettingInfo.isMessenger
            x = messagePushSettingInfo.isX
            linkedin = messagePushSettingInfo.isLinkedin
            instagram = messagePushSettingInfo.isInstagram
            facebook = messagePushSettingInfo.isFacebook
            weibo = messagePushSettingInfo.isWeibo
            skype = messagePushSettingInfo.isSkype
            line = messagePushSettingInfo.isLine
            tim = messagePushSettingInfo.isTim
            snapchat = messagePushSettingInfo.isSnapchat
        }
        dealSwitch()
    }

    /**
     * Recomputes all as the AND of the fifteen per-source flags. For example, fourteen true and
     * snapchat false gives false. Turning snapchat on then gives true, so sv_all becomes checked
     * without the user touching it.
     */
    private fun judgeAll() {
        all = (phone
                && textMessage
                && qq
                && wechat
                && whatsApp
                && messenger
                && x
                && linkedin
                && instagram
                && facebook
                && weibo
                && skype
                && line
                && tim
                && snapchat)
    }

    /**
     * Attaches one listener per switch. Each listener writes its flag and calls changeSV(), so any
     * single change also refreshes sv_all. The method ends with one changeSV() to draw the state
     * loaded in initView.
     */
    private fun dealSwitch() {
        sv_all?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            if (isAutoSyncAll) return@setOnCheckedChangeListener
            // A real user toggle of select-all drives every per-source flag to the new value, the
            // same result dealAll() produces for a row tap.
            all = isChecked
            phone = isChecked
            textMessage = isChecked
            qq = isChecked
            wechat = isChecked
            whatsApp = isChecked
            messenger = isChecked
            x = isChecked
            linkedin = isChecked
            instagram = isChecked
            facebook = isChecked
            weibo = isChecked
            skype = isChecked
            line = isChecked
            tim = isChecked
            snapchat = isChecked
            // Redraws all sixteen switches from the flags just set.
            changeSV()
        }
        // Each per-source listener sets only its own flag, and changeSV() then updates sv_all. For
        // example, turning off sv_qq while all sources were on unchecks sv_all.
        sv_phone?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            phone = isChecked
            changeSV()
        }
        sv_textMessage?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            textMessage = isChecked
            changeSV()
        }
        sv_qq?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            qq = isChecked
            changeSV()
        }
        sv_weixin?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            wechat = isChecked
            changeSV()
        }
        sv_whatsApp?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            whatsApp = isChecked
            changeSV()
        }
        sv_messenger?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            messenger = isChecked
            changeSV()
        }
        sv_x?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            x = isChecked
            changeSV()
        }
        sv_linkedin?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            linkedin = isChecked
            changeSV()
        }
        sv_instagram?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            instagram = isChecked
            changeSV()
        }
        sv_facebook?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            facebook = isChecked
            changeSV()
        }
        sv_weibo?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            weibo = isChecked
            changeSV()
        }
        sv_skype?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            skype = isChecked
            changeSV()
        }
        sv_line?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            line = isChecked
            changeSV()
        }
        sv_tim?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            tim = isChecked
            changeSV()
        }
        sv_snapchat?.setOnCheckedChangeListener { view: SwitchView?, isChecked: Boolean ->
            snapchat = isChecked
            changeSV()
        }
        changeSV()
    }

    /**
     * Pushes the flag state onto the switches; the boolean fields decide and the switches only
     * mirror them. Every setChecked call here passes the same false second argument.
     */
    private fun changeSV() {
        judgeAll()
        // The flag is raised and cleared around the sv_all call only, so the select-all listener
        // ignores this redraw. It must be cleared before the next user toggle, or select-all would
        // stop responding.
        isAutoSyncAll = true
        sv_all?.setChecked(all, false)
        isAutoSyncAll = false
        sv_phone?.setChecked(phone, false)
        sv_textMessage?.setChecked(textMessage, false)
        sv_qq?.setChecked(qq, false)
        sv_weixin?.setChecked(wechat, false)
        sv_whatsApp?.setChecked(whatsApp, false)
        sv_messenger?.setChecked(messenger, false)
        sv_x?.setChecked(x, false)
        sv_linkedin?.setChecked(linkedin, false)
        sv_instagram?.setChecked(instagram, false)
        sv_facebook?.setChecked(facebook, false)
        sv_weibo?.setChecked(weibo, false)
        sv_skype?.setChecked(skype, false)
        sv_line?.setChecked(line, false)
        sv_tim?.setChecked(tim, false)
        sv_snapchat?.setChecked(snapchat, false)
    }

    /**
     * 保存用户手表设置（第一次保存）
     */
    private fun saveWatchSetting() {
        // Builds a new settings record with no id, which is what sets it apart from
        // updateWatchSetting(). onClick calls this only when SettingInfo.id is null or empty.
        var settingInfo = SettingBaseInfo.DataDTO()
        settingInfo.deviceId = AppMemoryCache.deviceId
        settingInfo.patientId = AppMemoryCache.patientId
        // Expects messagePushSetting to have been filled by onClick just before this call. No
        // other setting fields of the DTO are set here.
        settingInfo.messagePushSetting = messagePushSetting

        // Logs the full request body, including the device and patient ids, at info level.
        LogUtils.i("----", "--" + Gson().toJson(settingInfo))
        // Every step is a safe call, so if NetWorkManager.instances or any later stage yields
        // null, no request is made and disposable stays null. The work runs on the IO scheduler
        // and results arrive on the main thread. The first handler passed to subscribe receives
        // results and the second receives errors.
        val disposable =
            NetWorkManager.instances?.initRetrofitRxJava()?.create(NetWorkService::class.java)
                ?.saveSettingInfo(AppMemoryCache.token, settingInfo)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(MessagePushFragmentSaveWatchSettingDisposableClosure, MessagePushFragmentSaveWatchSettingDisposableClosure2)
        // Only non-null subscriptions are tracked. Adding one lets onDestroyView dispose of a
        // request still in flight, so its handlers do not run after the view is gone.
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    /**
     * 更新用户手表设置（非第一次）
     */
    private fun updateWatchSetting() {
        // Same body as saveWatchSetting() plus the existing record id from SettingInfo.id. onClick
        // checks that this id is not empty before choosing this path.
        var settingInfo = SettingBaseInfo.DataDTO()
        settingInfo.id = SettingInfo.id
        settingInfo.deviceId = AppMemoryCache.deviceId
        settingInfo.patientId = AppMemoryCache.patientId
        settingInfo.messagePushSetting = messagePushSetting
        LogUtils.i("----", "--" + Gson().toJson(settingInfo))
        // Same request chain as saveWatchSetting(), but it calls updateSettingInfo; a null at any
        // stage skips the request.
        val disposable =
            NetWorkManager.instances?.initRetrofitRxJava()?.create(NetWorkService::class.java)
                ?.updateSettingInfo(AppMemoryCache.token, settingInfo)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(MessagePushFragmentUpdateWatchSettingDisposableClosure, MessagePushFragmentUpdateWatchSettingDisposableClosure2)
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Branches on the clicked view id. Each row branch inverts one flag and calls changeSV(), so
     * the on-screen switches and sv_all follow every tap.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (R.id.tv_save == id) {
            // Drops repeated save taps that isFastClick() flags, before any JSON is built or any
            // request is sent.
            if (ConnectingClick.isFastClick()) return
            // Snapshot of the current flags. Select-all is not included, since judgeAll() can
            // always rebuild it from these fifteen.
            val messagePushSettingInfo = MessagePushSettingInfo()
            messagePushSettingInfo.isPhone = (phone)
            messagePushSettingInfo.isTextMessage = (textMessage)
            messagePushSettingInfo.isQq = (qq)
            messagePushSettingInfo.isWechat = (wechat)
            messagePushSettingInfo.isWhatsApp = (whatsApp)
            messagePushSettingInfo.isMessenger = (messenger)
            messagePushSettingInfo.isX = (x)
            messagePushSettingInfo.isLinkedin = (linkedin)
            messagePushSettingInfo.isInstagram = (instagram)
            messagePushSettingInfo.isFacebook = (facebook)
            messagePushSettingInfo.isWeibo = (weibo)
            messagePushSettingInfo.isSkype = (skype)
            messagePushSettingInfo.isLine = (line)
            messagePushSettingInfo.isTim = (tim)
            messagePushSettingInfo.isSnapchat = (snapchat)


            // Stored in the field because the save and update methods read it from there instead
            // of taking a parameter.
            messagePushSetting = Gson().toJson(messagePushSettingInfo)
            // A null or empty SettingInfo.id means no record exists yet, so a create request is
            // sent; otherwise the existing record is updated.
            if (TextUtils.isEmpty(SettingInfo.id)) {
                saveWatchSetting()
            } else {
                updateWatchSetting()
            }
        } else if (R.id.iv_back == id) {
            // Pops this screen only when the parent fragment manager has back-stack entries; with
            // none, the tap only writes a log line.
            val fragmentManager = parentFragmentManager
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                // Runs the pop at once instead of queuing it, so the back stack has already
                // changed when onClick returns.
                fragmentManager.executePendingTransactions()
            }
            LogUtils.e(TAG, "back")
        } else if (R.id.rl_selectAll == id) {
            // Inverts the derived flag and then forces every source to match it. For example, with
            // 3 of 15 sources on, all is false, so a tap makes it true and dealAll() turns all 15
            // on; a second tap turns all 15 off.
            all = !all
            dealAll()
        } else if (R.id.rl_phone == id) {
            phone = !phone
            changeSV()
        } else if (R.id.rl_textMessage == id) {
            textMessage = !textMessage
            changeSV()
        } else if (R.id.rl_qq == id) {
            qq = !qq
            changeSV()
        } else if (R.id.rl_weixin == id) {
            wechat = !wechat
            changeSV()
        } else if (R.id.rl_whatsApp == id) {
            whatsApp = !whatsApp
            changeSV()
        } else if (R.id.rl_messenger == id) {
            messenger = !messenger
            changeSV()
        } else if (R.id.rl_x == id) {
            x = !x
            changeSV()
        } else if (R.id.rl_linkedin == id) {
            linkedin = !linkedin
            changeSV()
        } else if (R.id.rl_instagram == id) {
            instagram = !instagram
            changeSV()
        } else if (R.id.rl_facebook == id) {
            facebook = !facebook
            changeSV()
        } else if (R.id.rl_weibo == id) {
            weibo = !weibo
            changeSV()
        } else if (R.id.rl_skype == id) {
            skype = !skype
            changeSV()
        } else if (R.id.rl_line == id) {
            line = !line
            changeSV()
        } else if (R.id.rl_tim == id) {
            tim = !tim
            changeSV()
        } else if (R.id.rl_snapchat == id) {
            snapchat = !snapchat
            changeSV()
        }
    }

    /**
     * Sets every per-source flag to the value of all. changeSV() then recomputes all with
     * judgeAll(), which returns the same value because all fifteen flags now match.
     */
    private fun dealAll() {
        if (all) {
            phone = true
            textMessage = true
            qq = true
            wechat = true
            whatsApp = true
            messenger = true
            x = true
            linkedin = true
            instagram = true
            facebook = true
            weibo = true
            skype = true
            line = true
            tim = true
            snapchat = true
        } else {
            phone = false
            textMessage = false
            qq = false
            wechat = false
            whatsApp = false
            messenger = false
            x = false
            linkedin = false
            instagram = false
            facebook = false
            weibo = false
            skype = false
            line = false
            tim = false
            snapchat = false
        }
        changeSV()
    }

    /**
     * Disposes of pending requests so their handlers do not run against a destroyed view, then
     * ends the EventBus subscription made in onViewCreated, all before the base class tears the
     * view down.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
    }
}
