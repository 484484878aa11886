/*
 * Binds a list of printer monitors to RecyclerView rows, one row per monitor, and passes taps from
 * each row to a single listener. onCreateViewHolder inflates a row, lets ItemViewHolder look up
 * its widgets once, and wires the row, popup menu and emergency-stop button to the listener.
 * onBindViewHolder then fills those widgets from the monitor at the row's position. The click
 * handlers find out which printer was tapped by reading the id that binding writes into a text
 * view of the row, so binding must run before a tap can be handled.
 */
package com.pellador.klipperoid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MyLog;
import com.pellador.klipperoid.util.Printer;
import com.pellador.klipperoid.util.PrinterMonitor;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

public class PrinterListAdapter extends RecyclerView.Adapter<PrinterListAdapter.ItemViewHolder> {
    /**
     * Receives every forwarded tap from the rows; while it is null, taps still log and the popup
     * still opens, but nothing is passed on.
     */
    private ItemClickListener itemClickListener;

    Context context;
    MyLog myLog;
    /**
     * Held by reference, so changes the caller makes to this list show up in getItemCount and
     * later binds; RecyclerView positions index into it directly.
     */
    List<PrinterMonitor> printerMonitorList;

    // DB 정보
    DBManager dbManager;
    DataManager dataManager;    // 선택한 printer 를 main activity 에서 이용하도록.

    /**
     * Creates its own logger and takes the shared DBManager instance; the click listener is
     * supplied separately through setClickListener.
     */
    public PrinterListAdapter(Context context, List<PrinterMonitor> printerMonitorList) {
        this.context = context;
        this.myLog = new MyLog(context, PrinterListAdapter.class);
        this.printerMonitorList = printerMonitorList;
        this.dbManager = DBManager.getInstance(context);
    }

    // parents activity will implement this method to respond to click events
    public interface ItemClickListener {
        /**
         * menuId is the tapped view's id for a row or emergency-stop tap, or the chosen menu
         * item's id for a popup selection, so one method serves every action and the caller
         * branches on the id.
         */
        void onItemClick(int menuId, long printerId);
    }
    /**
     * Can be called before or after rows are created, because each handler reads this field at tap
     * time instead of capturing it when the handler is built.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void setPrinterForMainActivity(long printerId) {
        // 여기서 선택된 printerId 를 main activity 에서 이용할 수 있도록..
        Printer printer = new Printer(context, dbManager.fetch_aPrinter(printerId));
        dataManager.setPrinter(printer);
    }
    // This class is to initialize the Views present in the list item
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        // Widget

        private final ImageView ivConnectionState;
        private final ImageView ivOpenBrowser;
        private final ImageView ivEmergencyStop;

        private final TextView tvPrinterAddress;
        private final ImageView ivPopupMenu;

        private final TextView tvPrinterName;

        private final LinearLayout layoutStandby;
        private final ImageView ivPrinterStatus;
        private final TextView tvPrinterStatus;
        private final TextView tvTempExtruder, tvTempExtruderTarget;
        private final TextView tvTempBed, tvTempBedTarget;

        private final LinearLayout layoutPrinting;
        private final TextView tvFileName;
        private final TextView tvSpeedFactor, tvExtrudeFactor;
        private final TextView tvFan;
        private final TextView tvDuration, tvEstimate;

        private final LinearLayout layoutMessage;
        private final TextView tvMessage;

        private final CircularProgressIndicator cpiProgress;
        private final TextView tvProgress;

        /**
         * Holds the printer id as text; it is the only link from a reused row back to its printer,
         * and the row, popup and emergency-stop handlers all read it.
         */
        private final TextView printerId;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // find each view by id
            this.ivConnectionState = itemView.findViewById(R.id.iv_connection_state);
            this.ivOpenBrowser = itemView.findViewById(R.id.iv_open_browser);
            this.ivEmergencyStop = itemView.findViewById(R.id.iv_emergency_stop);

            this.tvPrinterAddress = itemView.findViewById(R.id.tv_printer_address);
            this.ivPopupMenu = itemView.findViewById(R.id.iv_printer_list_menu);

            this.tvPrinterName = itemView.findViewById(R.id.tv_printer_name);

            this.layoutStandby = itemView.findViewById(R.id.layout_standby);
            this.ivPrinterStatus = itemView.findViewById(R.id.iv_printer_status);
            this.tvPrinterStatus = itemView.findViewById(R.id.tv_printer_status);
            this.tvTempExtruder = itemView.findViewById(R.id.tv_temp_extruder);
            this.tvTempExtruderTarget = itemView.findViewById(R.id.tv_temp_extruder_target);
            this.tvTempBed = itemView.findViewById(R.id.tv_temp_bed);
            this.tvTempBedTarget = itemView.findViewById(R.id.tv_temp_bed_target);

