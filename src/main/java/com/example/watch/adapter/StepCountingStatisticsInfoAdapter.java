/*
 * Lists sport records with title, distance, duration, start time, calorie and pace, using the same
 * sportType numbers as SportsRecordInfoAdapter but with other backgrounds and layout. Empty fields
 * fall back to placeholders, and three fixed icons are loaded through Glide on each bind.
 * updateList refills the held list in place before a full redraw.
 */
package com.example.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.watch.R;
import com.example.watch.bean.SportRecordsInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

public class StepCountingStatisticsInfoAdapter extends RecyclerView.Adapter<StepCountingStatisticsInfoAdapter.StepCountingHolder> {
    private List<SportRecordsInfo.DataDTO> list;
    private Context context;

    public StepCountingStatisticsInfoAdapter(Context context, List<SportRecordsInfo.DataDTO> list) {
        this.context=context;
        this.list=list;
    }

    /**
     * clear then addAll act on the list passed to the constructor, so callers see their own list
     * change.
     */
    public void updateList(List<SportRecordsInfo.DataDTO> list) {
        this.list.clear();
        this.list.addAll(new ArrayList<>(list));
        notifyDataSetChanged();
    }

    @Override
    public StepCountingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sport_records, viewGroup, false);
        return new StepCountingHolder(view);
    }

    @Override
    public void onBindViewHolder(StepCountingHolder holder, final int position) {
        SportRecordsInfo.DataDTO sportRecordInfo=list.get(position);
        //标题
        if(sportRecordInfo.getSportType()!=null&&sportRecordInfo.getSportType()!=0){
            switch (sportRecordInfo.getSportType()){
                case 1:
                    holder.tv_title.setText("跑步");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_item_running_bg);
                    break;
                case 2:
                    holder.tv_title.setText("慢走");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_item_power_walking);
                    break;
                case 3:
                    holder.tv_title.setText("骑行");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_item_hiking_bg);
                    break;
                case 4:
                    holder.tv_title.setText("爬山");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_item_cycling_bg);
                    break;
                case 5:
                    holder.tv_title.setText("室内跑");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_item_indoor_running_bg);
                    break;
            }

        }else{
            holder.tv_title.setText("--");
        }
        //距离
        if(!TextUtils.isEmpty(sportRecordInfo.getDistance())){
            holder.tv_distance.setText(sportRecordInfo.getDistance());
        }else{
            holder.tv_distance.setText("0");
        }

        //时间
        if(!TextUtils.isEmpty(sportRecordInfo.getDuration())){
            holder.tv_duration.setText(sportRecordInfo.getDuration());
        }else{
            holder.tv_duration.setText("--");
        }

        //日期
        if(!TextUtils.isEmpty(sportRecordInfo.getStartTime())){
            holder.tv_date.setText(sportRecordInfo.getStartTime());
        }else{
            holder.tv_date.setText("--");
        }
        //卡路里
        if(!TextUtils.isEmpty(sportRecordInfo.getCalorie())){
            holder.tv_calorie.setText(sportRecordInfo.getCalorie());
        }else{
            holder.tv_calorie.setText("--");
        }
        //配速
        if(!TextUtils.isEmpty(sportRecordInfo.getAvgPace())){
            holder.tv_pace.setText(sportRecordInfo.getAvgPace());
        }else{
            holder.tv_pace.setText("--");
        }

        // Three fixed drawables are requested through Glide on every bind, tied to the context
        // given at construction.
        Glide.with(context).load(R.drawable.iv_time_tips).into(holder.iv_timeTips);
        Glide.with(context).load(R.drawable.iv_calorie_tips1).into(holder.iv_calorie_tips);
        Glide.with(context).load(R.drawable.iv_pace_tips).into(holder.iv_pace_tips);

        holder.ll_item.setOnClickListener(v -> {
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Caches the ten row views by id once per inflated row; ids iv_calorieTips and iv_paceTips map
     * to the fields iv_calorie_tips and iv_pace_tips.
     */
    static class StepCountingHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_title,tv_distance,tv_duration,tv_calorie,tv_date,tv_pace;
        private ImageView iv_timeTips,iv_calorie_tips,iv_pace_tips;

        public StepCountingHolder(View itemView) {
            super(itemView);
            ll_item=itemView.findViewById(R.id.ll_item);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_distance=itemView.findViewById(R.id.tv_distance);
            tv_duration=itemView.findViewById(R.id.tv_duration);
            tv_calorie=itemView.findViewById(R.id.tv_calorie);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_pace=itemView.findViewById(R.id.tv_pace);
            iv_timeTips=itemView.findViewById(R.id.iv_timeTips);
            iv_calorie_tips=itemView.findViewById(R.id.iv_calorieTips);
            iv_pace_tips=itemView.findViewById(R.id.iv_paceTips);
        }
    }
}
