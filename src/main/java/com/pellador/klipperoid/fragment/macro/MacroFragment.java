/*
 * Lists the printer's G-code macros and lets the user run them or hide them from the list.
 * getMacros asks the printer API for its object list, keeps the entries that start with
 * "gcode_macro", and passes their upper-cased names to setMacroList. setMacroList sorts them into
 * visible and hidden lists using the names stored in DataManager. Both lists are shared by
 * reference with MacroListAdapter, which draws visible macros first and, unless the
 * show-only-enabled switch is on, the hidden ones after them.
 */
package com.pellador.klipperoid.fragment.macro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.databinding.FragmentMacroBinding;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MacroFragment extends Fragment {
    public static final int FragmentID = 2;

    private MyLog myLog;

    private FragmentMacroBinding binding;
    private MainViewModel mainViewModel;
    private DataManager dataManager;

    /**
     * Both lists are filled by setMacroList and later edited in place by the adapter when a macro
     * is pinned or unpinned.
     */
    private List<String> visibleMacroList;
    private List<String> hiddenMacroList;
    private MacroListAdapter macroListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myLog = new MyLog(getContext(), MacroFragment.class);
        myLog.i("onCreateView");

        MainActivity.curFragment = FragmentID;

        binding = FragmentMacroBinding.inflate(inflater, container, false);

        ConstraintLayout root = binding.getRoot();

        mainViewModel = MainActivity.getMainViewModel();
        dataManager = DataManager.getDataManager(getContext());
        mainViewModel.getmPrinterName().setValue(dataManager.loadPrinterName());

        visibleMacroList = new ArrayList<>();
        hiddenMacroList = new ArrayList<>();
        macroListAdapter = new MacroListAdapter(getContext(), mainViewModel, dataManager, visibleMacroList, hiddenMacroList, dataManager.loadIsDarkTheme());
        binding.rvMacro.setAdapter(macroListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvMacro.setLayoutManager(linearLayoutManager);
        binding.rvMacro.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The switch is set before its listener is attached, so restoring the saved state does not
        // write it back.
        binding.switchMacroVisibility.setChecked(dataManager.loadShowOnlyEnabled());
        binding.switchMacroVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                dataManager.saveShowOnlyEnabled(isChecked);
                // A redraw is all that is needed: the adapter's getItemCount reads the saved flag
                // each time, so the item count changes without touching the lists.
                macroListAdapter.notifyDataSetChanged();
            }
        });

        getMacros();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void getMacros() {
        myLog.d("getMacros()");
        // Nothing happens unless connected with an API client, and a failed call leaves the
        // current lists as they are.
        if (MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED && MainActivity.retrofitAPI != null) {
            try {
                MainActivity.retrofitAPI.getPrinterObjectsList(dataManager.apiKey).enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getResult() != null) {
                                    if (response.body().getResult().getObjects() != null) {
                                        List<String> objects = response.body().getResult().getObjects();
                                        List<String> macroList = new ArrayList<>();
                                        for (String s : objects) {
                                            // Objects look like "gcode_macro <name>"
                                            if (s.startsWith("gcode_macro")) {
                                                // The name is the second space-separated token,
                                                // upper-cased so it matches the form stored in the
                                                // hidden list: "gcode_macro print_start" gives
                                                // "PRINT_START".
                                                String[] macroNames = s.split(" ");
                                                macroList.add(macroNames[1].toUpperCase());
                                                myLog.d("Macro found: " + macroNames[1].toUpperCase());
                                            }
                                        }
                                        // This is reached only with a non-null object list; a list
                                        // without any macros still clears both lists.
                                        setMacroList(macroList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {

                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Splits the fetched names by the stored hidden set, keeping the fetched order within each
     * list.
     */
    private void setMacroList(List<String> macroList) {
        List<String> hiddenMacros = dataManager.loadHiddenMacros();
        visibleMacroList.clear();
        hiddenMacroList.clear();
        for (String macro : macroList) {
            if (hiddenMacros.contains(macro)) {
                hiddenMacroList.add(macro);
            } else {
                visibleMacroList.add(macro);
            }
        }
        // Saving the rebuilt hidden list prunes stored names the printer no longer reports: stored
        // [A, B] with fetched [A, C] gives hidden [A] and visible [C], and [A] is saved.
        dataManager.saveHiddenMacros(hiddenMacroList);
        macroListAdapter.notifyDataSetChanged();
    }
}
