/*
 * Shows alarms as rows with a time, an AM/PM marker, repeat text, an on/off switch and a delete
 * icon, bound from a list it shares with its creator. User actions are not handled here. Toggling
 * the switch writes isOpen back into the row's bean and posts the row position. Tapping the row
 * also posts its position, while tapping delete posts the alarm id, all over EventBus. Row and
 * delete taps are posted only when ConnectingClick.isFastClick() returns false.
 */
package com.example.watch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.watch.R;
import com.example.watch.bean.WatchSettingAlarmClockInfo;
import com.example.watch.eventbus.EventBusDefault;
import com.example.watch.eventbus.EventMessage;
import com.example.watch.utils.ConnectingClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;

public class AlarmClockInfoAdapter extends RecyclerView.Adapter<AlarmClockInfoHolder> {
    private Context context;
    private List<WatchSettingAlarmClockInfo.DataDTO> list;

    public AlarmClockInfoAdapter(Context context, List<WatchSettingAlarmClockInfo.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Clears and refills the shared list in place, then redraws all rows.
     */
    public void updateList(List<WatchSettingAlarmClockInfo.DataDTO> newList) {
        list.clear();
        List<WatchSettingAlarmClockInfo.DataDTO> updateList = new ArrayList<>(newList);
        list.addAll(updateList);
        notifyDataSetChanged();
    }

    @Override
    public AlarmClockInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alarm_clock_info, parent, false);
        return new AlarmClockInfoHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AlarmClockInfoHolder holder, @SuppressLint("RecyclerView") int position) {
        WatchSettingAlarmClockInfo.DataDTO alarmClockInfo = list.get(position);
        // Hour and minute are joined exactly as stored, with no padding, so "7" and "5" display as
        // "7:5". If either part is empty, the row shows "--".
        if (!TextUtils.isEmpty(alarmClockInfo.getTimeHour()) && !TextUtils.isEmpty(alarmClockInfo.getTimeMin())) {
            String time = alarmClockInfo.getTimeHour() + ":" + alarmClockInfo.getTimeMin();
            holder.tv_time.setText(time);
        } else {
            holder.tv_time.setText("--");
        }

        // The hour must be a decimal integer string. Values of 12 and above give PM and lower
        // values give AM, so "12" shows PM and "09" shows AM.
        if (!TextUtils.isEmpty(alarmClockInfo.getTimeHour())) {
            if (Integer.parseInt(alarmClockInfo.getTimeHour()) >= 12) {
                holder.tv_ampm.setText("PM");
            } else {
                holder.tv_ampm.setText("AM");
            }
        } else {
            holder.tv_ampm.setText("--");
        }

        // Without repeat text, the row shows the fixed label meaning "only once".
        if (!TextUtils.isEmpty(alarmClockInfo.getRepeatSetting())) {
            holder.tv_frequency.setText(alarmClockInfo.getRepeatSetting());
        } else {
            holder.tv_frequency.setText("仅一次");
        }

        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which setChecked could otherwise trigger to save the wrong
        // alarm.
        holder.sv_alarmClock.setOnCheckedChangeListener(null);
        // A null or 0 isOpen counts as off, and any other value turns the switch on.
        holder.sv_alarmClock.setChecked(alarmClockInfo.getIsOpen() != null && alarmClockInfo.getIsOpen() != 0, true);
        // The lambda captures the position of this bind, so the toggle event names a row index in
        // this adapter's list, not an alarm id.
        holder.sv_alarmClock.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                alarmClockInfo.setIsOpen(1);
            } else {
                alarmClockInfo.setIsOpen(0);
            }
            // The bean is updated before the event is posted, so a receiver that reads the list at
            // that position sees the new isOpen value.
            notifyDataSetChanged();
            // 27: alarm switched on or off
            EventBus.getDefault().post(new EventMessage(EventBusDefault.edit_alarm_clock_now_to_save, position));
        });

        Glide.with(context).load(R.drawable.iv_delete).into(holder.iv_delete);
        holder.iv_delete.setOnClickListener(view -> {
            if (!ConnectingClick.isFastClick()) {
                // 55: delete this alarm
                EventBus.getDefault().post(new EventMessage(EventBusDefault.delete_alarm_clock, alarmClockInfo.getId()));
            }
        });

        holder.rl_item.setOnClickListener(view -> {
            if (!ConnectingClick.isFastClick()) {
                // 26: alarm item clicked
                EventBus.getDefault().post(new EventMessage(EventBusDefault.edit_alarm_clock_now, position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
