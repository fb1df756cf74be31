/*
 * Lists BLE devices with name, address and a connect button per row. Instead of a listener, a
 * connect tap posts an EventMessage on the default EventBus that carries only the row position. A
 * receiver has to map that index back to an entry in the same list.
 */
package com.example.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;
import com.example.watch.bean.BleDeviceBean;
import com.example.watch.eventbus.EventBusDefault;
import com.example.watch.eventbus.EventMessage;
import com.example.watch.utils.ConnectingClick;

import java.util.List;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceHolder> {
    private List<BleDeviceBean> list;
    private Context context;


    public DeviceAdapter(Context context,List<BleDeviceBean> list) {
        this.context=context;
        this.list=list;
    }

    /**
     * Swaps the list reference instead of copying into it, then redraws all rows.
     */
    public void update(List<BleDeviceBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list but notifies only the given position, so other rows keep their earlier
     * binding until they are rebound.
     */
    public void update(List<BleDeviceBean> list,int position){
        this.list=list;
        notifyItemChanged(position);
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_info, viewGroup, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, final int position) {
        BleDeviceBean deviceBean=list.get(position);
        //名称
        if(!TextUtils.isEmpty(deviceBean.getDeviceName())){
            holder.tv_name.setText(deviceBean.getDeviceName());
        }else{
            holder.tv_name.setText("--");
        }
        //地址
        if(!TextUtils.isEmpty(deviceBean.getDeviceAddress())){
            holder.tv_address.setText(deviceBean.getDeviceAddress());
        }else{
            holder.tv_address.setText("--");
        }

        holder.tv_connect.setOnClickListener(v -> {
                    // Posts only when ConnectingClick.isFastClick() returns false; the position
                    // sent is the one captured at bind time.
                    if(!ConnectingClick.isFastClick()){
                        EventBus.getDefault().post(new EventMessage(EventBusDefault.connect_device,position));
                    }
                }
        );
    }

    @Override
    public int getItemCount() {

        return list==null?0:list.size();
    }
    static class DeviceHolder extends RecyclerView.ViewHolder {

        private TextView tv_name,tv_address,tv_connect;

        public DeviceHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_address=itemView.findViewById(R.id.tv_address);
            tv_connect=itemView.findViewById(R.id.tv_connect);
        }
    }
}