            this.layoutPrinting = itemView.findViewById(R.id.layout_printing);
            this.tvFileName = itemView.findViewById(R.id.tv_filename);
            this.tvSpeedFactor = itemView.findViewById(R.id.tv_speed_factor);
            this.tvExtrudeFactor = itemView.findViewById(R.id.tv_extrude_factor);
            this.tvFan = itemView.findViewById(R.id.tv_fan);
            this.tvDuration = itemView.findViewById(R.id.tv_time_duration);
            this.tvEstimate = itemView.findViewById(R.id.tv_time_estimated);

            this.layoutMessage = itemView.findViewById(R.id.layout_m117);
            this.tvMessage = itemView.findViewById(R.id.tv_m117);

            this.cpiProgress = itemView.findViewById(R.id.cpi_progress);
            this.tvProgress = itemView.findViewById(R.id.tv_progress);

            this.printerId = itemView.findViewById(R.id.printerId);
        }

        public ImageView getIvConnectionState() {
            return ivConnectionState;
        }

        public ImageView getIvPopupMenu() {
            return ivPopupMenu;
        }

        public ImageView getIvPrinterStatus() {
            return ivPrinterStatus;
        }

        public TextView getTvPrinterName() {
            return tvPrinterName;
        }

        public TextView getTvPrinterStatus() {
            return tvPrinterStatus;
        }

        public TextView getTvPrinterAddress() {
            return tvPrinterAddress;
        }

        public LinearLayout getLayoutPrinting() {
            return layoutPrinting;
        }

        public TextView getTvFileName() {
            return tvFileName;
        }

        public TextView getTvTempExtruder() {
            return tvTempExtruder;
        }

        public TextView getTvTempBed() {
            return tvTempBed;
        }

        public TextView getTvFan() {
            return tvFan;
        }

        public TextView getTvDuration() {
            return tvDuration;
        }

        public TextView getTvEstimate() {
            return tvEstimate;
        }

        public CircularProgressIndicator getCpiProgress() {
            return cpiProgress;
        }

        public TextView getTvProgress() {
            return tvProgress;
        }

        public TextView getPrinterId() {
            return printerId;
        }

        public ImageView getIvOpenBrowser() {
            return ivOpenBrowser;
        }

        public ImageView getIvEmergencyStop() {
            return ivEmergencyStop;
        }

        public LinearLayout getLayoutStandby() {
            return layoutStandby;
        }

        public TextView getTvTempExtruderTarget() {
            return tvTempExtruderTarget;
        }

        public TextView getTvTempBedTarget() {
            return tvTempBedTarget;
        }

        public TextView getTvSpeedFactor() {
            return tvSpeedFactor;
        }

        public TextView getTvExtrudeFactor() {
            return tvExtrudeFactor;
        }

        public TextView getTvMessage() {
            return tvMessage;
        }

        public LinearLayout getLayoutMessage() {
            return layoutMessage;
        }
    }

    // This method creates a new ItemViewHolder and sets up the click listeners of its views.
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        myLog.d("onCreateViewHolder()");

        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so that the layout parameters from the row layout apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_printer, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        // implement setOnClickListener event on item view.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get printer id of the item
                try {
                    // If the row has not been bound yet or its text is not a number, parsing
                    // throws and the catch below drops the tap without forwarding it.
                    long printerId = Long.parseLong(itemViewHolder.getPrinterId().getText().toString());
                    myLog.d("Printer Clicked! printer_id=" + printerId);

                    if(itemClickListener != null) {
                        // view.getId() is the id of the row's root view, which lets the listener
                        // tell a row tap apart from menu selections and the stop button.
                        itemClickListener.onItemClick(view.getId(), printerId);
                    }
                } catch (Exception e) {
                }
            }
        });

        itemViewHolder.getIvPopupMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myLog.d("Popup menu button clicked. printer_id=" + itemViewHolder.getPrinterId().getText());

                // A new menu is built from the popup_menu resource on each tap and anchored to the
                // menu icon that was pressed.
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if(itemClickListener != null) {
                            // The printer id is read when an item is chosen, not when the menu
                            // opened, and returning true below marks the selection as handled.
                            itemClickListener.onItemClick(item.getItemId(), Long.parseLong(itemViewHolder.getPrinterId().getText().toString()));
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        itemViewHolder.getIvEmergencyStop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Binding writes the id text and shows this button only for a connected printer,
                // so a button made visible by binding has an id to parse.
                long printerId = Long.parseLong(itemViewHolder.getPrinterId().getText().toString());
                myLog.d("Emergency Stop Clicked! printer_id=" + printerId);

                if(itemClickListener != null) {
                    // view.getId() here is the emergency-stop button's id, so the listener can
                    // tell it apart from a plain row tap.
                    itemClickListener.onItemClick(view.getId(), printerId);
                }
            }
        });

        return itemViewHolder;
    }

    // Shows the state of the printer monitor at the given position in the holder's views.
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // position comes from RecyclerView and indexes the list directly, so the list must not
        // change without a matching notify call to the adapter.
        PrinterMonitor printerMonitor = printerMonitorList.get(position);
        // Stored on every bind, so the position recorded on the monitor follows the row it is
        // currently shown in.
        printerMonitor.setListPosition(position);

        // Written first, so the handlers created in onCreateViewHolder see this row's printer
        // after the holder has been reused for another monitor.
        holder.getPrinterId().setText(printerMonitor.getPrinterIdStr());
        // connection state
        if(printerMonitor.getConnectionState() == PrinterMonitor.ConnectionState.CONNECTED)  {
            holder.getIvConnectionState().setImageResource(R.drawable.ic_baseline_link_24);

            holder.getIvEmergencyStop().setVisibility(LinearLayout.VISIBLE);
            // standby
            holder.getLayoutStandby().setVisibility(LinearLayout.VISIBLE);
            holder.getTvPrinterStatus().setText(printerMonitor.getPrinterStatus());
            holder.getTvTempExtruder().setText(printerMonitor.getTempExtruder());
            holder.getTvTempBed().setText(printerMonitor.getTempBed());
        }
        else {
            holder.getIvConnectionState().setImageResource(R.drawable.ic_baseline_link_off_24);
            holder.getIvEmergencyStop().setVisibility(LinearLayout.GONE);
            // standby off
            holder.getLayoutStandby().setVisibility(LinearLayout.GONE);
        }
        // Address and name are set whatever the connection state, so they are refreshed on every
        // bind.
        holder.getTvPrinterAddress().setText(printerMonitor.getAddressUrl());
        holder.getTvPrinterName().setText(printerMonitor.getPrinterName());

        // printing
        if(printerMonitor.getCurState() == PrinterMonitor.PrintState.PRINTING
                || printerMonitor.getCurState() == PrinterMonitor.PrintState.PAUSED
                || printerMonitor.getCurState() == PrinterMonitor.PrintState.COMPLETE
        ) {
            // Printing, paused and complete jobs all keep the job panel visible, so a finished
            // job's progress and times stay on screen; any other state hides the panel.
            holder.getLayoutPrinting().setVisibility(LinearLayout.VISIBLE);

            // The indicator takes the integer form of the progress, while the label next to it
            // shows the string form of the same value.
            holder.getCpiProgress().setProgress(printerMonitor.getPrintProgressInt());

            holder.getTvProgress().setText(printerMonitor.getPrintProgress());

            holder.getTvFileName().setText(printerMonitor.getFilename());

            holder.getTvSpeedFactor().setText(printerMonitor.getSpeedFactor());
            holder.getTvExtrudeFactor().setText(printerMonitor.getExtrudeFactor());
            holder.getTvFan().setText(printerMonitor.getFanSpeed());
            holder.getTvDuration().setText(printerMonitor.getDurationTime());
            holder.getTvEstimate().setText(printerMonitor.getEstimatedTime());

            // M117
            if (printerMonitor.getUserMessage().length() > 0) {
                holder.getLayoutMessage().setVisibility(LinearLayout.VISIBLE);
                holder.getTvMessage().setText(printerMonitor.getUserMessage());
            }
            else {
                // Reached when the message is empty, for example "" has length 0; hiding the panel
                // here keeps a reused row from showing the previous printer's message.
                holder.getLayoutMessage().setVisibility(LinearLayout.GONE);
            }
        }
        else {
            // Only the panel is hidden here; its text fields keep old values, and each of them is
            // set again in the branch above before the panel is shown.
            holder.getLayoutPrinting().setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // An empty list yields zero rows; RecyclerView uses this count to decide which positions
        // it asks onBindViewHolder to fill.
        return printerMonitorList.size();
    }
}
