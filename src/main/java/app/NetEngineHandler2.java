/*
 * Turns input events into new-user log entries through the AsyncHandler named net_engine. Post
 * methods pack their arguments into Messages, and handleMessage routes them by what code (1 tool
 * event, 2 fold state, 3 op record, 4 forced op record) to handlers that build a map of opcode
 * plus one key and pass it to collectNewUserLog. Each handler fetches the NewUserLogger from the
 * held service when the message is handled, not when it is posted, and skips the message if either
 * is null. Tool events and plain op records are also skipped while isCollectNewUserLog() is false;
 * fold states and forced op records are not.
 */
package app;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.util.HashMap;

public class NetEngineHandler2 extends AsyncHandler
{
    /**
     * May be null. Every handler checks it, so a null service discards messages at handling time
     * rather than failing.
     */
    private AssistProcessService assistService;

    public NetEngineHandler2(AssistProcessService assistSettingsImpl)
    {
        super("net_engine", 0);
        assistService = assistSettingsImpl;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // A null message, or a what code outside 1 to 4, is ignored.
        if (msg != null)
        {
            if (msg.what == 1)
            {
                handleToolEvent(msg);
            } else if (msg.what == 2)
            {
                handleFoldState(msg);
            } else if (msg.what == 3)
            {
                handleOpRecord(msg);
            } else if (msg.what == 4)
            {
                handleOpRecordForced(msg);
            }
        }
    }

    public void postOpRecord(String opCodeString, String key, String value)
    {
        // The three strings travel in a Bundle under fixed keys that handleOpRecord reads back, so
        // the keys must match on both sides.
        Bundle opRecord = new Bundle();
        opRecord.putString("op_code", opCodeString);
        opRecord.putString("sub_key", key);
        opRecord.putString("sub_value", value);
        // what 3 selects handleOpRecord; postOpRecordForced builds the same Bundle under what 4.
        sendMessage(obtainMessage(3, opRecord));
    }

    private void handleOpRecord(Message msg)
    {
        // The logger is looked up per message, so one that becomes available later is used by
        // messages handled after that.
        NewUserLogger newUserLogger = (assistService == null) ? null
                : assistService.getNewUserLogger();
        if (newUserLogger != null && newUserLogger.isCollectNewUserLog())
        {
            // msg.obj must be the Bundle built by postOpRecord; a missing key reads back as null.
            Bundle opRecord = (Bundle) msg.obj;
            String opCodeString = opRecord.getString("op_code");
            String key = opRecord.getString("sub_key");
            String value = opRecord.getString("sub_value");

            HashMap<String, String> params = new HashMap<>();
            // opcode goes in first, so a key of "opcode" overwrites it: postOpRecord("A",
            // "opcode", "B") logs {opcode=B}. A null key or value is stored as it is in the
            // HashMap.
            params.put("opcode", opCodeString);
            params.put(key, value);
            newUserLogger.collectNewUserLog(params, true);
        }
    }

    public void postOpRecordForced(String opCodeString, String key, String value)
    {
        Bundle opRecord = new Bundle();
        opRecord.putString("op_code", opCodeString);
        opRecord.putString("sub_key", key);
        opRecord.putString("sub_value", value);
        sendMessage(obtainMessage(4, opRecord));
    }

    private void handleOpRecordForced(Message msg)
    {
        NewUserLogger newUserLogger = (assistService == null) ? null
                : assistService.getNewUserLogger();
        // Builds the same map as handleOpRecord but logs it even while isCollectNewUserLog() is
        // false. Only a missing service or logger stops it.
        if (newUserLogger != null)
        {
            Bundle opRecord = (Bundle) msg.obj;
            String opCodeString = opRecord.getString("op_code");
            String key = opRecord.getString("sub_key");
            String value = opRecord.getString("sub_value");

            HashMap<String, String> params = new HashMap<>();
            params.put("opcode", opCodeString);
            params.put(key, value);
            newUserLogger.collectNewUserLog(params, true);
        }
    }



    public void postFoldState(int errorCode, int obsCode, boolean isUnfold)
    {
        // The arguments go into arg1, arg2 and obj (boxed), which handleFoldState reads back in
        // that order.
        sendMessage(obtainMessage(2, errorCode, obsCode, isUnfold));
    }

