/*
 * Holds app-wide observable state that screens share: printer name, navigation requests, errors,
 * connectivity, billing product details, ad state, file-browser paths, host info, print estimates
 * and printer status objects. Each getter creates its MutableLiveData on the first call and
 * returns that same instance afterwards, so a producer that posts a value and an observer that
 * subscribes later meet on one holder. A ViewModel outlives configuration changes, so the last
 * posted values stay available to re-created views. No getter posts a value, so every holder
 * starts empty and getValue() returns null until something sets it.
 */
package com.pellador.klipperoid.util;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.SkuDetails;
import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.MyApplication;
import com.pellador.klipperoid.fragment.print.PathManager;
import com.pellador.klipperoid.model.DisplayStatus;
import com.pellador.klipperoid.model.Extruder;
import com.pellador.klipperoid.model.Fan;
import com.pellador.klipperoid.model.GcodeMove;
import com.pellador.klipperoid.model.HeaterBed;
import com.pellador.klipperoid.model.PrintStats;
import com.pellador.klipperoid.model.Toolhead;

/**
 * Holders are created in their getters rather than in a constructor, so a holder no caller asks
 * for is never allocated.
 */
public class MainViewModel extends ViewModel {
    private PathManager pathManager;

    /**
     * Caches whatever PathManager.getInstance() returns on the first call; later calls reuse that
     * reference without calling it again.
     */
    public PathManager getPathManager(){
        if (pathManager == null) pathManager = PathManager.getInstance();
        return pathManager;
    }

    /**
     * The type is MutableLiveData rather than LiveData, so any caller with this reference can both
     * set and observe the value.
     */
    private MutableLiveData<String> mPrinterName;
    public MutableLiveData<String> getmPrinterName(){
        if (mPrinterName == null) mPrinterName = new MutableLiveData<>();
        return mPrinterName;
    }

    /**
     * The integer carries no meaning in this class; consumers decide what each posted value asks
     * for.
     */
    private MutableLiveData<Integer> mPerformNavigation;
    public MutableLiveData<Integer> getmPerformNavigation(){
        if (mPerformNavigation == null) mPerformNavigation = new MutableLiveData<>();
        return mPerformNavigation;
    }

    private MutableLiveData<ErrorMessage> mErrorMessage;
    public MutableLiveData<ErrorMessage> getmErrorMessage(){
        if (mErrorMessage == null) mErrorMessage = new MutableLiveData<>();
        return mErrorMessage;
    }

    private MutableLiveData<Integer> mNetworkConnectivity;
    public MutableLiveData<Integer> getmNetworkConnectivity(){
        if (mNetworkConnectivity == null) mNetworkConnectivity = new MutableLiveData<>();
        return mNetworkConnectivity;
    }


    /**
     * One shared instance goes to every caller, so a connection state posted from anywhere reaches
     * all observers.
     */
    private MutableLiveData<MainActivity.ConnectionState> connectionState;
    public MutableLiveData<MainActivity.ConnectionState> getConnectionState(){
        if (connectionState ==null) connectionState = new MutableLiveData<>();
        return connectionState;
    }

    /**
     * The two SkuDetails holders are separate, so each product's details can be posted and
     * observed on their own.
     */
    private MutableLiveData<SkuDetails> mSkuDetailsRemoveAds;
    public MutableLiveData<SkuDetails> getSkuDetailsRemoveAds() {
        if (mSkuDetailsRemoveAds==null) mSkuDetailsRemoveAds = new MutableLiveData<>();
        return mSkuDetailsRemoveAds;
    }

    private MutableLiveData<SkuDetails> mSkuDetailsCoffee;
    public MutableLiveData<SkuDetails> getSkuDetailsCoffee() {
        if (mSkuDetailsCoffee==null) mSkuDetailsCoffee = new MutableLiveData<>();
        return mSkuDetailsCoffee;
    }

    /**
     * This field is public, unlike most here, and stays null until getAdsState() first runs, so a
     * direct read before that sees null instead of a holder.
     */
    public MutableLiveData<MyApplication.ADS_STATE> mAdsState;
    public MutableLiveData<MyApplication.ADS_STATE> getAdsState(){
        if (mAdsState == null) mAdsState = new MutableLiveData<>();
        return mAdsState;
    }


