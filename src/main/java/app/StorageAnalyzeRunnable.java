/*
 * Wraps a Context and a StorageAnaylzeListener so that StorageSpaceAnalyzer.anaylzeInnerSpace can
 * run later, on whatever thread or executor receives this Runnable, with both values passed
 * straight through.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.datacollect.apm.StorageSpaceAnalyzer;
import com.iflytek.inputmethod.depend.datacollect.apm.StorageSpaceAnalyzer.StorageAnaylzeListener;

public final class StorageAnalyzeRunnable implements Runnable 
{
    public StorageAnalyzeRunnable(Context context, StorageAnaylzeListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() 
    {
        StorageSpaceAnalyzer.anaylzeInnerSpace(context, listener);
    }
    
    final Context context;
    final StorageAnaylzeListener listener;
}
