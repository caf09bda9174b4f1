/*
 * Wraps a ShowcasePanelBinding as one RecyclerView row; its content view goes to the base holder,
 * and the binding is kept in a public field.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ShowcasePanelBinding;

public final class ShowcaseItemHolder extends RecyclerView.ViewHolder {
    public final ShowcasePanelBinding binding;

    public ShowcaseItemHolder(ShowcasePanelBinding showcasePanelBinding) {
        super(showcasePanelBinding.content);
        this.binding = showcasePanelBinding;
    }
}
