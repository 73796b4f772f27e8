/*
 * Lists the cities read from the cities.json asset and returns the tapped one to the caller with
 * RESULT_OK. The current city passed in as a string extra is only shown as a label. The list is
 * parsed once in onCreate and read by position in the adapter.
 */
package com.drarilin.nets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.poisearch.util.CityModel;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.GetJsonDataUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

/**
 * 选择城市：城市列表来自 assets/cities.json，选中的城市以 "curr_city_key" 返回
 */
public class ChooseCityActivity extends BBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_city);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.curr_city)).setText("当前城市：" + getIntent().getStringExtra("curr_city_key"));

        // Parsed synchronously on the main thread at creation; the adapter's row count is this
        // list's size.
        List<CityModel> cities = JSON.parseArray(new GetJsonDataUtil().getJson(this, "cities.json"), CityModel.class);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.item_express, parent, false);
                // An anonymous ViewHolder is enough because rows look up their views through
                // itemView on each bind.
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CityModel city = cities.get(position);
                ((TextView) holder.itemView.findViewById(R.id.name)).setText(city.getCity());
                // The listener captures this row's CityModel, so a recycled row gets a fresh
                // listener on each bind and returns the city it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    // The whole CityModel object goes back under the same key the caller used for
                    // the current city's name.
                    setResult(RESULT_OK, new Intent().putExtra("curr_city_key", city));
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return cities.size();
            }
        });
    }
}