    private void handleFoldState(Message msg)
    {
        NewUserLogger newUserLogger = (assistService == null) ? null
                : assistService.getNewUserLogger();
        if (newUserLogger != null)
        {
            // Unboxing expects obj to be the Boolean set by postFoldState; a what 2 message built
            // any other way fails here.
            boolean isUnfoldEvent = (Boolean) msg.obj;
            int errorCode = msg.arg1;
            int obsCode = msg.arg2;

            // The direction picks both opcode and key: unfold gives FT33001 with d_unfold, and
            // fold gives FT33002 with d_fold.
            String opCodeString = isUnfoldEvent ? "FT33001"
                    : "FT33002";
            String key = isUnfoldEvent ? "d_unfold"
                    : "d_fold";

            // Any non-zero errorCode logs value 9 and ignores obsCode. For example,
            // postFoldState(5, 1, true) logs {opcode=FT33001, d_unfold=9}.
            if (errorCode != 0)
            {
                HashMap<String, String> params = new HashMap<>();
                params.put("opcode", opCodeString);
                params.put(key, "9");
                newUserLogger.collectNewUserLog(params, true);
            } else
            {
                HashMap<String, String> params = new HashMap<>();
                params.put("opcode", opCodeString);
                // Several obsCodes share a value (0 and 6 both give 0), and any unlisted code
                // gives 9, the same as an error. For example, postFoldState(0, 22, false) logs
                // {opcode=FT33002, d_fold=2}.
                switch (obsCode)
                {
                    case 1:
                        params.put(key, "1");
                        break;
                    case 52:
                        params.put(key, "6");
                        break;
                    case 53:
                        params.put(key, "5");
                        break;
                    case 768:
                        params.put(key, "7");
                        break;
                    case 1792:
                        params.put(key, "8");
                        break;
                    case 0:
                    case 6:
                        params.put(key, "0");
                        break;
                    case 16:
                    case 22:
                        params.put(key, "2");
                        break;
                    case 17:
                        params.put(key, "3");
                        break;
                    case 35:
                    case 39:
                        params.put(key, "4");
                        break;
                    default:
                        params.put(key, "9");
                        break;
                }
                newUserLogger.collectNewUserLog(params, true);
            }
        }
    }

    public void postToolEvent(int eventCode, Object data, int source)
    {
        // eventCode goes to arg1, source to arg2 and data to obj, matching the reads in
        // handleToolEvent.
        sendMessage(obtainMessage(1, eventCode, source, data));
    }

