package com.example.aalko.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.example.aalko.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The view binding of layout activity_main, as Android's build would generate it: the root view
 * and the bottom navigation bar that MainActivity uses.
 */
public final class ActivityMainBinding {

    private final View rootView;

    public final BottomNavigationView bottomNavigationView;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        bottomNavigationView = rootView.findViewById(R.id.bottomNavigationView);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
