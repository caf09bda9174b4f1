package com.example.controlcenter.ui.activities;

import android.os.Bundle;
import android.view.View;

import app.ui.binding.ConstraintTextBinding;

import app.ads.CallbackDispatcher;

import com.control.center.ioscontrol.R;

import d.v_2;

import i.m_2;

import initializers.BindingInitializer;

import java.util.WeakHashMap;

import ui.viewtag.m0_2;
import ui.viewtag.y0_2;

import ng.g0_2;

public final class CrashActivity extends m_2 {

    public final qf.m_2 binding = g0_2.Y(new BindingInitializer(this, 7));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        v_2.a(this);
        // setContentView must come first: findViewById(R.id.main) below searches the content set
        // here.
        setContentView(((ConstraintTextBinding) binding.getValue()).root);
        View findViewById = findViewById(R.id.main);
        // The dispatcher is created with argument 2 and handed to m0_2.u together with the main
        // view.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(2);
        WeakHashMap weakHashMap = y0_2.a;
        m0_2.u(findViewById, callbackDispatcher);
        ((ConstraintTextBinding) binding.getValue()).label.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 4));
    }
}
