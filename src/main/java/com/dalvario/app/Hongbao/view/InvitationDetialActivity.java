/*
 * Shows invitation details as two swipeable pages, invitation profit and system gifts, in a
 * ViewPager linked to a TabLayout. loadData finds the pager and the tabs and sets the header;
 * initViews builds the fragments and titles and connects them.
 */
package com.dalvario.app.Hongbao.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.Hongbao.adapter.InvitationPagerAdapter;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;

import java.util.ArrayList;
import java.util.List;

public class InvitationDetialActivity extends CustomBaseActivity {

    private List<Fragment> fragments;
    private List<String> titles;
    private InvitationPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.invitation_detial_activity;
    }

    @Override
    protected void loadData() {
        tabLayout = findViewById(R.id.invitation_tab);
        viewPager = findViewById(R.id.invitation_viewpage);
        findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        ((TextView) findView(R.id.dagongloan_tv_title)).setText("邀请明细");
    }

    @Override
    protected void initViews() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Fragments and titles are paired by index, so both lists must be filled in the same order
        // and kept the same length.
        fragments.add(InvitationProfitFragment.newInstance());
        fragments.add(InvitationSystemFragment.newInstance());

        titles.add("邀请收益");
        titles.add("系统赠送");

        pagerAdapter = new InvitationPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);

        // Runs after setAdapter so the TabLayout can build its tabs from the pager's adapter; from
        // then on, tab and page selection stay in sync.
        tabLayout.setupWithViewPager(viewPager);
    }
}
