/*
 * Main-looper Handler that turns message codes into calls on a SearchSugProcessor held by weak
 * reference. Code 1 dismisses the search windows, 2 and 3 handle candidate and ad results, 4
 * updates smart suggestions, 5 passes the smart suggestion words to the candidate callback, and 6
 * resets smartDecode. Messages that arrive after the processor has been collected are ignored.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * [处理sug消息]
 */
class SugMessageHandler extends Handler
{
    private WeakReference<SearchSugProcessor> owner;

    SugMessageHandler(SearchSugProcessor processor)
    {
        super(Looper.getMainLooper());
        owner = new WeakReference<>(processor);
    }

    @Override
    public void handleMessage(Message msg)
    {
        SearchSugProcessor processor = owner.get();
        if(processor == null)
            return;
        switch (msg.what) {
            case 1:
                          processor.dismissSearchWindows();
                          break;
            case 2:
                          processor.handleCandidateResult();
                          break;
            case 3:
                          processor.handleAdResult();
                          break;
            case 4:
                          // Code 4 expects the keyword under "keyword" in the message data and a
                          // list of suggestion items as obj.
                          processor.updateSmartSug(msg.getData().getString("keyword"), (List<SearchSugProtos.Item>)msg.obj);
                          break;
            case 5:
                          if(processor.candidateCallback != null){
                              processor.candidateCallback.notifySmartSearchSugShow(processor.smartSugWords, processor.getEditorPackage());
                          }
                          break;
            case 6:
                          if(processor.smartDecode != null){
                              processor.smartDecode.reset();
                          }
                          break;
            default:
        }
    }
}
