/*
 * Maps WidgetsSize ordinals to case numbers: SMALL gives 1, WEATHER_LARGE gives 2, and every other
 * slot stays 0.
 */
package app.adapters;

import com.example.controlcenter.models.WidgetsSize;

public abstract class WidgetSizeSwitchMap {

    public static final int[] $SwitchMap$com$example$controlcenter$models$WidgetsSize = new int[WidgetsSize.values().length];

    static {
        // A constant absent from the runtime enum throws NoSuchFieldError, which is caught so that
        // its slot stays 0 and class setup continues.
        try {
            $SwitchMap$com$example$controlcenter$models$WidgetsSize[WidgetsSize.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$example$controlcenter$models$WidgetsSize[WidgetsSize.WEATHER_LARGE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
