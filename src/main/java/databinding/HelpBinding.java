/*
 * Holds typed references to the island help screen's views. inflate creates the layout and passes
 * it to bind, which finds each view under the root, throws on the first one missing and returns
 * the binding. The constructor only stores the values. The three style views are kept as plain
 * Views, so a view of any class fits them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;
import com.google.android.material.button.MaterialButton;

import util.CoroutineScopes;

/** fragment_dynamic_island_help: the island's three help pages (style, position, size) with Skip and Next. */
public final class HelpBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View basicStyle;

    @NonNull
    public final View halfPillStyle;

    @NonNull
    public final View pillStyle;

    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final MaterialButton btnNext;

    public HelpBinding(@NonNull ConstraintLayout root, @NonNull TextView headingText, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull ImageView imageView, @NonNull View basicStyle, @NonNull View halfPillStyle, @NonNull View pillStyle, @NonNull TextView btnSkip, @NonNull MaterialButton btnNext) {
        this.root = root;
        this.headingText = headingText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.imageView = imageView;
        this.basicStyle = basicStyle;
        this.halfPillStyle = halfPillStyle;
        this.pillStyle = pillStyle;
        this.btnSkip = btnSkip;
        this.btnNext = btnNext;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: nothing is attached, and the root's
        // layout params are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. The parent is still passed, so layout params are generated for the root.
        View view = inflater.inflate(R.layout.fragment_dynamic_island_help, parent, false);
        // Passing true for attachToParent needs a non-null parent; with null, this line throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static HelpBinding bind(@NonNull View view) {
        // The checks run in field order, and the first missing id throws, so later views are never
        // looked up. For example, a layout lacking both desc_text and btn_next reports desc_text.
        TextView headingText = (TextView) CoroutineScopes.findChildViewById(R.id.heading_text, view);
        if (headingText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.heading_text)));
        }
        // titleText and descriptionText come from the ids heading_text_2 and desc_text; the ids,
        // not the field names, decide which TextView each field holds.
        TextView titleText = (TextView) CoroutineScopes.findChildViewById(R.id.heading_text_2, view);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.heading_text_2)));
        }
        TextView descriptionText = (TextView) CoroutineScopes.findChildViewById(R.id.desc_text, view);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.desc_text)));
        }
        ImageView imageView = (ImageView) CoroutineScopes.findChildViewById(R.id.main_imageview, view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.main_imageview)));
        }
        View basicStyle = (View) CoroutineScopes.findChildViewById(R.id.basic_style, view);
        if (basicStyle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.basic_style)));
        }
        View halfPillStyle = (View) CoroutineScopes.findChildViewById(R.id.half_pill_style, view);
        if (halfPillStyle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.half_pill_style)));
        }
        View pillStyle = (View) CoroutineScopes.findChildViewById(R.id.pill_style, view);
        if (pillStyle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pill_style)));
        }
        // btnSkip is typed TextView, so a plain TextView or any button class fits it, since
        // buttons extend TextView.
        TextView btnSkip = (TextView) CoroutineScopes.findChildViewById(R.id.btn_skip, view);
        if (btnSkip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_skip)));
        }
        MaterialButton btnNext = (MaterialButton) CoroutineScopes.findChildViewById(R.id.btn_next, view);
        if (btnNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.btn_next)));
        }
        // The root is cast last, so a root of the wrong class shows up as a ClassCastException
        // only after every child has been found.
        return new HelpBinding((ConstraintLayout) view, headingText, titleText, descriptionText, imageView, basicStyle, halfPillStyle, pillStyle, btnSkip, btnNext);
    }
}
