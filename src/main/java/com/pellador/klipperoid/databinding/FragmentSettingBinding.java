/*
 * Binds the views of the settings screen layout to typed final fields, so callers can reach each
 * control without doing their own lookups. Control enters through either inflate overload, which
 * builds R.layout.fragment_setting and passes the new tree to bind, or through bind directly for a
 * tree that already exists. bind resolves 39 child views in a fixed order and calls the private
 * constructor once, at the end, so an instance exists only when every view was found. The fields
 * are assigned once and never reassigned, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds references only and has no behaviour of its own, so the layout XML and the declared field
 * types must agree: a missing id or a view of a different class makes bind throw instead of
 * returning a binding.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is the same object that bind received, already
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnFwReset;

  /**
   * Declared as MaterialButton rather than the plain Button used by the other buttons, so the view
   * with this id in the layout must be a MaterialButton or a subclass of it, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton btnGetApikey;

  @NonNull
  public final Button btnKlipperRestart;

  @NonNull
  public final Button btnMachineReboot;

  @NonNull
  public final Button btnMachineShutdown;

  @NonNull
  public final Button btnRemoveAds;

  @NonNull
  public final Button btnShowAbout;

  @NonNull
  public final Button btnShowNotice;

  @NonNull
  public final CheckBox cbFlipX;

  @NonNull
  public final CheckBox cbFlipY;

  @NonNull
  public final TextInputLayout inputApiKey;

  @NonNull
  public final TextInputLayout inputHostAddress;

  @NonNull
  public final TextInputLayout inputHostPort;

  @NonNull
  public final TextInputLayout inputPrinterName;

  @NonNull
  public final LinearLayout layoutCameraOption;

  @NonNull
  public final LinearLayout layoutConnectAdvanced;

  /**
   * This ScrollView and the one below are found like any other view. Views nested inside them are
   * still found by their own lookups, because the search descends through the whole subtree.
   */
  @NonNull
  public final ScrollView layoutSettingApp;

  @NonNull
  public final ScrollView layoutSettingPrinter;

  @NonNull
  public final ConstraintLayout layoutSubReset;

  @NonNull
  public final SwitchMaterial switchAdvanceOption;

  @NonNull
  public final SwitchMaterial switchCameraFunction;

  @NonNull
  public final SwitchMaterial switchDarkTheme;

  @NonNull
  public final SwitchMaterial switchDataSaving;

  @NonNull
  public final SwitchMaterial switchKeepScreenOn;

  @NonNull
  public final SwitchMaterial switchMonitorOn;

  @NonNull
  public final SwitchMaterial switchMultiMode;

  @NonNull
  public final TabLayout tabLayoutSetting;

  @NonNull
  public final TableLayout tableInfo;

  @NonNull
  public final Button tbtAdaptive;

  /**
   * Typed as the toggle group itself. The three tbt Button fields around it are resolved by their
   * own separate lookups from the root, not through this group.
   */
  @NonNull
  public final MaterialButtonToggleGroup tbtCameraMode;

  @NonNull
  public final Button tbtSnapshot;

  @NonNull
  public final Button tbtStream;

  @NonNull
  public final TextInputLayout tiCameraUrl;

  @NonNull
  public final TextView tvCpuInfo;

  @NonNull
  public final TextView tvHostName;

  @NonNull
  public final TextView tvSoftwareVersion;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStateMessage;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after checking
   * every argument for null. It stores each argument unchanged.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnFwReset, @NonNull MaterialButton btnGetApikey,
      @NonNull Button btnKlipperRestart, @NonNull Button btnMachineReboot,
      @NonNull Button btnMachineShutdown, @NonNull Button btnRemoveAds,
      @NonNull Button btnShowAbout, @NonNull Button btnShowNotice, @NonNull CheckBox cbFlipX,
      @NonNull CheckBox cbFlipY, @NonNull TextInputLayout inputApiKey,
      @NonNull TextInputLayout inputHostAddress, @NonNull TextInputLayout inputHostPort,
      @NonNull TextInputLayout inputPrinterName, @NonNull LinearLayout layoutCameraOption,
      @NonNull LinearLayout layoutConnectAdvanced, @NonNull ScrollView layoutSettingApp,
      @NonNull ScrollView layoutSettingPrinter, @NonNull ConstraintLayout layoutSubReset,
      @NonNull SwitchMaterial switchAdvanceOption, @NonNull SwitchMaterial switchCameraFunction,
      @NonNull SwitchMaterial switchDarkTheme, @NonNull SwitchMaterial switchDataSaving,
      @NonNull SwitchMaterial switchKeepScreenOn, @NonNull SwitchMaterial switchMonitorOn,
      @NonNull SwitchMaterial switchMultiMode, @NonNull TabLayout tabLayoutSetting,
      @NonNull TableLayout tableInfo, @NonNull Button tbtAdaptive,
      @NonNull MaterialButtonToggleGroup tbtCameraMode, @NonNull Button tbtSnapshot,
      @NonNull Button tbtStream, @NonNull TextInputLayout tiCameraUrl, @NonNull TextView tvCpuInfo,
      @NonNull TextView tvHostName, @NonNull TextView tvSoftwareVersion, @NonNull TextView tvState,
      @NonNull TextView tvStateMessage) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnFwReset = btnFwReset;
    this.btnGetApikey = btnGetApikey;
    this.btnKlipperRestart = btnKlipperRestart;
    this.btnMachineReboot = btnMachineReboot;
    this.btnMachineShutdown = btnMachineShutdown;
    this.btnRemoveAds = btnRemoveAds;
    this.btnShowAbout = btnShowAbout;
    this.btnShowNotice = btnShowNotice;
    this.cbFlipX = cbFlipX;
    this.cbFlipY = cbFlipY;
    this.inputApiKey = inputApiKey;
    this.inputHostAddress = inputHostAddress;
    this.inputHostPort = inputHostPort;
    this.inputPrinterName = inputPrinterName;
    this.layoutCameraOption = layoutCameraOption;
    this.layoutConnectAdvanced = layoutConnectAdvanced;
    this.layoutSettingApp = layoutSettingApp;
    this.layoutSettingPrinter = layoutSettingPrinter;
    this.layoutSubReset = layoutSubReset;
    this.switchAdvanceOption = switchAdvanceOption;
    this.switchCameraFunction = switchCameraFunction;
    this.switchDarkTheme = switchDarkTheme;
    this.switchDataSaving = switchDataSaving;
    this.switchKeepScreenOn = switchKeepScreenOn;
    this.switchMonitorOn = switchMonitorOn;
    this.switchMultiMode = switchMultiMode;
    this.tabLayoutSetting = tabLayoutSetting;
    this.tableInfo = tableInfo;
    this.tbtAdaptive = tbtAdaptive;
    this.tbtCameraMode = tbtCameraMode;
    this.tbtSnapshot = tbtSnapshot;
    this.tbtStream = tbtStream;
    this.tiCameraUrl = tiCameraUrl;
    this.tvCpuInfo = tvCpuInfo;
    this.tvHostName = tvHostName;
    this.tvSoftwareVersion = tvSoftwareVersion;
    this.tvState = tvState;
    this.tvStateMessage = tvStateMessage;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no parent, the inflater has nothing to build LayoutParams
   * from, so the root's layout_ attributes take effect only once the caller adds the view with its
   * own params.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and adds the view afterwards. When attachToParent is true,
   * parent must be non-null, because parent.addView is called on it directly and throws a
   * NullPointerException on null.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still lets the inflater create LayoutParams of the parent's
    // type. It also makes the call return the layout root itself, whereas attaching here would
    // return the parent, and bind would then be searching the wrong tree.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // addView(View) keeps the LayoutParams the inflater already set on root, so the view is
      // attached with the layout's own width and height.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Preconditions: rootView must be a LinearLayout and must contain every id below.
   * ViewBindings.findChildViewById searches only the subtrees of rootView's children, never
   * rootView itself. When two views share an id, the first match in child order is the one used.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out with id still holding the id that failed. The block's only
    // normal exit is the return, so the code after it runs only for a missing view.
    missingId: {
      // id is set before every lookup so that, after a break, it names the lookup that failed. The
      // order of the lookups decides which id is reported: if both btn_connect and tv_state are
      // missing, the message names btn_connect and tv_state is never looked up.
      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_fw_reset;
      Button btnFwReset = ViewBindings.findChildViewById(rootView, id);
      if (btnFwReset == null) {
        break missingId;
      }

      id = R.id.btn_get_apikey;
      // The generic result type is taken from this variable, so a view of the wrong class with
      // this id throws a ClassCastException right here instead of leading to the null check.
      MaterialButton btnGetApikey = ViewBindings.findChildViewById(rootView, id);
      if (btnGetApikey == null) {
        break missingId;
      }

      id = R.id.btn_klipper_restart;
      Button btnKlipperRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnKlipperRestart == null) {
        break missingId;
      }

      id = R.id.btn_machine_reboot;
      Button btnMachineReboot = ViewBindings.findChildViewById(rootView, id);
      if (btnMachineReboot == null) {
        break missingId;
      }

      id = R.id.btn_machine_shutdown;
      Button btnMachineShutdown = ViewBindings.findChildViewById(rootView, id);
      if (btnMachineShutdown == null) {
        break missingId;
      }

      id = R.id.btn_remove_ads;
      Button btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      id = R.id.btn_show_about;
      Button btnShowAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAbout == null) {
        break missingId;
      }

      id = R.id.btn_show_notice;
      Button btnShowNotice = ViewBindings.findChildViewById(rootView, id);
      if (btnShowNotice == null) {
        break missingId;
      }

      id = R.id.cb_flip_x;
      CheckBox cbFlipX = ViewBindings.findChildViewById(rootView, id);
      if (cbFlipX == null) {
        break missingId;
      }

      id = R.id.cb_flip_y;
      CheckBox cbFlipY = ViewBindings.findChildViewById(rootView, id);
      if (cbFlipY == null) {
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

      id = R.id.layout_camera_option;
      LinearLayout layoutCameraOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutCameraOption == null) {
        break missingId;
      }

      id = R.id.layout_connect_advanced;
      LinearLayout layoutConnectAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectAdvanced == null) {
        break missingId;
      }

      id = R.id.layout_setting_app;
      // A ScrollView has exactly one direct child, yet views inside it are still reachable by the
      // later lookups, because findViewById descends through each child subtree.
      ScrollView layoutSettingApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingApp == null) {
        break missingId;
      }

      id = R.id.layout_setting_printer;
      ScrollView layoutSettingPrinter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingPrinter == null) {
        break missingId;
      }

      id = R.id.layout_sub_reset;
      ConstraintLayout layoutSubReset = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubReset == null) {
        break missingId;
      }

      id = R.id.switch_advance_option;
      SwitchMaterial switchAdvanceOption = ViewBindings.findChildViewById(rootView, id);
      if (switchAdvanceOption == null) {
        break missingId;
      }

      id = R.id.switch_camera_function;
      SwitchMaterial switchCameraFunction = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraFunction == null) {
        break missingId;
      }

      id = R.id.switch_dark_theme;
      SwitchMaterial switchDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkTheme == null) {
        break missingId;
      }

      id = R.id.switch_data_saving;
      SwitchMaterial switchDataSaving = ViewBindings.findChildViewById(rootView, id);
      if (switchDataSaving == null) {
        break missingId;
      }

      id = R.id.switch_keep_screen_on;
      SwitchMaterial switchKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (switchKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.switch_monitor_on;
      SwitchMaterial switchMonitorOn = ViewBindings.findChildViewById(rootView, id);
      if (switchMonitorOn == null) {
        break missingId;
      }

      id = R.id.switch_multi_mode;
      SwitchMaterial switchMultiMode = ViewBindings.findChildViewById(rootView, id);
      if (switchMultiMode == null) {
        break missingId;
      }

      id = R.id.tab_layout_setting;
      TabLayout tabLayoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSetting == null) {
        break missingId;
      }

      id = R.id.table_info;
      TableLayout tableInfo = ViewBindings.findChildViewById(rootView, id);
      if (tableInfo == null) {
        break missingId;
      }

      id = R.id.tbt_adaptive;
      Button tbtAdaptive = ViewBindings.findChildViewById(rootView, id);
      if (tbtAdaptive == null) {
        break missingId;
      }

      id = R.id.tbt_camera_mode;
      // The group is found by its own id. Finding it does not locate the buttons in it; those need
      // the separate tbt lookups.
      MaterialButtonToggleGroup tbtCameraMode = ViewBindings.findChildViewById(rootView, id);
      if (tbtCameraMode == null) {
        break missingId;
      }

      id = R.id.tbt_snapshot;
      Button tbtSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tbtSnapshot == null) {
        break missingId;
      }

      id = R.id.tbt_stream;
      Button tbtStream = ViewBindings.findChildViewById(rootView, id);
      if (tbtStream == null) {
        break missingId;
      }

      id = R.id.ti_camera_url;
      TextInputLayout tiCameraUrl = ViewBindings.findChildViewById(rootView, id);
      if (tiCameraUrl == null) {
        break missingId;
      }

      id = R.id.tv_cpu_info;
      TextView tvCpuInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCpuInfo == null) {
        break missingId;
      }

      id = R.id.tv_host_name;
      TextView tvHostName = ViewBindings.findChildViewById(rootView, id);
      if (tvHostName == null) {
        break missingId;
      }

      id = R.id.tv_software_version;
      TextView tvSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_state_message;
      TextView tvStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStateMessage == null) {
        break missingId;
      }

      // The cast of rootView runs only after all 39 lookups succeed. A root that is not a
      // LinearLayout but has every id therefore fails here with a ClassCastException rather than
      // the NullPointerException below.
      return new FragmentSettingBinding((LinearLayout) rootView, btnConnect, btnFwReset,
          btnGetApikey, btnKlipperRestart, btnMachineReboot, btnMachineShutdown, btnRemoveAds,
          btnShowAbout, btnShowNotice, cbFlipX, cbFlipY, inputApiKey, inputHostAddress,
          inputHostPort, inputPrinterName, layoutCameraOption, layoutConnectAdvanced,
          layoutSettingApp, layoutSettingPrinter, layoutSubReset, switchAdvanceOption,
          switchCameraFunction, switchDarkTheme, switchDataSaving, switchKeepScreenOn,
          switchMonitorOn, switchMultiMode, tabLayoutSetting, tableInfo, tbtAdaptive,
          tbtCameraMode, tbtSnapshot, tbtStream, tiCameraUrl, tvCpuInfo, tvHostName,
          tvSoftwareVersion, tvState, tvStateMessage);
    }
    // Reached only through a break. getResourceName gives the full name, for example
    // "com.pellador.klipperoid:id/btn_connect" when btn_connect is missing. The local String can
    // share the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces at bind time as a NullPointerException carrying this message, not
    // later as a null field, which the @NonNull fields never hold.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
