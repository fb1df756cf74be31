/*
 * Renders a month grid of CalendarDayBean entries, one TextView per cell, styled by whether the
 * day belongs to the shown month and by its dateType. The caller's list is kept by reference:
 * setData refills it and triggers a full rebind, and onBindViewHolder resets each cell first so
 * recycled views carry no earlier styling.
 */
package com.example.watch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;
import com.example.watch.bean.CalendarDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历的 Adapter
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.VH> {

    private Context mContext;
    /**
     * Held by reference, not copied, so setData's clear and addAll change the very list the caller
     * passed in; that list has to be non-null and mutable.
     */
    private List<CalendarDayBean> mDataList;
    public CalendarAdapter(Context context, List<CalendarDayBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Replaces every entry in place and redraws all rows with notifyDataSetChanged rather than
     * per-item notifications.
     */
    public void setData(List<CalendarDayBean> list) {
        mDataList.clear();
        mDataList.addAll(new ArrayList<>(list));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_calendar_new_day, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CalendarDayBean dayBean = mDataList.get(position);
        holder.tvDay.setText(String.valueOf(dayBean.day));
        // Background and color are reset before any branch because the holder may come from
        // another day; without this a recycled cell could keep an earlier day's circle.
        holder.tvDay.setBackground(null);
        holder.tvDay.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        // Days from a neighbouring month get light gray text and no background, and skip the
        // dateType styling entirely.
        if (!dayBean.isCurrentMonth) {
            holder.tvDay.setTextColor(Color.LTGRAY);
            return;
        }
        // TODAY, PERIOD and OVULATION_DAY get a filled circle with white text; FERTILE and SAFE
        // get their circle with the fixed color 0xff222222; any other type falls back to the plain
        // reset style.
        switch (dayBean.dateType) {
            case TODAY:
                holder.tvDay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_today));
                holder.tvDay.setTextColor(Color.WHITE);
                break;
            case PERIOD:
                holder.tvDay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_period));
                holder.tvDay.setTextColor(Color.WHITE);
                break;
            case OVULATION_DAY:
                holder.tvDay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_ovulation_day));
                holder.tvDay.setTextColor(Color.WHITE);
                break;
            case FERTILE:
                holder.tvDay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_fertile));
                holder.tvDay.setTextColor(0xff222222);
                break;
            case SAFE:
                holder.tvDay.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_safe));
                holder.tvDay.setTextColor(0xff222222);
                break;
            default:
                holder.tvDay.setBackground(null);
                holder.tvDay.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        }
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0: mDataList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView tvDay;
        public VH(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}
