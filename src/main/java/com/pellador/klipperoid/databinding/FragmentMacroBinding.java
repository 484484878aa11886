/*
 * Binds fragment_macro, a ConstraintLayout root holding a LinearLayout, a RecyclerView and a
 * switch, to a holder of final public references. Inflation and binding are separate steps that
 * meet in bind. bind looks up the three children in order and wraps them with the root only if all
 * are found. Otherwise it throws a NullPointerException whose message names the first id not
 * found.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentMacroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutMacro;

  @NonNull
  public final RecyclerView rvMacro;

  @NonNull
  public final SwitchMaterial switchMacroVisibility;

  private FragmentMacroBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutMacro, @NonNull RecyclerView rvMacro,
      @NonNull SwitchMaterial switchMacroVisibility) {
    this.rootView = rootView;
    this.layoutMacro = layoutMacro;
    this.rvMacro = rvMacro;
    this.switchMacroVisibility = switchMacroVisibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMacroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMacroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching stays off here and is done by addView
    // below when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_macro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMacroBinding bind(@NonNull View rootView) {
    // id holds the view that is being looked up, so a failed lookup can report it.
    int id;
    // Example: if rv_macro is absent, layout_macro is found, id is set to rv_macro's id, the null
    // check breaks out, and that id is turned into the message.
    missingId: {
      id = R.id.layout_macro;
      LinearLayout layoutMacro = ViewBindings.findChildViewById(rootView, id);
      if (layoutMacro == null) {
        break missingId;
      }

      id = R.id.rv_macro;
      RecyclerView rvMacro = ViewBindings.findChildViewById(rootView, id);
      if (rvMacro == null) {
        break missingId;
      }

      id = R.id.switch_macro_visibility;
      SwitchMaterial switchMacroVisibility = ViewBindings.findChildViewById(rootView, id);
      if (switchMacroVisibility == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentMacroBinding((ConstraintLayout) rootView, layoutMacro, rvMacro,
          switchMacroVisibility);
    }
    // The message carries the failed id's full resource name, e.g.
    // "com.pellador.klipperoid:id/rv_macro".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
