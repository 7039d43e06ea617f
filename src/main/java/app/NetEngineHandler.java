/*
 * Relays input-method logging events to a remote IILogBinder from an AsyncHandler. Callers post
 * messages whose what code selects a report method and whose arg1, arg2 and obj carry its
 * arguments; handleMessage unpacks them and makes one binder call. Every reporter copies logBinder
 * into a local, skips the call when it is null and swallows the remote failure, so a failed event
 * is dropped, not retried. Shared state is the binder (set at construction or by setLogBinder,
 * cleared by message 1), the lazily created callback proxy, and the connected flag refreshed by
 * the self-rescheduling message 3.
 */
package app;

import android.os.Message;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IILogBinder;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallbackProxy;
import com.iflytek.inputmethod.depend.datacollect.entity.HcrPoint;
import com.iflytek.inputmethod.depend.datacollect.entity.KeyTouch;
import com.iflytek.inputmethod.depend.datacollect.entity.PyCloudInfo;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechFinalInfo;
import com.iflytek.sdk.thread.handler.AsyncHandler;

public class NetEngineHandler extends AsyncHandler
{
    /**
     * The binder may be null; until one is set, every report does nothing.
     */
    public NetEngineHandler(IILogBinder binder)
    {
        super("net_engine", 0);
        logBinder = binder;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The base class sees the message before the dispatch below, the reverse of
        // LogAgentHandler's order.
        super.handleMessage(msg);

        switch(msg.what)
        {
            case 2:
                // obj is the segment text, arg1 the position and arg2 the type, passed to iece in
                // that order.
                reportInputEvent((String)msg.obj, msg.arg1, msg.arg2);
                break;

            // connected becomes false when no binder is set or iilc throws, and stays at that
            // value until the next poll.
            case 3:
                // poll the log enable state periodically
                connected = queryLogEnabled();
                // Reposting 3 keeps the loop alive: after one 3 is handled, the next runs
                // 1,800,000 ms (30 minutes) later. Nothing in this class removes it, not even
                // release.
                sendEmptyMessageDelayed(3, CHECK_FREQUING);
                break;

            case 4:
                reportCandidateChoice(msg.arg1, msg.arg2, (String)msg.obj);
                break;

            case 5:
                // obj must be an InputLogCallback or null. A null clears the proxy's callback but
                // still hands the proxy to sick when a binder exists.
                registerCallback((InputLogCallback)msg.obj);
                break;

            case 6:
                unregisterCallback();
                break;

            case 7:
                // obj carries the text and arg1 the action.
                reportText((String)msg.obj, msg.arg1);
                break;

            case 8:
                HcrPoint hcrPoint = (HcrPoint)msg.obj;
                // A null point is skipped; its fields go to ip in the order x, y, time, action.
                if(hcrPoint != null)
                {
                    reportInputPoint(hcrPoint.x, hcrPoint.y, hcrPoint.time,hcrPoint.action);
                }
                break;

            case 9:
                // obj must be a non-null Integer, because it is unboxed into the third argument of
                // ic; a null obj throws NullPointerException here.
                Integer action = (Integer)msg.obj;
                reportInputCount(msg.arg1, msg.arg2, action);
                break;

            case 10:
                String[] strings = (String[])msg.obj;
                // Only an array of exactly two strings is forwarded; anything else drops the
                // message. The call becomes chse(arg1, strings[0], arg2, strings[1]).
                if(strings != null && strings.length == 2)
                {
                    reportChoiceSelect(msg.arg1, strings[0], msg.arg2, strings[1]);
                }
                break;

            case 11:
                reportShowPoint();
                break;

            case 12:
                // The time travels in arg1, so it is an int widened to long and cannot go beyond
                // the int range.
                reportHpcTime((String)msg.obj, (long)msg.arg1);
                break;

            case 13:
                PyCloudInfo info = (PyCloudInfo)msg.obj;
                // A null PyCloudInfo is skipped; its time field becomes the totaltime argument of
                // pcst.
                if(info != null)
                {
                    reportPerfSample(info.input, info.filterLen, info.context, info.resultType, 
                            info.timeout, info.time);
                }
                break;

            case 14:
                reportPerfEnd((String)msg.obj);
                break;

            case 15:
                reportPerfError(msg.arg1, (String)msg.obj);
                break;

            case 16:
                // Any nonzero arg1 means true for the short-speech flag; 0 means false.
                reportSpeechResult((String)msg.obj, msg.arg1 != 0 ? true : false, msg.arg2);
                break;

            case 17:
                reportAuxWord((String)msg.obj);
                break;

            case 18:
                SpeechFinalInfo finalInfo = (SpeechFinalInfo)msg.obj;
                if(finalInfo != null)
                {
                    // resultEndTime is sent as responseTime and speechEndTime as speechTime; a
                    // null SpeechFinalInfo is skipped.
                    reportSpeechSession(finalInfo.ssid, finalInfo.ent, finalInfo.resultEndTime, 
                            finalInfo.speechEndTime, finalInfo.languageType);
                }
                break;

            case 19:
                reportAsrVoice((String)msg.obj, msg.arg1);
                break;

            case 20:
                reportFinalSpeechNumber();
                break;

            case 21:
                // obj must be a non-null Long, since it is unboxed into the duration.
                reportShowHpcDuration((Long)msg.obj);
                break;

            case 22:
                reportEndHpcDuration();
                break;

            case 23:
                reportHandwriteRecord();
                break;

            case 24:
                reportShortRecord((String)msg.obj, msg.arg1, msg.arg2);
                break;

            case 25:
                reportChoiceCode();
                break;

            case 26:
                reportHandwriteError(msg.arg1);
                break;

            case 27:
                reportHandwriteRecordEnd();
                break;

            case 28:
                // As with message 21, obj must be a non-null Long for the unboxing.
                reportHandwriteLocalResult((Long)msg.obj);
                break;

            case 29:
                KeyTouch keyTouch = (KeyTouch)msg.obj;
                // A null KeyTouch is skipped. keycode, type and extra fill ickt's first three
                // slots, followed by x and y.
                if(keyTouch != null)
                {
                    reportInputClick(keyTouch.keycode, keyTouch.type, keyTouch.extra, keyTouch.x, keyTouch.y);
                }
                break;

            case 30:
                String[] strsExtend = (String[])msg.obj;
                // Exactly six strings are needed; they fill chseext's string slots in index order
                // after arg1 and arg2, and any other length drops the message.
                if(strsExtend != null && strsExtend.length == 6)
                {
                    reportChoiceExtended(msg.arg1, strsExtend[0], msg.arg2, strsExtend[1], strsExtend[2], 
                            strsExtend[3], strsExtend[4], strsExtend[5]);
                }
                break;

            case 31:
                reportPreText((String)msg.obj);
                break;

            case 32:
                int[] statistics = (int[])msg.obj;
                // Exactly nine ints are needed, passed to skp in index order; shorter or longer
                // arrays are dropped.
                if(statistics != null && statistics.length == 9)
                {
                    reportKeyStatistics(statistics[0], statistics[1], statistics[2], statistics[3],
                            statistics[4], statistics[5], statistics[6], statistics[7],statistics[8]);
                }
                break;

            case 33:
                reportComment((String)msg.obj);
                break;

            case 34:
                reportPreComment();
                break;

            case 1:
                // After release, every report is skipped until setLogBinder supplies a binder
                // again.
                release();
                break;

            default:
                break;
        }
    }

