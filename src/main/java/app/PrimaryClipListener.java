/*
 * Handles each primary clipboard change by skipping non-text clips and clips with one specific
 * label, cleaning the text and passing it to the owner's data listener. Each check returns early
 * when data is missing. Any exception in the callback is swallowed, so it does not leave this
 * method.
 */
package app;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

import com.iflytek.common.util.log.Logging;

class PrimaryClipListener implements ClipboardManager.OnPrimaryClipChangedListener
{
    final ClipBoardSystemListener owner;

    PrimaryClipListener( ClipBoardSystemListener clipBoardSystemListener )
    {
        owner=clipBoardSystemListener;
    }

    @Override
    public void onPrimaryClipChanged()
    {
        try
        {
            // Null after unregister, so late callbacks stop here.
            if(owner.clipboardManager==null)
            {
                return;
            }
            ClipDescription des=owner.clipboardManager.getPrimaryClipDescription();
            if(des==null||!owner.clipboardManager.hasPrimaryClip()) 
            {
                return;
            }
            // Only plain text, HTML or URI-list clips pass this check.
            if(!des.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                    &&!des.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)
                    &&!des.hasMimeType(ClipDescription.MIMETYPE_TEXT_URILIST)) 
            {
                return;
            }
            ClipData clipData=owner.clipboardManager.getPrimaryClip();
            if(clipData==null) 
            {
                return;
            }
            // Clips labelled "com.iflytek.autosendpic.clip" are skipped.
            if(clipData.getDescription()!=null 
                    &&clipData.getDescription().getLabel()!=null
                    &&clipData.getDescription().getLabel().equals("com.iflytek.autosendpic.clip")) 
            {
                return;
            }
            // Only the first item of a clip is read.
            ClipData.Item item=clipData.getItemAt(0);
            if(item==null||item.getText()==null) 
            {
                return;
            }
            String content=ClipBoardTextUtil.filter(item.getText().toString());
            // A null filter result is dropped, and so is a lone character in the private-use
            // ranges. Longer text that contains such characters passes.
            if(content==null||(content.length()==1&&owner.isPrivateUseChar(content.charAt(0)))) 
            {
                return;
            }
            owner.dataListener.onDataChanged(content);
            if( Logging.isDebugLogging())
            {
                // The log shows the item's unfiltered text, not the content that was forwarded.
                Logging.d(ClipBoardSystemListener.TAG, "ClipBoardObserver add text = " + item.getText());
            }
        }
        catch( Exception e )
        {
        }
    }
}
