/*
 * Wraps the activity_home layout, exposing its event area, four image buttons, logo and event
 * images, keyboard image, caption, clock, date, event and offline labels, three linear layouts and
 * a guideline as typed final fields. The two inflate overloads inflate the layout and hand its
 * root to bind. bind looks up every field by ID in one pass and either builds the instance or
 * throws, naming the first ID it could not find. Nothing is looked up after construction, so the
 * fields stay fixed for the binding's lifetime.
 */
package si.welvevio.androidtimeterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import si.welvevio.androidtimeterminal.R;
import si.welvevio.androidtimeterminal.Views.Common.AlwaysFocusedTextView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout eventLayout;

  @NonNull
  public final ImageButton imgButton1;

  @NonNull
  public final ImageButton imgButton2;

  @NonNull
  public final ImageButton imgButton3;

  @NonNull
  public final ImageButton imgButton4;

  @NonNull
  public final ImageView imgHomeLogo;

  @NonNull
  public final ImageView imgSelectedEvent;

  @NonNull
  public final ImageView keyboardImageView;

  /**
   * Typed as the app's AlwaysFocusedTextView, so the layout must use that class for this ID or the
   * lookup in bind fails its cast.
   */
  @NonNull
  public final AlwaysFocusedTextView labelCaption;

  @NonNull
  public final TextView labelClock;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelEvent;

  @NonNull
  public final TextView lblOfflineText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout manualInputLayout;

  @NonNull
  public final LinearLayout selectedEventLayout;

  @NonNull
  public final Guideline topRelativeGuide;

  /**
   * Only stores the references; it is private, so every instance comes from bind with all fields
   * already checked non-null.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout eventLayout, @NonNull ImageButton imgButton1,
      @NonNull ImageButton imgButton2, @NonNull ImageButton imgButton3,
      @NonNull ImageButton imgButton4, @NonNull ImageView imgHomeLogo,
      @NonNull ImageView imgSelectedEvent, @NonNull ImageView keyboardImageView,
      @NonNull AlwaysFocusedTextView labelCaption, @NonNull TextView labelClock,
      @NonNull TextView labelDate, @NonNull TextView labelEvent, @NonNull TextView lblOfflineText,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout manualInputLayout,
      @NonNull LinearLayout selectedEventLayout, @NonNull Guideline topRelativeGuide) {
    this.rootView = rootView;
    this.eventLayout = eventLayout;
    this.imgButton1 = imgButton1;
    this.imgButton2 = imgButton2;
    this.imgButton3 = imgButton3;
    this.imgButton4 = imgButton4;
    this.imgHomeLogo = imgHomeLogo;
    this.imgSelectedEvent = imgSelectedEvent;
    this.keyboardImageView = keyboardImageView;
    this.labelCaption = labelCaption;
    this.labelClock = labelClock;
    this.labelDate = labelDate;
    this.labelEvent = labelEvent;
    this.lblOfflineText = lblOfflineText;
    this.linearLayout = linearLayout;
    this.manualInputLayout = manualInputLayout;
    this.selectedEventLayout = selectedEventLayout;
    this.topRelativeGuide = topRelativeGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params for the root, and
    // attaching is done by the addView below; attachToParent true with a null parent would fail
    // there.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this block, skipping the return, so the throw below sees id
    // set to the first missing view; later views are not checked once one is absent.
    missingId: {
      id = R.id.eventLayout;
      // findViewById searches the root and its descendants, and the assignment casts the result to
      // the declared type, so a view with this ID but another class throws ClassCastException
      // rather than breaking out.
      ConstraintLayout eventLayout = rootView.findViewById(id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.imgButton1;
      ImageButton imgButton1 = rootView.findViewById(id);
      if (imgButton1 == null) {
        break missingId;
      }

      id = R.id.imgButton2;
      ImageButton imgButton2 = rootView.findViewById(id);
      if (imgButton2 == null) {
        break missingId;
      }

      id = R.id.imgButton3;
      ImageButton imgButton3 = rootView.findViewById(id);
      if (imgButton3 == null) {
        break missingId;
      }

      id = R.id.imgButton4;
      ImageButton imgButton4 = rootView.findViewById(id);
      if (imgButton4 == null) {
        break missingId;
      }

      id = R.id.imgHomeLogo;
      ImageView imgHomeLogo = rootView.findViewById(id);
      if (imgHomeLogo == null) {
        break missingId;
      }

      id = R.id.imgSelectedEvent;
      ImageView imgSelectedEvent = rootView.findViewById(id);
      if (imgSelectedEvent == null) {
        break missingId;
      }

      id = R.id.keyboardImageView;
      ImageView keyboardImageView = rootView.findViewById(id);
      if (keyboardImageView == null) {
        break missingId;
      }

      id = R.id.labelCaption;
      // The lookup is cast to the app's own view class, so a plain TextView under this ID would
      // throw ClassCastException here.
      AlwaysFocusedTextView labelCaption = rootView.findViewById(id);
      if (labelCaption == null) {
        break missingId;
      }

      id = R.id.labelClock;
      TextView labelClock = rootView.findViewById(id);
      if (labelClock == null) {
        break missingId;
      }

      id = R.id.labelDate;
      TextView labelDate = rootView.findViewById(id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.labelEvent;
      TextView labelEvent = rootView.findViewById(id);
      if (labelEvent == null) {
        break missingId;
      }

      id = R.id.lblOfflineText;
      TextView lblOfflineText = rootView.findViewById(id);
      if (lblOfflineText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.manualInputLayout;
      LinearLayout manualInputLayout = rootView.findViewById(id);
      if (manualInputLayout == null) {
        break missingId;
      }

      id = R.id.selectedEventLayout;
      LinearLayout selectedEventLayout = rootView.findViewById(id);
      if (selectedEventLayout == null) {
        break missingId;
      }

      id = R.id.topRelativeGuide;
      // A Guideline is a View, so it is found by ID like the visible children.
      Guideline topRelativeGuide = rootView.findViewById(id);
      if (topRelativeGuide == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root is cast to ConstraintLayout,
      // so a root of another type throws ClassCastException after all lookups succeed.
      return new ActivityHomeBinding((ConstraintLayout) rootView, eventLayout, imgButton1, imgButton2,
          imgButton3, imgButton4, imgHomeLogo, imgSelectedEvent, keyboardImageView, labelCaption,
          labelClock, labelDate, labelEvent, lblOfflineText, linearLayout, manualInputLayout,
          selectedEventLayout, topRelativeGuide);
    }
    // getResourceName converts the numeric ID into its package:type/entry form so the exception
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
