package app.onboarding;

/** Marks the fragment component as able to inject onBoardingFragment. */
public interface FragmentComponent {
}
