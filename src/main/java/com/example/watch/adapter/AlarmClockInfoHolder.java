/*
 * Holds direct references to the views of one alarm row. They are looked up once when the row is
 * inflated, so onBindViewHolder can set them without searching the layout again.
 */
package com.example.watch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;
import com.example.watch.utils.SwitchView;

class AlarmClockInfoHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl_item;
    public TextView tv_time;
    public TextView tv_ampm;
    public TextView tv_frequency;
    public SwitchView sv_alarmClock;
    public ImageView iv_delete;

    /**
     * Each id is expected in the item_alarm_clock_info layout, and a missing id leaves its field
     * null.
     */
    public AlarmClockInfoHolder(@NonNull View itemView) {
        super(itemView);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_ampm = itemView.findViewById(R.id.tv_ampm);
        tv_frequency = itemView.findViewById(R.id.tv_frequency);
        sv_alarmClock = itemView.findViewById(R.id.sv_alarmClock);
        rl_item = itemView.findViewById(R.id.rl_item);
        iv_delete = itemView.findViewById(R.id.iv_delete);
    }
}