    /**
     * Only replaces the field. callbackProxy is not handed to the new binder, so a callback
     * registered earlier reaches it only when message 5 is handled again.
     */
    public void setLogBinder(IILogBinder iilb)
    {
        logBinder = iilb;
    }

    public boolean isConnected()
    {
        // Returns the last poll result; false before the first message 3 has been handled.
        return connected;
    }

    /**
     * Detaches the callback from the proxy before dropping it. rick is not called, so the remote
     * side is not told.
     */
    private void release()
    {
        if(callbackProxy != null)
        {
            callbackProxy.setInputLogCallback(null);
            callbackProxy = null;
        }

        logBinder = null;
    }

    private void reportInputEvent(String seg, int position, int type)
    {
        // Reading the field once means the null check and the call use the same binder, even if
        // setLogBinder assigns a new one in between. A RemoteException drops the event.
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.iece(seg, position, type);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    /**
     * No binder and a failed remote call both count as false.
     */
    private boolean queryLogEnabled()
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                return binder.iilc();
            }
            catch(RemoteException e)
            {
            }
        }

        return false;
    }

    private void reportCandidateChoice(int flag, int type, String text)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.icce(flag, type, text);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    /**
     * The proxy is created on first use and reused afterwards, so repeated registrations swap the
     * callback inside one proxy object. The proxy reaches sick only when a binder is present;
     * without one, the callback is stored locally only.
     */
    private void registerCallback(InputLogCallback callback)
    {
        try
        {
            if(callbackProxy == null)
            {
                callbackProxy = new InputLogCallbackProxy();
            }
            callbackProxy.setInputLogCallback(callback);

            IILogBinder binder = logBinder;
            if(binder != null)
            {
                binder.sick(callbackProxy);
            }

        }
        catch(RemoteException e)
        {
        }
    }

    /**
     * Keeps the proxy for a later registration and only clears its callback. rick is sent only
     * when a binder is present.
     */
    private void unregisterCallback()
    {
        try
        {
            if(callbackProxy != null)
            {
                callbackProxy.setInputLogCallback(null);
            }

            IILogBinder binder = logBinder;
            if(binder != null)
            {
                binder.rick();
            }

        }
        catch(RemoteException e)
        {
        }
    }

    private void reportText(String text, int action)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.it(text, action);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportInputPoint(int x, int y, long time, int action)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.ip(x, y, time, action);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportInputCount(int x, int type, int requestId)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.ic(x, type, requestId);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportChoiceSelect(int requestId, String text0, int position, String text1)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.chse(requestId, text0, position, text1);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportShowPoint()
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.shpt();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportHpcTime(String key, long time)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.hpcrt(key, time);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    /**
     * The six PyCloudInfo fields arrive here in the order pcst expects.
     */
    private void reportPerfSample(String input, int filterlen, String context, int resultType, int timeout, long totaltime)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.pcst(input, filterlen, context, resultType, timeout, totaltime);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportPerfEnd(String processFlag)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.pced(processFlag);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportPerfError(int IterationTime, String sid)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.pcer(IterationTime, sid);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportSpeechResult(String speechResult, boolean bShortSpeech, int prevTime)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.spcrt(speechResult, bShortSpeech, prevTime);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportAuxWord(String word)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.auwd(word);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    /**
     * languageType is passed through unchanged as the last argument of sssn.
     */
    private void reportSpeechSession(String ssid, String ent, long responseTime, long speechTime, int languageType)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.sssn(ssid, ent, responseTime, speechTime, languageType);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportAsrVoice(String text, int legth)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.asv(text, legth);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportFinalSpeechNumber()
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.fsn();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportShowHpcDuration(long duration)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.sshpcd(duration);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportEndHpcDuration()
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.eshpcd();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportHandwriteRecord()
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.hhrcd();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportShortRecord(String data, int mode, int length)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.shrcd(data, mode, length);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportChoiceCode()
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.chcd();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportHandwriteError(int errorId)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.hrer(errorId);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportHandwriteRecordEnd()
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.hrcdre();
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportHandwriteLocalResult(long duration)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.hrlocres(duration);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportInputClick(int type1, int position, int type2, int x, int y)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.ickt(type1, position, type2, x, y);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportChoiceExtended(int type1, String content, int position, String cellInfo, 
            String ext, String clickArea, String anchorInfo, String minorType)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.chseext(type1, content, position, cellInfo, ext, clickArea, anchorInfo, minorType);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    private void reportPreText(String text)
    {
        IILogBinder binder = logBinder;
        if(binder != null)
        {
            try
            {
                binder.pret(text);
            }
            catch(RemoteException e)
            {
            }
        }
    }

    /**
     * This method and the two below catch Exception, so runtime failures from the binder call are
     * swallowed as well as RemoteException.
     */
    private void reportKeyStatistics(int keycount, int s, int mdown, int mup, int wlong, 
            int wmulti, int doubletap, int errortap, int directup)
    {
        IILogBinder binder = logBinder;
        try
        {
            if(binder != null)
            {
                binder.skp(keycount, s, mdown, mup, wlong,
                        wmulti, doubletap, errortap, directup);
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * obj of message 33 arrives as the comment text.
     */
    private void reportComment(String cmt)
    {
        IILogBinder binder = logBinder;
        try
        {
            if(binder != null)
            {
                binder.cmt(cmt);
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Takes no arguments; message 34 carries only its code.
     */
    private void reportPreComment()
    {
        IILogBinder binder = logBinder;
        try
        {
            if(binder != null)
            {
                binder.precmt();
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Target of every report; null before a binder is supplied and after release.
     */
    private IILogBinder logBinder;
    /**
     * Created by the first message 5, reused after that, and dropped by release.
     */
    private InputLogCallbackProxy callbackProxy;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, the delay between polls for message 3.
     */
    private static final int CHECK_FREQUING = 30 * 60 * 1000;
    /**
     * volatile, so a read through isConnected on another thread sees the latest value written by
     * the handler.
     */
    private volatile boolean connected;
}
