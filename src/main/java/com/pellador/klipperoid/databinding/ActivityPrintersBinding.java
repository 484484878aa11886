/*
 * Binds the activity_printers layout, a LinearLayout root holding three buttons, four text input
 * layouts, a card, a nested LinearLayout, a RecyclerView, a switch and an ad view, to a holder of
 * final public fields. inflate creates the tree and hands it to bind, which looks up each of the
 * twelve children in declaration order. It stops at the first one absent and throws a
 * NullPointerException naming it. A successful bind returns the holder, whose fields are the views
 * themselves, so callers reach each widget directly instead of calling findViewById.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityPrintersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnAddPrinter;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnEditPrinter;

  @NonNull
  public final TextInputLayout inputApiKey;

  @NonNull
  public final TextInputLayout inputHostAddress;

  @NonNull
  public final TextInputLayout inputHostPort;

  @NonNull
  public final TextInputLayout inputPrinterName;

  @NonNull
  public final CardView layoutAddPrinter;

  @NonNull
  public final LinearLayout layoutConnectAdvanced;

  @NonNull
  public final RecyclerView rvPrinters;

  @NonNull
  public final SwitchMaterial switchAdvanceOption;

  /**
   * Private, so every instance comes from bind, which has already found each argument in the
   * layout.
   */
  private ActivityPrintersBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull Button btnAddPrinter, @NonNull Button btnCancel, @NonNull Button btnEditPrinter,
      @NonNull TextInputLayout inputApiKey, @NonNull TextInputLayout inputHostAddress,
      @NonNull TextInputLayout inputHostPort, @NonNull TextInputLayout inputPrinterName,
      @NonNull CardView layoutAddPrinter, @NonNull LinearLayout layoutConnectAdvanced,
      @NonNull RecyclerView rvPrinters, @NonNull SwitchMaterial switchAdvanceOption) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnAddPrinter = btnAddPrinter;
    this.btnCancel = btnCancel;
    this.btnEditPrinter = btnEditPrinter;
    this.inputApiKey = inputApiKey;
    this.inputHostAddress = inputHostAddress;
    this.inputHostPort = inputHostPort;
    this.inputPrinterName = inputPrinterName;
    this.layoutAddPrinter = layoutAddPrinter;
    this.layoutConnectAdvanced = layoutConnectAdvanced;
    this.rvPrinters = rvPrinters;
    this.switchAdvanceOption = switchAdvanceOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only shapes the root's layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_printers, parent, false);
    // A true flag with a null parent throws NullPointerException on addView, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a view returned from either has passed the same checks.
    return bind(root);
  }

  @NonNull
  public static ActivityPrintersBinding bind(@NonNull View rootView) {
    // id holds the view that is being looked up, so a failed lookup can report it.
    int id;
    // Lookups run in the same order as the fields; if btn_cancel and rv_printers were both absent,
    // the break at btn_cancel fires first and only that id reaches the message.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_add_printer;
      Button btnAddPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPrinter == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit_printer;
      Button btnEditPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPrinter == null) {
        break missingId;
      }

      id = R.id.input_api_key;
      TextInputLayout inputApiKey = ViewBindings.findChildViewById(rootView, id);
      if (inputApiKey == null) {
        break missingId;
      }

      id = R.id.input_host_address;
      TextInputLayout inputHostAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputHostAddress == null) {
        break missingId;
      }

      id = R.id.input_host_port;
      TextInputLayout inputHostPort = ViewBindings.findChildViewById(rootView, id);
      if (inputHostPort == null) {
        break missingId;
      }

      id = R.id.input_printer_name;
      TextInputLayout inputPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (inputPrinterName == null) {
        break missingId;
      }

      id = R.id.layout_add_printer;
      CardView layoutAddPrinter = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddPrinter == null) {
        break missingId;
      }

      id = R.id.layout_connect_advanced;
      LinearLayout layoutConnectAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectAdvanced == null) {
        break missingId;
      }

      id = R.id.rv_printers;
      RecyclerView rvPrinters = ViewBindings.findChildViewById(rootView, id);
      if (rvPrinters == null) {
        break missingId;
      }

      id = R.id.switch_advance_option;
      SwitchMaterial switchAdvanceOption = ViewBindings.findChildViewById(rootView, id);
      if (switchAdvanceOption == null) {
        break missingId;
      }

      // The root cast happens only after all twelve lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException rather than as a missing-view message.
      return new ActivityPrintersBinding((LinearLayout) rootView, adView, btnAddPrinter, btnCancel,
          btnEditPrinter, inputApiKey, inputHostAddress, inputHostPort, inputPrinterName,
          layoutAddPrinter, layoutConnectAdvanced, rvPrinters, switchAdvanceOption);
    }
    // The id reaching here is the one whose lookup failed, named in package:type/entry form, e.g.
    // "com.pellador.klipperoid:id/rv_printers".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown on purpose to report a layout that lacks a required id,
    // not because of a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
