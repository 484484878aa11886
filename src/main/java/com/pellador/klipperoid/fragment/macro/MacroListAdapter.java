/*
 * Backs the macro screen, showing one row per macro name with a run button and a pin toggle. It
 * reads the visible and hidden lists owned by MacroFragment, mapping positions to the visible list
 * first and then the hidden one. The run button posts the row's name as a G-code command through
 * MainActivity's API client. The pin button moves the name between the two lists, saves the hidden
 * list to DataManager and redraws every row.
 */
package com.pellador.klipperoid.fragment.macro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.R;
import com.pellador.klipperoid.model.ResponseString;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MainViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MacroListAdapter extends RecyclerView.Adapter<MacroListAdapter.MacroItemViewHolder> {
    DataManager dataManager;
    MainViewModel mainViewModel;
    Context context;

    List<String> visibleMacroList;
    List<String> hiddenMacroList;
    boolean isDarkMode;

    public MacroListAdapter(Context context, final MainViewModel mainViewModel, final DataManager dataManager, List<String> visibleMacroList, List<String> hiddenMacroList, boolean isDarkMode) {
        this.context = context;
        this.mainViewModel = mainViewModel;
        this.dataManager = dataManager;
        this.visibleMacroList = visibleMacroList;
        this.hiddenMacroList = hiddenMacroList;
        this.isDarkMode = isDarkMode;
    }

    @Override
    public MacroItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_macro, parent, false);
        final MacroItemViewHolder macroItemViewHolder = new MacroItemViewHolder(v);
        macroItemViewHolder.getIvRun().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the row's text at tap time, so the listener follows
                // whatever macro the recycled holder now shows.
                String msg = macroItemViewHolder.getTvMacroName().getText().toString();
                runMacro(msg);
            }
        });
        macroItemViewHolder.getIvPin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = macroItemViewHolder.getTvMacroName().getText().toString();
                // Membership in the visible list, not the position, decides the direction: a
                // visible macro is hidden, and anything else is shown again.
                if (visibleMacroList.contains(msg)) {
                    macroItemViewHolder.getIvPin().setImageResource(R.drawable.ic_baseline_code_off_24);
                    hideMacro(msg);
                } else {
                    macroItemViewHolder.getIvPin().setImageResource(R.drawable.ic_baseline_code_24);
                    showMacro(msg);
                }
                // A full redraw is needed because the item moves between the two lists and shifts
                // positions; rebinding also resets every pin icon from the lists.
                notifyDataSetChanged();
            }
        });
        return macroItemViewHolder;
    }

    @Override
    public void onBindViewHolder(MacroItemViewHolder holder, int position) {
        // Visible macros come first, hidden ones follow
        if (position < visibleMacroList.size()) {
            holder.getIvPin().setImageResource(R.drawable.ic_baseline_code_24);
            holder.getTvMacroName().setText(visibleMacroList.get(position));
        } else {
            // Positions past the visible list index into the hidden list: with 3 visible macros,
            // position 4 is hidden item 1.
            int index = position - visibleMacroList.size();
            holder.getIvPin().setImageResource(R.drawable.ic_baseline_code_off_24);
            holder.getTvMacroName().setText(hiddenMacroList.get(index));
        }
    }

    @Override
    public int getItemCount() {
        // With show-only-enabled on, the count stops at the end of the visible list, so hidden
        // rows are not bound.
        if (dataManager.loadShowOnlyEnabled()) return visibleMacroList.size();
        else return visibleMacroList.size() + hiddenMacroList.size();
    }

    /**
     * Does nothing unless connected with an API client. A failure or error reply is reported with
     * a toast.
     */
    private void runMacro(String command) {
        if (MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED && MainActivity.retrofitAPI != null) {
            try {
                MainActivity.retrofitAPI.postRunGcode(dataManager.apiKey, command).enqueue(new Callback<ResponseString>() {
                    @Override
                    public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                        // A non-success HTTP reply is routed to onFailure with a null Throwable,
                        // which onFailure does not read.
                        if (!response.isSuccessful()) onFailure(call, null);
                    }

                    @Override
                    public void onFailure(Call<ResponseString> call, Throwable t) {
                        // The toast names the macro that failed, using the command string captured
                        // from runMacro's argument.
                        Toast.makeText(context, "Fail to run macro\n" + command, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    private void hideMacro(String macroName) {
        visibleMacroList.remove(macroName);
        // A hidden macro is appended, so it lands at the end of the hidden section.
        hiddenMacroList.add(macroName);
        // The hidden list is saved on each change so that setMacroList can restore it after the
        // screen is rebuilt.
        dataManager.saveHiddenMacros(hiddenMacroList);
    }

    private void showMacro(String macroName) {
        // An unhidden macro goes to the end of the visible list rather than back to its fetched
        // place; MacroFragment restores the fetched order on the next load.
        visibleMacroList.add(macroName);
        hiddenMacroList.remove(macroName);
        dataManager.saveHiddenMacros(hiddenMacroList);
    }

    public static class MacroItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPin;
        private final TextView tvMacroName;
        private final ImageView ivRun;

        public MacroItemViewHolder(View view) {
            super(view);
            ivPin = view.findViewById(R.id.iv_pin);
            tvMacroName = view.findViewById(R.id.tv_macro_name);
            ivRun = view.findViewById(R.id.iv_run);
        }

        public ImageView getIvPin() {
            return ivPin;
        }

        public TextView getTvMacroName() {
            return tvMacroName;
        }

        public ImageView getIvRun() {
            return ivRun;
        }
    }
}
