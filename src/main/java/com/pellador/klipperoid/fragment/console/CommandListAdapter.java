/*
 * Shows the printer's G-code console history in a RecyclerView, one row per GcodeStore entry with
 * an HH:mm:ss time and its message. The adapter reads the same List instance that the owning
 * ConsoleFragment fills, so the fragment refills that list and then calls notifyDataSetChanged.
 * Entries whose type starts with "c" are drawn as sent commands with a "$ " prefix and can be
 * tapped. Tapping one hands the text back to ConsoleFragment.setCommandFromHistory so it can be
 * edited and sent again.
 */
package com.pellador.klipperoid.fragment.console;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pellador.klipperoid.R;
import com.pellador.klipperoid.model.GcodeStore;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommandListAdapter extends RecyclerView.Adapter<CommandListAdapter.CommandItemViewHolder> {
    DataManager dataManager;
    Context context;
    ConsoleFragment consoleFragment;
    /**
     * This is the same list object the fragment mutates; the adapter only reads its size and
     * items.
     */
    List<GcodeStore> commandList;

    MyLog myLog;

    public CommandListAdapter(Context context, final ConsoleFragment consoleFragment, final DataManager dataManager, List<GcodeStore> commandList) {
        this.context = context;
        this.consoleFragment = consoleFragment;
        this.dataManager = dataManager;
        this.commandList = commandList;

        myLog = new MyLog(context, CommandListAdapter.class);
    }

    @Override
    public CommandItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_console, parent, false);
        final CommandItemViewHolder commandItemViewHolder = new CommandItemViewHolder(v);
        // The listener is attached once per holder and reads the text at tap time, so it follows
        // whatever row the recycled holder is bound to.
        commandItemViewHolder.getTvCommand().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strip the "$ " prefix shown before sent commands
                String msg = commandItemViewHolder.getTvCommand().getText().toString();
                // Only command rows are clickable, and onBindViewHolder gives exactly those the "$
                // " prefix, so dropping two characters recovers the raw command: "$ G28" becomes
                // "G28".
                msg = msg.substring(2);
                consoleFragment.setCommandFromHistory(msg);
            }
        });
        return commandItemViewHolder;
    }

    @Override
    public void onBindViewHolder(CommandItemViewHolder holder, int position) {
        holder.getTvTime().setText(convertToTimeFormat(commandList.get(position).getTime().doubleValue()));

        String commandType = commandList.get(position).getType();
        // Any type starting with "c" counts as a sent command; a null type falls to the plain gray
        // branch.
        if (commandType != null && commandType.startsWith("c")) {
            holder.getTvCommand().setText("$ " + commandList.get(position).getMessage());
            holder.getTvCommand().setTextColor(ContextCompat.getColor(context, R.color.materialA400_6));
            // Clickability is set in both branches because holders are recycled, so a response row
            // must not keep a command row's state.
            holder.getTvCommand().setClickable(true);
        } else {
            holder.getTvCommand().setText(commandList.get(position).getMessage());
            holder.getTvCommand().setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.getTvCommand().setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return commandList.size();
    }

    private String convertToTimeFormat(double epoch) {
        // The cast applies to epoch before the multiply, so fractional seconds are dropped: 12.9
        // becomes 12, then 12000 ms.
        Date date = new Date((long) epoch * 1000);
        // The pattern is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    public static class CommandItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTime;
        private final TextView tvCommand;
        private final TextView tvType;

        public CommandItemViewHolder(View view) {
            super(view);

            tvTime = view.findViewById(R.id.tv_time);
            tvCommand = view.findViewById(R.id.tv_command);
            tvType = view.findViewById(R.id.tv_type);
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public TextView getTvCommand() {
            return tvCommand;
        }

        public TextView getTvType() {
            return tvType;
        }
    }
}
