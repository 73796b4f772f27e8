package com.drarilin.nets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.activity.AddBankActivity;
import com.drarilin.nets.activity.CourierManagerActivity;
import com.drarilin.nets.activity.JSMXActivity;
import com.drarilin.nets.activity.MessageDetailActivity;
import com.drarilin.nets.activity.MyBankListActivity;
import com.drarilin.nets.activity.MyMessageListActivity;
import com.drarilin.nets.activity.MyWalletActivity;
import com.drarilin.nets.activity.SKMXActivity;
import com.drarilin.nets.activity.TXActivity;
import com.drarilin.nets.customer.ChatActivity;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 我的 tab and the screens it opens. */
public class UserTest extends TestBase {

    /** Logs in, starts the app and shows the 我的 tab. */
    private MainActivity userTab() {
        login();
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        return main;
    }

    /** Clicks a view and returns the screen it asked to open. */
    private static Intent open(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return nextStarted();
    }

    private static String dialogText() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static double balance() {
        return call(HttpUtils.netsInfo(PrefManager.instance().getToken(), PrefManager.instance().getUserId()))
                .getJSONObject("data").getDoubleValue("myMoney");
    }

    private static Class<?> target(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void userTabShowsThePointsNameAddressAndDefaultHead() {
        MainActivity main = userTab();
        assertEquals("朝阳建国路网点", text(main, R.id.name));
        assertEquals("北京市朝阳区建国路88号", text(main, R.id.addr));
        ImageView head = main.findViewById(R.id.img);
        assertEquals(R.drawable.defaulthead, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void walletShowsTheBalanceAndOpensItsRows() {
        Intent walletIntent = open(userTab(), R.id.rl_wallet);
        MyWalletActivity wallet = start(MyWalletActivity.class, walletIntent);
        assertEquals("500.0", text(wallet, R.id.balance));
        assertEquals(MyBankListActivity.class, target(open(wallet, R.id.ll_yhk)));
        assertEquals(JSMXActivity.class, target(open(wallet, R.id.jsmx)));
        assertEquals(SKMXActivity.class, target(open(wallet, R.id.skmx)));
        Intent tx = open(wallet, R.id.btn);
        assertEquals(TXActivity.class, target(tx));
        assertEquals(500.0, tx.getDoubleExtra("money", 0), 0);
    }

    @Test
    public void bankCardsListAndAddOne() {
        login();
        ActivityController<MyBankListActivity> controller = Robolectric.buildActivity(MyBankListActivity.class).setup();
        idle();
        MyBankListActivity banks = controller.get();
        assertEquals(List.of("陈网点"), column(banks, R.id.huming));

        Intent addIntent = open(banks, R.id.public_title_right_img);
        AddBankActivity add = start(AddBankActivity.class, addIntent);
        type(add, R.id.huming, "陈网点");
        type(add, R.id.kahao, "6228480000000000001");
        click(add, R.id.btn);
        assertEquals("请输入开户行", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.kaihuhang, "中国农业银行");
        click(add, R.id.btn);
        assertTrue(add.isFinishing());

        controller.pause().resume();
        idle();
        assertTrue(column(banks, R.id.kaihuhang).contains("中国农业银行"));
        assertEquals(2, rows(banks).size());
    }

    @Test
    public void withdrawWithAPickedCardWithinAndOverTheBalance() {
        login();
        JSONObject card = new JSONObject();
        card.put("userName", "陈网点");
        card.put("bankNum", "6228480000000000001");
        card.put("bankName", "中国农业银行");
        call(HttpUtils.bankadd(PrefManager.instance().getToken(), Utils.json_To_RequestBody(card.toJSONString())));

        TXActivity tx = start(TXActivity.class, TXActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("money", 500.0));
        assertEquals("可提现金额500.0元", text(tx, R.id.money));
        assertEquals("中国农业银行", text(tx, R.id.bankname));

        Intent pick = open(tx, R.id.re_bank);
        shadowOf(tx).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("中国农业银行", text(tx, R.id.bankname));
        MyBankListActivity picker = start(MyBankListActivity.class, pick);
        rows(picker).get(column(picker, R.id.kaihuhang).indexOf("中国工商银行")).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(tx).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("中国工商银行", text(tx, R.id.bankname));
        assertEquals("6222020200001234567", text(tx, R.id.banknum));

        type(tx, R.id.txje, "600");
        click(tx, R.id.btn);
        assertEquals("余额不足", toast());
        assertFalse(tx.isFinishing());
        assertEquals(500.0, balance(), 0);

        type(tx, R.id.txje, "120.5");
        click(tx, R.id.btn);
        assertTrue(tx.isFinishing());
        assertEquals(379.5, balance(), 0);
    }

    @Test
    public void withdrawScreenRefusesNoCardAndNoAmount() {
        login();
        TXActivity tx = start(TXActivity.class);
        type(tx, R.id.txje, "");
        click(tx, R.id.btn);
        assertEquals("请输入提现金额", toast());
        type(tx, R.id.txje, ".");
        click(tx, R.id.btn);
        assertEquals("请输入正确的提现金额", toast());

        // A new point has no card: only "add a card" shows, and the screen asks for an account first.
        String phone = "13911113333";
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("password", "abcdef");
        JSONObject data = call(HttpUtils.register(Utils.json_To_RequestBody(body.toJSONString()))).getJSONObject("data");
        PrefManager.instance().setToken(data.getString("token"));
        TXActivity empty = start(TXActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.re_add).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.re_bank).getVisibility());
        type(empty, R.id.txje, "10");
        click(empty, R.id.btn);
        assertEquals("请选择收款账号", toast());
        assertEquals(AddBankActivity.class, target(open(empty, R.id.re_add)));
    }

    @Test
    public void settlementAndReceiptDetailsShowTheTappedEntry() {
        login();
        JSONObject body = new JSONObject();
        body.put("bankCardId", 401);
        body.put("remarks", "网点提现");
        body.put("settlePrice", 50.0);
        call(HttpUtils.takeBlance(PrefManager.instance().getToken(), Utils.json_To_RequestBody(body.toJSONString())));

        JSMXActivity jsmx = start(JSMXActivity.class);
        assertEquals(List.of("+50.0", "+100.0"), column(jsmx, R.id.money));
        rows(jsmx).get(1).performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("100.0") && dialogText().contains("2026-12-05 16:00:00"));

        SKMXActivity skmx = start(SKMXActivity.class);
        assertEquals(2, rows(skmx).size());
        int wechat = column(skmx, R.id.zfss).indexOf("微信支付");
        rows(skmx).get(wechat).performClick();
        idle();
        assertTrue(dialogText(), dialogText().contains("微信支付") && dialogText().contains("8.0")
                && dialogText().contains("2026-12-01 14:05:00"));
    }

