/*
 * Screen for browsing the printer's files and starting a print. Each time the view is created it
 * makes fresh empty lists, hands them to a new FileListAdapter and mirrors the view model's
 * current path into a text view. It then loads the root listing when no path is known yet, or
 * reloads the remembered path. The up button requests the parent listing and pops the PathManager
 * stack only after a good reply. All three requests run only when MainActivity is CONNECTED with
 * an API object, and refill the shared lists through setDataSet before notifying the adapter.
 */
package com.pellador.klipperoid.fragment.print;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.databinding.FragmentPrintBinding;
import com.pellador.klipperoid.model.Dir;
import com.pellador.klipperoid.model.File;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.Result;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.ErrorMessage;
import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintFragment extends Fragment {

    /**
     * Written to MainActivity.curFragment when this screen's view is created.
     */
    public static final int FragmentID = 1;

    private FragmentPrintBinding binding;
    private MainViewModel mainViewModel;
    Timer timer;
    private DataManager dataManager;
    private MyLog myLog;
    private List<Dir> dirList;
    private List<File> fileList;
    private FileListAdapter fileListAdapter;


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        myLog = new MyLog(getContext(),PrintFragment.class);
        myLog.i("onCreateView()");
        MainActivity.curFragment = FragmentID;

        binding = FragmentPrintBinding.inflate(inflater, container, false);
        ConstraintLayout view = binding.getRoot();
        mainViewModel = MainActivity.getMainViewModel();
        dataManager = DataManager.getDataManager(getContext());
        mainViewModel.getmPrinterName().setValue(dataManager.loadPrinterName());
        // New lists each time the view is created; the adapter keeps these same objects, and
        // setDataSet here refills them in place.
        dirList = new ArrayList<Dir>();
        fileList = new ArrayList<File>();
        fileListAdapter = new FileListAdapter(getContext(),mainViewModel,dirList,fileList);
        binding.rvFile.setAdapter(fileListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvFile.setLayoutManager(linearLayoutManager);
        binding.rvFile.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));

        // set curPath observer
        TextView etCurPath = binding.tvCurPath;
        // Bound to the view lifecycle, so updates stop after onDestroyView; the path is posted by
        // this fragment and by the adapter.
        mainViewModel.getmCurPath().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                etCurPath.setText(s);
            }
        });

        binding.ibtnUpFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeDirectoryUp();
            }
        });

        // A null path means the root has not yet been loaded through this view model. Otherwise
        // the stored full path is fetched again, and the PathManager stack is left as it is.
        if(mainViewModel.getmCurPath().getValue()==null) {
            getRootInfo();
        } else {
            getDirInfo(mainViewModel.getmCurPath().getValue());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view is gone; a new binding is inflated on the next
        // onCreateView.
        binding = null;
        myLog.i("onDestroyView()");
    }

    private void makeDummy() {
        new Dir();
    }

    /**
     * The root reply must carry a root name, because setRootPath restarts the path stack with it;
     * the name is also posted as the gcodes root.
     */
    private void getRootInfo() {
        if((MainActivity.connectionState== MainActivity.ConnectionState.CONNECTED) &&
                (MainActivity.retrofitAPI!=null)) {
            try {
                MainActivity.retrofitAPI.getRootDirectoryInfo(dataManager.apiKey).enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if ((response == null) || (response.body() == null)) return;
                        Result result = response.body().getResult();

                        if( (result==null) || (result.getRootInfo()==null) || (result.getRootInfo().getName()==null)) return;

                        mainViewModel.getmGcodesRoot().postValue(result.getRootInfo().getName());
                        mainViewModel.getPathManager().setRootPath(result.getRootInfo().getName());
                        mainViewModel.getmCurPath().postValue(mainViewModel.getPathManager().getCurPath());
                        setDataSet(result.getDirs(), result.getFiles() );
                        fileListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {
                        mainViewModel.getmErrorMessage().postValue(new ErrorMessage("Fail to get the file list", 0L));
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private void getDirInfo(String subfolder) {
        if((MainActivity.connectionState== MainActivity.ConnectionState.CONNECTED) &&
                (MainActivity.retrofitAPI!=null)) {
            try {
                MainActivity.retrofitAPI.getDirectoryInfo(dataManager.apiKey, subfolder).enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if ((response == null) || (response.body() == null) || (response.body().getResult() == null)) {
                            return;
                        }
                        Result result = response.body().getResult();

                        // Both lists must be present; a partial reply leaves the current listing
                        // unchanged.
                        if( (result.getDirs()== null)||(result.getFiles()==null)) return;

                        mainViewModel.getmCurPath().postValue(mainViewModel.getPathManager().getCurPath());
                        setDataSet(result.getDirs(), result.getFiles() );
                        fileListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {
                        mainViewModel.getmErrorMessage().postValue(new ErrorMessage("Fail to get the file list", 0L));
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * getParentPath is read before the stack is popped, so the request targets the parent. At the
     * root it returns the root name, so the root is fetched again and the pop does nothing.
     */
    private void changeDirectoryUp() {
        String fullname;
        if((MainActivity.connectionState== MainActivity.ConnectionState.CONNECTED) &&
                (MainActivity.retrofitAPI!=null)) {
            try {
                fullname = mainViewModel.getPathManager().getParentPath();
                MainActivity.retrofitAPI.getDirectoryInfo(dataManager.apiKey, fullname).enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if ((response == null) || (response.body() == null) || (response.body().getResult() == null)) {
                            return;
                        }
                        Result result = response.body().getResult();

                        if( (result.getDirs()== null)||(result.getFiles()==null)) return;

                        // The pop happens only after a full reply, so a failed request keeps the
                        // path matching the list still on screen.
                        mainViewModel.getPathManager().changeDirectoryParent();
                        mainViewModel.getmCurPath().postValue(mainViewModel.getPathManager().getCurPath());
                        setDataSet(result.getDirs(), result.getFiles() );
                        fileListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {
                        mainViewModel.getmErrorMessage().postValue(new ErrorMessage("Fail to get the file list", 0L));
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null list from the server becomes an empty one, not an error. The lists are changed in
     * place because the adapter holds the same objects.
     */
    private void setDataSet(List<Dir> listDir, List<File> listFile) {
        // Set DirList
        dirList.clear();
        if(listDir!=null) {
            for (Dir dir : listDir) {
                dirList.add(dir);
            }
        }
        Collections.sort(dirList);

        // Set FileList
        fileList.clear();
        if(listFile!=null) {
            for (File file : listFile) {
                fileList.add(file);
            }
        }
        Collections.sort(fileList);
    }
}
