/*
 * Base activity that owns one lazily built loading dialog per screen, plus short toasts and
 * logging of HTTP error bodies. Subclasses must call super.onCreate before showLoading, because
 * that is where loadBuilder is made. LazyLoadFragment reaches the same dialog through its host
 * activity.
 */
package com.drarilin.nets.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import zuo.biao.library.util.Log;

/**
 * 页面基类：加载框与提示
 */
public class BBaseActivity extends AppCompatActivity {
    /**
     * Set up in onCreate as cancellable by the back key but not by touching outside. Changes to it
     * only matter before the first showLoading, because the dialog is built once.
     */
    protected LoadingDailog.Builder loadBuilder;
    private LoadingDailog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBuilder = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).setCancelOutside(false);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            // Built on the first call and reused afterwards, so later calls show the same
            // instance.
            loadingDialog = loadBuilder.create();
        }
        // Skips showing when the activity is finishing, so no dialog opens over a window that is
        // going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if showLoading never ran or the dialog is already hidden, so extra calls
        // are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToastSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Logs the error body that came with an HTTP error. */
    protected void logError(String tag, Throwable e) {
        // Only a Retrofit HttpException carries a response. Any other throwable, such as a network
        // IOException, logs nothing here.
        if (e instanceof HttpException) {
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                Log.i(tag, body.string());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
