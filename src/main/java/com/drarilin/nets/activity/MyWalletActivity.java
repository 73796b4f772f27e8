/*
 * Shows a balance that the caller passes in as the double extra "money", and links to four other
 * screens. The same balance is forwarded to TXActivity when its button is pressed.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.utils.ActivityManager;

public class MyWalletActivity extends BBaseActivity{

    private TextView title;
    private TextView tvBalance;
    /**
     * Balance read from the launching intent; it is 0 when the extra is absent.
     */
    private double money;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyWalletActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_mywallet);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // initView must come first, because initData writes to tvBalance.
        initView();
        initData();
    }

    private void initView() {
        title = findViewById(R.id.tv_title);
        title.setText("我的钱包");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
        tvBalance = findViewById(R.id.balance);
        findViewById(R.id.ll_yhk).setOnClickListener(v -> startActivity(MyBankListActivity.createIntent(this)));
        findViewById(R.id.jsmx).setOnClickListener(v -> startActivity(JSMXActivity.createIntent(this)));
        findViewById(R.id.skmx).setOnClickListener(v -> startActivity(SKMXActivity.createIntent(this)));
        // The lambda reads money when the button is clicked, so it sends the value set by initData
        // as the "money" double extra.
        findViewById(R.id.btn).setOnClickListener(v -> startActivity(TXActivity.createIntent(this).putExtra("money",money)));
    }

    private void initData() {
        money = getIntent().getDoubleExtra("money", 0);
        // %s prints the double's own text form, so 0 shows as "0.0" and 12.5 as "12.5", with no
        // fixed number of decimal places.
        tvBalance.setText(String.format("%s", money));
    }
}
