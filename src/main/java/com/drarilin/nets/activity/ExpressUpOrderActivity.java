/*
 * Shows upstream express orders as eight swipeable tabs, each backed by a MyUpOrderFragment built
 * for one status code. initView styles the title and the TabLayout. initSubView fills the parallel
 * title and fragment arrays, then binds a ViewPager adapter that reads from them, so each tab
 * title is taken from the adapter.
 */
package com.drarilin.nets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.fragment.MyUpOrderFragment;
import com.drarilin.nets.utils.ActivityManager;

public class ExpressUpOrderActivity extends BBaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Parallel to mFragmentArrays: index i gives the title of the page whose fragment sits at
     * index i. Both must keep the same length, because getCount uses the fragment array's.
     */
    private String[] mTabTitles = new String[8];
    private Fragment[] mFragmentArrays = new Fragment[8];

    private TextView tvTitle;

    private FragmentManager manager;
    private FragmentTransaction transtion;

    public static Intent createIntent(Context context) {
        return new Intent(context, ExpressUpOrderActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_logis_order);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.home_blue), 0);
        initView();
        // initSubView needs viewPager and tabLayout, which initView looks up first.
        initSubView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tablayout);
        // Scrollable mode lets all eight tabs keep their width instead of squeezing into the
        // screen. Unselected text is dark and the selected text and indicator are white.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black_333333), ContextCompat.getColor(this, R.color.white));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        ViewCompat.setElevation(tabLayout, 10);
        tvTitle.setText("上行快递订单");
        findViewById(R.id.public_title_left_img).setOnClickListener(v -> onBackPressed());
    }

    private void initSubView() {
        mTabTitles[0] = "全部";
        mTabTitles[1] = "待取件";
        mTabTitles[2] = "待支付";
        mTabTitles[3] = "网点录入";
        mTabTitles[4] = "已入库";
        mTabTitles[5] = "运送中";
        mTabTitles[6] = "已签收";
        mTabTitles[7] = "已取消";

        // Each tab shows the orders of one status code
        mFragmentArrays[0] = MyUpOrderFragment.newInstance(0);
        mFragmentArrays[1] = MyUpOrderFragment.newInstance(1);
        mFragmentArrays[2] = MyUpOrderFragment.newInstance(2);
        // Tab index and status code differ from here on. Tab 3 loads code 4, code 3 is skipped,
        // and the last tab (index 7) loads code 11.
        mFragmentArrays[3] = MyUpOrderFragment.newInstance(4);
        mFragmentArrays[4] = MyUpOrderFragment.newInstance(5);
        mFragmentArrays[5] = MyUpOrderFragment.newInstance(6);
        mFragmentArrays[6] = MyUpOrderFragment.newInstance(7);
        mFragmentArrays[7] = MyUpOrderFragment.newInstance(11);

        manager = this.getSupportFragmentManager();
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(manager);
        transtion = manager.beginTransaction();
        transtion.commit();
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page and labels it through getPageTitle,
        // so the titles come from mTabTitles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initData() {

    }

    /**
     * Inner (non-static) so it can read the activity's arrays. FragmentPagerAdapter calls getItem
     * only when the manager holds no fragment for that position yet.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance for a position between 0 and getCount() - 1.
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

    }

}
