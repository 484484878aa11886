/*
 * Holds typed references to the views of the list_item_file layout: its ConstraintLayout root, one
 * image view and three text views. Both inflate overloads build the view tree from that layout and
 * pass it to bind. bind looks up each required child by id and either builds the holder or throws,
 * naming the first id it could not find.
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

public final class ListItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate child view. bind stores the root view itself here, so container and
   * getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvModifyDate;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * succeeded. That is why every field can be marked non-null.
   */
  private ListItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivFileType,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvModifyDate) {
    this.rootView = rootView;
    this.container = container;
    this.ivFileType = ivFileType;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvModifyDate = tvModifyDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached. The inflater has no parent to build layout params from,
    // so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Passing false keeps the
    // returned view as the inflated root rather than parent, so attaching is done by hand below.
    // An attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labelled block can name the
    // one that failed.
    int id;
    missingId: {
      // Throws ClassCastException if rootView is not a ConstraintLayout, before any child is
      // looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_file_type;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_modify_date;
      TextView tvModifyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyDate == null) {
        break missingId;
      }

      return new ListItemFileBinding((ConstraintLayout) rootView, container, ivFileType,
          tvFileName, tvFileSize, tvModifyDate);
    }
    // Lookups run in field order and the first null jumps here, so only the first missing id is
    // reported. For example, with tv_file_size absent, the message ends in :id/tv_file_size, in
    // the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
