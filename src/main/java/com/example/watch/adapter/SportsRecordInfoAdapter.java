/*
 * Lists sport sessions as cards whose title and background come from the numeric sportType, with
 * distance and duration filled in or defaulted. Tapping a card posts an EventMessage with
 * show_sport_records_fragment and that sportType on the default EventBus, so the receiver gets the
 * type, not the record or its position. updateList refills the held list in place and redraws all
 * rows.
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
import com.example.watch.eventbus.EventBusDefault;
import com.example.watch.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;

public class SportsRecordInfoAdapter extends RecyclerView.Adapter<SportsRecordInfoAdapter.SportsRecordHolder> {
    private List<SportRecordsInfo.DataDTO> list;
    private Context context;

    public SportsRecordInfoAdapter(Context context, List<SportRecordsInfo.DataDTO> list) {
        this.context=context;
        this.list=list;
    }

    /**
     * Copies the incoming entries into the list given at construction, which must be mutable;
     * notifyDataSetChanged then rebinds every row.
     */
    public void updateList(List<SportRecordsInfo.DataDTO> list) {
        this.list.clear();
        this.list.addAll(new ArrayList<>(list));
        notifyDataSetChanged();
    }

    @Override
    public SportsRecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sports_record, viewGroup, false);
        return new SportsRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(SportsRecordHolder holder, final int position) {
        SportRecordsInfo.DataDTO sportRecordInfo=list.get(position);
        //标题
        if(sportRecordInfo.getSportType()!=null&&sportRecordInfo.getSportType()!=0){
            switch (sportRecordInfo.getSportType()){
                case 1:
                    holder.tv_title.setText("跑步");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_sports_record_pb);
                    break;
                case 2:
                    holder.tv_title.setText("慢走");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_sports_record_jz);
                    break;
                case 3:
                    holder.tv_title.setText("骑行");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_sports_record_qx);
                    break;
                case 4:
                    holder.tv_title.setText("爬山");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_sports_record_ps);
                    break;
                case 5:
                    holder.tv_title.setText("室内跑");
                    holder.ll_item.setBackgroundResource(R.drawable.iv_sports_record_snp);
                    break;
            }

        }else{
            holder.tv_title.setText("--");
        }
        //距离
        if(!TextUtils.isEmpty(sportRecordInfo.getDistance())&&!sportRecordInfo.getDistance().equals("--")){
            holder.tv_distance.setText(sportRecordInfo.getDistance());
        }else{
            holder.tv_distance.setText("0.0");
        }

        //时间
        if(!TextUtils.isEmpty(sportRecordInfo.getDuration())&&!sportRecordInfo.getDuration().equals("--")){
            holder.tv_time.setText(sportRecordInfo.getDuration());
        }else{
            holder.tv_time.setText("00:00:00");
        }

        // The clock icon is a fixed drawable, loaded through Glide on every bind.
        Glide.with(context).load(R.drawable.iv_time_tips).into(holder.iv_timeTips);

        // Passes getSportType() as-is, so a null or 0 type is posted too.
        holder.ll_item.setOnClickListener(v -> EventBus.getDefault().post(new EventMessage(EventBusDefault.show_sport_records_fragment,sportRecordInfo.getSportType())));


    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    static class SportsRecordHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private TextView tv_title,tv_distance,tv_time;
        private ImageView iv_timeTips;

        public SportsRecordHolder(View itemView) {
            super(itemView);
            ll_item=itemView.findViewById(R.id.ll_item);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_distance=itemView.findViewById(R.id.tv_distance);
            tv_time=itemView.findViewById(R.id.tv_time);
            iv_timeTips=itemView.findViewById(R.id.iv_timeTips);
        }
    }
}
