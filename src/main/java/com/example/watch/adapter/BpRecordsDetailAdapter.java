/*
 * Shows blood-pressure readings as rows with a name, a time, two values with units and two
 * assessment labels. Each DetectionResultInfo packs both readings into one comma-separated result
 * string and both assessments into one comma-separated remark string. The first part is the
 * diastolic (low) value and the second is the systolic (high) value. Any missing or wrongly shaped
 * field is shown as "--".
 */
package com.example.watch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;
import com.example.watch.bean.DetectionResultInfo;
import com.example.watch.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BpRecordsDetailAdapter extends RecyclerView.Adapter<BpRecordsDetailHolder> {
    private Context context;
    private List<DetectionResultInfo> list;
    private List<String> showTimes = new ArrayList<>();

    public BpRecordsDetailAdapter(Context context, List<DetectionResultInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Refills the shared list in place and redraws every row.
     */
    public void updateList(List<DetectionResultInfo> newList) {
        list.clear();
        List<DetectionResultInfo> infoList = new ArrayList<>(newList);
        list.addAll(infoList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BpRecordsDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bp_records_info, parent, false);
        return new BpRecordsDetailHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BpRecordsDetailHolder holder, int position) {
        LogUtils.e("BpRecordsDetailFragment", "Adapter--onBIndViewHolder");
        DetectionResultInfo detectionResultInfo = list.get(position);
        if (!TextUtils.isEmpty(detectionResultInfo.getName())) {
            holder.tv_name.setText(detectionResultInfo.getName());
        } else {
            holder.tv_name.setText("--");
        }

        if (!TextUtils.isEmpty(detectionResultInfo.getTime())) {
            holder.tv_time.setText(detectionResultInfo.getTime());
        } else {
            holder.tv_time.setText("--");
        }

        if (!TextUtils.isEmpty(detectionResultInfo.getResult())) {
            // A result is shown only if it has exactly two parts. "80,120" gives diastolic 80 and
            // systolic 120, while "80" or "80,120,5" shows "--" for both.
            String[] results = detectionResultInfo.getResult().split(",");
            if(results.length == 2) {
                holder.tv_lowBP.setText("舒张压:" + results[0]);
                holder.tv_highBP.setText("收缩压:" + results[1]);
            } else {
                holder.tv_lowBP.setText("舒张压:--");
                holder.tv_highBP.setText("收缩压:--");
            }
        } else {
            holder.tv_lowBP.setText("舒张压:--");
            holder.tv_highBP.setText("收缩压:--");
        }

        // One unit string serves both readings, so both unit views always show the same text.
        if (!TextUtils.isEmpty(detectionResultInfo.getUnit())) {
            holder.tv_highBpUnit.setText(detectionResultInfo.getUnit());
            holder.tv_lowBpUnit.setText(detectionResultInfo.getUnit());
        } else {
            holder.tv_highBpUnit.setText("--");
            holder.tv_lowBpUnit.setText("--");
        }

        // Both assessment labels are reset to green on every bind because a recycled holder may
        // still be red from an earlier row. Red is applied below only to flagged parts.
        holder.tv_lowBpResult.setTextColor(ContextCompat.getColor(context, R.color.wordColorGreen));
        holder.tv_highBpResult.setTextColor(ContextCompat.getColor(context, R.color.wordColorGreen));
        if (!TextUtils.isEmpty(detectionResultInfo.getRemark())) {
            String[] remark = detectionResultInfo.getRemark().split(",");
            // The remark follows the same two-part rule as the result. Any other count of parts
            // leaves both assessment labels as "--".
            if (remark.length == 2) {
                holder.tv_lowBpResult.setText(remark[0]);
                holder.tv_highBpResult.setText(remark[1]);

                // Each part turns red only for the exact texts meaning low or high. A remark
                // reading low then normal colours only the diastolic label red and leaves the
                // systolic label green.
                if (remark[0].equals("偏低") || remark[0].equals("偏高")) {
                    holder.tv_lowBpResult.setTextColor(ContextCompat.getColor(context, R.color.red));
                }
                if (remark[1].equals("偏低") || remark[1].equals("偏高")) {
                    holder.tv_highBpResult.setTextColor(ContextCompat.getColor(context, R.color.red));
                }

            } else {
                holder.tv_lowBpResult.setText("--");
                holder.tv_highBpResult.setText("--");
            }
        } else {
            holder.tv_lowBpResult.setText("--");
            holder.tv_highBpResult.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
