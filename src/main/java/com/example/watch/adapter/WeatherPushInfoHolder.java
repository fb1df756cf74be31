/*
 * Holds the four views of one weather row. They are looked up by id once, in the constructor, so
 * binding can set them without searching the view tree again.
 */
package com.example.watch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;

class WeatherPushInfoHolder extends RecyclerView.ViewHolder {

    public TextView tv_week;
    public TextView tv_time;
    public TextView tv_temp;
    public ImageView iv_weather;
    public WeatherPushInfoHolder(View view) {
        super(view);

        tv_week = view.findViewById(R.id.tv_week);
        tv_time = view.findViewById(R.id.tv_time);
        tv_temp = view.findViewById(R.id.tv_temp);
        iv_weather = view.findViewById(R.id.iv_weather);
    }
}
