/*
 * Shows a screen from a lazily inflated binding and draws it edge to edge, padding the main view
 * by the system-bar insets. It then gives the binding's label a click listener.
 */
package com.example.controlcenter.ui.activities;

import android.os.Bundle;
import android.view.View;

import app.ui.binding.ConstraintTextBinding;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.control.center.ioscontrol.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CrashActivity extends AppCompatActivity {

    /**
     * The binding is inflated on the first getValue(). onCreate makes that call only after
     * super.onCreate, and every later call gets the same instance.
     */
    public final Lazy<ConstraintTextBinding> binding = LazyKt.lazy(() -> ConstraintTextBinding.inflate(getLayoutInflater()));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called before setContentView so the content is laid out behind the system bars from the
        // start.
        EdgeToEdge.enable(this);
        setContentView(binding.getValue().rootView);
        View findViewById = findViewById(R.id.main);
        // The main view is padded by the system bars, whose insets stay unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        binding.getValue().label.setOnClickListener(new com.applovin.mediation.nativeAds.ShellClickListener(this, 4));
    }
}
