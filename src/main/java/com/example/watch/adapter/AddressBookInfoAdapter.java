/*
 * Shows address-book contacts as rows, each with a name, a phone number and a delete icon. The
 * adapter keeps the list its creator passes in and rewrites that list in place on every update,
 * then redraws all rows. Tapping delete does not remove the row here. It posts the contact's id
 * over EventBus, and the list changes only through updateList or through whoever else holds the
 * shared list.
 */
package com.example.watch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.watch.R;
import com.example.watch.bean.WatchSettingContact;
import com.example.watch.eventbus.EventBusDefault;
import com.example.watch.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressBookInfoAdapter extends RecyclerView.Adapter<AddressBookInfoHolder> {
    private Context context;
    private List<WatchSettingContact.DataBean> list;

    public AddressBookInfoAdapter(Context context, List<WatchSettingContact.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the contents of the list given to the constructor instead of swapping the
     * reference, so a caller that still holds that list sees the same items. notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void updateList(List<WatchSettingContact.DataBean> newList) {
        list.clear();
        List<WatchSettingContact.DataBean> updateList = new ArrayList<>(newList);
        list.addAll(updateList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressBookInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_book_info, parent, false);
        return new AddressBookInfoHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull AddressBookInfoHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null or empty name or phone falls back to "--", so a recycled row never keeps the
        // previous contact's text.
        WatchSettingContact.DataBean addressBookInfo = list.get(position);
        if (!TextUtils.isEmpty(addressBookInfo.getName())) {
            holder.tv_name.setText(addressBookInfo.getName());
        } else {
            holder.tv_name.setText("--");
        }
        if (!TextUtils.isEmpty(addressBookInfo.getPhone())) {
            holder.tv_phone.setText(addressBookInfo.getPhone());
        } else {
            holder.tv_phone.setText("--");
        }

        Glide.with(context).load(R.drawable.iv_delete).into(holder.iv_delete);
        // 18: delete this contact
        holder.iv_delete.setOnClickListener(view -> EventBus.getDefault().post(new EventMessage(EventBusDefault.delete_address_book_info, addressBookInfo.getId())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
