package app.ads;

import com.google.android.ump.FormError;

/**
 * A listener that receives the {@link FormError} reported by a consent form.
 */
public interface ConsentFormListener {
    /**
     * Receives the {@link FormError} reported by the consent form.
     * @param error The {@code FormError} reported by the consent form.
     */
    public void onFormError(FormError error);
}
