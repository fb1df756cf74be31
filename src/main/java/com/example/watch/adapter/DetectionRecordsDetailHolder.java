/*
 * Row holder for DetectionRecordsDetailAdapter: it looks up the container and five text views by
 * id once when the row is inflated, and the adapter writes to these public fields on each bind.
 */
package com.example.watch.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;

class DetectionRecordsDetailHolder extends RecyclerView.ViewHolder {

    public TextView tv_name,tv_conclusion,tv_result,tv_unit,tv_time;
    public RelativeLayout rl_item;


    public DetectionRecordsDetailHolder(View itemView) {
        super(itemView);
        rl_item=itemView.findViewById(R.id.rl_item);
        tv_name=itemView.findViewById(R.id.tv_name);
        tv_conclusion=itemView.findViewById(R.id.tv_conclusion);
        tv_result=itemView.findViewById(R.id.tv_result);
        tv_unit=itemView.findViewById(R.id.tv_unit);
        tv_time=itemView.findViewById(R.id.tv_time);
    }
}
