/*
 * Lists health measurement records, each row showing name, time, result with unit and a remark,
 * with a background picked by the measurement name. updateList logs the list size at three points
 * while it clears and refills the held list, then redraws everything. onBindViewHolder substitutes
 * "--" for empty fields and colors the remark.
 */
package com.example.watch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;
import com.example.watch.bean.DetectionResultInfo;
import com.example.watch.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DetectionRecordsDetailAdapter extends RecyclerView.Adapter<DetectionRecordsDetailHolder> {
    /**
     * The empty initial list is replaced by the constructor argument, so clear and addAll in
     * updateList act on the caller's list.
     */
    private List<DetectionResultInfo> list=new ArrayList<>();
    private Context context;

    public DetectionRecordsDetailAdapter(Context context,  List<DetectionResultInfo> list) {

        this.context=context;
        this.list=list;
    }

    public void updateList(List<DetectionResultInfo> list) {
        LogUtils.e("DetectionRecordsDetailA", "Adapter--updateList--start1--" + this.list.size());
        this.list.clear();
        LogUtils.e("DetectionRecordsDetailA", "Adapter--updateList--start2--" + this.list.size());
        this.list.addAll(new ArrayList<>(list));
        LogUtils.e("DetectionRecordsDetailA", "Adapter--updateList--start3--" + this.list.size());
        notifyDataSetChanged();
    }
    @Override
    public DetectionRecordsDetailHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_detection_records_info, viewGroup, false);
        return new DetectionRecordsDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DetectionRecordsDetailHolder holder,  int position) {
        LogUtils.e("DetectionRecordsDetailA","Adapter--onBIndViewHolder");
        DetectionResultInfo deviceResult=list.get(position);

        // Only the three names matched below select a background drawable (the hr, temp and spo2
        // resources). Any other non-empty name leaves rl_item's background as it was.
        if(!TextUtils.isEmpty(deviceResult.getName())){
            switch (deviceResult.getName()){
                case "心率":
                    holder.rl_item.setBackgroundResource(R.drawable.iv_item_hr_records_tip);
                    break;
                case "体温":
                    holder.rl_item.setBackgroundResource(R.drawable.iv_item_temp_records_tip);
                    break;
                case "血氧":
                    holder.rl_item.setBackgroundResource(R.drawable.iv_item_spo2_records_tip);
                    break;
            }
            holder.tv_name.setText(deviceResult.getName());
        }else{
            holder.tv_name.setText("--");
        }

        if(!TextUtils.isEmpty(deviceResult.getTime())){
            holder.tv_time.setText(deviceResult.getTime());
        }else{
            holder.tv_time.setText("--");
        }

        // The result line is built as name, colon, value. For example, name 血氧 with result 98
        // gives 血氧:98, and an empty result gives 血氧:--.
        if(!TextUtils.isEmpty(deviceResult.getResult())){
            holder.tv_result.setText(deviceResult.getName()+":"+deviceResult.getResult());
        }else{
            holder.tv_result.setText(deviceResult.getName()+":"+"--");
        }

        if(!TextUtils.isEmpty(deviceResult.getUnit())){
            holder.tv_unit.setText(deviceResult.getUnit());
        }else{
            holder.tv_unit.setText("--");
        }

        // The green default is restored on every bind before the remark check, so a reused row
        // that was red turns back to green unless its own remark matches.
        holder.tv_conclusion.setTextColor(ContextCompat.getColor(context, R.color.wordColorGreen));
        if(!TextUtils.isEmpty(deviceResult.getRemark())){
            holder.tv_conclusion.setText(deviceResult.getRemark());
            // Red is used only for an exact match with one of the two listed remark values; any
            // other remark stays green.
            if(deviceResult.getRemark().equals("偏低")||deviceResult.getRemark().equals("偏高")){
                holder.tv_conclusion.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
        }else{
            holder.tv_conclusion.setText("");
            holder.tv_conclusion.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
