/*
 * Holds one typed reference to each view in the dashboard layout that this class needs, so callers
 * reach those controls without repeated lookups. The usual path is inflate, which inflates
 * R.layout.fragment_dashboard, may attach it to a parent, and then hands the root to bind; bind
 * can also be called on a view that is already inflated. bind looks up every ID in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names that
 * resource. Only when every lookup succeeds does it call the private constructor, which stores all
 * views in final fields. Instances share no state, and each call to bind runs its own fresh
 * lookups.
 */
package com.pellador.klipperoid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pellador.klipperoid.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so getRoot can be used wherever that interface is expected; instances
 * come only from bind, because the constructor is private.
 */
public final class FragmentDashboardBinding implements ViewBinding {
    /**
     * The layout root, stored as a ScrollView; it is private and exposed only through getRoot, and
     * bind casts the view it receives to this type only after all child lookups have succeeded.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Toggle group found under R.id.bt_move_distance; like every public field here it is final and
     * bind ensures it is non-null, so callers need no null checks.
     */
    @NonNull
    public final MaterialButtonToggleGroup btMoveDistance;

    /**
     * A second toggle group found under R.id.bt_preheat_target; it is a separate
     * MaterialButtonToggleGroup, so the checked state of its buttons is kept apart from
     * btMoveDistance.
     */
    @NonNull
    public final MaterialButtonToggleGroup btPreheatTarget;

    /**
     * Declared as ImageView, not Button, although the name has the btn prefix; the same is true of
     * btnThermalMore and btnToolMore, so only View and ImageView methods apply without a cast.
     */
    @NonNull
    public final ImageView btnCameraMore;

    /**
     * Plain Button type; a field typed Button accepts any Button subclass found at its ID, while a
     * MaterialButton field needs a MaterialButton there, or bind fails with ClassCastException.
     */
    @NonNull
    public final Button btnCancelPrint;

    @NonNull
    public final Button btnExtrude;

    @NonNull
    public final Button btnHeatersOff;

    /**
     * Typed MaterialButton, so MaterialButton methods such as setIcon are available without a
     * cast; the same applies to the other home buttons and the six axis buttons.
     */
    @NonNull
    public final MaterialButton btnHomeAll;

    @NonNull
    public final MaterialButton btnHomeX;

    @NonNull
    public final MaterialButton btnHomeXy;

    @NonNull
    public final MaterialButton btnHomeY;

    @NonNull
    public final MaterialButton btnHomeZ;

    /**
     * Typed Button while btnPauseCamera just below is a MaterialButton; the btn fields do not
     * share one type, so check each declaration before calling subclass methods.
     */
    @NonNull
    public final Button btnMotorOff;

    @NonNull
    public final MaterialButton btnPauseCamera;

    @NonNull
    public final MaterialButton btnPausePrint;

    @NonNull
    public final Button btnPreheatAbs;

    @NonNull
    public final Button btnPreheatPla;

    @NonNull
    public final MaterialButton btnResumeCamera;

    @NonNull
    public final MaterialButton btnResumePrint;

    @NonNull
    public final Button btnRetract;

    @NonNull
    public final MaterialButton btnTakeSnapshot;

    @NonNull
    public final ImageView btnThermalMore;

    @NonNull
    public final ImageView btnToolMore;

    /**
     * The six axis buttons btnXM through btnZP come from the IDs btn_x_m, btn_x_p, btn_y_m,
     * btn_y_p, btn_z_m and btn_z_p, one field for each.
     */
    @NonNull
    public final MaterialButton btnXM;

    @NonNull
    public final MaterialButton btnXP;

    @NonNull
    public final MaterialButton btnYM;

    @NonNull
    public final MaterialButton btnYP;

    @NonNull
    public final MaterialButton btnZM;

    @NonNull
    public final MaterialButton btnZP;

    /**
     * The only WebView in this binding; it stays referenced for as long as the binding object
     * does, so whoever holds the binding decides how long the WebView stays reachable.
     */
    @NonNull
    public final WebView cameraView;

    /**
     * Cards cardCamera through cardTool are containers; holding them lets a caller change the
     * visibility of a whole section with one call instead of touching each child.
     */
    @NonNull
    public final CardView cardCamera;

    @NonNull
    public final CardView cardFan;

    @NonNull
    public final CardView cardGcodeMove;

    @NonNull
    public final CardView cardPrinterStatus;

