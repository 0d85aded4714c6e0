/*
 * Pages through three intro slides in a ViewPager and decides where to go when they end. onCreate
 * fills the slide list before the adapter is set, because the adapter reads that list for both its
 * count and its items. The next button and the back key both go through leave(), which opens the
 * home screen unless the launching intent carries the "isfromdonate" extra, and then finishes.
 */
package com.jaldafen.gujaratisupport;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import baseClasses.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro slides shown on first launch and from the drawer's Help row. Leaving after first launch
 * opens the home screen; opened from Help (the "isfromdonate" extra is present) it only closes.
 */
public class IntroActivity extends BaseActivity implements View.OnClickListener {
    ViewPager pager;
    Button btnNext;
    /**
     * Filled once in onCreate and handed out by the adapter as is, so getItem returns the same
     * fragment instance for a position each time.
     */
    private List<Fragment> slides = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        slides.add(SampleSlide.newInstance(R.layout.intro_type));
        slides.add(SampleSlide.newInstance(R.layout.intro_copy));
        slides.add(SampleSlide.newInstance(R.layout.intro_share));
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Advances one page until the last. With three slides, clicks on pages 0 and 1 move to
        // pages 1 and 2, and a click on page 2 leaves.
        if (pager.getCurrentItem() < slides.size() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            leave();
        }
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        // Only the extra's presence is checked, so even a false value counts as opened from Help.
        if (!getIntent().hasExtra("isfromdonate")) {
            startActivity(new Intent(this, DrawerActivityNew.class));
        }
        finish();
    }
}
