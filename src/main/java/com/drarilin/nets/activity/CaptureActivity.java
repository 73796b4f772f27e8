package com.drarilin.nets.activity;

/**
 * 条码扫码界面：zxing 的扫码页面，扫到条码后以 RESULT_OK 返回所读内容
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
