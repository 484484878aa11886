/*
 * Gives typed access to the list_item_macro layout: its ConstraintLayout root, two image views and
 * one text view. The inflate overloads create the view tree from that layout and pass it to bind.
 * bind checks each required child by id and throws as soon as one is absent.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;

public final class ListItemMacroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id. bind stores the root view here too, so container and getRoot() are the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ImageView ivRun;

  @NonNull
  public final TextView tvMacroName;

  /**
   * Reachable only from bind, after all three lookups returned a view, so no field is ever null.
   */
  private ListItemMacroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivPin, @NonNull ImageView ivRun,
      @NonNull TextView tvMacroName) {
    this.rootView = rootView;
    this.container = container;
    this.ivPin = ivPin;
    this.ivRun = ivRun;
    this.tvMacroName = tvMacroName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMacroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMacroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the new root rather than parent.
    // parent must be non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.list_item_macro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMacroBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      // A root of any class other than ConstraintLayout fails here with ClassCastException, not
      // with the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_pin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.iv_run;
      ImageView ivRun = ViewBindings.findChildViewById(rootView, id);
      if (ivRun == null) {
        break missingId;
      }

      id = R.id.tv_macro_name;
      TextView tvMacroName = ViewBindings.findChildViewById(rootView, id);
      if (tvMacroName == null) {
        break missingId;
      }

      return new ListItemMacroBinding((ConstraintLayout) rootView, container, ivPin, ivRun,
          tvMacroName);
    }
    // For example, a layout without iv_run passes the ivPin check, breaks at ivRun and names
    // iv_run via getResourceName. tvMacroName is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
