/*
 * An activity that, after the standard onCreate, sets R.layout.activity_main as its content and
 * keeps no state of its own.
 */
package com.example.widgetsmodule;

import android.os.Bundle;

import com.control.center.ioscontrol.R;

import androidx.appcompat.app.AppCompatActivity;

public final class MainActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
