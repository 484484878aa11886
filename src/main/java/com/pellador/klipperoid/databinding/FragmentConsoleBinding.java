/*
 * Binds fragment_console, a ConstraintLayout root with a send button, two LinearLayouts, a
 * RecyclerView and a text input layout, to a holder of final public fields. Either inflate
 * overload builds the tree and calls bind, which can also wrap a root inflated elsewhere. bind
 * checks the five children in a fixed order and throws a NullPointerException naming the first
 * missing id.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentConsoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final LinearLayout cardConsole;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RecyclerView rvConsole;

  @NonNull
  public final TextInputLayout tiCommand;

  private FragmentConsoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull LinearLayout cardConsole,
      @NonNull LinearLayout layoutInput, @NonNull RecyclerView rvConsole,
      @NonNull TextInputLayout tiCommand) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.cardConsole = cardConsole;
    this.layoutInput = layoutInput;
    this.rvConsole = rvConsole;
    this.tiCommand = tiCommand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot into its own
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent supply layout params without
    // adding the view, so attachment stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.fragment_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsoleBinding bind(@NonNull View rootView) {
    // id holds the view that is being looked up, so a failed lookup can report it.
    int id;
    // Any null lookup breaks to the code after this block with id naming the failed view; success
    // returns from inside it.
    missingId: {
      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.card_console;
      LinearLayout cardConsole = ViewBindings.findChildViewById(rootView, id);
      if (cardConsole == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.rv_console;
      RecyclerView rvConsole = ViewBindings.findChildViewById(rootView, id);
      if (rvConsole == null) {
        break missingId;
      }

      id = R.id.ti_command;
      TextInputLayout tiCommand = ViewBindings.findChildViewById(rootView, id);
      if (tiCommand == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown, and only after all five children were found.
      return new FragmentConsoleBinding((ConstraintLayout) rootView, btnSend, cardConsole,
          layoutInput, rvConsole, tiCommand);
    }
    // Turns the failed id into a readable name, e.g. "com.pellador.klipperoid:id/ti_command", for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
