/*
 * Attaches the views of the device-location layout to a DeviceLocationActivity and later detaches
 * them. The constructor looks up each required view under the source view and stores it in the
 * activity's fields. Five edit fields each get their own TextWatcher that calls editTextChanged,
 * and the region and country rows get debounced click listeners that call selectRegion and
 * selectCountry. The binding keeps its own reference to every view that has a listener, and to
 * every watcher, so that unbind can remove those exact listeners. unbind may run only once; a
 * second call throws.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class DeviceLocationActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the bound views; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private DeviceLocationActivity target;

  /**
   * Each view-plus-watcher field pair holds the view and the exact listener instance added to it,
   * because removeTextChangedListener needs that instance.
   */
  private View view2131428684;

  private TextWatcher view2131428684TextWatcher;

  private View view2131428683;

  private TextWatcher view2131428683TextWatcher;

  private View view2131428694;

  private TextWatcher view2131428694TextWatcher;

  private View view2131428691;

  private TextWatcher view2131428691TextWatcher;

  private View view2131428689;

  private TextWatcher view2131428689TextWatcher;

  /**
   * These two click-target views are kept only so unbind can clear their click listeners.
   */
  private View view2131428679;

  private View view2131428688;

  @UiThread
  public DeviceLocationActivity_ViewBinding(DeviceLocationActivity target) {
    // Searches the whole window from the decor view, so the activity's layout must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLocationActivity_ViewBinding(final DeviceLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only labels the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_location_titlebar, "field 'titleBar'", TitleBar.class);
    target.countryTv = Utils.findRequiredViewAsType(source, R.id.settings_device_location_country_tv, "field 'countryTv'", TextView.class);
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.settings_device_location_region_tv, "field 'regionTv'", TextView.class);
    // The lookup and the cast are separate steps so the raw View can also be kept for listener
    // registration and later removal.
    view = Utils.findRequiredView(source, R.id.settings_device_location_america_province_edit, "field 'americaProvinceEdit' and method 'editTextChanged'");
    target.americaProvinceEdit = Utils.castView(view, R.id.settings_device_location_america_province_edit, "field 'americaProvinceEdit'", EditText.class);
    view2131428684 = view;
    // Only onTextChanged forwards, and it passes no text, so editTextChanged runs on every change,
    // including ones made in code, and must read the fields itself; the other two callbacks do
    // nothing.
    view2131428684TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.editTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131428684TextWatcher);
    // City, route, street and postal-code fields repeat the same pattern, each with a fresh
    // watcher instance stored beside its view.
    view = Utils.findRequiredView(source, R.id.settings_device_location_america_city_edit, "field 'americaCityEdit' and method 'editTextChanged'");
    target.americaCityEdit = Utils.castView(view, R.id.settings_device_location_america_city_edit, "field 'americaCityEdit'", EditText.class);
    view2131428683 = view;
    view2131428683TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.editTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131428683TextWatcher);
    view = Utils.findRequiredView(source, R.id.settings_device_location_america_route_edit, "field 'americaRouteEdit' and method 'editTextChanged'");
    target.americaRouteEdit = Utils.castView(view, R.id.settings_device_location_america_route_edit, "field 'americaRouteEdit'", EditText.class);
    view2131428694 = view;
    view2131428694TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.editTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131428694TextWatcher);
    view = Utils.findRequiredView(source, R.id.settings_device_location_america_street_edit, "field 'americaStreetEdit' and method 'editTextChanged'");
    target.americaStreetEdit = Utils.castView(view, R.id.settings_device_location_america_street_edit, "field 'americaStreetEdit'", EditText.class);
    view2131428691 = view;
    view2131428691TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.editTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131428691TextWatcher);
    view = Utils.findRequiredView(source, R.id.settings_device_location_america_postalcode_edit, "field 'americaZipEdit' and method 'editTextChanged'");
    target.americaZipEdit = Utils.castView(view, R.id.settings_device_location_america_postalcode_edit, "field 'americaZipEdit'", EditText.class);
    view2131428689 = view;
    view2131428689TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.editTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131428689TextWatcher);
    // No listener is attached here, so this field only needs clearing in unbind.
    target.americaLl = Utils.findRequiredViewAsType(source, R.id.settings_device_location_america_ll, "field 'americaLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.settings_device_location_region, "field 'regionRl' and method 'selectRegion'");
    target.regionRl = Utils.castView(view, R.id.settings_device_location_region, "field 'regionRl'", RelativeLayout.class);
    view2131428679 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the region
    // choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion(p0);
      }
    });
    // The country row is not assigned to any activity field; the private reference is its only
    // handle.
    view = Utils.findRequiredView(source, R.id.settings_device_location_country, "method 'selectCountry'");
    view2131428688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work so that a second unbind hits the exception above
    // instead of touching released views.
    this.target = null;

    // Clearing the activity's fields stops it holding onto views after unbind.
    target.titleBar = null;
    target.countryTv = null;
    target.regionTv = null;
    target.americaProvinceEdit = null;
    target.americaCityEdit = null;
    target.americaRouteEdit = null;
    target.americaStreetEdit = null;
    target.americaZipEdit = null;
    target.americaLl = null;
    // Next, each stored watcher is removed from its stored view, and then both references are
    // dropped, so the views no longer call back into the activity.
    target.regionRl = null;

    ((TextView) view2131428684).removeTextChangedListener(view2131428684TextWatcher);
    view2131428684TextWatcher = null;
    view2131428684 = null;
    ((TextView) view2131428683).removeTextChangedListener(view2131428683TextWatcher);
    view2131428683TextWatcher = null;
    view2131428683 = null;
    ((TextView) view2131428694).removeTextChangedListener(view2131428694TextWatcher);
    view2131428694TextWatcher = null;
    view2131428694 = null;
    ((TextView) view2131428691).removeTextChangedListener(view2131428691TextWatcher);
    view2131428691TextWatcher = null;
    view2131428691 = null;
    ((TextView) view2131428689).removeTextChangedListener(view2131428689TextWatcher);
    view2131428689TextWatcher = null;
    view2131428689 = null;
    // Clearing the click listeners drops the anonymous listeners that hold the activity.
    view2131428679.setOnClickListener(null);
    view2131428679 = null;
    view2131428688.setOnClickListener(null);
    view2131428688 = null;
  }
}
