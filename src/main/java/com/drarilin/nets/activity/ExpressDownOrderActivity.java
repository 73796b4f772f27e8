/*
 * Shows a swipeable set of five down-order lists, one MyDownOrderFragment per tab, under a tab
 * strip that follows the pager. onCreate registers the activity with ActivityManager, sets the
 * layout and status-bar color, then calls initView, initSubView and initData in that order.
 * initView styles the tabs and wires the back arrow. initSubView fills the title and fragment
 * arrays and attaches the adapter. The adapter serves both arrays by position, and
 * setupWithViewPager takes each tab's label from getPageTitle.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.drarilin.nets.R;
import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.fragment.MyDownOrderFragment;
import com.drarilin.nets.utils.ActivityManager;

public class ExpressDownOrderActivity extends BBaseActivity {
    private ViewPager viewPager; //对应的ViewPager
    private TabLayout tabLayout;
    private TextView tvTitle;
    /**
     * Holds one label per pager position; it must have at least as many entries as
     * mFragmentArrays, because getCount uses only that array's length.
     */
    private String[] mTabTitles = new String[5];
    private Fragment[] mFragmentArrays = new Fragment[5];

    /**
     * Builds an intent with no extras; this screen reads none.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ExpressDownOrderActivity.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_logis_order);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.home_blue), 0);
        // initSubView needs the viewPager and tabLayout fields that initView assigns, so this
        // order must stay.
        initView();
        initSubView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tablayout);
        // This mode is replaced by MODE_FIXED in initSubView, which runs afterwards, so the five
        // tabs end up sharing the width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first color is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black_333333), ContextCompat.getColor(this, R.color.white));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));

        ViewCompat.setElevation(tabLayout, 10);

        tvTitle.setText("下行快递订单");

        findViewById(R.id.public_title_left_img).setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void initSubView() {
        mTabTitles[0] = "全部";
        mTabTitles[1] = "已入库";
        mTabTitles[2] = "已出库";
        mTabTitles[3] = "待签收";
        mTabTitles[4] = "已签收";
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Each fragment gets its own tab position as its argument, so the page at index 3 is built
        // with newInstance(3).
        mFragmentArrays[0] = MyDownOrderFragment.newInstance(0);
        mFragmentArrays[1] = MyDownOrderFragment.newInstance(1);
        mFragmentArrays[2] = MyDownOrderFragment.newInstance(2);
        mFragmentArrays[3] = MyDownOrderFragment.newInstance(3);
        mFragmentArrays[4] = MyDownOrderFragment.newInstance(4);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager); //item加载完后与viewpager实现联动
    }

    private void initData() {

    }

    /**
     * FragmentPagerAdapter asks getItem for a position only when the fragment manager does not
     * already hold a fragment for it; this adapter hands back the prebuilt instances.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            // A count of 5 gives positions 0 to 4, and those positions index both arrays.
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
