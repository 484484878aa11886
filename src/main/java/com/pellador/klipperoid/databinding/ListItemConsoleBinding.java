/*
 * Binds one console list item: a root LinearLayout exposed as both getRoot and container, plus the
 * command, time and type TextViews. inflate builds R.layout.list_item_console and passes it to
 * bind. bind creates the binding only when all three text views are found.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;

public final class ListItemConsoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, the same object that getRoot returns, because the child search never matches
   * the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvCommand;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private ListItemConsoleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView tvCommand, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.container = container;
    this.tvCommand = tvCommand;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The view is always inflated unattached and
   * added afterwards, so bind receives the item root.
   */
  @NonNull
  public static ListItemConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConsoleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails at once with
      // a ClassCastException and never reaches the missing-id message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_command;
      TextView tvCommand = ViewBindings.findChildViewById(rootView, id);
      if (tvCommand == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Both root arguments are the same object.
      return new ListItemConsoleBinding((LinearLayout) rootView, container, tvCommand, tvTime,
          tvType);
    }
    // Reached only by a break, with id naming the first TextView not found, for example
    // "com.pellador.klipperoid:id/tv_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
