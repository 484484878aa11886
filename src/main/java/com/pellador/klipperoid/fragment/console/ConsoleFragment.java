/*
 * Drives the console screen: it shows the printer's stored G-code history and sends typed commands
 * over the Retrofit API held on MainActivity. onCreateView wires up the list, the input and the
 * send button, then calls getGcodeStore once to fill commandList. Each send posts the command and
 * calls delayedCheck, which reloads the whole history through getGcodeStore 500 ms later so the
 * printer's reply shows up. Both network paths do nothing unless MainActivity reports CONNECTED
 * and has an API client, and onDestroyView cancels any pending timer.
 */
package com.pellador.klipperoid.fragment.console;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.databinding.FragmentConsoleBinding;
import com.pellador.klipperoid.model.GcodeStore;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.ResponseString;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsoleFragment extends Fragment {
    public static final int FragmentID = 3;

    private MyLog myLog;

    private FragmentConsoleBinding binding;
    private MainViewModel mainViewModel;
    private DataManager dataManager;

    /**
     * This backing list is shared by reference with commandListAdapter; getGcodeStore replaces its
     * contents wholesale on each reload.
     */
    private List<GcodeStore> commandList;
    private CommandListAdapter commandListAdapter;
    /**
     * Holds at most one pending refresh timer; delayedCheck replaces it and onDestroyView cancels
     * it.
     */
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myLog = new MyLog(getContext(), ConsoleFragment.class);
        myLog.i("onCreateView");

        // Records this screen as the current one in static state on MainActivity.
        MainActivity.curFragment = FragmentID;

        binding = FragmentConsoleBinding.inflate(inflater, container, false);

        ConstraintLayout root = binding.getRoot();


        mainViewModel = MainActivity.getMainViewModel();
        dataManager = DataManager.getDataManager(getContext());
        mainViewModel.getmPrinterName().setValue(dataManager.loadPrinterName());

        commandList = new ArrayList<>();
        commandListAdapter = new CommandListAdapter(getContext(), this, dataManager, commandList);
        binding.rvConsole.setAdapter(commandListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvConsole.setLayoutManager(linearLayoutManager);
        // Any relayout of the list, such as a resize, jumps back to the newest entry at the
        // bottom.
        binding.rvConsole.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.rvConsole.scrollToPosition(commandList.size() - 1);
            }
        });

        binding.tiCommand.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send, Done and Next all submit, so the command goes out whichever action the
                // keyboard shows.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    runGcodeByHttp(binding.tiCommand.getEditText().getText().toString());
                    // The field is cleared right after sending; runGcodeByHttp ignores an empty
                    // string, so submitting an empty field sends nothing.
                    binding.tiCommand.getEditText().setText("");
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runGcodeByHttp(binding.tiCommand.getEditText().getText().toString());
                binding.tiCommand.getEditText().setText("");

            }
        });

        getGcodeStore();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        if (timer != null) timer.cancel();
    }

    private void getGcodeStore() {
        // The reply replaces the history rather than appending to it, so repeated reloads do not
        // duplicate entries.
        if (MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED && MainActivity.retrofitAPI != null) {
            try {
                MainActivity.retrofitAPI.getGcodeStore(dataManager.apiKey).enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if (response != null && response.isSuccessful()) {
                            ResponseJSON body = response.body();
                            // A missing body or a missing G-code store list leaves the current
                            // history untouched.
                            if (body == null) return;
                            List<GcodeStore> commands = body.getResult().getGcodeStore();
                            if (commands == null) return;

                            // Exceptions while refreshing the view are swallowed, and the list
                            // keeps whatever was copied before the failure.
                            try {
                                commandList.clear();
                                for (GcodeStore command : commands) {
                                    commandList.add(command);
                                }
                                commandListAdapter.notifyDataSetChanged();
                                binding.rvConsole.scrollToPosition(commandList.size() - 1);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // Network failures are ignored, and the previous history stays on screen.
                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {

                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    private void runGcodeByHttp(String command) {
        if (MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED && MainActivity.retrofitAPI != null) {
            try {
                // Empty input is dropped here, after the connection check and before any logging
                // or request.
                if (command.length() == 0) return;
                myLog.d("runGcodeByHttp: " + command);

                // The reply body is not used; the command's output is picked up by the history
                // reload that follows.
                MainActivity.retrofitAPI.postRunGcode(dataManager.apiKey, command).enqueue(new Callback<ResponseString>() {
                    @Override
                    public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseString> call, Throwable t) {

                    }
                });

                // The reload is scheduled right after enqueueing, without waiting for the post to
                // finish, so it may run before the printer has answered.
                delayedCheck();
            } catch (Exception ignored) {
            }
        }
    }

    // Refresh the console shortly after sending a command
    private void delayedCheck() {
        // One-shot timer: a single refresh 500 ms after the last send.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own background thread; getGcodeStore only enqueues the
                // call, and Retrofit on Android delivers the callback on the main thread.
                getGcodeStore();
            }
        }, 500);
    }

    public void setCommandFromHistory(String msg) {
        // Fills the input without sending; the user must press send or submit from the keyboard to
        // run the command.
        binding.tiCommand.getEditText().setText(msg);
    }

}