    @NonNull
    public final CardView cardThermal;

    @NonNull
    public final CardView cardTool;

    /**
     * Two of the section layouts are ConstraintLayouts (this one and layoutThermal) and the others
     * are LinearLayouts; the declared type fixes which LayoutParams apply to views added to them.
     */
    @NonNull
    public final ConstraintLayout layoutHomeMove;

    @NonNull
    public final LinearLayout layoutM117;

    @NonNull
    public final LinearLayout layoutPosition;

    @NonNull
    public final LinearLayout layoutPrintButton;

    @NonNull
    public final LinearLayout layoutPrinting;

    @NonNull
    public final ConstraintLayout layoutThermal;

    /**
     * Typed Button even though the IDs share the mbtg prefix; bind does not check which parent
     * group holds a view, only that its ID exists beneath the root and that its class matches.
     */
    @NonNull
    public final Button mbtgBtnBed;

    @NonNull
    public final Button mbtgBtnExtruder;

    /**
     * Five buttons found by mbtg_button1 to mbtg_button5, each stored in its own field; there is
     * no array, so code that walks over them has to name each field.
     */
    @NonNull
    public final Button mbtgButton1;

    @NonNull
    public final Button mbtgButton2;

    @NonNull
    public final Button mbtgButton3;

    @NonNull
    public final Button mbtgButton4;

    @NonNull
    public final Button mbtgButton5;

    @NonNull
    public final CircularProgressIndicator progressPrinting;

    /**
     * Material Slider; its value is a float bounded by the slider's valueFrom and valueTo, so
     * values written to it must stay in that range.
     */
    @NonNull
    public final Slider sliderFan;

    /**
     * Text input wrappers; the typed text lives in the EditText that TextInputLayout.getEditText
     * returns, which is null if the layout holds none, so readers should check for it.
     */
    @NonNull
    public final TextInputLayout tiExtrudeLength;

    @NonNull
    public final TextInputLayout tiExtrudeSpeed;

    @NonNull
    public final TextInputLayout tiExtruderTarget;

    @NonNull
    public final TextInputLayout tiHeaterbedTarget;

    /**
     * Despite the title prefix this is a LinearLayout, a container, not a text view; text for the
     * status goes through tvPrinterStatus.
     */
    @NonNull
    public final LinearLayout titlePrinterStatus;

    /**
     * Typed TextInputLayout, not TextView, despite the tv prefix; tvExtruderTemp, tvFanSpeed,
     * tvHeaterbedTemp and tvPositionX, Y and Z are the same, so their text is reached through
     * getEditText.
     */
    @NonNull
    public final TextInputLayout tvCameraMode;

    /**
     * Plain TextView; as with any Android view, setText on this and the other text fields has to
     * run on the main thread.
     */
    @NonNull
    public final TextView tvExtrudeFactor;

    @NonNull
    public final TextView tvExtruderPower;

    @NonNull
    public final TextInputLayout tvExtruderTemp;

    @NonNull
    public final TextView tvFan;

    @NonNull
    public final TextInputLayout tvFanSpeed;

    @NonNull
    public final TextView tvFilamentEstimated;

    @NonNull
    public final TextView tvFilamentUsed;

    @NonNull
    public final TextView tvFilename;

    @NonNull
    public final TextView tvHeaterbedPower;

    @NonNull
    public final TextInputLayout tvHeaterbedTemp;

    @NonNull
    public final TextView tvM117;

    @NonNull
    public final TextView tvMaxAccel;

    @NonNull
    public final TextView tvMaxDecel;

    @NonNull
    public final TextView tvMaxVelocity;

    /**
     * Position fields for X, Y and Z are TextInputLayouts found by tv_position_x, tv_position_y
     * and tv_position_z.
     */
    @NonNull
    public final TextInputLayout tvPositionX;

    @NonNull
    public final TextInputLayout tvPositionY;

    @NonNull
    public final TextInputLayout tvPositionZ;

    @NonNull
    public final TextView tvPrinterStatus;

    @NonNull
    public final TextView tvPrintingProgress;

    @NonNull
    public final TextView tvScornerVelocity;

    @NonNull
    public final TextView tvSpeedFactor;

    @NonNull
    public final TextView tvTempBed;

    @NonNull
    public final TextView tvTempExtruder;

    @NonNull
    public final TextView tvTimeEstimated;

