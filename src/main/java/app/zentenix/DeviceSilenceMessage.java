/*
 * Value message with a single flag, isSilent. The only constructor sets it to true and the field
 * is final, so every instance equals every other and all of them hash to 1.
 */
package app.zentenix;

import com.example.controlcenter.zentenix.DynamicMessage;

public final class DeviceSilenceMessage extends DynamicMessage {
    public final boolean isSilent;

    public DeviceSilenceMessage() {
        super();
        this.isSilent = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceSilenceMessage)) {
            return false;
        }
        return this.isSilent == ((DeviceSilenceMessage) obj).isSilent;
    }

    @Override
    public final int hashCode() {
        int value = this.isSilent ? 1 : 0;
        // true maps to 1 and false would map to 0, so with the flag fixed at true the result is
        // always 1.
        return value != 0 ? 1 : value;
    }

    @Override
    public final String toString() {
        return "DeviceSilenceMessage(isSilent=" + this.isSilent + ")";
    }
}
