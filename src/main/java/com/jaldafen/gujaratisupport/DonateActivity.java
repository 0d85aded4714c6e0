/*
 * Displays one of two bundled HTML pages from the app's assets in a WebView, under a toolbar and a
 * banner ad. The boolean extra isfromdonate picks the donate page and title; any other case,
 * including a missing extra, picks the help page. The toolbar's left icon finishes the activity.
 */
package com.jaldafen.gujaratisupport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import baseClasses.BaseActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DonateActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivLeft,ivRight;
    TextView toolbarTitle;
    AdView adView;
    WebView web;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        initView();
    }

    private void initView() {
        View toolbar = findViewById(R.id.toolbar_contact);
        View adkView=findViewById(R.id.adview);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Both branches below always replace this title.
        toolbarTitle.setText(R.string.abt_us);
        ivLeft = (ImageView) toolbar.findViewById(R.id.iv_left);
        adView = (AdView)adkView.findViewById(R.id.adView);
        web = (WebView)findViewById(R.id.web);

        if(getIntent().getBooleanExtra("isfromdonate",false)){
            toolbarTitle.setText(getString(R.string.donate));
            web.loadUrl("file:///android_asset/donate/donate.html");
        }else {
            toolbarTitle.setText(getString(R.string.help));
             web.loadUrl("file:///android_asset/help.html");
        }

        // JavaScript and form-data saving are switched on for the WebView right after the chosen
        // page is requested.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setSaveFormData(true);

        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view1) {
        switch (view1.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
