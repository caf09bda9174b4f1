/*
 * Binds a language list row and other layouts that share the same shape: a root, an inner view, a
 * text and two further views. Each of the four constructors sets variant to a different number, 0
 * to 3, according to the parameter types it accepts. inflate uses the variant 1 constructor for
 * language_layout. Because flagImage is typed Object, and radioButtonLanguage and contentLayout1
 * only View, callers must cast them to the types of the constructor that built the binding, which
 * variant tells them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.control.center.ioscontrol.R;

import util.CoroutineScopes;

public final class LanguageItemBinding implements ViewBinding {

    // Tells which of the layouts sharing this class the binding was made for.
    public final int variant;

    @NonNull
    public final ConstraintLayout contentLayout;

    /** The root, under the name the onboarding page holder uses. */
    @NonNull
    public final ConstraintLayout content;

    /**
     * Holds a ConstraintLayout for variants 0, 1 and 2, and a LottieAnimationView for variant 3.
     */
    @NonNull
    public final View contentLayout1;

    @NonNull
    public final TextView languageText;

    /**
     * Holds a FrameLayout for variant 0, a RadioButton for 1, an ImageView for 2 and a TextView
     * for 3.
     */
    @NonNull
    public final View radioButtonLanguage;

    /**
     * Holds a NativeAdBinding for variant 0, an ImageView for variants 1 and 3, and a TextView for
     * variant 2.
     */
    @NonNull
    public final Object flagImage;

    public LanguageItemBinding(@NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout contentLayout1, @NonNull TextView languageText,
            @NonNull TextView flagImage, @NonNull ImageView radioButtonLanguage) {
        this.variant = 2;
        this.contentLayout = contentLayout;
        this.content = contentLayout;
        this.contentLayout1 = contentLayout1;
        this.languageText = languageText;
        this.flagImage = flagImage;
        this.radioButtonLanguage = radioButtonLanguage;
    }

    /**
     * Variant 0 takes an ad binding in the flagImage slot and a FrameLayout as
     * radioButtonLanguage.
     */
    public LanguageItemBinding(@NonNull ConstraintLayout contentLayout,
            @NonNull NativeAdBinding flagImage, @NonNull TextView languageText,
            @NonNull FrameLayout radioButtonLanguage, @NonNull ConstraintLayout contentLayout1) {
        this.variant = 0;
        this.contentLayout = contentLayout;
        this.content = contentLayout;
        this.flagImage = flagImage;
        this.languageText = languageText;
        this.radioButtonLanguage = radioButtonLanguage;
        this.contentLayout1 = contentLayout1;
    }

    public LanguageItemBinding(@NonNull ConstraintLayout contentLayout,
            @NonNull ImageView radioButtonLanguage, @NonNull ConstraintLayout contentLayout1,
            @NonNull TextView languageText, @NonNull RadioButton radioButtonLanguage1) {
        this.variant = 1;
        this.contentLayout = contentLayout;
        this.content = contentLayout;
        this.flagImage = radioButtonLanguage;
        this.contentLayout1 = contentLayout1;
        this.languageText = languageText;
        this.radioButtonLanguage = radioButtonLanguage1;
    }

    public LanguageItemBinding(@NonNull ConstraintLayout contentLayout,
            @NonNull LottieAnimationView contentLayout1, @NonNull ImageView flagImage,
            @NonNull TextView languageText, @NonNull TextView radioButtonLanguage) {
        this.variant = 3;
        this.contentLayout = contentLayout;
        this.content = contentLayout;
        this.contentLayout1 = contentLayout1;
        this.flagImage = flagImage;
        this.languageText = languageText;
        this.radioButtonLanguage = radioButtonLanguage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return contentLayout;
    }

    @NonNull
    public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The parent, if given, supplies layout parameters for the row root. Attach false means
        // the row is not added here, and the caller adds it.
        View view = inflater.inflate(R.layout.language_layout, parent, false);
        // This local, named radioButtonLanguage, holds the flag_image view, and the variant 1
        // constructor stores it in flagImage.
        ImageView radioButtonLanguage = (ImageView) CoroutineScopes.findChildViewById(R.id.flag_image, view);
        if (radioButtonLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.flag_image)));
        }
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        TextView languageText = (TextView) CoroutineScopes.findChildViewById(R.id.language_text, view);
        if (languageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.language_text)));
        }
        RadioButton radioButtonLanguage1 = (RadioButton) CoroutineScopes.findChildViewById(R.id.radioButtonLanguage, view);
        if (radioButtonLanguage1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.radioButtonLanguage)));
        }
        // The root is passed twice, as contentLayout and contentLayout1, so in bindings made by
        // inflate both fields refer to the same layout.
        return new LanguageItemBinding(contentLayout, radioButtonLanguage, contentLayout, languageText, radioButtonLanguage1);
    }
}
