/*
 * Shows a horizontal strip of CalendarDay items, each with a day number and week name, styled by
 * the item's selected flag. Taps reach the OnItemClickListener only when the canSelect flag given
 * at construction is true. A tap never changes selection itself; setSelectPosition rewrites every
 * item's flag and rebinds the whole strip.
 */
package com.example.watch.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;
import com.example.watch.bean.CalendarDay;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 横向日历
 */
public class CalendarHorizontalAdapter extends RecyclerView.Adapter<CalendarHorizontalAdapter.CalendarDayHolder> {

    private final List<CalendarDay> dataList;
    private OnItemClickListener listener;
    /**
     * Checked on every tap; when false, taps are ignored even if a listener is set.
     */
    private Boolean canSelect;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //定义接口，定义点击回调方式
    public interface OnItemClickListener {
        void onItemClick(CalendarDay itemData);
    }

    public CalendarHorizontalAdapter(List<CalendarDay> dataList,Boolean canSelect) {
        this.dataList = dataList;
        this.canSelect = canSelect;
    }

    /**
     * Refills the held list in place, so the list given to the constructor must be mutable.
     */
    public void updateList(List<CalendarDay> list){
        dataList.clear();
        dataList.addAll(new ArrayList<>(list));
        notifyDataSetChanged();
    }

    @Override
    public CalendarDayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获得view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_calendar_day, parent, false);
        return new CalendarDayHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarDayHolder holder, int position) {
        CalendarDay calendarDay = dataList.get(position);
        boolean selected = calendarDay.isSelected();

        holder.flBg.setSelected(selected);
        holder.tvDay.setText(String.valueOf(calendarDay.getDay()));
        holder.tvWeek.setText(calendarDay.getWeekName());

        // Both branches set background and colors so a recycled holder never keeps the other
        // state. Selected days get a white circle, black day text and white week text; others get
        // no background, 0xff222222 day text and gray week text.
        if (selected) {
            holder.tvDay.setTextColor(Color.BLACK);
            holder.tvDay.setBackgroundResource(R.drawable.bg_circle_white);
            holder.tvWeek.setTextColor(Color.WHITE);
        } else {
            holder.tvDay.setBackgroundResource(0);
            holder.tvDay.setTextColor(0xff222222);
            holder.tvWeek.setTextColor(Color.GRAY);
        }

        // The lambda looks up the item at the position captured during this bind and hands it to
        // the listener.
        holder.itemView.setOnClickListener((view) -> {//点击回调
            if (canSelect) {
                if (listener != null) {
                    listener.onItemClick(dataList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    //Holder是一个内部类
    public class CalendarDayHolder extends RecyclerView.ViewHolder {
        public FrameLayout flBg;
        public TextView tvDay;
        public TextView tvWeek;

        public CalendarDayHolder(View itemView) {
            super(itemView);
            flBg = itemView.findViewById(R.id.fl_bg);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvWeek = itemView.findViewById(R.id.tv_week);
        }
    }

    // selectPosition：指定的选中日期的下标
    public void setSelectPosition(int selectPosition) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelected(i == selectPosition);
        }
        notifyDataSetChanged();
    }
}
