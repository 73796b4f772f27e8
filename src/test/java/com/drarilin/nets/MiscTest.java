/*
 * Exercises screens and helpers that belong to no single flow, each test running under Robolectric
 * against the backend that TestBase reseeds before every test. Activities are built with
 * TestBase.start and the main looper is drained with idle. Toasts, started intents and activity
 * results are read from Robolectric shadows rather than from the UI. The private helpers switch
 * MainActivity's view pager, count a fragment's adapter rows and pop the next started intent.
 * Tests that bend the reported SDK level or RxJava's assembly hook put them back, with a finally
 * block or with online() and TestBase's teardown.
 */
package com.drarilin.nets;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarilin.nets.activity.CaptureActivity;
import com.drarilin.nets.activity.ExpressListActivity;
import com.drarilin.nets.activity.ExpressOrderActivity;
import com.drarilin.nets.activity.ExpressOrderDdetailActivity;
import com.drarilin.nets.activity.FeedbackActivity;
import com.drarilin.nets.activity.MyMessageListActivity;
import com.drarilin.nets.activity.NetInfoActivity;
import com.drarilin.nets.activity.NetsListActivity;
import com.drarilin.nets.activity.PushExpressOrderActivity;
import com.drarilin.nets.activity.PushLogicOrderActivity;
import com.drarilin.nets.activity.SignforActivity;
import com.drarilin.nets.adapter.NetsListAdapter;
import com.drarilin.nets.alipay.PayReponse;
import com.drarilin.nets.alipay.PaymentHelper;
import com.drarilin.nets.alipay.WeChatPayReceiver;
import com.drarilin.nets.alipay.WxPayConfig;
import com.drarilin.nets.entity.NetsEntity;
import com.drarilin.nets.fragment.ExpressOrderFragment;
import com.drarilin.nets.fragment.LogicOrderFragment;
import com.drarilin.nets.fragment.MyCouponFragment;
import com.drarilin.nets.fragment.MyLogicOrderFragment;
import com.drarilin.nets.http.HttpUtils;
import com.drarilin.nets.http.MyInterceptor;
import com.drarilin.nets.receiver.PushService;
import com.drarilin.nets.retrofitinterface.RetrofitInterface;
import com.drarilin.nets.utils.GlideImageLoader;
import com.drarilin.nets.utils.PrefManager;
import com.drarilin.nets.utils.Utils;
import com.drarilin.nets.view.EmptyRecyclerView;
import com.drarilin.nets.view.RecyclerViewSpacesItemDecoration;
import com.google.zxing.client.android.Intents;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class MiscTest extends TestBase {

    /**
     * Switches the pager to the given tab and returns the first attached fragment of that class.
     * If no fragment of that type is attached, the AssertionError carries the class, so the
     * failing tab is named.
     */
    private static <T extends Fragment> T page(MainActivity main, int index, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(index);
        // Lets the pager create and attach the page before the fragment manager is searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    /**
     * Reads the count from the adapter, not from laid-out children, so rows off screen still
     * count. The fragment's view must already exist and hold R.id.recyclerView with an adapter
     * set.
     */
    private static int rowCount(Fragment f) {
        return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Pops the next activity queued on the application and returns its class name. Each call
     * consumes one queued intent, so calls must follow the order in which the app starts screens.
     */
    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    /**
     * Drives the scan button through a denied permission request, a granted one with cancelled and
     * successful scanner results, and the path taken at an older reported SDK level.
     */
    @Test
    public void scanAsksPermissionsThenOpensScannerForAResult() {
        login();
        MainActivity main = start(MainActivity.class);
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.index_scan).performClick();
        // The request must list the camera before external storage, since the arrays are compared
        // element by element.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Robolectric records the permission request as an activity started for a result, so it is
        // read off that queue here. Otherwise the later null check would find it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        // One grant and one denial are given for the same request code; a single denial is
        // expected to be enough for the toast and to start no scanner.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限拒绝", toast());
        assertNull(shadow.getNextStartedActivityForResult());

        // Granting at application level lets the next click skip the request and open the scanner
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.index_scan).performClick();
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult matches the result to the intent that was started, so the captured scanner
        // intent is passed back as is. A cancelled scan with no data is expected to give the
        // camera error toast.
        shadow.receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("相机打开出错，请稍后重试", toast());
        main.findViewById(R.id.index_scan).performClick();
        // A successful scan carries the code under the ZXing result extra. The app is then
        // expected to start the sign-for screen with it, which lands on the application queue
        // rather than the for-result queue.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "YT1000000203"));
        // Expects the sign-for screen to show the scanned number and a sender line with a name and
        // phone for it.
        SignforActivity sign = start(SignforActivity.class, nextStarted());
        assertEquals("YT1000000203", text(sign, R.id.number));
        assertEquals("郑一   13500000003", text(sign, R.id.tv_send));

        // Reuses the scanner intent captured earlier to check that CaptureActivity inflates the
        // ZXing barcode view.
        CaptureActivity scanner = start(CaptureActivity.class, scan);
        assertNotNull(scanner.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner));

        // Below Android 6 permissions are granted at install, so the scanner opens at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        // SDK_INT is a static final field that ReflectionHelpers overwrites. Even though both
        // permissions were just denied, at level 22 the click is expected to open the scanner.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        // The finally block puts 35 back even when the click throws, so the last assertion and
        // later tests see that level.
        try {
            main.findViewById(R.id.index_scan).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(CaptureActivity.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * For each of the three list screens, a network failure and a refused reply must both stop the
     * spinner (refreshWith asserts this) and show a toast. For the refused reply, the toast is
     * expected to carry the reply's msg text.
     */
    @Test
    public void listScreensStopRefreshingAndSayWhenTheServerFails() {
        login();
        for (Class<? extends Activity> c : new Class[]{ExpressListActivity.class, MyMessageListActivity.class, NetsListActivity.class}) {
            SmartRefreshLayout layout = start(c).findViewById(R.id.refreshLayout);
            // The class name is the assertion message, so a failing screen is named.
            assertEquals(c.getName(), "网络请求失败", refreshWith(layout, null));
            assertEquals(c.getName(), "系统繁忙", refreshWith(layout, REFUSED));
            // Clears the assembly hook so the next screen's first load reaches the backend again.
            // It is needed because refreshWith leaves the hook set.
            online();
        }
    }

    /**
     * Checks the app's OkHttp interceptor and Retrofit interface against a local JDK HTTP server
     * whose only reply is a 200 with no body.
     */
    @Test
    public void httpLayerTakesAnEmptyReplyAndABodyTakingListCall() throws Exception {
        // Port 0 lets the OS pick a free port, read back through getAddress. A backlog of 0 takes
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            // A length of -1 tells HttpExchange there is no response body, so each reply is only
            // the status line and headers.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new MyInterceptor().getInterceptor()).build();
            // Retrofit requires the base URL to end in a slash, hence the trailing "/".
            String url = "http://localhost:" + server.getAddress().getPort() + "/";
            assertEquals(200, client.newCall(new Request.Builder().url(url).build()).execute().code());
            RetrofitInterface api = new Retrofit.Builder().baseUrl(url).client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(RetrofitInterface.class);
            // blockingFirst waits for the RxJava call on the test thread. The empty body is
            // expected to arrive with a length of 0 rather than as an error.
            assertEquals(0, api.upOrderList(Utils.json_To_RequestBody("{\"page\":1}")).blockingFirst().contentLength());
        } finally {
            // stop(0) closes the server without waiting for open exchanges. It runs even when an
            // assertion fails, which frees the port.
            server.stop(0);
        }
    }

    /**
     * Tabs 1 and 2 of the main pager hold the express and logistics order lists. Each is expected
     * to show five rows from the seeded data and to open its push screen from its push button.
     */
    @Test
    public void expressAndLogisticsTabsShowListsAndOpenTheirPushScreens() {
        login();
        MainActivity main = start(MainActivity.class);
        ExpressOrderFragment express = page(main, 1, ExpressOrderFragment.class);
        assertEquals(5, rowCount(express));
        express.getView().findViewById(R.id.express_push).performClick();
        assertEquals(PushExpressOrderActivity.class.getName(), started());

        LogicOrderFragment logic = page(main, 2, LogicOrderFragment.class);
        assertEquals(5, rowCount(logic));
        logic.getView().findViewById(R.id.logic_push).performClick();
        // The intent is kept so it can be both checked and used to build the screen whose title is
        // read.
        Intent push = nextStarted();
        assertEquals(PushLogicOrderActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("物流发货", title(start(PushLogicOrderActivity.class, push)));
    }

    /**
     * Reads the expected list straight from the backend with the stored token. The picker must
     * then show the same count and the same first name.
     */
    @Test
    public void netsListReturnsTheTappedPoint() {
        login();
        JSONArray nets = call(HttpUtils.netsList(PrefManager.instance().getToken())).getJSONArray("data");
        JSONObject first = nets.getJSONObject(0);
        NetsListActivity picker = start(NetsListActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals(nets.size(), list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives a holder only for a bound row; the idle in start
        // gives the list its layout pass, so row 0 exists.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(first.getString("name"), ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        // Tapping a row is expected to set RESULT_OK with the row's NetsEntity serialized under
        // "bean", and to finish the picker.
        row.itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        NetsEntity bean = (NetsEntity) shadowOf(picker).getResultIntent().getSerializableExtra("bean");
        assertEquals(first.getString("name"), bean.getName());
        assertTrue(picker.isFinishing());
    }

    /**
     * The test runs without login, so these screens must build and stay open with no stored token.
     */
    @Test
    public void plainScreensOpenWithTheirLayouts() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        assertEquals("意见反馈", title(feedback));
        // The title's left image acts as back and finishes the screen.
        feedback.findViewById(R.id.public_title_left_img).performClick();
        assertTrue(feedback.isFinishing());
        assertEquals(ExpressOrderActivity.class.getName(), ExpressOrderActivity.createIntent(feedback).getComponent().getClassName());
        for (Class<? extends Activity> c : new Class[]{NetInfoActivity.class, ExpressOrderActivity.class, ExpressOrderDdetailActivity.class}) {
            Activity a = start(c);
            // A non-empty content view shows the layout was set. Not finishing shows the screen
            // did not close itself during setup.
            assertTrue(c.getName(), ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0 && !a.isFinishing());
        }
    }

    /**
     * startWeChatPay is expected to stay silent for an order whose app id differs from
     * WxPayConfig.APP_ID. With a matching id it reports that WeChat is missing, since
     * Robolectric's package manager has no such app installed.
     */
    @Test
    public void weChatPayAnswersThatNoWeChatIsInstalled() {
        FeedbackActivity screen = start(FeedbackActivity.class);
        PayReponse order = new PayReponse();
        order.setAppid("another-app");
        PaymentHelper.startWeChatPay(screen, order);
        // No toast has been shown yet in this test, so null means the mismatched order produced
        // none.
        assertNull(toast());
        order.setAppid(WxPayConfig.APP_ID);
        PaymentHelper.startWeChatPay(screen, order);
        assertEquals("你没有安装微信", toast());
    }

    @Test
    public void receiversAreRegisteredAndRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The headset broadcast carries state 1 and microphone 0. A receiver registered by the app
        // is expected to turn these into a toast naming a plugged headset without a microphone.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0));
        idle();
        assertEquals("耳机插入: true, 有麦克风: false", toast());

        PackageManager pm = app.getPackageManager();
        // getReceiverInfo and getServiceInfo throw NameNotFoundException for a component the
        // manifest does not declare, which is why the method declares throws Exception. The
        // returned info is not used.
        pm.getReceiverInfo(new ComponentName(app, WeChatPayReceiver.class), 0);
        pm.getServiceInfo(new ComponentName(app, PushService.class), 0);
        // setupService creates the service and runs its onCreate, so a crash during creation fails
        // the test.
        Robolectric.setupService(PushService.class);
    }

    @Test
    public void unhostedListFragmentsShowTheirListsWhenHosted() {
        FragmentActivity host = start(FeedbackActivity.class);
        for (Fragment f : new Fragment[]{MyLogicOrderFragment.createInstance(), MyCouponFragment.createInstance()}) {
            // commitNow attaches the fragment synchronously so its view exists, and idle then lets
            // its list load finish. The second fragment is added over the first, but rowCount
            // reads each fragment's own view.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            idle();
            assertEquals(5, rowCount(f));
        }
    }

    @Test
    public void glideImageLoaderLoadsThePath() {
        Application app = RuntimeEnvironment.getApplication();
        ImageView image = new ImageView(app);
        // Fixed 40 by 40 layout params give the view a known size for the load.
        image.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        new GlideImageLoader().displayImage(app, R.drawable.gt_car, image);
        // Glide keeps the request it starts in the view's tag, so a Request there shows the
        // drawable load was started.
        assertTrue(image.getTag() instanceof com.bumptech.glide.request.Request);
    }

    @Test
    public void emptyRecyclerViewShowsTheEmptyViewUntilItemsCome() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        EmptyRecyclerView list = new EmptyRecyclerView(app, null);
        // The list must sit inside a parent before setAdapter, since the empty view is expected to
        // appear as that parent's second child.
        parent.addView(list);
        NetsListAdapter adapter = new NetsListAdapter(app);
        list.setAdapter(adapter);
        // Index 1 is the view added after the list.
        View empty = parent.getChildAt(1);
        assertNotNull(empty.findViewById(R.id.tv_empty));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // setData with one entity is expected to notify the list, which then hides the empty view
        // and shows itself.
        adapter.setData(Collections.singletonList(new NetsEntity()));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void emptyRecyclerViewTakesItsTextFirstAndAdaptersAgain() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        EmptyRecyclerView list = new EmptyRecyclerView(app, null);
        parent.addView(list);
        // The text is set before any adapter exists and must still reach the empty view once that
        // view is created.
        list.setEmptyText("暂无网点");
        NetsListAdapter adapter = new NetsListAdapter(app);
        list.setAdapter(adapter);
        // Setting the same adapter again, then a new one, then null must not add more empty views.
        // The parent must end with the list and a single empty view.
        list.setAdapter(adapter);
        list.setAdapter(new NetsListAdapter(app));
        list.setAdapter(null);
        assertEquals(2, parent.getChildCount());
        assertEquals("暂无网点", text(parent.getChildAt(1), R.id.tv_empty));
    }

    @Test
    public void spacesItemDecorationWithoutEdgesSpacesAllButTheEnds() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        NetsListAdapter adapter = new NetsListAdapter(app);
        adapter.setData(Arrays.asList(new NetsEntity(), new NetsEntity(), new NetsEntity()));
        list.setAdapter(adapter);
        // Measured and laid out at 800 by 4000 so all three rows become attached children.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        HashMap<String, Integer> space = new HashMap<>();
        space.put(RecyclerViewSpacesItemDecoration.TOP_SPACE, 10);
        space.put(RecyclerViewSpacesItemDecoration.BOTTOM_SPACE, 20);
        Rect[] offsets = {new Rect(), new Rect(), new Rect()};
        for (int i = 0; i < 3; i++) {
            // With the false flag, the outer edges are left out: each row gets 10 on top and 20
            // below, except that the first row gets no top space and the last row gets no bottom
            // space.
            new RecyclerViewSpacesItemDecoration(space, false).getItemOffsets(offsets[i], list.getChildAt(i), list, new RecyclerView.State());
        }
        // Worked through: row 0 gets top 0 and bottom 20, row 1 gets top 10 and bottom 20, and row
        // 2 gets top 10 and bottom 0. Left and right stay 0 because no side spaces were given.
        assertEquals(new Rect(0, 0, 0, 20), offsets[0]);
        assertEquals(new Rect(0, 10, 0, 20), offsets[1]);
        assertEquals(new Rect(0, 10, 0, 0), offsets[2]);
    }
}
