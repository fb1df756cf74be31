/*
 * Caches the name, phone and delete views of one list row, so a RecyclerView adapter can bind each
 * row without repeating the view lookups.
 */
package com.example.watch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;

class AddressBookInfoHolder extends RecyclerView.ViewHolder {
    public TextView tv_name;
    public TextView tv_phone;
    public ImageView iv_delete;

    public AddressBookInfoHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup returns null if the row layout lacks that id, and binding would then fail.
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_phone = itemView.findViewById(R.id.tv_phone);
        iv_delete = itemView.findViewById(R.id.iv_delete);
    }
}
