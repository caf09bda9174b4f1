package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ImageTextCardBinding;

import ui.ControlCenterItemBinding;

public final class ControlCenterItemHolder extends RecyclerView.ViewHolder {
    public final ControlCenterItemBinding binding;

    /**
     * The root comes from getRoot() of the text card binding. That same object is stored as
     * binding.
     */
    public ControlCenterItemHolder(ImageTextCardBinding imageTextCardBinding) {
        super(imageTextCardBinding.getRoot());
        this.binding = imageTextCardBinding;
    }
}
