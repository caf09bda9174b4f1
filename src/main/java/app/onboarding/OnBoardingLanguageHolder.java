/*
 * Immutable holder for one onBoardingLanguage reference, set at construction.
 */
package app.onboarding;

import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage;

public final class OnBoardingLanguageHolder {
    public final onBoardingLanguage language;

    public OnBoardingLanguageHolder(onBoardingLanguage language) {
        this.language = language;
    }
}
