/*
 * Shows one printer folder listing in a RecyclerView, with directories first and files after them,
 * using two lists it shares with the fragment that created it. Tapping a row tells a file from a
 * folder only by whether the size view is visible. A folder tap requests that folder's listing,
 * and only on a non-null result pushes the name onto the view model's PathManager, posts the new
 * path and refills the shared lists. A file tap opens a confirm dialog whose Print button posts a
 * start-print request and, on an HTTP success, asks the view model to navigate to the dashboard.
 */
package com.pellador.klipperoid.fragment.print;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.R;
import com.pellador.klipperoid.fragment.dashboard.DashboardFragment;
import com.pellador.klipperoid.model.Dir;
import com.pellador.klipperoid.model.File;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.ResponseString;
import com.pellador.klipperoid.model.Result;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ItemViewHolder> {

    /**
     * Same list objects the constructor received, changed in place by setDataSet, so the owning
     * fragment sees every refill; adapter positions below dirList.size() index this list.
     */
    List<Dir> dirList;
    /**
     * Holds the rows after the directories; a file's adapter position is its index here plus
     * dirList.size().
     */
    List<File> fileList;
    MainViewModel mainViewModel;
    Context context;
    DataManager dataManager;
    MyLog myLog;

    public FileListAdapter(Context context, MainViewModel mainViewModel, List<Dir> dirList, List<File> fileList) {
        this.dirList = dirList;
        this.fileList =fileList;
        this.context = context;
        this.mainViewModel = mainViewModel;
        dataManager = DataManager.getDataManager(context);
        myLog = new MyLog(context, FileListAdapter.class);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_file, parent,false);
        final ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        // A View keeps only one click listener, so this one replaces the logging listener set in
        // the ItemViewHolder constructor. The name is read from the holder at click time, so a
        // recycled holder acts on the row it currently shows.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size view's visibility is the only file/folder marker, so it must stay in
                // step with onBindViewHolder, which sets it GONE for directories and VISIBLE for
                // files.
                if(itemViewHolder.getTvFileSize().getVisibility()== View.VISIBLE) {
                    myLog.d("file=" + mainViewModel.getmCurPath().getValue() + itemViewHolder.getTvFileName().getText());
                    getConfirmPrint(itemViewHolder.getTvFileName().getText().toString());
                } else {
                    myLog.d("folder=" + mainViewModel.getmCurPath().getValue() + itemViewHolder.getTvFileName().getText());
                    changeDirectory(itemViewHolder.getTvFileName().getText().toString());
                }
            }
        });
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Directories fill the first positions; with 2 dirs and 3 files, positions 0–1 are dirs
        // and position 4 maps to posFile 4 - 2 = 2, the last file.
        if(position<dirList.size()) {
            holder.getIvFileType().setImageResource(R.drawable.ic_baseline_folder_24);
            holder.getTvFileName().setText(dirList.get(position).getDirname());
            // Holders are recycled between rows, so the file branch must set both views back to
            // VISIBLE or a former folder holder would keep them hidden.
            holder.getTvFileSize().setVisibility(View.GONE);
            holder.getTvModifyDate().setVisibility(View.GONE);
        } else {
            int posFile = position - dirList.size();
            holder.getIvFileType().setImageResource(R.drawable.ic_baseline_description_24);
            holder.getTvFileName().setText(fileList.get(posFile).getFilename());
            holder.getTvFileSize().setText(humanReadableByteCountSI(fileList.get(posFile).getSize().longValue()));
            holder.getTvModifyDate().setText(convertToDateFormat(fileList.get(posFile).getModified().doubleValue()));
            holder.getTvFileSize().setVisibility(View.VISIBLE);
            holder.getTvModifyDate().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dirList.size()+fileList.size();
    }

    /**
     * Caches the four child views of one row so binding does not look them up again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivFileType;
        private final TextView tvFileName;
        private final TextView tvFileSize;
        private final TextView tvModifyDate;

        public ItemViewHolder(View view) {
            super(view);
            ivFileType = view.findViewById(R.id.iv_file_type);
            tvFileName = view.findViewById(R.id.tv_file_name);
            tvFileSize = view.findViewById(R.id.tv_file_size);
            tvModifyDate = view.findViewById(R.id.tv_modify_date);
            // Only logs; onCreateViewHolder installs its own listener on the same view right after
            // construction, which replaces this one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(tvFileSize.getVisibility()== View.VISIBLE) {
                        Log.d("FileListAdapter","file=");
                    } else {
                        Log.d("FileListAdapter","This is folder.");
                    }
                }
            });
        }
        public ImageView getIvFileType() {return ivFileType;}
        public TextView getTvFileName() {return tvFileName;}
        public TextView getTvFileSize() {return tvFileSize;}
        public TextView getTvModifyDate() {return tvModifyDate;}
    }

    /**
     * Values from -999 to 999 print as whole bytes. Larger ones divide by 1000 and step the unit
     * letter, starting at 'k', while the magnitude is at least 999,950, then print value / 1000.0
     * with one decimal. For 1,234,567 one division gives 1234 and 'M', printed as "1.2 MB". The
     * 999,950 bound keeps 999,960 from printing as "1000.0 kB": it goes on to 999 and prints "1.0
     * MB".
     */
    private String humanReadableByteCountSI(long value) {
        String results = "";
        if (-1000 < value && value < 1000) {
            results = value + " B";
        } else {
            StringCharacterIterator unit = new StringCharacterIterator("kMGTPE");
            while (value <= -999_950 || 999_950 <= value) {
                value /= 1000;
                unit.next();
            }
            results = String.format("%.1f %cB", value / 1000.0, unit.current());
        }
        return results;
    }

    /**
     * The cast applies before the multiply, so fractional seconds are dropped: 12.9 becomes 12,
     * which is 12000 ms. SimpleDateFormat formats in the device's default locale and time zone.
     */
    private String convertToDateFormat(double dTime) {
        long milliSeconds= (long)dTime * 1000;
        Date date = new Date(milliSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        return sdf.format(date);
    }

    /**
     * The current path from getCurPath ends in '/', so appending the tapped name gives the
     * folder's full path. The PathManager stack is pushed only inside onResponse, so a failed or
     * empty reply leaves the path and list unchanged. Any exception thrown while building or
     * queuing the call is swallowed.
     */
    private void changeDirectory(String subFolder) {
        String fullname;
        if((MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED) &&
                (MainActivity.retrofitAPI!=null)) {
            try {
                fullname = mainViewModel.getmCurPath().getValue() + subFolder;
                MainActivity.retrofitAPI.getDirectoryInfo(dataManager.apiKey, fullname).enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if ((response.body() == null) || (response.body().getResult() == null)) return;
                        Result result = response.body().getResult();
                        mainViewModel.getPathManager().changeDirectorySub(subFolder);
                        // postValue delivers to observers later, so reading getmCurPath() right
                        // after this can still return the old path.
                        mainViewModel.getmCurPath().postValue(mainViewModel.getPathManager().getCurPath());
                        // Lists must be refilled before notifyDataSetChanged; Retrofit on Android
                        // runs this callback on the main thread, where the adapter may be
                        // notified.
                        setDataSet(result.getDirs(), result.getFiles() );
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {
                        Toast.makeText(context, "Fail to open folder\n" + fullname, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * The print path uses getCurRelativePath, which leaves out the root name, and is built when
     * Print is pressed: with the stack [gcodes, parts] and "a.gcode" the request names
     * "parts/a.gcode".
     */
    private void getConfirmPrint(String filename) {
        new MaterialAlertDialogBuilder(context)
                .setIcon(R.drawable.ic_baseline_local_printshop_24)
                .setTitle("Confirm Print")
                .setMessage(filename)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.print, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        printRequest(mainViewModel.getPathManager().getCurRelativePath() + filename);
                    }
                })
                .show();
    }

    /**
     * Sends the start-print request only when MainActivity reports CONNECTED and has an API
     * object; otherwise the tap does nothing.
     */
    private void printRequest(String fullname) {
        if((MainActivity.connectionState== MainActivity.ConnectionState.CONNECTED) &&
                (MainActivity.retrofitAPI!=null)) {
            try {
                MainActivity.retrofitAPI.postStartPrint(dataManager.apiKey, fullname).enqueue(new Callback<ResponseString>() {
                    @Override
                    public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                        Log.d("PrintFragment", "Start print : " + fullname);
                        // Retrofit calls onResponse for any HTTP status, so a rejected print is
                        // reported as a failure instead of opening the dashboard.
                        if (response.isSuccessful()) mainViewModel.getmPerformNavigation().postValue(DashboardFragment.FragmentID);
                        else onFailure(call, null);
                    }

                    @Override
                    public void onFailure(Call<ResponseString> call, Throwable t) {
                        Toast.makeText(context, "Fail to start print\n" + fullname, Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {}
        }
    }

    /**
     * Clears and refills the shared lists in place so the fragment's references stay valid, then
     * sorts each by the natural ordering of Dir and File. The caller must call
     * notifyDataSetChanged afterwards.
     */
    private void setDataSet(List<Dir> listDir, List<File> listFile) {
        // Set DirList
        dirList.clear();
        for(Dir dir : listDir) {
            Log.d("PrintFragment",dir.toString());
            dirList.add(dir);
        }
        Collections.sort(dirList);

        // Set FileList
        fileList.clear();
        for(File file : listFile) {
            Log.d("PrintFragment",file.toString());
            fileList.add(file);
        }
        Collections.sort(fileList);
    }
}
