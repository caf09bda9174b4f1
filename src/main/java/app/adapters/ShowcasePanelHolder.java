/*
 * Holds a ShowcasePanelBinding for one RecyclerView row, giving the base holder the binding's
 * content view and keeping the binding publicly reachable.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ShowcasePanelBinding;

public final class ShowcasePanelHolder extends RecyclerView.ViewHolder {
    public final ShowcasePanelBinding binding;

    public ShowcasePanelHolder(ShowcasePanelBinding showcasePanelBinding) {
        super(showcasePanelBinding.content);
        this.binding = showcasePanelBinding;
    }
}
