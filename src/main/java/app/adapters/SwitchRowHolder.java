/*
 * Makes a RecyclerView row from a SwitchRowBinding's content view; the binding is not kept
 * afterward.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SwitchRowBinding;

public final class SwitchRowHolder extends RecyclerView.ViewHolder {
    public SwitchRowHolder(SwitchRowBinding switchRowBinding) {
        super(switchRowBinding.content);
    }
}
