/*
 * Walks the send-parcel screen end to end: open it from the home screen, pick start and
 * destination places through the POI picker, pick a courier from the express list, fill in both
 * parties and the goods, then submit. Each picker is built from the intent the host queued. Its
 * result goes back to the host through Robolectric's receiveResult, so every pick is a sequence of
 * start, tap, finish and deliver. A created order is checked by querying the backend directly with
 * the stored token. Order counts taken before and after show when a refused submit posted nothing.
 */
package com.drarilin.nets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.poisearch.util.CityModel;
import com.drarilin.nets.activity.ChooseCityActivity;
import com.drarilin.nets.activity.ChoosePoiActivity;
import com.drarilin.nets.activity.ExpressListActivity;
import com.drarilin.nets.activity.ExpressUpOrderDdetailActivity;
import com.drarilin.nets.activity.PushExpressOrderActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.test.TestChoiceAddrActivity;
import com.drarilin.nets.utils.PrefManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SendParcelTest extends TestBase {

    /** Logs in, starts the app and opens a screen from 首页 with the view of the given id. */
    private <T extends Activity> T openFromIndex(int id, Class<T> type) {
        login();
        MainActivity main = start(MainActivity.class);
        main.findViewById(id).performClick();
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Taps the row named so in the picker and hands its reply back to the screen that opened it. */
    private static void choose(Activity host, Intent request, Activity picker, String name) {
        // The row is found by matching its R.id.name text. rows and column lay out the list the
        // same way, so one index addresses both.
        rows(picker).get(column(picker, R.id.name).indexOf(name)).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and data are delivered against the original request intent,
        // which is how the host's request is matched. idle then lets the host act on the result.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Taps a row that opens ChoosePoiActivity, searches the keyword there and picks the place titled so. */
    private static Intent pickPlace(Activity host, View row, String keyword, String title) {
        row.performClick();
        Intent request = nextStarted();
        assertEquals(ChoosePoiActivity.class.getName(), request.getComponent().getClassName());
        ChoosePoiActivity picker = start(ChoosePoiActivity.class, request);
        // Idling after typing lets the search results arrive and bind before a row is chosen.
        type(picker, R.id.keyword, keyword);
        idle();
        choose(host, request, picker, title);
        // The request is returned so callers can check its extras, such as which end of the trip
        // it was for.
        return request;
    }

    private static void pickExpress(PushExpressOrderActivity push, String name) {
        // This row opens ExpressListActivity to choose the courier.
        push.findViewById(R.id.rekdf).performClick();
        Intent request = nextStarted();
        assertEquals(ExpressListActivity.class.getName(), request.getComponent().getClassName());
        choose(push, request, start(ExpressListActivity.class, request), name);
    }

    /** Picks both places and the courier, and fills in both parties and the goods. */
    private static void fillOrder(PushExpressOrderActivity push) {
        // The start is picked before the destination, because a destination chosen with no start
        // set is refused.
        pickPlace(push, push.findViewById(R.id.re_jjdz), "天安门", "天安门");
        pickPlace(push, push.findViewById(R.id.re_sjdz), "望京", "望京SOHO");
        pickExpress(push, "中通快递");
        type(push, R.id.jjr, "陈寄");
        type(push, R.id.jjrdh, "13711110000");
        type(push, R.id.sjr, "林收");
        type(push, R.id.sjrdh, "13622220000");
        type(push, R.id.zl, "2.5");
        type(push, R.id.tj, "0.1");
        type(push, R.id.hwmc, "茶叶");
    }

    /**
     * Counts orders on the first page of up to 100. Comparing counts before and after shows
     * whether a submit reached the backend.
     */
    private static int upOrderCount() {
        return call(HttpUtils.upOrderList(PrefManager.instance().getToken(), 1, 100, 0)).getJSONObject("data").getJSONArray("list").size();
    }

    @Test
    public void sendParcelPostsTheOrderAndOpensItsDetail() {
        PushExpressOrderActivity push = openFromIndex(R.id.index_jijian, PushExpressOrderActivity.class);
        // Before anything is picked, the screen is expected to show a network point loaded when it
        // starts.
        assertEquals("朝阳建国路网点", text(push, R.id.wd));

        fillOrder(push);
        assertEquals("天安门", text(push, R.id.jjdz));
        assertEquals("望京SOHO", text(push, R.id.sjdz));
        assertEquals("中通快递", text(push, R.id.kdf));
        type(push, R.id.ly, "轻放");
        push.findViewById(R.id.ordering).performClick();
        idle();

        assertEquals("下单成功", toast());
        Intent detail = nextStarted();
        assertEquals(ExpressUpOrderDdetailActivity.class.getName(), detail.getComponent().getClassName());
        ExpressUpOrderDdetailActivity shown = start(ExpressUpOrderDdetailActivity.class, detail);
        assertEquals("待取货", text(shown, R.id.zt));
        assertEquals("¥ 8.0", text(shown, R.id.ddjg));

        // The new order's id comes from the detail intent and is used to read the stored order
        // back.
        JSONObject order = call(HttpUtils.upOrderinfo(PrefManager.instance().getToken(), detail.getStringExtra("id"))).getJSONObject("data");
        assertEquals(1, order.getIntValue("status"));
        assertEquals("陈寄", order.getString("sendName"));
        assertEquals("望京SOHO", order.getString("receiveAddress"));
        assertEquals("茶叶", order.getJSONObject("goodsEntity").getString("wareName"));
        // The start place's latitude is compared as text, so the stored value must keep all six
        // decimals.
        assertEquals("39.908722", order.getString("sendLat"));
        // The courier picked by name is expected to be stored as id 12.
        assertEquals(12, order.getIntValue("expressId"));
        float[] metres = new float[1];
        // Location.distanceBetween gives the metres between the two picked places. The stored
        // distance is in kilometres and may differ by 1%: for these points that is about 12.1 km,
        // so the tolerance is about 0.12 km.
        Location.distanceBetween(39.908722, 116.397499, 39.9965, 116.4806, metres);
        assertEquals(metres[0] / 1000, order.getDoubleValue("distance"), metres[0] / 1000 * 0.01);
    }

    @Test
    public void missingFieldsAreNamedInOrderAndCloseDestinationsRefused() {
        PushExpressOrderActivity push = openFromIndex(R.id.index_jijian, PushExpressOrderActivity.class);
        int before = upOrderCount();
        View order = push.findViewById(R.id.ordering);

        // A destination picked before any start is refused, and the field is left empty.
        pickPlace(push, push.findViewById(R.id.re_sjdz), "望京", "望京SOHO");
        assertEquals("请选择正确的目的地", toast());
        assertEquals("", text(push, R.id.sjdz));

        type(push, R.id.jjr, "陈寄");
        type(push, R.id.jjrdh, "13711110000");
        order.performClick();
        assertEquals("请设置寄件信息!", toast());
        pickPlace(push, push.findViewById(R.id.re_jjdz), "天安门", "天安门");
        type(push, R.id.sjr, "林收");
        type(push, R.id.sjrdh, "13622220000");
        order.performClick();
        assertEquals("请设置收件信息！", toast());

        // A destination too close to the start is refused and cleared; the farther one picked next
        // is accepted.
        pickPlace(push, push.findViewById(R.id.re_sjdz), "广场", "天安门广场");
        assertEquals("距离过近，请重新选择目的地", toast());
        assertEquals("", text(push, R.id.sjdz));
        pickPlace(push, push.findViewById(R.id.re_sjdz), "西站", "北京西站");

        // Zero marks the first pass, which fills nothing; each later pass fills one more field
        // with "1" before submitting. Worked through, the refusals come for weight, volume and
        // goods name, then for the courier, which is never picked. So validation is expected to
        // check them in that order.
        int[] filled = {0, R.id.zl, R.id.tj, R.id.hwmc};
        String[] refused = {"请输入货物重量！", "请输入货物体积！", "请输入货物名称！", "请选择快递方！"};
        for (int i = 0; i < filled.length; i++) {
            if (filled[i] != 0) {
                type(push, filled[i], "1");
            }
            order.performClick();
            idle();
            assertEquals(refused[i], toast());
        }
        // No screen was started and the backend count is unchanged, so none of the refused submits
        // posted.
        assertNull(nextStarted());
        assertEquals(before, upOrderCount());
    }

    @Test
    public void failedRouteOrPointLookupEndsTheWaitAndSendsNothing() {
        login();
        // Every request fails while the screen starts, so its point lookup fails. online() then
        // lets the place and courier searches in fillOrder work.
        server(null);
        PushExpressOrderActivity push = start(PushExpressOrderActivity.class);
        online();
        int before = upOrderCount();
        fillOrder(push);

        push.findViewById(R.id.ordering).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The test calls the route callback itself with a null result and code 1904. It then
        // expects a network error toast and the waiting dialog closed.
        push.onTruckRouteSearched(null, 1904);
        assertEquals("网络错误", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle();

        // The second submit is expected to stop at the point that failed to load at start. The
        // dialog closes again and nothing is posted.
        push.findViewById(R.id.ordering).performClick();
        idle();
        assertEquals("网点信息获取失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        assertEquals(before, upOrderCount());
    }

    @Test
    public void pickedCityIsWhereThePlacesAreSearched() {
        PushExpressOrderActivity push = openFromIndex(R.id.index_jijian, PushExpressOrderActivity.class);
        // The city row is the first child of content_view's first child, so this depends on the
        // layout's nesting.
        TextView cityRow = (TextView) ((ViewGroup) ((ViewGroup) push.findViewById(R.id.content_view)).getChildAt(0)).getChildAt(0);
        assertEquals("北京", cityRow.getText().toString());

        cityRow.performClick();
        Intent request = nextStarted();
        assertEquals(ChooseCityActivity.class.getName(), request.getComponent().getClassName());
        ChooseCityActivity cities = start(ChooseCityActivity.class, request);
        assertEquals("当前城市：北京", text(cities, R.id.curr_city));
        // The picker must list exactly these five cities, in this order.
        assertEquals(List.of("北京", "上海", "广州", "深圳", "杭州"), column(cities, R.id.name));
        choose(push, request, cities, "上海");
        assertEquals("上海", cityRow.getText().toString());

        push.findViewById(R.id.re_jjdz).performClick();
        Intent poi = nextStarted();
        // The next place request carries the chosen city as a CityModel under "city_key", so the
        // keyword search is expected to run in that city.
        assertEquals("上海", ((CityModel) poi.getParcelableExtra("city_key")).getCity());
        ChoosePoiActivity picker = start(ChoosePoiActivity.class, poi);
        type(picker, R.id.keyword, "站");
        idle();
        assertEquals(List.of("上海站", "上海虹桥站"), column(picker, R.id.name));
    }

    @Test
    public void testScreenShowsPickedStartAndDestination() {
        TestChoiceAddrActivity screen = openFromIndex(R.id.public_title_right_img, TestChoiceAddrActivity.class);
        // The address widget is content_view's second child; its children 1 and 2 are the start
        // and destination rows.
        ViewGroup widget = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.content_view)).getChildAt(1);
        TextView startRow = (TextView) widget.getChildAt(1), destRow = (TextView) widget.getChildAt(2);

        Intent start = pickPlace(screen, startRow, "中关村", "中关村");
        // poi_type_key tells the picker which end is being chosen: 0 for the start and 1 for the
        // destination. The -1 default makes a missing extra fail.
        assertEquals(0, start.getIntExtra("poi_type_key", -1));
        Intent dest = pickPlace(screen, destRow, "北京站", "北京站");
        assertEquals(1, dest.getIntExtra("poi_type_key", -1));
        assertEquals("中关村", startRow.getText().toString());
        assertEquals("北京站", destRow.getText().toString());
    }
}
