/*
 * Wraps android.util.Log so that each class logs under "[logtag] " plus its simple class name.
 * Every call checks showLog, and the constructor always sets it to true, so all four levels print.
 */
package com.pellador.klipperoid.util;

import android.content.Context;
import android.util.Log;

public class MyLog {
    private Context mContext;
    private String mTag;
    private boolean showLog;
    public MyLog(Context context, Class clazz){
        mContext = context;
        mTag = "[logtag] "+clazz.getSimpleName();

        showLog = true;
    }

    public void d(String msg){
        if(showLog) Log.d(mTag,msg);
    }

    public void i(String msg){
        if(showLog) Log.i(mTag,msg);
    }

    public void e(String msg){
        if(showLog) Log.e(mTag,msg);
    }
    public void w(String msg){
        if(showLog) Log.w(mTag,msg);
    }
}
