/*
 * Hands collected crash records to LogAgent rather than sending them anywhere itself. uploadCrash
 * turns each CrashInfo into JSON and passes it to LogAgent.collectLog under the type
 * "crashlognew", then signals success to the listener.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.crashupload.CrashUpLoadRequest;
import com.iflytek.crashcollect.crashupload.UploadListener;
import com.iflytek.crashcollect.dump.DumpEntity;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class CrashUploadRequestImpl implements CrashUpLoadRequest
{
    public CrashUploadRequestImpl()
    {
    }

    public void uploadLog(List<HeartbeatInfo> list, UploadListener ul)
    {
        
    }

    public void uploadDump(List<DumpEntity> listDumpEntity, UploadListener ul)
    {
        
    }

    public void uploadCrash(List<CrashInfo> list, UploadListener ul)
    {
        // Logged on every call, without the debug check used elsewhere.
        Logging.i("CrashCollectorHelper", "uploadCrashLog by external");
        JSONObject json;
        // A null or empty list sends nothing and never calls the listener.
        if(list != null && !list.isEmpty())
        {
            CrashInfo tmp;
            for(Iterator<CrashInfo> it = list.iterator(); it.hasNext(); )
            {
                tmp = it.next();
                // Null entries, and entries whose toJSONObject returns null, are skipped silently.
                if(tmp != null)
                {
                    json = tmp.toJSONObject();
                    if(json != null)
                    {
                        LogAgent.collectLog("crashlognew", null, json);
                    }
                }
            }

            // Success is reported once per batch, after the loop, even if every entry was skipped.
            // For example, three entries with one null give two collectLog calls and one
            // onUploadSuccess.
            if(ul != null)
            {
                ul.onUploadSuccess();
            }
        }
    }
}
