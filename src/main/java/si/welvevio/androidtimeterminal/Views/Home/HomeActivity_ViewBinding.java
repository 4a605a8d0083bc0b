/*
 * Binds HomeActivity's home-screen views from a source view into the activity's fields with Butter
 * Knife, and attaches listeners that forward taps to the activity's methods. The constructor does
 * every lookup and listener setup; unbind reverses it. Each required lookup fails with an
 * exception naming the field when the id is absent from the layout, so the layout must contain
 * every id used here. Views that get a listener are also kept in this class's own view fields,
 * because unbind needs them to detach those listeners after the activity's fields are nulled.
 */
package si.welvevio.androidtimeterminal.Views.Home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.welvevio.androidtimeterminal.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that to detect a second
   * call.
   */
  private HomeActivity target;

  /**
   * Keeps the logo view that carries the long-click listener so unbind can remove it; the other
   * view fields below do the same for each clickable view.
   */
  private View view7f0b00cd;

  private View view7f0b00c9;

  private View view7f0b00ca;

  private View view7f0b00cb;

  private View view7f0b00cc;

  private View view7f0b00ce;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgHomeLogo, "field 'homeLogo' and method 'accessSettings'");
    target.homeLogo = Utils.castView(view, R.id.imgHomeLogo, "field 'homeLogo'", ImageView.class);
    view7f0b00cd = view;
    // The boolean from accessSettings is returned to Android as "consumed"; returning true stops
    // the long press from also being delivered as a normal click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.accessSettings();
      }
    });
    target.labelClock = Utils.findRequiredViewAsType(source, R.id.labelClock, "field 'labelClock'", TextView.class);
    target.labelDate = Utils.findRequiredViewAsType(source, R.id.labelDate, "field 'labelDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgButton1, "field 'button1' and method 'cycleButton1'");
    target.button1 = Utils.castView(view, R.id.imgButton1, "field 'button1'", ImageButton.class);
    view7f0b00c9 = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap calls
    // cycleButton1 once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cycleButton1();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgButton2, "field 'button2' and method 'cycleButton2'");
    target.button2 = Utils.castView(view, R.id.imgButton2, "field 'button2'", ImageButton.class);
    view7f0b00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cycleButton2();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgButton3, "field 'button3' and method 'cycleButton3'");
    target.button3 = Utils.castView(view, R.id.imgButton3, "field 'button3'", ImageButton.class);
    view7f0b00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cycleButton3();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgButton4, "field 'button4' and method 'cycleButton4'");
    target.button4 = Utils.castView(view, R.id.imgButton4, "field 'button4'", ImageButton.class);
    view7f0b00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cycleButton4();
      }
    });
    target.selectedEvent = Utils.findRequiredViewAsType(source, R.id.imgSelectedEvent, "field 'selectedEvent'", ImageView.class);
    target.labelCaption = Utils.findRequiredViewAsType(source, R.id.labelCaption, "field 'labelCaption'", TextView.class);
    target.labelEvent = Utils.findRequiredViewAsType(source, R.id.labelEvent, "field 'labelEvent'", TextView.class);
    target.labelOffline = Utils.findRequiredViewAsType(source, R.id.lblOfflineText, "field 'labelOffline'", TextView.class);
    // The whole manual-input layout is clickable, not a child view inside it.
    view = Utils.findRequiredView(source, R.id.manualInputLayout, "field 'manualInputLayout' and method 'openManualInput'");
    target.manualInputLayout = Utils.castView(view, R.id.manualInputLayout, "field 'manualInputLayout'", ViewGroup.class);
    view7f0b00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openManualInput();
      }
    });
    target.selectedEventLayout = Utils.findRequiredViewAsType(source, R.id.selectedEventLayout, "field 'selectedEventLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeLogo = null;
    target.labelClock = null;
    target.labelDate = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.selectedEvent = null;
    target.labelCaption = null;
    target.labelEvent = null;
    target.labelOffline = null;
    target.manualInputLayout = null;
    target.selectedEventLayout = null;

    // The anonymous listeners capture the activity, so clearing them drops the views' references
    // to it.
    view7f0b00cd.setOnLongClickListener(null);
    view7f0b00cd = null;
    view7f0b00c9.setOnClickListener(null);
    view7f0b00c9 = null;
    view7f0b00ca.setOnClickListener(null);
    view7f0b00ca = null;
    view7f0b00cb.setOnClickListener(null);
    view7f0b00cb = null;
    view7f0b00cc.setOnClickListener(null);
    view7f0b00cc = null;
    view7f0b00ce.setOnClickListener(null);
    view7f0b00ce = null;
  }
}