    @Test
    public void couriersNarrowedByKeywordAndAddedOne() {
        Intent intent = open(userTab(), R.id.mine_rl_my_message);
        CourierManagerActivity couriers = start(CourierManagerActivity.class, intent);
        assertEquals(2, rows(couriers).size());

        EditText keyword = couriers.findViewById(R.id.keyword);
        keyword.setText("601");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(List.of("刘快递"), column(couriers, R.id.name));

        keyword.setText("");
        type(couriers, R.id.add_name, "何快递");
        click(couriers, R.id.add_btn);
        assertEquals("请输入快递员电话", toast());
        type(couriers, R.id.add_phone, "13300000603");
        click(couriers, R.id.add_btn);
        assertTrue(column(couriers, R.id.name).contains("何快递"));
        assertTrue(column(couriers, R.id.desc).contains("13300000603"));
        assertEquals(3, rows(couriers).size());
    }

    @Test
    public void messagesOpenTheTappedMessagesDetail() {
        Intent intent = open(userTab(), R.id.public_title_right_img);
        MyMessageListActivity messages = start(MyMessageListActivity.class, intent);
        List<String> titles = column(messages, R.id.title);
        assertEquals(2, titles.size());
        rows(messages).get(titles.indexOf("系统通知")).performClick();
        MessageDetailActivity detail = start(MessageDetailActivity.class, nextStarted());
        assertEquals("系统通知", text(detail, R.id.title));
        assertEquals("网点系统将于12月20日凌晨维护两小时。", text(detail, R.id.content));
    }

    @Test
    public void customerServiceOpensTheServiceChat() {
        Intent intent = open(userTab(), R.id.rl_service);
        assertEquals(ChatActivity.class, target(intent));
        assertEquals("星河快递客服", text(start(ChatActivity.class, intent), R.id.tv_title));
    }
}
