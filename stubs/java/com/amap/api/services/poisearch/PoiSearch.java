// Stand-in for AMap search SDK (a map server): a keyword POI search over a small table of places per city, answered on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        /** code 1000: searched; the list holds the places of the city whose title or address holds the keyword. */
        void onPoiSearched(ArrayList<PoiItem> pois, int code);
    }

    /** city, title, address, latitude, longitude */
    private static final Object[][] PLACES = {
            {"北京", "天安门", "北京市东城区东长安街", 39.908722, 116.397499},
            {"北京", "天安门广场", "北京市东城区广场东侧路", 39.903, 116.3977},
            {"北京", "北京站", "北京市东城区毛家湾胡同甲13号", 39.9029, 116.4270},
            {"北京", "北京西站", "北京市丰台区莲花池东路118号", 39.8946, 116.3220},
            {"北京", "中关村", "北京市海淀区中关村大街", 39.9834, 116.3162},
            {"北京", "望京SOHO", "北京市朝阳区阜通东大街", 39.9965, 116.4806},
            {"上海", "上海站", "上海市静安区秣陵路303号", 31.2497, 121.4558},
            {"上海", "上海虹桥站", "上海市闵行区申贵路1500号", 31.1945, 121.3206},
            {"上海", "东方明珠", "上海市浦东新区世纪大道1号", 31.2397, 121.4998},
            {"广州", "广州塔", "广州市海珠区阅江西路222号", 23.1066, 113.3245},
            {"广州", "广州南站", "广州市番禺区石壁街道", 22.9889, 113.2693},
            {"深圳", "深圳北站", "深圳市龙华区致远中路", 22.6095, 114.0292},
            {"深圳", "世界之窗", "深圳市南山区深南大道9037号", 22.5361, 113.9737},
            {"杭州", "西湖", "杭州市西湖区龙井路1号", 30.2431, 120.1500},
            {"杭州", "杭州东站", "杭州市上城区天城路1号", 30.2906, 120.2125},
    };

    private final String keyword;
    private final String city;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK sends the query to the AMap server, but this stub only scans a fixed table: the city
     * must match exactly, a null or blank keyword finds nothing, and the code passed to the
     * listener is always 1000, AMap's success code.
     */
    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Object[] p : PLACES) {
            String title = (String) p[1], address = (String) p[2];
            if (p[0].equals(city) && keyword != null && !keyword.trim().isEmpty()
                    && (title.contains(keyword.trim()) || address.contains(keyword.trim()))) {
                found.add(new PoiItem(title, address, new LatLonPoint((Double) p[3], (Double) p[4])));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(found, 1000));
    }
}