    /**
     * Last field and also the last lookup in bind; if its ID is the only one absent, every earlier
     * lookup has already run before the exception is thrown.
     */
    @NonNull
    public final TextView tvTimePrint;

    /**
     * Private and called only from bind, after every lookup has returned non-null, so the NonNull
     * annotations hold for every field; it runs no checks of its own and only stores each
     * argument.
     */
    private FragmentDashboardBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButtonToggleGroup btMoveDistance,
            @NonNull MaterialButtonToggleGroup btPreheatTarget, @NonNull ImageView btnCameraMore,
            @NonNull Button btnCancelPrint, @NonNull Button btnExtrude,
            @NonNull Button btnHeatersOff, @NonNull MaterialButton btnHomeAll,
            @NonNull MaterialButton btnHomeX, @NonNull MaterialButton btnHomeXy,
            @NonNull MaterialButton btnHomeY, @NonNull MaterialButton btnHomeZ,
            @NonNull Button btnMotorOff, @NonNull MaterialButton btnPauseCamera,
            @NonNull MaterialButton btnPausePrint, @NonNull Button btnPreheatAbs,
            @NonNull Button btnPreheatPla, @NonNull MaterialButton btnResumeCamera,
            @NonNull MaterialButton btnResumePrint, @NonNull Button btnRetract,
            @NonNull MaterialButton btnTakeSnapshot, @NonNull ImageView btnThermalMore,
            @NonNull ImageView btnToolMore, @NonNull MaterialButton btnXM,
            @NonNull MaterialButton btnXP, @NonNull MaterialButton btnYM,
            @NonNull MaterialButton btnYP, @NonNull MaterialButton btnZM,
            @NonNull MaterialButton btnZP, @NonNull WebView cameraView,
            @NonNull CardView cardCamera, @NonNull CardView cardFan,
            @NonNull CardView cardGcodeMove, @NonNull CardView cardPrinterStatus,
            @NonNull CardView cardThermal, @NonNull CardView cardTool,
            @NonNull ConstraintLayout layoutHomeMove, @NonNull LinearLayout layoutM117,
            @NonNull LinearLayout layoutPosition, @NonNull LinearLayout layoutPrintButton,
            @NonNull LinearLayout layoutPrinting, @NonNull ConstraintLayout layoutThermal,
            @NonNull Button mbtgBtnBed, @NonNull Button mbtgBtnExtruder,
            @NonNull Button mbtgButton1, @NonNull Button mbtgButton2, @NonNull Button mbtgButton3,
            @NonNull Button mbtgButton4, @NonNull Button mbtgButton5,
            @NonNull CircularProgressIndicator progressPrinting, @NonNull Slider sliderFan,
            @NonNull TextInputLayout tiExtrudeLength, @NonNull TextInputLayout tiExtrudeSpeed,
            @NonNull TextInputLayout tiExtruderTarget, @NonNull TextInputLayout tiHeaterbedTarget,
            @NonNull LinearLayout titlePrinterStatus, @NonNull TextInputLayout tvCameraMode,
            @NonNull TextView tvExtrudeFactor, @NonNull TextView tvExtruderPower,
            @NonNull TextInputLayout tvExtruderTemp, @NonNull TextView tvFan,
            @NonNull TextInputLayout tvFanSpeed, @NonNull TextView tvFilamentEstimated,
            @NonNull TextView tvFilamentUsed, @NonNull TextView tvFilename,
            @NonNull TextView tvHeaterbedPower, @NonNull TextInputLayout tvHeaterbedTemp,
            @NonNull TextView tvM117, @NonNull TextView tvMaxAccel, @NonNull TextView tvMaxDecel,
            @NonNull TextView tvMaxVelocity, @NonNull TextInputLayout tvPositionX,
            @NonNull TextInputLayout tvPositionY, @NonNull TextInputLayout tvPositionZ,
            @NonNull TextView tvPrinterStatus, @NonNull TextView tvPrintingProgress,
            @NonNull TextView tvScornerVelocity, @NonNull TextView tvSpeedFactor,
            @NonNull TextView tvTempBed, @NonNull TextView tvTempExtruder,
            @NonNull TextView tvTimeEstimated, @NonNull TextView tvTimePrint) {
        // Assignments follow the parameter order, which matches the field order; adding a view
        // needs a field, a parameter, an assignment and a lookup in bind, and since many
        // parameters share a type, a wrong argument position compiles but swaps views silently.
        this.rootView = rootView;
        this.btMoveDistance = btMoveDistance;
        this.btPreheatTarget = btPreheatTarget;
        this.btnCameraMore = btnCameraMore;
        this.btnCancelPrint = btnCancelPrint;
        this.btnExtrude = btnExtrude;
        this.btnHeatersOff = btnHeatersOff;
        this.btnHomeAll = btnHomeAll;
        this.btnHomeX = btnHomeX;
        this.btnHomeXy = btnHomeXy;
        this.btnHomeY = btnHomeY;
        this.btnHomeZ = btnHomeZ;
        this.btnMotorOff = btnMotorOff;
        this.btnPauseCamera = btnPauseCamera;
        this.btnPausePrint = btnPausePrint;
        this.btnPreheatAbs = btnPreheatAbs;
        this.btnPreheatPla = btnPreheatPla;
        this.btnResumeCamera = btnResumeCamera;
        this.btnResumePrint = btnResumePrint;
        this.btnRetract = btnRetract;
        this.btnTakeSnapshot = btnTakeSnapshot;
        this.btnThermalMore = btnThermalMore;
        this.btnToolMore = btnToolMore;
        this.btnXM = btnXM;
        this.btnXP = btnXP;
        this.btnYM = btnYM;
        this.btnYP = btnYP;
        this.btnZM = btnZM;
        this.btnZP = btnZP;
        this.cameraView = cameraView;
        this.cardCamera = cardCamera;
        this.cardFan = cardFan;
        this.cardGcodeMove = cardGcodeMove;
        this.cardPrinterStatus = cardPrinterStatus;
        this.cardThermal = cardThermal;
        this.cardTool = cardTool;
        this.layoutHomeMove = layoutHomeMove;
        this.layoutM117 = layoutM117;
        this.layoutPosition = layoutPosition;
        this.layoutPrintButton = layoutPrintButton;
        this.layoutPrinting = layoutPrinting;
        this.layoutThermal = layoutThermal;
        this.mbtgBtnBed = mbtgBtnBed;
        this.mbtgBtnExtruder = mbtgBtnExtruder;
        this.mbtgButton1 = mbtgButton1;
        this.mbtgButton2 = mbtgButton2;
        this.mbtgButton3 = mbtgButton3;
        this.mbtgButton4 = mbtgButton4;
        this.mbtgButton5 = mbtgButton5;
        this.progressPrinting = progressPrinting;
        this.sliderFan = sliderFan;
        this.tiExtrudeLength = tiExtrudeLength;
        this.tiExtrudeSpeed = tiExtrudeSpeed;
        this.tiExtruderTarget = tiExtruderTarget;
        this.tiHeaterbedTarget = tiHeaterbedTarget;
        this.titlePrinterStatus = titlePrinterStatus;
        this.tvCameraMode = tvCameraMode;
        this.tvExtrudeFactor = tvExtrudeFactor;
        this.tvExtruderPower = tvExtruderPower;
        this.tvExtruderTemp = tvExtruderTemp;
        this.tvFan = tvFan;
        this.tvFanSpeed = tvFanSpeed;
        this.tvFilamentEstimated = tvFilamentEstimated;
        this.tvFilamentUsed = tvFilamentUsed;
        this.tvFilename = tvFilename;
        this.tvHeaterbedPower = tvHeaterbedPower;
        this.tvHeaterbedTemp = tvHeaterbedTemp;
        this.tvM117 = tvM117;
        this.tvMaxAccel = tvMaxAccel;
        this.tvMaxDecel = tvMaxDecel;
        this.tvMaxVelocity = tvMaxVelocity;
        this.tvPositionX = tvPositionX;
        this.tvPositionY = tvPositionY;
        this.tvPositionZ = tvPositionZ;
        this.tvPrinterStatus = tvPrinterStatus;
        this.tvPrintingProgress = tvPrintingProgress;
        this.tvScornerVelocity = tvScornerVelocity;
        this.tvSpeedFactor = tvSpeedFactor;
        this.tvTempBed = tvTempBed;
        this.tvTempExtruder = tvTempExtruder;
        this.tvTimeEstimated = tvTimeEstimated;
        this.tvTimePrint = tvTimePrint;
    }

    /**
     * Covariant return: narrows ViewBinding's View return type to ScrollView, so callers get
     * ScrollView methods without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * One-argument form: passes no parent and false, so the root's layout attributes are read
     * without a parent's LayoutParams and nothing is attached.
     */
    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_dashboard and binds it; precondition: parent must be non-null whenever
     * attachToParent is true, because attaching calls parent.addView directly.
     */
    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: with true, LayoutInflater returns the parent rather
        // than the layout root, and bind needs the ScrollView root itself; passing parent still
        // lets the inflater build the root's LayoutParams for that parent type.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps the LayoutParams made during inflate, so the result
            // matches inflating with attachToRoot true while still holding the layout root.
            parent.addView(root);
        }
        // Any absent ID or wrong view class surfaces from bind, after the root may already have
        // been added to parent.
        return bind(root);
    }

    /**
     * Works on any view already inflated, not only one from inflate; the view must be a
     * ScrollView, and views with every ID below must sit inside it.
     */
    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when the labeled block is left
        // early it still names the view that was not found.
        int id;
        // Labeled block: each failed lookup runs break missingId, which skips the remaining
        // lookups and the constructor call and lands on the error path below; the only normal exit
        // is the return inside.
        missingId: {
            // Lookups run in alphabetical order of their IDs, and only the first absent one is
            // reported; for example, if both btn_extrude and tv_fan are absent, the exception
            // names btn_extrude and tv_fan is never searched.
            id = R.id.bt_move_distance;
            // findChildViewById searches the views inside rootView, and assigning its generic
            // result to a typed local casts it, so a view with this ID but another class throws
            // ClassCastException here instead of yielding null.
            MaterialButtonToggleGroup btMoveDistance = ViewBindings.findChildViewById(rootView, id);
            if (btMoveDistance == null) {
                break missingId;
            }

            id = R.id.bt_preheat_target;
            MaterialButtonToggleGroup btPreheatTarget = ViewBindings.findChildViewById(rootView, id);
            if (btPreheatTarget == null) {
                break missingId;
            }

            id = R.id.btn_camera_more;
            ImageView btnCameraMore = ViewBindings.findChildViewById(rootView, id);
            if (btnCameraMore == null) {
                break missingId;
            }

            id = R.id.btn_cancel_print;
            Button btnCancelPrint = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelPrint == null) {
                break missingId;
            }

            id = R.id.btn_extrude;
            Button btnExtrude = ViewBindings.findChildViewById(rootView, id);
            if (btnExtrude == null) {
                break missingId;
            }

            id = R.id.btn_heaters_off;
            Button btnHeatersOff = ViewBindings.findChildViewById(rootView, id);
            if (btnHeatersOff == null) {
                break missingId;
            }

            id = R.id.btn_home_all;
            MaterialButton btnHomeAll = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeAll == null) {
                break missingId;
            }

            id = R.id.btn_home_x;
            MaterialButton btnHomeX = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeX == null) {
                break missingId;
            }

            id = R.id.btn_home_xy;
            MaterialButton btnHomeXy = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeXy == null) {
                break missingId;
            }

            id = R.id.btn_home_y;
            MaterialButton btnHomeY = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeY == null) {
                break missingId;
            }

            id = R.id.btn_home_z;
            MaterialButton btnHomeZ = ViewBindings.findChildViewById(rootView, id);
            if (btnHomeZ == null) {
                break missingId;
            }

            id = R.id.btn_motor_off;
            Button btnMotorOff = ViewBindings.findChildViewById(rootView, id);
            if (btnMotorOff == null) {
                break missingId;
            }

            id = R.id.btn_pause_camera;
            MaterialButton btnPauseCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnPauseCamera == null) {
                break missingId;
            }

            id = R.id.btn_pause_print;
            MaterialButton btnPausePrint = ViewBindings.findChildViewById(rootView, id);
            if (btnPausePrint == null) {
                break missingId;
            }

            id = R.id.btn_preheat_abs;
            Button btnPreheatAbs = ViewBindings.findChildViewById(rootView, id);
            if (btnPreheatAbs == null) {
                break missingId;
            }

            id = R.id.btn_preheat_pla;
            Button btnPreheatPla = ViewBindings.findChildViewById(rootView, id);
            if (btnPreheatPla == null) {
                break missingId;
            }

            id = R.id.btn_resume_camera;
            MaterialButton btnResumeCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnResumeCamera == null) {
                break missingId;
            }

            id = R.id.btn_resume_print;
            MaterialButton btnResumePrint = ViewBindings.findChildViewById(rootView, id);
            if (btnResumePrint == null) {
                break missingId;
            }

            id = R.id.btn_retract;
            Button btnRetract = ViewBindings.findChildViewById(rootView, id);
            if (btnRetract == null) {
                break missingId;
            }

            id = R.id.btn_take_snapshot;
            MaterialButton btnTakeSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (btnTakeSnapshot == null) {
                break missingId;
            }

            id = R.id.btn_thermal_more;
            ImageView btnThermalMore = ViewBindings.findChildViewById(rootView, id);
            if (btnThermalMore == null) {
                break missingId;
            }

            id = R.id.btn_tool_more;
            ImageView btnToolMore = ViewBindings.findChildViewById(rootView, id);
            if (btnToolMore == null) {
                break missingId;
            }

            id = R.id.btn_x_m;
            MaterialButton btnXM = ViewBindings.findChildViewById(rootView, id);
            if (btnXM == null) {
                break missingId;
            }

            id = R.id.btn_x_p;
            MaterialButton btnXP = ViewBindings.findChildViewById(rootView, id);
            if (btnXP == null) {
                break missingId;
            }

            id = R.id.btn_y_m;
            MaterialButton btnYM = ViewBindings.findChildViewById(rootView, id);
            if (btnYM == null) {
                break missingId;
            }

            id = R.id.btn_y_p;
            MaterialButton btnYP = ViewBindings.findChildViewById(rootView, id);
            if (btnYP == null) {
                break missingId;
            }

            id = R.id.btn_z_m;
            MaterialButton btnZM = ViewBindings.findChildViewById(rootView, id);
            if (btnZM == null) {
                break missingId;
            }

            id = R.id.btn_z_p;
            MaterialButton btnZP = ViewBindings.findChildViewById(rootView, id);
            if (btnZP == null) {
                break missingId;
            }

            // A failure at this or any later lookup leaves nothing behind: the locals found so far
            // are dropped and no binding object is built.
            id = R.id.camera_view;
            WebView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.card_camera;
            CardView cardCamera = ViewBindings.findChildViewById(rootView, id);
            if (cardCamera == null) {
                break missingId;
            }

            id = R.id.card_fan;
            CardView cardFan = ViewBindings.findChildViewById(rootView, id);
            if (cardFan == null) {
                break missingId;
            }

            id = R.id.card_gcode_move;
            CardView cardGcodeMove = ViewBindings.findChildViewById(rootView, id);
            if (cardGcodeMove == null) {
                break missingId;
            }

            id = R.id.card_printer_status;
            CardView cardPrinterStatus = ViewBindings.findChildViewById(rootView, id);
            if (cardPrinterStatus == null) {
                break missingId;
            }

            id = R.id.card_thermal;
            CardView cardThermal = ViewBindings.findChildViewById(rootView, id);
            if (cardThermal == null) {
                break missingId;
            }

            id = R.id.card_tool;
            CardView cardTool = ViewBindings.findChildViewById(rootView, id);
            if (cardTool == null) {
                break missingId;
            }

            id = R.id.layout_home_move;
            ConstraintLayout layoutHomeMove = ViewBindings.findChildViewById(rootView, id);
            if (layoutHomeMove == null) {
                break missingId;
            }

            id = R.id.layout_m117;
            LinearLayout layoutM117 = ViewBindings.findChildViewById(rootView, id);
            if (layoutM117 == null) {
                break missingId;
            }

            id = R.id.layout_position;
            LinearLayout layoutPosition = ViewBindings.findChildViewById(rootView, id);
            if (layoutPosition == null) {
                break missingId;
            }

            id = R.id.layout_print_button;
            LinearLayout layoutPrintButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrintButton == null) {
                break missingId;
            }

            id = R.id.layout_printing;
            LinearLayout layoutPrinting = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrinting == null) {
                break missingId;
            }

            id = R.id.layout_thermal;
            ConstraintLayout layoutThermal = ViewBindings.findChildViewById(rootView, id);
            if (layoutThermal == null) {
                break missingId;
            }

            id = R.id.mbtg_btn_bed;
            Button mbtgBtnBed = ViewBindings.findChildViewById(rootView, id);
            if (mbtgBtnBed == null) {
                break missingId;
            }

            id = R.id.mbtg_btn_extruder;
            Button mbtgBtnExtruder = ViewBindings.findChildViewById(rootView, id);
            if (mbtgBtnExtruder == null) {
                break missingId;
            }

            id = R.id.mbtg_button1;
            Button mbtgButton1 = ViewBindings.findChildViewById(rootView, id);
            if (mbtgButton1 == null) {
                break missingId;
            }

            id = R.id.mbtg_button2;
            Button mbtgButton2 = ViewBindings.findChildViewById(rootView, id);
            if (mbtgButton2 == null) {
                break missingId;
            }

            id = R.id.mbtg_button3;
            Button mbtgButton3 = ViewBindings.findChildViewById(rootView, id);
            if (mbtgButton3 == null) {
                break missingId;
            }

            id = R.id.mbtg_button4;
            Button mbtgButton4 = ViewBindings.findChildViewById(rootView, id);
            if (mbtgButton4 == null) {
                break missingId;
            }

            id = R.id.mbtg_button5;
            Button mbtgButton5 = ViewBindings.findChildViewById(rootView, id);
            if (mbtgButton5 == null) {
                break missingId;
            }

            // CircularProgressIndicator is a Material class; a view at progress_printing that is
            // some other progress widget fails the cast even though it has the right ID.
            id = R.id.progress_printing;
            CircularProgressIndicator progressPrinting = ViewBindings.findChildViewById(rootView, id);
            if (progressPrinting == null) {
                break missingId;
            }

            id = R.id.slider_fan;
            Slider sliderFan = ViewBindings.findChildViewById(rootView, id);
            if (sliderFan == null) {
                break missingId;
            }

            id = R.id.ti_extrude_length;
            TextInputLayout tiExtrudeLength = ViewBindings.findChildViewById(rootView, id);
            if (tiExtrudeLength == null) {
                break missingId;
            }

            id = R.id.ti_extrude_speed;
            TextInputLayout tiExtrudeSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tiExtrudeSpeed == null) {
                break missingId;
            }

            id = R.id.ti_extruder_target;
            TextInputLayout tiExtruderTarget = ViewBindings.findChildViewById(rootView, id);
            if (tiExtruderTarget == null) {
                break missingId;
            }

            id = R.id.ti_heaterbed_target;
            TextInputLayout tiHeaterbedTarget = ViewBindings.findChildViewById(rootView, id);
            if (tiHeaterbedTarget == null) {
                break missingId;
            }

            id = R.id.title_printer_status;
            LinearLayout titlePrinterStatus = ViewBindings.findChildViewById(rootView, id);
            if (titlePrinterStatus == null) {
                break missingId;
            }

            // Looked up as TextInputLayout, so the view at tv_camera_mode has to be one, even
            // though most tv_ IDs here resolve to a TextView.
            id = R.id.tv_camera_mode;
            TextInputLayout tvCameraMode = ViewBindings.findChildViewById(rootView, id);
            if (tvCameraMode == null) {
                break missingId;
            }

            id = R.id.tv_extrude_factor;
            TextView tvExtrudeFactor = ViewBindings.findChildViewById(rootView, id);
            if (tvExtrudeFactor == null) {
                break missingId;
            }

            id = R.id.tv_extruder_power;
            TextView tvExtruderPower = ViewBindings.findChildViewById(rootView, id);
            if (tvExtruderPower == null) {
                break missingId;
            }

            id = R.id.tv_extruder_temp;
            TextInputLayout tvExtruderTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvExtruderTemp == null) {
                break missingId;
            }

            id = R.id.tv_fan;
            TextView tvFan = ViewBindings.findChildViewById(rootView, id);
            if (tvFan == null) {
                break missingId;
            }

            id = R.id.tv_fan_speed;
            TextInputLayout tvFanSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvFanSpeed == null) {
                break missingId;
            }

            id = R.id.tv_filament_estimated;
            TextView tvFilamentEstimated = ViewBindings.findChildViewById(rootView, id);
            if (tvFilamentEstimated == null) {
                break missingId;
            }

            id = R.id.tv_filament_used;
            TextView tvFilamentUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvFilamentUsed == null) {
                break missingId;
            }

            id = R.id.tv_filename;
            TextView tvFilename = ViewBindings.findChildViewById(rootView, id);
            if (tvFilename == null) {
                break missingId;
            }

            id = R.id.tv_heaterbed_power;
            TextView tvHeaterbedPower = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaterbedPower == null) {
                break missingId;
            }

            id = R.id.tv_heaterbed_temp;
            TextInputLayout tvHeaterbedTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaterbedTemp == null) {
                break missingId;
            }

            id = R.id.tv_m117;
            TextView tvM117 = ViewBindings.findChildViewById(rootView, id);
            if (tvM117 == null) {
                break missingId;
            }

            id = R.id.tv_max_accel;
            TextView tvMaxAccel = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxAccel == null) {
                break missingId;
            }

            id = R.id.tv_max_decel;
            TextView tvMaxDecel = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxDecel == null) {
                break missingId;
            }

            id = R.id.tv_max_velocity;
            TextView tvMaxVelocity = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxVelocity == null) {
                break missingId;
            }

            id = R.id.tv_position_x;
            TextInputLayout tvPositionX = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionX == null) {
                break missingId;
            }

            id = R.id.tv_position_y;
            TextInputLayout tvPositionY = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionY == null) {
                break missingId;
            }

            id = R.id.tv_position_z;
            TextInputLayout tvPositionZ = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionZ == null) {
                break missingId;
            }

            id = R.id.tv_printer_status;
            TextView tvPrinterStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPrinterStatus == null) {
                break missingId;
            }

            id = R.id.tv_printing_progress;
            TextView tvPrintingProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvPrintingProgress == null) {
                break missingId;
            }

            id = R.id.tv_scorner_velocity;
            TextView tvScornerVelocity = ViewBindings.findChildViewById(rootView, id);
            if (tvScornerVelocity == null) {
                break missingId;
            }

            id = R.id.tv_speed_factor;
            TextView tvSpeedFactor = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedFactor == null) {
                break missingId;
            }

            id = R.id.tv_temp_bed;
            TextView tvTempBed = ViewBindings.findChildViewById(rootView, id);
            if (tvTempBed == null) {
                break missingId;
            }

            id = R.id.tv_temp_extruder;
            TextView tvTempExtruder = ViewBindings.findChildViewById(rootView, id);
            if (tvTempExtruder == null) {
                break missingId;
            }

            id = R.id.tv_time_estimated;
            TextView tvTimeEstimated = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeEstimated == null) {
                break missingId;
            }

            // Final check before the return; past this point every local holds a non-null view of
            // its declared class.
            id = R.id.tv_time_print;
            TextView tvTimePrint = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePrint == null) {
                break missingId;
            }

            // Reached only when all lookups succeed; the ScrollView cast runs last, so a root of
            // another type fails with ClassCastException only after every child ID has been found.
            return new FragmentDashboardBinding((ScrollView) rootView, btMoveDistance,
                    btPreheatTarget, btnCameraMore, btnCancelPrint, btnExtrude, btnHeatersOff,
                    btnHomeAll, btnHomeX, btnHomeXy, btnHomeY, btnHomeZ, btnMotorOff,
                    btnPauseCamera, btnPausePrint, btnPreheatAbs, btnPreheatPla, btnResumeCamera,
                    btnResumePrint, btnRetract, btnTakeSnapshot, btnThermalMore, btnToolMore,
                    btnXM, btnXP, btnYM, btnYP, btnZM, btnZP, cameraView, cardCamera, cardFan,
                    cardGcodeMove, cardPrinterStatus, cardThermal, cardTool, layoutHomeMove,
                    layoutM117, layoutPosition, layoutPrintButton, layoutPrinting, layoutThermal,
                    mbtgBtnBed, mbtgBtnExtruder, mbtgButton1, mbtgButton2, mbtgButton3, mbtgButton4,
                    mbtgButton5, progressPrinting, sliderFan, tiExtrudeLength, tiExtrudeSpeed,
                    tiExtruderTarget, tiHeaterbedTarget, titlePrinterStatus, tvCameraMode,
                    tvExtrudeFactor, tvExtruderPower, tvExtruderTemp, tvFan, tvFanSpeed,
                    tvFilamentEstimated, tvFilamentUsed, tvFilename, tvHeaterbedPower,
                    tvHeaterbedTemp, tvM117, tvMaxAccel, tvMaxDecel, tvMaxVelocity, tvPositionX,
                    tvPositionY, tvPositionZ, tvPrinterStatus, tvPrintingProgress,
                    tvScornerVelocity, tvSpeedFactor, tvTempBed, tvTempExtruder, tvTimeEstimated,
                    tvTimePrint);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so an absent
        // R.id.tv_fan gives a name ending in id/tv_fan; it throws Resources.NotFoundException for
        // an ID the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers are not forced to handle it; the message is the fixed
        // prefix with that resource name appended.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
