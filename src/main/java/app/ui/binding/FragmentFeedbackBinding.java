/*
 * Holds the feedback form's views, filled only by the constructor from seven views the caller
 * supplies; five more fields hold those same views under FeedbackFragment's names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Feedback form (fragment_feedback); DispatchFunction 17 inflates it. The root is the background
 * that closes the keyboard; the marquee title is the view FeedbackFragment calls defaultChip.
 */
public final class FragmentFeedbackBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText detailsEditText;

    @NonNull
    public final ChipGroup easeUseChipGroup;

    @NonNull
    public final ChipGroup featuresChipGroup;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ConstraintLayout backgroundView;

    @NonNull
    public final TextView defaultChip;

    @NonNull
    public final EditText details;

    /**
     * firstChipGroup is featuresChipGroup and secondChipGroup is easeUseChipGroup, the reverse of
     * the parameter order, so code reading "first" gets the features group.
     */
    @NonNull
    public final ChipGroup firstChipGroup;

    @NonNull
    public final ChipGroup secondChipGroup;

    /**
     * Takes seven views and derives the five aliases from them, so no alias can point at a view
     * that is not among the parameters.
     */
    public FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText detailsEditText, @NonNull ChipGroup easeUseChipGroup,
            @NonNull ChipGroup featuresChipGroup, @NonNull MaterialButton submitButton,
            @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.detailsEditText = detailsEditText;
        this.easeUseChipGroup = easeUseChipGroup;
        this.featuresChipGroup = featuresChipGroup;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        // backgroundView is rootView itself, not a separate view inside it.
        this.backgroundView = rootView;
        this.defaultChip = tvTitle;
        // details is detailsEditText, so reading text through either name gives the same content.
        this.details = detailsEditText;
        this.firstChipGroup = featuresChipGroup;
        this.secondChipGroup = easeUseChipGroup;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
