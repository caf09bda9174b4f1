/*
 * Inflates the exit dialog layout and keeps the cancel icon, the explore text, the progress bar
 * and an inner container alongside the root. inflate checks seven ids in a fixed order and throws
 * NullPointerException naming the first one that is absent. It then casts the root and builds the
 * binding from the views it keeps.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.control.center.ioscontrol.R;

import util.CoroutineScopes;

public final class ExitDialogueBinding implements ViewBinding {

    /**
     * This is the outer layout returned by getRoot. The container field is a separate inner layout
     * found by id, not this root.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView cancel;

    @NonNull
    public final TextView exploreApp;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout container;

    public ExitDialogueBinding(@NonNull ConstraintLayout root, @NonNull ImageView cancel,
            @NonNull TextView exploreApp, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout container) {
        this.root = root;
        this.cancel = cancel;
        this.exploreApp = exploreApp;
        this.progressBar = progressBar;
        this.container = container;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ExitDialogueBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root is returned detached, and the layout parameters
        // declared on the root are not resolved against any container.
        View view = inflater.inflate(R.layout.exit_dialogue, null, false);
        ImageView cancel = (ImageView) CoroutineScopes.findChildViewById(R.id.cancel, view);
        if (cancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.cancel)));
        }
        ImageView exitDialogueIc = (ImageView) CoroutineScopes.findChildViewById(R.id.exit_dialogue_ic, view);
        if (exitDialogueIc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.exit_dialogue_ic)));
        }
        TextView exploreApp = (TextView) CoroutineScopes.findChildViewById(R.id.explore_app, view);
        if (exploreApp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.explore_app)));
        }
        TextView heading = (TextView) CoroutineScopes.findChildViewById(R.id.heading, view);
        if (heading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.heading)));
        }
        TextView subheading = (TextView) CoroutineScopes.findChildViewById(R.id.subheading, view);
        if (subheading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.subheading)));
        }
        ProgressBar progressBar = (ProgressBar) CoroutineScopes.findChildViewById(R.id.progressBar, view);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progressBar)));
        }
        // The inner layout has the id container and is a different view from the root cast below.
        // Both are ConstraintLayouts, so mixing them up would still compile.
        ConstraintLayout container = (ConstraintLayout) CoroutineScopes.findChildViewById(R.id.container, view);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, only after all
        // seven child checks have passed.
        return new ExitDialogueBinding((ConstraintLayout) view, cancel, exploreApp, progressBar, container);
    }
}
