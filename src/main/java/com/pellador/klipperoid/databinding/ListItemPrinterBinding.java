/*
 * Binds the list_item_printer layout: a LinearLayout root holding a progress indicator, six image
 * views, four nested LinearLayouts and sixteen text views, each exposed as a final field. Callers
 * either inflate the layout through one of the inflate overloads or hand an existing view tree to
 * bind, and both paths end in bind. bind resolves all 27 children by id in a fixed order. A holder
 * exists only when every lookup succeeded, and one missing child stops the whole bind with an
 * exception that names its id.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ListItemPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id. bind stores the root view itself here, so cardPrinter and getRoot() are
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout cardPrinter;

  /**
   * Typed as the Material CircularProgressIndicator, so the view registered under cpi_progress
   * must be that class or a subclass of it.
   */
  @NonNull
  public final CircularProgressIndicator cpiProgress;

  @NonNull
  public final ImageView ivConnectionState;

  @NonNull
  public final ImageView ivEmergencyStop;

  @NonNull
  public final ImageView ivOpenBrowser;

  @NonNull
  public final ImageView ivPrinterListMenu;

  @NonNull
  public final ImageView ivPrinterName;

  @NonNull
  public final ImageView ivPrinterStatus;

  @NonNull
  public final LinearLayout layoutM117;

  @NonNull
  public final LinearLayout layoutPrinting;

  @NonNull
  public final LinearLayout layoutStandby;

  @NonNull
  public final LinearLayout layoutTitle;

  /**
   * Unlike the other text views, this field and its id share the camel-case name printerId, and
   * its lookup uses R.id.printerId as it stands.
   */
  @NonNull
  public final TextView printerId;

  @NonNull
  public final TextView tvExtrudeFactor;

  @NonNull
  public final TextView tvFan;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final TextView tvM117;

  @NonNull
  public final TextView tvPrinterAddress;

  @NonNull
  public final TextView tvPrinterName;

  @NonNull
  public final TextView tvPrinterStatus;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSpeedFactor;

  @NonNull
  public final TextView tvTempBed;

  @NonNull
  public final TextView tvTempBedTarget;

  @NonNull
  public final TextView tvTempExtruder;

  @NonNull
  public final TextView tvTempExtruderTarget;

  @NonNull
  public final TextView tvTimeDuration;

  @NonNull
  public final TextView tvTimeEstimated;

  /**
   * Takes the root plus 28 views, in the order bind resolves them. The constructor is private, so
   * only bind can call it. Every argument has passed a null check, except cardPrinter, which is
   * the non-null root itself.
   */
  private ListItemPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardPrinter, @NonNull CircularProgressIndicator cpiProgress,
      @NonNull ImageView ivConnectionState, @NonNull ImageView ivEmergencyStop,
      @NonNull ImageView ivOpenBrowser, @NonNull ImageView ivPrinterListMenu,
      @NonNull ImageView ivPrinterName, @NonNull ImageView ivPrinterStatus,
      @NonNull LinearLayout layoutM117, @NonNull LinearLayout layoutPrinting,
      @NonNull LinearLayout layoutStandby, @NonNull LinearLayout layoutTitle,
      @NonNull TextView printerId, @NonNull TextView tvExtrudeFactor, @NonNull TextView tvFan,
      @NonNull TextView tvFilename, @NonNull TextView tvM117, @NonNull TextView tvPrinterAddress,
      @NonNull TextView tvPrinterName, @NonNull TextView tvPrinterStatus,
      @NonNull TextView tvProgress, @NonNull TextView tvSpeedFactor, @NonNull TextView tvTempBed,
      @NonNull TextView tvTempBedTarget, @NonNull TextView tvTempExtruder,
      @NonNull TextView tvTempExtruderTarget, @NonNull TextView tvTimeDuration,
      @NonNull TextView tvTimeEstimated) {
    this.rootView = rootView;
    this.cardPrinter = cardPrinter;
    this.cpiProgress = cpiProgress;
    this.ivConnectionState = ivConnectionState;
    this.ivEmergencyStop = ivEmergencyStop;
    this.ivOpenBrowser = ivOpenBrowser;
    this.ivPrinterListMenu = ivPrinterListMenu;
    this.ivPrinterName = ivPrinterName;
    this.ivPrinterStatus = ivPrinterStatus;
    this.layoutM117 = layoutM117;
    this.layoutPrinting = layoutPrinting;
    this.layoutStandby = layoutStandby;
    this.layoutTitle = layoutTitle;
    this.printerId = printerId;
    this.tvExtrudeFactor = tvExtrudeFactor;
    this.tvFan = tvFan;
    this.tvFilename = tvFilename;
    this.tvM117 = tvM117;
    this.tvPrinterAddress = tvPrinterAddress;
    this.tvPrinterName = tvPrinterName;
    this.tvPrinterStatus = tvPrinterStatus;
    this.tvProgress = tvProgress;
    this.tvSpeedFactor = tvSpeedFactor;
    this.tvTempBed = tvTempBed;
    this.tvTempBedTarget = tvTempBedTarget;
    this.tvTempExtruder = tvTempExtruder;
    this.tvTempExtruderTarget = tvTempExtruderTarget;
    this.tvTimeDuration = tvTimeDuration;
    this.tvTimeEstimated = tvTimeEstimated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that inflate created or that bind was given. This is the view to place in
    // the UI; the other fields point into its tree.
    return rootView;
  }

  @NonNull
  public static ListItemPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the inflated root itself, with params built for
    // parent. The manual addView below then attaches it. An attachToParent of true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPrinterBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. After a break out of the block, it still names the lookup that
    // failed.
    int id;
    missingId: {
      // The root doubles as cardPrinter. A root of any other class fails here with
      // ClassCastException before any lookup runs.
      LinearLayout cardPrinter = (LinearLayout) rootView;

      id = R.id.cpi_progress;
      // The result type comes from the variable. A view of another class under this id therefore
      // fails with ClassCastException here, instead of reaching the missing-id path.
      CircularProgressIndicator cpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpiProgress == null) {
        break missingId;
      }

      // The six image views come next. Lookups run in alphabetical order of id name, and each
      // break leaves id set to the one that was null.
      id = R.id.iv_connection_state;
      ImageView ivConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionState == null) {
        break missingId;
      }

      id = R.id.iv_emergency_stop;
      ImageView ivEmergencyStop = ViewBindings.findChildViewById(rootView, id);
      if (ivEmergencyStop == null) {
        break missingId;
      }

      id = R.id.iv_open_browser;
      ImageView ivOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBrowser == null) {
        break missingId;
      }

      id = R.id.iv_printer_list_menu;
      ImageView ivPrinterListMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinterListMenu == null) {
        break missingId;
      }

      id = R.id.iv_printer_name;
      ImageView ivPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinterName == null) {
        break missingId;
      }

      id = R.id.iv_printer_status;
      ImageView ivPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinterStatus == null) {
        break missingId;
      }

      // The four nested LinearLayouts are looked up like any other child. Being containers does
      // not exempt them, so a layout missing one of them fails the whole bind.
      id = R.id.layout_m117;
      LinearLayout layoutM117 = ViewBindings.findChildViewById(rootView, id);
      if (layoutM117 == null) {
        break missingId;
      }

      id = R.id.layout_printing;
      LinearLayout layoutPrinting = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrinting == null) {
        break missingId;
      }

      id = R.id.layout_standby;
      LinearLayout layoutStandby = ViewBindings.findChildViewById(rootView, id);
      if (layoutStandby == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // From here, the sixteen text views follow. A single null among them aborts construction
      // just as an earlier one would.
      id = R.id.printerId;
      TextView printerId = ViewBindings.findChildViewById(rootView, id);
      if (printerId == null) {
        break missingId;
      }

      id = R.id.tv_extrude_factor;
      TextView tvExtrudeFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvExtrudeFactor == null) {
        break missingId;
      }

      id = R.id.tv_fan;
      TextView tvFan = ViewBindings.findChildViewById(rootView, id);
      if (tvFan == null) {
        break missingId;
      }

      id = R.id.tv_filename;
      TextView tvFilename = ViewBindings.findChildViewById(rootView, id);
      if (tvFilename == null) {
        break missingId;
      }

      id = R.id.tv_m117;
      TextView tvM117 = ViewBindings.findChildViewById(rootView, id);
      if (tvM117 == null) {
        break missingId;
      }

      id = R.id.tv_printer_address;
      TextView tvPrinterAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterAddress == null) {
        break missingId;
      }

      id = R.id.tv_printer_name;
      TextView tvPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterName == null) {
        break missingId;
      }

      id = R.id.tv_printer_status;
      TextView tvPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterStatus == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_speed_factor;
      TextView tvSpeedFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedFactor == null) {
        break missingId;
      }

      // The bed and the extruder each have a reading view and a separate target view, and all four
      // must be present.
      id = R.id.tv_temp_bed;
      TextView tvTempBed = ViewBindings.findChildViewById(rootView, id);
      if (tvTempBed == null) {
        break missingId;
      }

      id = R.id.tv_temp_bed_target;
      TextView tvTempBedTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTempBedTarget == null) {
        break missingId;
      }

      id = R.id.tv_temp_extruder;
      TextView tvTempExtruder = ViewBindings.findChildViewById(rootView, id);
      if (tvTempExtruder == null) {
        break missingId;
      }

      id = R.id.tv_temp_extruder_target;
      TextView tvTempExtruderTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTempExtruderTarget == null) {
        break missingId;
      }

      id = R.id.tv_time_duration;
      TextView tvTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDuration == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor call below means all 27 children were
      // found.
      id = R.id.tv_time_estimated;
      TextView tvTimeEstimated = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEstimated == null) {
        break missingId;
      }

      return new ListItemPrinterBinding((LinearLayout) rootView, cardPrinter, cpiProgress,
          ivConnectionState, ivEmergencyStop, ivOpenBrowser, ivPrinterListMenu, ivPrinterName,
          ivPrinterStatus, layoutM117, layoutPrinting, layoutStandby, layoutTitle, printerId,
          tvExtrudeFactor, tvFan, tvFilename, tvM117, tvPrinterAddress, tvPrinterName,
          tvPrinterStatus, tvProgress, tvSpeedFactor, tvTempBed, tvTempBedTarget, tvTempExtruder,
          tvTempExtruderTarget, tvTimeDuration, tvTimeEstimated);
    }
    // Only the first absent id is reported. For example, a layout lacking both tv_fan and
    // tv_progress gives a message ending in :id/tv_fan, because tv_fan is checked first and the
    // block is left there. Once tv_fan exists, the next bind reports tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
