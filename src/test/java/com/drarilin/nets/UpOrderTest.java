package com.drarilin.nets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarilin.nets.activity.DriverListActivity;
import com.drarilin.nets.activity.ExpressUpOrderActivity;
import com.drarilin.nets.activity.ExpressUpOrderDdetailActivity;
import com.drarilin.nets.activity.OrderInputActivity;
import com.drarilin.nets.activity.TakeGoodsActivity;
import com.drarilin.nets.chat.ChatActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UpOrderTest extends TestBase {

    static void answerDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Shows tab {@code tab} of an order list screen and returns that tab's list. */
    static RecyclerView tab(Activity list, int tab) {
        ViewPager pager = list.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ExpressUpOrderActivity openList() {
        login();
        start(MainActivity.class).findViewById(R.id.index_up).performClick();
        return start(ExpressUpOrderActivity.class, nextStarted());
    }

    /** Opens the detail of the order at {@code position} of tab {@code tab}, keeping its controller. */
    private ActivityController<ExpressUpOrderDdetailActivity> detail(int tab, int position) {
        row(tab(openList(), tab), position).performClick();
        ActivityController<ExpressUpOrderDdetailActivity> c = Robolectric.buildActivity(ExpressUpOrderDdetailActivity.class, nextStarted()).setup();
        idle();
        return c;
    }

    private static void resume(ActivityController<?> c) {
        c.pause().resume();
        idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void sendParcel() {
        JSONObject body = new JSONObject();
        body.put("expressId", 11);
        for (String key : new String[]{"sendName", "sendPhone", "sendAddress", "receiveName", "receivePhone", "receiveAddress", "wareName"}) {
            body.put(key, "x");
        }
        assertTrue(call(HttpUtils.netsPushOrder(PrefManager.instance().getToken(), Utils.json_To_RequestBody(body.toJSONString()))).getBoolean("result"));
    }

    @Test
    public void tabsListTheirStatusAndLoadMore() {
        login();
        for (int i = 0; i < 10; i++) {
            sendParcel();
        }
        ExpressUpOrderActivity list = openList();
        assertEquals("待取件", ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter().getPageTitle(1));
        RecyclerView waiting = tab(list, 1);
        assertEquals(10, waiting.getAdapter().getItemCount());
        waiting.scrollBy(0, 100000);
        idle();
        assertEquals(11, waiting.getAdapter().getItemCount());
        assertEquals("订单编号:   UP20261201001", text(row(waiting, 10), R.id.ddbh));
        for (int i = 0; i < 11; i++) {
            assertEquals("待取货", text(row(waiting, i), R.id.tv_status));
        }

        assertEquals(0, tab(list, 2).getAdapter().getItemCount());
        assertEquals("暂无订单数据!", toast());
    }

    @Test
    public void failedListLoadsStopTheSpinnersAndKeepThePage() {
        login();
        for (int i = 0; i < 10; i++) {
            sendParcel();
        }
        RecyclerView waiting = tab(openList(), 1);
        server(null);
        waiting.scrollBy(0, 100000);
        idle();
        assertEquals("网络请求失败", toast());
        online();
        waiting.scrollBy(0, -100000);
        waiting.scrollBy(0, 100000);
        idle();
        assertEquals(11, waiting.getAdapter().getItemCount());

        SmartRefreshLayout layout = (SmartRefreshLayout) waiting.getParent();
        assertEquals("系统繁忙", refreshWith(layout, REFUSED));
    }

    @Test
    public void detailShowsOrderAndOnlyItsStatusPanel() {
        ExpressUpOrderDdetailActivity d = detail(0, 1).get();
        View v = d.getWindow().getDecorView();
        assertEquals("订单编号：  UP20261201002", text(v, R.id.ddbh));
        assertEquals("已支付", text(v, R.id.zt));
        assertEquals("李四  13700000502", text(v, R.id.jjxx));
        assertEquals("钱七  13600000002", text(v, R.id.sjxx));
        assertEquals("¥ 8.0", text(v, R.id.ddjg));
        assertTrue(shown(d, R.id.st2));
        assertTrue(!shown(d, R.id.st1) && !shown(d, R.id.st3));
    }

    @Test
    public void takeGoodsMakesOrderWaitForPayment() {
        ActivityController<ExpressUpOrderDdetailActivity> c = detail(1, 0);
        assertTrue(shown(c.get(), R.id.st1));
        click(c.get().getWindow().getDecorView(), R.id.quhuo);
        TakeGoodsActivity take = start(TakeGoodsActivity.class, nextStarted());
        View v = take.getWindow().getDecorView();
        assertEquals("张三   13700000501", text(v, R.id.tv_send));
        assertEquals("赵六   13600000001", text(v, R.id.tv_receipt));
        assertEquals("文件", text(v, R.id.hwmc));
        click(v, R.id.btn);
        assertEquals("取货成功", toast());
        assertTrue(take.isFinishing());
        resume(c);
        assertEquals("待支付", text(c.get().getWindow().getDecorView(), R.id.zt));
        assertTrue(!shown(c.get(), R.id.st1));
    }

    @Test
    public void enterWaybillNeedsNumberAndDriver() {
        ActivityController<ExpressUpOrderDdetailActivity> c = detail(0, 1);
        click(c.get().getWindow().getDecorView(), R.id.qdlr);
        OrderInputActivity input = start(OrderInputActivity.class, nextStarted());
        View v = input.getWindow().getDecorView();
        click(v, R.id.btn);
        assertEquals("请输入运单号码!", toast());
        ((EditText) input.findViewById(R.id.edit)).setText("SF20261218");
        click(v, R.id.btn);
        assertEquals("请选择载货司机!", toast());
        assertTrue(!input.isFinishing());

        click(v, R.id.rekdf);
        Intent pick = nextStarted();
        DriverListActivity drivers = start(DriverListActivity.class, pick);
        idle();
        RecyclerView list = drivers.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("李师傅", text(row(list, 1), R.id.tv_name));
        row(list, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(drivers).getResultCode());
        shadowOf(input).receiveResult(pick, Activity.RESULT_OK, shadowOf(drivers).getResultIntent());
        assertEquals("李师傅", text(v, R.id.kdf));

        server(null);
        click(v, R.id.btn);
        assertEquals("网络请求失败", toast());
        online();
        click(v, R.id.btn);
        assertEquals("录入成功", toast());
        assertTrue(input.isFinishing());
        resume(c);
        assertEquals("网点录入", text(c.get().getWindow().getDecorView(), R.id.zt));
    }

    @Test
    public void refundDeclineConfirmOrNo() {
        ActivityController<ExpressUpOrderDdetailActivity> c = detail(0, 0);
        View v = c.get().getWindow().getDecorView();
        assertTrue(shown(c.get(), R.id.st3));
        click(v, R.id.jjtk);
        answerDialog(R.id.tv_dialog_no);
        resume(c);
        assertEquals("申请取消", text(v, R.id.zt));
        click(v, R.id.jjtk);
        answerDialog(R.id.tv_dialog_yes);
        assertEquals("拒绝取消", text(v, R.id.zt));
        assertTrue(!shown(c.get(), R.id.st3));

        backend.reset();
        c = detail(0, 0);
        click(c.get().getWindow().getDecorView(), R.id.qrtk);
        answerDialog(R.id.tv_dialog_yes);
        assertEquals("已同意退款", toast());
        assertEquals("已取消", text(c.get().getWindow().getDecorView(), R.id.zt));
    }

    @Test
    public void callAsksForPermissionThenDialsSender() {
        ExpressUpOrderDdetailActivity d = detail(1, 0).get();
        View v = d.getWindow().getDecorView();
        click(v, R.id.bddh);
        assertEquals("13700000501", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt));
        answerDialog(R.id.tv_dialog_yes);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(d).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, nextStarted().getAction());

        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(v, R.id.bddh);
        answerDialog(R.id.tv_dialog_yes);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000501", call.getDataString());
    }

    @Test
    public void chatOpensWithTheOrdersCustomer() {
        ExpressUpOrderDdetailActivity d = detail(1, 0).get();
        click(d.getWindow().getDecorView(), R.id.jstx);
        Intent open = nextStarted();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", text(start(ChatActivity.class, open), R.id.tv_title));

        // an order without a known customer opens no chat
        sendParcel();
        d = detail(1, 0).get();
        click(d.getWindow().getDecorView(), R.id.jstx);
        assertEquals("用户不存在", toast());
        assertNull(nextStarted());
    }
}
