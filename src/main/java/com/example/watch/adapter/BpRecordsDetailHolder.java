/*
 * Caches the eight text views of one blood-pressure row. They are found once at inflation, so
 * every later bind can write to them directly.
 */
package com.example.watch.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;

class BpRecordsDetailHolder extends RecyclerView.ViewHolder {
    public TextView tv_name;
    public TextView tv_highBP;
    public TextView tv_highBpUnit;
    public TextView tv_highBpResult;
    public TextView tv_lowBP;
    public TextView tv_lowBpUnit;
    public TextView tv_lowBpResult;
    public TextView tv_time;

    /**
     * Each field pairs with a view id in item_bp_records_info, and a missing id leaves that field
     * null. The adapter fills tv_lowBP and tv_highBP with labelled values and sets both unit views
     * to the same unit.
     */
    public BpRecordsDetailHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_highBP = itemView.findViewById(R.id.tv_highBP);
        tv_highBpResult = itemView.findViewById(R.id.tv_highBpResult);
        tv_lowBP = itemView.findViewById(R.id.tv_lowBP);
        tv_lowBpResult = itemView.findViewById(R.id.tv_lowBpResult);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_lowBpUnit = itemView.findViewById(R.id.tv_lowBpUnit);
        tv_highBpUnit = itemView.findViewById(R.id.tv_highBpUnit);
    }
}
