/*
 * Robolectric tests of the order list opened from the index_down home entry, its detail screen and
 * signing by waybill number. The list has tabs 0 to 4: tab 0 lists all orders, tabs 1 to 3 list
 * one status each, and tab 4 lists signed orders. Order 203 is the one at 到达网点. Signing it,
 * through the API or the screens, moves it to tab 4 and makes a further sign attempt fail.
 */
package com.drarilin.nets;

import static com.drarilin.nets.UpOrderTest.answerDialog;
import static com.drarilin.nets.UpOrderTest.row;
import static com.drarilin.nets.UpOrderTest.tab;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drarilin.nets.activity.ExpressDownOrderActivity;
import com.drarilin.nets.activity.ExpressDownOrderDdetailActivity;
import com.drarilin.nets.activity.SignforActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class DownOrderTest extends TestBase {

    /**
     * Logs in, opens MainActivity and clicks the given home entry. The intent this starts is then
     * read with nextStarted.
     */
    private void home(int entry) {
        login();
        start(MainActivity.class).findViewById(entry).performClick();
    }

    private ExpressDownOrderActivity openList() {
        home(R.id.index_down);
        // Starts the list activity from the intent the home click produced, just as the app would.
        return start(ExpressDownOrderActivity.class, nextStarted());
    }

    @Test
    public void tabsListTheirStatusAndRefresh() {
        ExpressDownOrderActivity list = openList();
        String[] names = {"仓库入库", "仓库出库", "到达网点"};
        // Tabs 1 to 3 each hold one order whose status text matches names[t - 1]; for example, tab
        // 2 shows 仓库出库.
        for (int t = 1; t <= 3; t++) {
            RecyclerView orders = tab(list, t);
            assertEquals(1, orders.getAdapter().getItemCount());
            assertEquals(names[t - 1], text(row(orders, 0), R.id.tv_status));
        }
        // The signed tab starts empty, and the page reports this with a 暂无订单数据! toast.
        RecyclerView signed = tab(list, 4);
        assertEquals(0, signed.getAdapter().getItemCount());
        assertEquals("暂无订单数据!", toast());

        // Signs order 203 through the API, outside the screen. A pull-to-refresh must then show it
        // in the signed tab as 已签收.
        call(HttpUtils.down_finishOrder(PrefManager.instance().getToken(), Utils.json_To_RequestBody("{\"id\":203}")));
        ((SmartRefreshLayout) signed.getParent()).autoRefresh();
        idle();
        assertEquals(1, signed.getAdapter().getItemCount());
        assertEquals("已签收", text(row(signed, 0), R.id.tv_status));
    }

    @Test
    public void failedListLoadsStopTheSpinnersAndKeepThePage() {
        ExpressDownOrderActivity list = openList();
        RecyclerView all = tab(list, 0);
        SmartRefreshLayout layout = (SmartRefreshLayout) all.getParent();
        // With the backend off, scrolling far past the end triggers a failing load.
        server(null);
        all.scrollBy(0, 100000);
        idle();
        assertEquals("网络请求失败", toast());
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        // The failed load leaves pageNumber at 1, so the page number is not advanced on failure.
        assertEquals(1, (int) ReflectionHelpers.getField(page, "pageNumber"));

        // A refused answer shows the server's message 系统繁忙 instead of the network error.
        assertEquals("系统繁忙", refreshWith(layout, REFUSED));
    }

    @Test
    public void refreshFindingNoOrdersLeavesNoRows() {
        RecyclerView arrived = tab(openList(), 3);
        // Before signing, the 到达网点 tab shows exactly one row.
        assertEquals(1, arrived.getChildCount());
        call(HttpUtils.down_finishOrder(PrefManager.instance().getToken(), Utils.json_To_RequestBody("{\"id\":203}")));
        ((SmartRefreshLayout) arrived.getParent()).autoRefresh();
        idle();
        // After order 203 is signed, refreshing leaves no child views, so the old row is removed
        // rather than kept.
        assertEquals(0, arrived.getChildCount());
    }

    @Test
    public void detailSignsOffOnceAtTheNetworkPoint() {
        RecyclerView all = tab(openList(), 0);
        // The all tab holds all three orders; row 0 is the order at 到达网点.
        assertEquals(3, all.getAdapter().getItemCount());
        row(all, 0).performClick();
        ExpressDownOrderDdetailActivity d = start(ExpressDownOrderDdetailActivity.class, nextStarted());
        View v = d.getWindow().getDecorView();
        assertEquals("订单编号：  DN20261201003", text(v, R.id.ddbh));
        assertEquals("到达网点", text(v, R.id.zt));
        assertEquals("郑一  13500000003", text(v, R.id.jjxx));
        // The price is shown as a double after "¥ ", so 9 appears as 9.0.
        assertEquals("¥ 9.0", text(v, R.id.ddjg));
        // The st1 section shows for the order at 到达网点 and is hidden for the 仓库入库 order checked at
        // the end.
        assertEquals(View.VISIBLE, d.findViewById(R.id.st1).getVisibility());

        click(v, R.id.daohang);
        // Answering No in the sign dialog leaves the status unchanged.
        answerDialog(R.id.tv_dialog_no);
        assertEquals("到达网点", text(v, R.id.zt));
        click(v, R.id.daohang);
        // Answering Yes signs the order and changes the shown status to 已签收.
        answerDialog(R.id.tv_dialog_yes);
        assertEquals("签收成功", toast());
        assertEquals("已签收", text(v, R.id.zt));
        click(v, R.id.daohang);
        answerDialog(R.id.tv_dialog_yes);
        // A second sign attempt is refused with the server's message, because the order is no
        // longer at 到达网点.
        assertEquals("该订单未到达网点，不能签收", toast());

        row(all, 2).performClick();
        d = start(ExpressDownOrderDdetailActivity.class, nextStarted());
        assertEquals("仓库入库", text(d.getWindow().getDecorView(), R.id.zt));
        assertEquals(View.GONE, d.findViewById(R.id.st1).getVisibility());
    }

    @Test
    public void signForByWaybillNumber() {
        home(R.id.index_qianshou);
        SignforActivity sign = start(SignforActivity.class, nextStarted());
        View v = sign.getWindow().getDecorView();
        EditText number = sign.findViewById(R.id.number);
        number.setText("XX0000000000");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // An unknown waybill number gives a toast and keeps the order card hidden.
        assertEquals("未查询到该运单", toast());
        assertEquals(View.GONE, sign.findViewById(R.id.order).getVisibility());

        // Surrounding spaces are typed here, and the lookup still finds YT1000000203.
        number.setText(" YT1000000203 ");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, sign.findViewById(R.id.order).getVisibility());
        // The exact spacing differs between the two lines (three spaces before the sender phone,
        // four before the receiver phone), and both are asserted as shown.
        assertEquals("郑一   13500000003", text(v, R.id.tv_send));
        assertEquals("王五    13700000503", text(v, R.id.tv_receipt));
        assertEquals("电脑配件", text(v, R.id.hwmc));
        // Signing with the backend off shows 网络请求失败, and the retry after online() succeeds.
        server(null);
        click(v, R.id.btn);
        assertEquals("网络请求失败", toast());
        online();
        click(v, R.id.btn);
        assertEquals("签收成功", toast());
        // After signing, the backend reports status 4 for this waybill.
        assertEquals(4, call(HttpUtils.downOrderQuery(PrefManager.instance().getToken(), "YT1000000203"))
                .getJSONObject("data").getIntValue("status"));
    }
}
