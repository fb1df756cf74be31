/*
 * Shows a list of weather entries in a RecyclerView, one row per WeatherBean. Each row is inflated
 * from a layout and wrapped in a WeatherPushInfoHolder. On bind, the holder's three text views are
 * filled from the bean, with "--" for empty values, and an icon is picked by a keyword in the
 * weather text. updateList swaps the contents of the adapter's list and redraws every row.
 */
package com.example.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.watch.R;
import com.example.watch.bean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

public class WeatherPushInfoAdapter extends RecyclerView.Adapter<WeatherPushInfoHolder> {
    private Context context;
    /**
     * The caller's list reference is stored as-is, and updateList calls clear and addAll on it, so
     * it must be a mutable list.
     */
    private List<WeatherBean> list;

    public WeatherPushInfoAdapter(Context context, List<WeatherBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Empties the held list, adds a copy of the new entries and then signals a full data change,
     * so every visible row rebinds.
     */
    public void updateList(List<WeatherBean> list){
        this.list.clear();
        ArrayList<WeatherBean> arrayList = new ArrayList<>(list);
        this.list.addAll(arrayList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WeatherPushInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_weather_info, parent, false);
        return new WeatherPushInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherPushInfoHolder holder, int position) {
        WeatherBean bean = list.get(position);
        // A null or empty week falls back to "--". Time and temperature below follow the same
        // rule.
        if (!TextUtils.isEmpty(bean.getWeek())){
            holder.tv_week.setText(bean.getWeek());
        }else{
            holder.tv_week.setText("--");
        }

        if (!TextUtils.isEmpty(bean.getTime())){
            holder.tv_time.setText(bean.getTime());
        }else{
            holder.tv_time.setText("--");
        }

        if (!TextUtils.isEmpty(bean.getTemp())){
            holder.tv_temp.setText(bean.getTemp());
        }else{
            holder.tv_temp.setText("--");
        }

        if (!TextUtils.isEmpty(bean.getWeather())){
            // Keywords are tested in this order and the first hit wins, so text containing both
            // the rain and the thunder character gets the rain icon. If the weather text is empty
            // or matches no keyword, nothing is loaded into the image view.
            if (bean.getWeather().contains("雨")){
                Glide.with(context).load(R.drawable.iv_rain).into(holder.iv_weather);
            }else if (bean.getWeather().contains("云")){
                Glide.with(context).load(R.drawable.iv_cloudy).into(holder.iv_weather);
            }else if (bean.getWeather().contains("晴")){
                Glide.with(context).load(R.drawable.iv_sun).into(holder.iv_weather);
            }else if (bean.getWeather().contains("雷")){
                Glide.with(context).load(R.drawable.iv_thunder).into(holder.iv_weather);
            }else if (bean.getWeather().contains("阴")){
                Glide.with(context).load(R.drawable.iv_overcast).into(holder.iv_weather);
            }else if (bean.getWeather().contains("雾")){
                Glide.with(context).load(R.drawable.iv_fog).into(holder.iv_weather);
            }
        }



    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
