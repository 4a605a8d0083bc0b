/*
 * Wraps the activity_onboarding layout, whose root is itself a FragmentContainerView. Both inflate
 * overloads pass the inflated root to bind. bind does no child lookups and exposes that root as
 * navHostFragment.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityOnboardingBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // An explicit null check is used here because bind finds no children, so nothing else would
    // check the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself, so navHostFragment and rootView are the same object, and a
    // root of any other class throws ClassCastException.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;

    return new ActivityOnboardingBinding((FragmentContainerView) rootView, navHostFragment);
  }
}
