/*
 * Shows the watch's contact list fetched from a server and pushes the same contacts to the
 * connected device. onViewCreated registers with EventBus and initView wires the views, then
 * starts a fetch; a status-200 response replaces the in-memory list, refreshes the adapter and
 * sends name and phone pairs through RDNordicSendUtils. The add and delete-confirmation dialogs
 * are opened here, and their dismissal comes back as EventBus messages that re-enable the dialog
 * and fetch again. onDestroyView undoes the registration.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.AddressBookInfoAdapter
import com.example.watch.bean.WatchSettingContact
import com.example.watch.dialog.AddContactPersonDialog
import com.example.watch.dialog.CheckDeleteContactPersonDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicAddressBookBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddressBookInfoFragment : Fragment(), View.OnClickListener {

    private var iv_back: ImageView? = null
    private var tv_import: TextView? = null
    private var tv_add: TextView? = null
    private var rv_addressBookInfo: RecyclerView? = null

    private lateinit var adapter: AddressBookInfoAdapter

    private var TAG = "AddressBookInfoFragment"

    /**
     * Holds the latest successful server response. It is the single source for both the adapter
     * and sendInfo, so the device receives exactly the rows on screen.
     */
    private val list = mutableListOf<WatchSettingContact.DataBean>()

    /**
     * These two flags stop a second dialog opening on repeated taps or events. Each is set false
     * when its dialog is shown and becomes true again only when the matching dismiss event
     * arrives; without that event the trigger stays inert.
     */
    private var canShowAddContactPersonDialog = true
    private var canShowCheckDeleteContactPersonDialog = true
    private var deleteId = ""

    private var swipeBackLayout: SwipeBackLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_address_book_info, container, false)
        swipeBackLayout = root.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // greenrobot EventBus throws if the same subscriber registers twice, so the check guards
        // against a duplicate register call.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        tv_import = view.findViewById(R.id.tv_import)
        tv_add = view.findViewById(R.id.tv_add)
        rv_addressBookInfo = view.findViewById(R.id.rv_addressBookInfo)
        // The adapter starts empty and is filled only by updateList after a successful fetch.
        adapter = AddressBookInfoAdapter(requireActivity(), mutableListOf())
        rv_addressBookInfo?.layoutManager = LinearLayoutManager(requireActivity())
        rv_addressBookInfo?.adapter = adapter
        // The !! throws if the layout has no iv_back view.
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        iv_back?.setOnClickListener(this)
        tv_import?.setOnClickListener(this)
        tv_add?.setOnClickListener(this)
        getContactInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val fragmentManager = parentFragmentManager
                var handle = false
                // Pops only when entries exist. executePendingTransactions runs the pop at once
                // and returns whether anything ran; with an empty back stack nothing happens and
                // false is logged.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                    handle = fragmentManager.executePendingTransactions()
                }
                LogUtils.e(TAG, "back--$handle")
            }

            R.id.tv_import -> {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "暂不支持导入"))
            }

            R.id.tv_add -> {
                // While the flag is false a tap does nothing; add_contact_person_dialog_dismiss
                // resets it.
                if (canShowAddContactPersonDialog) {
                    canShowAddContactPersonDialog = false
                    AddContactPersonDialog(requireActivity(), R.style.DialogTheme).apply {
                        setCancelable(false)
                        show()
                    }
                }
            }
        }
    }

    private fun getContactInfo() {
        // The !! throws if getInstances returns null. The request runs on the io scheduler and
        // results arrive on the main thread, so list and adapter are only touched there.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .getWatchSettingContact(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contact ->
                val contactJson = Gson().toJson(contact)
                LogUtils.e("gWatchSettingContact", contactJson)
                // If the serialized response equals the literal "timeout", a toast is posted and
                // the list is left unchanged.
                if (contactJson.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }
                when (contact.status) {
                    200 -> {
                        // Clearing first means a 200 with null or empty data leaves zero rows; for
                        // example data = null gives an empty adapter and an empty address book
                        // sent to the device.
                        list.clear()
                        val data = contact.data
                        if (null != data && data.isNotEmpty()) {
                            list.addAll(data)
                        }
                        adapter.updateList(list)

                        //发送通讯录给设备
                        sendInfo()
                    }
                    else -> {
                        // Any non-200 status leaves the list unchanged and only posts a toast, and
                        // only when message is non-null.
                        val message = contact.message
                        val eventMessage = if (null != message) {
                            EventMessage(EventBusDefault.error_toast, message)
                        } else {
                            null
                        }
                        eventMessage?.let { EventBus.getDefault().post(it) }
                    }
                }
            }, { e ->
                val localizedMessage = e.localizedMessage
                // On a request error the toast and log appear only when localizedMessage is
                // non-null; nothing else changes.
                val eventMessage = if (null != localizedMessage) {
                    EventMessage(EventBusDefault.error_toast, localizedMessage)
                } else {
                    null
                }
                eventMessage?.let { EventBus.getDefault().post(it) }
                localizedMessage?.let {
                    LogUtils.e("gWatchSettingContact", it)
                }
            })
    }

    private fun sendInfo() {
        val addressBookList = mutableListOf<NordicAddressBookBean>()
        // Each contact maps to one device entry in the same order; with no contacts,
        // sendAddressBook is still called with an empty list.
        if (list.isNotEmpty()) {
            for (bean in list) {
                val nordicAddressBookBean = NordicAddressBookBean().apply {
                    phoneName = bean.name
                    phoneNumber = bean.phone
                }
                addressBookList.add(nordicAddressBookBean)
            }
        }
        RDNordicSendUtils.sendAddressBook(addressBookList)
    }

    /**
     * MAIN delivery keeps the flag changes and the fetches it starts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            EventBusDefault.update_contact_info -> {
                //获取联系人信息
                getContactInfo()
            }

            EventBusDefault.delete_address_book_info -> {
                if (canShowCheckDeleteContactPersonDialog) {
                    canShowCheckDeleteContactPersonDialog = false
                    // The event payload is passed as a string; a null payload becomes the text
                    // "null".
                    CheckDeleteContactPersonDialog(requireActivity(), R.style.DialogTheme, message.message.toString()).apply {
                        setCancelable(false)
                        show()
                    }
                }
            }

            // After the confirmation dialog closes, the flag is reset and a fresh fetch redraws
            // the list and sends it to the device again.
            EventBusDefault.check_delete_contact_person_dialog_dismiss -> {
                canShowCheckDeleteContactPersonDialog = true
                getContactInfo()
            }

            // Same as above for the add dialog, so a newly added contact appears and is sent to
            // the device.
            EventBusDefault.add_contact_person_dialog_dismiss -> {
                canShowAddContactPersonDialog = true
                getContactInfo()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated. Once the view is destroyed, no dialog or
        // fetch is started by later events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