    private void handleToolEvent(Message msg)
    {
        NewUserLogger newUserLogger = (assistService == null) ? null
                : assistService.getNewUserLogger();
        if (newUserLogger != null && newUserLogger.isCollectNewUserLog())
        {
            String opCodeString;
            String key;
            String value;
            // arg1 and arg2 come from postToolEvent; data is read only for event -45.
            int eventCode = msg.arg1;
            int source = msg.arg2;
            Object data = msg.obj;
            // Stays null unless a case below allocates it. A null map after the switch means the
            // event is not logged.
            HashMap<String, String> params = null;

            switch (eventCode)
            {
                // Codes -1333 to -1302, plus -1046, log FT34002 under d_et, d_eng or d_chn, with a
                // value set per code. For example, -1326 gives {opcode=FT34002, d_chn=3}.
                case -1333:
                    opCodeString = "FT34002";
                    key = "d_et";
                    value = "2";
                    params = new HashMap<>();
                    break;
                case -1330:
                    opCodeString = "FT34002";
                    key = "d_eng";
                    value = "1";
                    params = new HashMap<>();
                    break;
                case -1328:
                    opCodeString = "FT34002";
                    key = "d_eng";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1327:
                    opCodeString = "FT34002";
                    key = "d_chn";
                    value = "4";
                    params = new HashMap<>();
                    break;
                case -1326:
                    opCodeString = "FT34002";
                    key = "d_chn";
                    value = "3";
                    params = new HashMap<>();
                    break;
                case -1325:
                    opCodeString = "FT34002";
                    key = "d_chn";
                    value = "2";
                    params = new HashMap<>();
                    break;
                case -1324:
                    opCodeString = "FT34002";
                    key = "d_chn";
                    value = "1";
                    params = new HashMap<>();
                    break;
                case -1322:
                    opCodeString = "FT34002";
                    key = "d_chn";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1302:
                    opCodeString = "FT34002";
                    key = "d_et";
                    value = "1";
                    params = new HashMap<>();
                    break;
                // Codes -1220, -1204, -1049, -1047 and -1045 each get their own opcode (FT34007,
                // FT34006, FT34005, FT34008, FT34004), but all log d_enter=0.
                case -1220:
                    opCodeString = "FT34007";
                    key = "d_enter";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1204:
                    opCodeString = "FT34006";
                    key = "d_enter";
                    value = "0";
                    params = new HashMap<>();
                    break;
                // Codes -1073, -1066 and -1065 share FT34003 and are the only codes the source
                // check after the switch can drop.
                case -1073:
                    opCodeString = "FT34003";
                    key = "d_end";
                    value = "1";
                    params = new HashMap<>();
                    break;
                case -1066:
                    opCodeString = "FT34003";
                    key = "d_cancel";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1065:
                    opCodeString = "FT34003";
                    key = "d_end";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1049:
                    opCodeString = "FT34005";
                    key = "d_enter";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1047:
                    opCodeString = "FT34008";
                    key = "d_enter";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1046:
                    opCodeString = "FT34002";
                    key = "d_et";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -1045:
                    opCodeString = "FT34004";
                    key = "d_enter";
                    value = "0";
                    params = new HashMap<>();
                    break;
                // From here on, every listed code logs FT34001 under d_common, d_set or d_tools,
                // with a value assigned per code rather than derived from it. For example, -7
                // gives d_set=1 and -3 gives d_set=0.
                case -59:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "7";
                    params = new HashMap<>();
                    break;
                case -56:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "5";
                    params = new HashMap<>();
                    break;
                case -54:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "8";
                    params = new HashMap<>();
                    break;
                case -45:
                    opCodeString = "FT34001";
                    key = "d_tools";
                    // For event -45, data must be a TypedEvent wrapping a PluginHolder. Anything
                    // else throws ClassCastException, and null data throws NullPointerException.
                    PluginHolder intent = (PluginHolder) ((TypedEvent) data).data;
                    // The plugin id picks the value: the handwriteeffect id gives 1, the
                    // musickeyboard id gives 2, and any other id, including null, gives 4.
                    String pluginId = intent.getPluginId();
                    if ("com.iflytek.inputmethod.handwriteeffect".equals(pluginId))
                    {
                        value = "1";
                    } else if ("com.iflytek.inputmethod.musickeyboard".equals(pluginId))
                    {
                        value = "2";
                    } else
                    {
                        value = "4";
                    }
                    params = new HashMap<>();
                    break;
                case -43:
                    opCodeString = "FT34001";
                    key = "d_tools";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -42:
                    opCodeString = "FT34001";
                    key = "d_tools";
                    value = "3";
                    params = new HashMap<>();
                    break;
                case -40:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "11";
                    params = new HashMap<>();
                    break;
                case -38:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "10";
                    params = new HashMap<>();
                    break;
                case -36:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "9";
                    params = new HashMap<>();
                    break;
                case -34:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "6";
                    params = new HashMap<>();
                    break;
                case -33:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "3";
                    params = new HashMap<>();
                    break;
                case -32:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "2";
                    params = new HashMap<>();
                    break;
                case -31:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "4";
                    params = new HashMap<>();
                    break;
                case -23:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "1";
                    params = new HashMap<>();
                    break;
                case -21:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "5";
                    params = new HashMap<>();
                    break;
                case -20:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "3";
                    params = new HashMap<>();
                    break;
                case -17:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "8";
                    params = new HashMap<>();
                    break;
                case -13:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "6";
                    params = new HashMap<>();
                    break;
                case -10:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "2";
                    params = new HashMap<>();
                    break;
                case -9:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "4";
                    params = new HashMap<>();
                    break;
                case -7:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "1";
                    params = new HashMap<>();
                    break;
                case -6:
                    opCodeString = "FT34001";
                    key = "d_common";
                    value = "0";
                    params = new HashMap<>();
                    break;
                case -4:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "7";
                    params = new HashMap<>();
                    break;
                case -3:
                    opCodeString = "FT34001";
                    key = "d_set";
                    value = "0";
                    params = new HashMap<>();
                    break;
                // Unlisted codes land here. The assignments exist only for definite assignment;
                // params stays null, so nothing is logged.
                default:
                    opCodeString = "FT34001";
                    key = "d_tools";
                    value = "0";
                    break;
            }
            // voice end/cancel events from source 8 are not logged
            if (params != null && (source != 8 || !TextUtils.equals(opCodeString,
                    "FT34003")))
            {
                // For example, event -1065 from source 8 is dropped, the same event from source 3
                // logs {opcode=FT34003, d_end=0}, and any FT34001 event from source 8 is still
                // logged.
                params.put("opcode", opCodeString);
                params.put(key, value);
                newUserLogger.collectNewUserLog(params, true);
            }
        }
    }

    public void clearPending()
    {
        // Drops every queued message and callback, so events posted but not yet handled are never
        // logged.
        removeCallbacksAndMessages(null);
    }
}
