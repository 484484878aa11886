/*
 * Binds fragment_print, a ConstraintLayout root containing a button, a LinearLayout, a
 * RecyclerView and a text view, to a holder of final public references. Each inflate overload
 * builds the tree from the layout resource and passes its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind finds the four children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so no holder is ever built with a
 * missing view.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton ibtnUpFolder;

  @NonNull
  public final LinearLayout layoutPathInfo;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final TextView tvCurPath;

  private FragmentPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton ibtnUpFolder, @NonNull LinearLayout layoutPathInfo,
      @NonNull RecyclerView rvFile, @NonNull TextView tvCurPath) {
    this.rootView = rootView;
    this.ibtnUpFolder = ibtnUpFolder;
    this.layoutPathInfo = layoutPathInfo;
    this.rvFile = rvFile;
    this.tvCurPath = tvCurPath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_print, parent, false);
    // attachToParent true requires a non-null parent; addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintBinding bind(@NonNull View rootView) {
    // id holds the view that is being looked up, so a failed lookup can report it.
    int id;
    // The labeled block gives every failed lookup one shared exit; id still holds the failed
    // view's id when control leaves it.
    missingId: {
      id = R.id.ibtn_up_folder;
      MaterialButton ibtnUpFolder = ViewBindings.findChildViewById(rootView, id);
      if (ibtnUpFolder == null) {
        break missingId;
      }

      id = R.id.layout_path_info;
      LinearLayout layoutPathInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPathInfo == null) {
        break missingId;
      }

      id = R.id.rv_file;
      RecyclerView rvFile = ViewBindings.findChildViewById(rootView, id);
      if (rvFile == null) {
        break missingId;
      }

      id = R.id.tv_cur_path;
      TextView tvCurPath = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPath == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four lookups succeed, so a mismatched
      // root type throws ClassCastException.
      return new FragmentPrintBinding((ConstraintLayout) rootView, ibtnUpFolder, layoutPathInfo,
          rvFile, tvCurPath);
    }
    // The failed id is reported in package:type/entry form, e.g.
    // "com.pellador.klipperoid:id/tv_cur_path".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
