/*
 * Binds the fragment_onboarding_pages layout: a ViewPager2 for the pages, a CircleIndicator3
 * showing the current page, and a next button under a LinearLayout root. inflate builds the layout
 * and hands it to bind, which looks each view up by id and throws on the first one missing.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import me.relex.circleindicator.CircleIndicator3;

import si.welvevio.androidtimeterminal.R;

public final class FragmentOnboardingPagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentOnboardingPagesBinding(@NonNull LinearLayout rootView, @NonNull CircleIndicator3 indicator, @NonNull Button nextButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView runs only when attachToParent is true, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_onboarding_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPagesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order indicator, nextButton, viewPager. The first null one breaks out of
    // the block with its id kept for the message.
    missingId: {
      id = R.id.indicator;
      CircleIndicator3 indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three views were found, and the root must be a LinearLayout for the
      // cast to succeed.
      return new FragmentOnboardingPagesBinding((LinearLayout) rootView, indicator, nextButton, viewPager);
    }
    // Resolves the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
