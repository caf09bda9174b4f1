package com.example.widgetsmodule;

import android.os.Bundle;

import com.control.center.ioscontrol.R;

import i.m_2;

/**
 * Only inflates activity_main and keeps no other state.
 */
public final class MainActivity extends m_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
