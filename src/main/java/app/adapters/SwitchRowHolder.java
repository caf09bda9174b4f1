package app.adapters;

import androidx.recyclerview.widget.o1_2;

import app.ui.binding.SwitchRowBinding;

/**
 * Only the root view is taken; the switch row binding itself is not stored.
 */
public final class SwitchRowHolder extends o1_2 {
    public SwitchRowHolder(SwitchRowBinding switchRowBinding) {
        super(switchRowBinding.content);
    }
}
