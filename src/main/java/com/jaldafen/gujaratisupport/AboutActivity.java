/*
 * Displays the about screen: onCreate inflates the layout, finds the included toolbar, sets its
 * title and makes this activity the listener of the toolbar's left arrow, whose click ends the
 * activity.
 */
package com.jaldafen.gujaratisupport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseClasses.BaseActivity;

/**
 * Shows the app's about text under a toolbar whose back arrow closes the screen.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivLeft;
    TextView toolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Title and arrow are looked up inside the toolbar view, so the search stays within the
        // toolbar's own subtree.
        View toolbar = findViewById(R.id.toolbar_contact);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.abt_us);
        ivLeft = (ImageView) toolbar.findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view1) {
        // Only the left arrow is registered with this listener, so any other id falls through and
        // does nothing.
        switch (view1.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
