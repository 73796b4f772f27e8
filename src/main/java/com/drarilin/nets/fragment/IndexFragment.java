/*
 * Runs the home screen: its buttons open the up-order, down-order, push-order and sign-for screens
 * and a test address screen, and one starts a barcode scan. The scan path goes through
 * getRuntimePermission and then, once camera and storage access are held, jumpScanPage, which
 * starts CaptureActivity for a result. onActivityResult passes the scanned text on to the sign-for
 * screen. A denied permission or a scan that does not return RESULT_OK ends with a short toast
 * instead.
 */
package com.drarilin.nets.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drarilin.nets.R;
import com.drarilin.nets.activity.CaptureActivity;
import com.drarilin.nets.activity.ExpressDownOrderActivity;
import com.drarilin.nets.activity.ExpressUpOrderActivity;
import com.drarilin.nets.activity.PushExpressOrderActivity;
import com.drarilin.nets.activity.SignforActivity;
import com.drarilin.nets.base.LazyLoadFragment;
import com.drarilin.nets.test.TestChoiceAddrActivity;
import com.google.zxing.client.android.Intents;

/**
 * 首页面
 */
public class IndexFragment extends LazyLoadFragment {
    /**
     * Request code that onActivityResult matches to recognise the scanner's reply.
     */
    private static final int  REQUEST_SCAN = 0;

    public static IndexFragment createInstance() {
        return new IndexFragment();
    }


    @Override
    protected void lazyLoad() {
        initView(getContentView());
        Log.d("LazyLoadFragment", "首页：" + ((isInit) ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据") + ">>>>>>>>>>>>>>>>>>>");
        initData();
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        Log.d("LazyLoadFragment", "首页：已经对用户不可见，可以停止加载数据");
    }


    public void initView(View rootView) {
        rootView.findViewById(R.id.index_up).setOnClickListener(v-> startActivity(ExpressUpOrderActivity.createIntent(getContext())));
        rootView.findViewById(R.id.index_down).setOnClickListener(v-> startActivity(ExpressDownOrderActivity.createIntent(getContext())));
        rootView.findViewById(R.id.index_scan).setOnClickListener(v-> getRuntimePermission());
        rootView.findViewById(R.id.index_jijian).setOnClickListener(v-> startActivity(PushExpressOrderActivity.createIntent(getContext())));
        rootView.findViewById(R.id.index_qianshou).setOnClickListener(v-> startActivity(SignforActivity.createIntent(getContext())));


        // Unlike the buttons above, the title icon is found through the fragment's own
        // findViewById rather than rootView; it opens TestChoiceAddrActivity.
        findViewById(R.id.public_title_right_img).setOnClickListener(v -> startActivity(new Intent(getContext(), TestChoiceAddrActivity.class)));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_index;
    }



    private void initData() {

    }

    /**
     * 动态获取权限
     */
    private void getRuntimePermission() {
        // Below Android 6.0 permissions are granted at install time, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permArry[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // If either permission is missing, both are requested together under code 200, the
            // value onRequestPermissionsResult checks for.
            if (getContext().checkSelfPermission(permArry[0]) == PackageManager.PERMISSION_DENIED || getContext().checkSelfPermission(permArry[1]) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(permArry, 200);
            } else {
                jumpScanPage();
            }
        } else {
            jumpScanPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            boolean isAllAgree = true;//是否全部同意过
            // A single denied entry is enough to block the scan. An empty grantResults array,
            // which Android delivers when the request is interrupted, leaves isAllAgree true and
            // so opens the scanner.
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    isAllAgree = false;
                    break;
                }
            }
            if (isAllAgree) {
                jumpScanPage();
            } else {
                Toast.makeText(getContext(), "权限拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 条码扫码界面
     */
    private void jumpScanPage() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // Any result other than RESULT_OK, including the user backing out of the scanner,
            // shows the camera error toast.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(getContext(), "相机打开出错，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                // The scanned string is copied from the result Intent into the sign-for Intent
                // under the same Intents.Scan.RESULT key.
                startActivity(SignforActivity.createIntent(getContext()).putExtra(Intents.Scan.RESULT, data.getStringExtra(Intents.Scan.RESULT)));
            }
        }
    }


}
