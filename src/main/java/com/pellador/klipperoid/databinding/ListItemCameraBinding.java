/*
 * Binds the camera list item: two parallel sets of card, WebView, image and printer-name text,
 * plus the root LinearLayout, which is exposed twice, as getRoot and as cardPrinter. inflate
 * builds R.layout.list_item_camera and passes it to bind. bind resolves eight child views in order
 * and builds the binding only if all of them are found.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cameraCard1;

  @NonNull
  public final MaterialCardView cameraCard2;

  @NonNull
  public final WebView cameraView1;

  @NonNull
  public final WebView cameraView2;

  /**
   * Not looked up. It is the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout cardPrinter;

  @NonNull
  public final ImageView ibtnPrinter1;

  @NonNull
  public final ImageView ibtnPrinter2;

  @NonNull
  public final TextView textPrinterName1;

  @NonNull
  public final TextView textPrinterName2;

  private ListItemCameraBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cameraCard1, @NonNull MaterialCardView cameraCard2,
      @NonNull WebView cameraView1, @NonNull WebView cameraView2, @NonNull LinearLayout cardPrinter,
      @NonNull ImageView ibtnPrinter1, @NonNull ImageView ibtnPrinter2,
      @NonNull TextView textPrinterName1, @NonNull TextView textPrinterName2) {
    this.rootView = rootView;
    this.cameraCard1 = cameraCard1;
    this.cameraCard2 = cameraCard2;
    this.cameraView1 = cameraView1;
    this.cameraView2 = cameraView2;
    this.cardPrinter = cardPrinter;
    this.ibtnPrinter1 = ibtnPrinter1;
    this.ibtnPrinter2 = ibtnPrinter2;
    this.textPrinterName1 = textPrinterName1;
    this.textPrinterName2 = textPrinterName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it directly.
   * The view is always inflated unattached, so bind receives the item root and not the parent.
   */
  @NonNull
  public static ListItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all eight ids. A failed lookup stops the search and
   * reports that id.
   */
  @NonNull
  public static ListItemCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.camera_card_1;
      MaterialCardView cameraCard1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraCard1 == null) {
        break missingId;
      }

      id = R.id.camera_card_2;
      MaterialCardView cameraCard2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraCard2 == null) {
        break missingId;
      }

      id = R.id.camera_view1;
      WebView cameraView1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraView1 == null) {
        break missingId;
      }

      id = R.id.camera_view2;
      WebView cameraView2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraView2 == null) {
        break missingId;
      }

      // Taken from the root directly, because findChildViewById searches only beneath the root and
      // would never return it. The cast comes after the four camera lookups, so a root of another
      // type throws a ClassCastException only once those ids were found.
      LinearLayout cardPrinter = (LinearLayout) rootView;

      id = R.id.ibtn_printer1;
      ImageView ibtnPrinter1 = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPrinter1 == null) {
        break missingId;
      }

      id = R.id.ibtn_printer2;
      ImageView ibtnPrinter2 = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPrinter2 == null) {
        break missingId;
      }

      id = R.id.text_printer_name1;
      TextView textPrinterName1 = ViewBindings.findChildViewById(rootView, id);
      if (textPrinterName1 == null) {
        break missingId;
      }

      id = R.id.text_printer_name2;
      TextView textPrinterName2 = ViewBindings.findChildViewById(rootView, id);
      if (textPrinterName2 == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as cardPrinter, both from the same
      // object.
      return new ListItemCameraBinding((LinearLayout) rootView, cameraCard1, cameraCard2,
          cameraView1, cameraView2, cardPrinter, ibtnPrinter1, ibtnPrinter2, textPrinterName1,
          textPrinterName2);
    }
    // Reached only after a break, and names the first missing id, for example
    // "com.pellador.klipperoid:id/camera_view2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
