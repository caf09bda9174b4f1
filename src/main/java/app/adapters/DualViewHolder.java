/*
 * Keeps a DualViewBinding for one RecyclerView row and passes its container view to the base
 * holder as the item view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DualViewBinding;

public final class DualViewHolder extends RecyclerView.ViewHolder {
    public final DualViewBinding binding;

    public DualViewHolder(DualViewBinding dualViewBinding) {
        super(dualViewBinding.container);
        this.binding = dualViewBinding;
    }
}