    /**
     * mGcodesRoot and mCurPath are independent holders; setting one leaves the other unchanged.
     */
    private MutableLiveData<String> mGcodesRoot;
    public MutableLiveData<String> getmGcodesRoot(){
        if (mGcodesRoot==null) mGcodesRoot = new MutableLiveData<>();
        return mGcodesRoot;
    }

    private MutableLiveData<String> mCurPath;
    public MutableLiveData<String> getmCurPath(){
        if (mCurPath==null) mCurPath = new MutableLiveData<>();
        return mCurPath;
    }

    private MutableLiveData<String> mStateMessage;
    public MutableLiveData<String> getmStateMessage(){
        if (mStateMessage==null) mStateMessage = new MutableLiveData<>();
        return mStateMessage;
    }

    private MutableLiveData<String> mStateHost;
    public MutableLiveData<String> getmStateHost(){
        if (mStateHost==null) mStateHost = new MutableLiveData<>();
        return mStateHost;
    }

    private MutableLiveData<String> mSoftwareVersion;
    public MutableLiveData<String> getmSoftwareVersion(){
        if (mSoftwareVersion==null) mSoftwareVersion = new MutableLiveData<>();
        return mSoftwareVersion;
    }

    private MutableLiveData<String> mHostName;
    public MutableLiveData<String> getmHostName(){
        if (mHostName==null) mHostName = new MutableLiveData<>();
        return mHostName;
    }

    private MutableLiveData<String> mCpuInfo;
    public MutableLiveData<String> getmCpuInfo(){
        if (mCpuInfo==null) mCpuInfo = new MutableLiveData<>();
        return mCpuInfo;
    }

    /**
     * This field is also public and null until getmPrintEstimated() is first called; it holds an
     * Integer, while the filament estimate below holds a Double.
     */
    public MutableLiveData<Integer> mPrintEstimated;
    public MutableLiveData<Integer> getmPrintEstimated(){
        if (mPrintEstimated == null) mPrintEstimated = new MutableLiveData<>();
        return mPrintEstimated;
    }

    private MutableLiveData<Double> mFilamentEstimated;
    public MutableLiveData<Double> getmFilamentEstimated(){
        if (mFilamentEstimated == null) mFilamentEstimated = new MutableLiveData<>();
        return mFilamentEstimated;
    }

    /**
     * Each remaining holder carries one model object, and each update replaces that object whole.
     */
    private MutableLiveData<PrintStats> printStatsLiveData;
    public MutableLiveData<PrintStats> getPrintStatsLiveData(){
        if (printStatsLiveData==null) printStatsLiveData = new MutableLiveData<>();
        return printStatsLiveData;
    }

    private MutableLiveData<DisplayStatus> displayStatusLiveData;
    public MutableLiveData<DisplayStatus> getDisplayStatusLiveData(){
        if (displayStatusLiveData==null) displayStatusLiveData = new MutableLiveData<>();
        return displayStatusLiveData;
    }

    private MutableLiveData<Toolhead> toolheadLiveData;
    public MutableLiveData<Toolhead> getToolheadLiveData(){
        if (toolheadLiveData == null) toolheadLiveData = new MutableLiveData<>();
        return toolheadLiveData;
    }

    private MutableLiveData<GcodeMove> gcodeMoveLiveData;
    public MutableLiveData<GcodeMove> getGcodeMoveLiveData(){
        if (gcodeMoveLiveData == null) gcodeMoveLiveData = new MutableLiveData<>();
        return gcodeMoveLiveData;
    }

    private MutableLiveData<Extruder> extruderLiveData;
    public MutableLiveData<Extruder> getExtruderLiveData(){
        if (extruderLiveData == null) extruderLiveData = new MutableLiveData<>();
        return extruderLiveData;
    }

    private MutableLiveData<HeaterBed> heaterBedLiveData;
    public MutableLiveData<HeaterBed> getHeaterBedLiveData(){
        if (heaterBedLiveData == null) heaterBedLiveData = new MutableLiveData<>();
        return heaterBedLiveData;
    }

    /**
     * Like the others, this holder keeps only the latest Fan value, so an observer that attaches
     * late receives just that one.
     */
    private MutableLiveData<Fan> fanLiveData;
    public MutableLiveData<Fan> getFanLiveData(){
        if (fanLiveData == null) fanLiveData = new MutableLiveData<>();
        return fanLiveData;
    }




}
