/*
 * Lets the user search places by keyword within one city and returns the tapped result. The city
 * comes in as a parcelable CityModel, and an int extra picks the title: 0 or absent means start
 * point, any other value end point. Each text change starts an asynchronous POI search whose
 * callback refills the shared result list and refreshes the adapter, which binds rows straight
 * from that list.
 */
package com.drarilin.nets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.poisearch.util.CityModel;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点：关键字在 "city_key" 城市中搜索，选中的地点以 "poiitem_object" 返回
 */
public class ChoosePoiActivity extends BBaseActivity implements PoiSearch.OnPoiSearchListener {
    private CityModel city;
    /**
     * Shared between onPoiSearched, which refills it, and the adapter, which reads it by position;
     * being final, the adapter always sees the same object.
     */
    private final List<PoiItem> list = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_poi);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // The city extra must be present: its name is used in the title and for every search.
        city = getIntent().getParcelableExtra("city_key");
        int type = getIntent().getIntExtra("poi_type_key", 0);
        ((TextView) findViewById(R.id.tv_title)).setText((type == 0 ? "选择起点" : "选择终点") + "（" + city.getCity() + "）");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(ChoosePoiActivity.this).inflate(R.layout.item_express, parent, false);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PoiItem poi = list.get(position);
                ((TextView) holder.itemView.findViewById(R.id.name)).setText(poi.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.desc)).setText(poi.getSnippet());
                holder.itemView.setOnClickListener(v -> {
                    // The tapped PoiItem goes back under poiitem_object with RESULT_OK, and the
                    // screen closes.
                    setResult(RESULT_OK, new Intent().putExtra("poiitem_object", poi));
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        recyclerView.setAdapter(adapter);

        ((EditText) findViewById(R.id.keyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new PoiSearch is made for each change, using the city field's name as the
                // search city; an empty keyword is still sent.
                PoiSearch search = new PoiSearch(ChoosePoiActivity.this, s.toString(), city.getCity());
                search.setOnPoiSearchListener(ChoosePoiActivity.this);
                search.searchPOIAsyn();
            }
        });
    }

    @Override
    public void onPoiSearched(ArrayList<PoiItem> pois, int code) {
        // The list is cleared first, so a failed search shows an empty list rather than the
        // previous results.
        list.clear();
        // Only a code of 1000 adds the returned items; any other code leaves the list empty.
        if (code == 1000) {
            list.addAll(pois);
        }
        adapter.notifyDataSetChanged();
    }
}
