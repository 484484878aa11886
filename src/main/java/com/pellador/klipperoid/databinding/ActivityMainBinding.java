/*
 * Binds the activity_main layout to a holder whose public fields expose an ad view, a card, a
 * nested ConstraintLayout, a bottom navigation view, a LinearLayout and a text view. Both inflate
 * overloads funnel into bind, which looks the children up one at a time in a fixed order and stops
 * at the first that is absent, so a layout with several missing views reports only the earliest.
 * The constructor is private, so the holder is built only through bind, and its fields never
 * change afterward.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * The same object as the root: bind fills it by casting rootView rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView layoutError;

  @NonNull
  public final ConstraintLayout layoutWait;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final LinearLayout titlePrinterStatus;

  @NonNull
  public final TextView tvErrorMessage;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ConstraintLayout container, @NonNull CardView layoutError,
      @NonNull ConstraintLayout layoutWait, @NonNull BottomNavigationView navView,
      @NonNull LinearLayout titlePrinterStatus, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.adView = adView;
    this.container = container;
    this.layoutError = layoutError;
    this.layoutWait = layoutWait;
    this.navView = navView;
    this.titlePrinterStatus = titlePrinterStatus;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view that is being looked up, so a failed lookup can report it.
    int id;
    // The labeled block is a single exit for every failed lookup: each break skips the constructor
    // and lands on the message code, with id still set to the view that was not found.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // raises ClassCastException even when a later child is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.layout_error;
      CardView layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_wait;
      ConstraintLayout layoutWait = ViewBindings.findChildViewById(rootView, id);
      if (layoutWait == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.title_printer_status;
      LinearLayout titlePrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (titlePrinterStatus == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, adView, container, layoutError,
          layoutWait, navView, titlePrinterStatus, tvErrorMessage);
    }
    // The name comes back as package:type/entry, e.g. "com.pellador.klipperoid:id/nav_view", so
    // the message reads "Missing required view with ID: com.pellador.klipperoid:id/nav_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
