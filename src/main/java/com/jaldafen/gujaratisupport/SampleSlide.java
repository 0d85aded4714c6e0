/*
 * Shows one slide whose layout resource id travels in the fragment's arguments. newInstance stores
 * the id in the bundle, onCreate reads it back, and onCreateView inflates that layout without
 * attaching it to the container.
 */
package com.jaldafen.gujaratisupport;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleSlide extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private int layoutResId;

    public static  SampleSlide newInstance(int layoutResId) {
        SampleSlide sampleSlide = new SampleSlide();

        // The framework keeps a fragment's arguments when it recreates the fragment, so the id
        // survives there.
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the argument is missing, layoutResId stays 0.
        if(getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(layoutResId, container, false);
    }
}
