/*
 * Shows the four main tabs in a ViewPager tied to a TabLayout, but only when a login token is
 * stored; with an empty token it starts the login flow and builds no pages. Titles and fragments
 * are parallel arrays that the adapter reads at the same index, so their lengths and order must
 * match.
 */
package com.drarilin.nets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.drarilin.nets.base.BBaseActivity;
import com.drarilin.nets.fragment.ExpressOrderFragment;
import com.drarilin.nets.fragment.IndexFragment;
import com.drarilin.nets.fragment.LogicOrderFragment;
import com.drarilin.nets.fragment.UserFragment;
import com.drarilin.nets.utils.ActivityManager;
import com.drarilin.nets.utils.PrefManager;

import zuo.biao.library.util.StringUtil;

/**
 * 主页面：首页、快递、物流、我的
 */
public class MainActivity extends BBaseActivity {
    private final String[] titles = {"首页", "快递", "物流", "我的"};
    private final Fragment[] fragments = {IndexFragment.createInstance(), ExpressOrderFragment.createInstance(),
            LogicOrderFragment.createInstance(), UserFragment.createInstance()};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the token check so that the finishAll posted by goLogin also closes
        // this activity.
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        if (StringUtil.isEmpty(PrefManager.instance().getToken())) {
            MyApplication.getApplication().goLogin();
            return;
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        // A limit equal to the tab count, 4, covers every other page, so no fragment's view is
        // torn down when switching tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
