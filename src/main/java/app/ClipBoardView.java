/*
 * Builds the panel from the clipboard_menu layout and drives it entirely from the ClipBoardCache.
 * Long press and "clear all" hand this view to the cache as the listener. The cache then answers
 * through onFinish with the whole new history, which is copied, posted to the main thread and
 * shown by showClips. The view never edits its list in place, so taps and rows always refer to the
 * last list shown. A tap commits the clip through the callback, then asks the cache to move it to
 * the front. moveToFront passes no listener.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.clipboard.ClipBoardConstant;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardDataChangedListener;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardViewCallBack;
import com.iflytek.inputmethod.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard history panel: the clips newest first, a tap commits one and moves it to the
 * front, a long press removes it, "clear all" empties the history, back closes the panel.
 */
public class ClipBoardView extends FrameLayout implements IClipBoardDataChangedListener
{
    private final IClipBoardViewCallBack callBack;
    private final ClipBoardCache cache;
    /**
     * Bound to the main looper so that onFinish, called on the clipboard queue, can hand the list
     * to the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by the adapter and the click handlers, and rewritten only by showClips on the main
     * thread.
     */
    private final List<String> clips = new ArrayList<String>();
    private final ClipAdapter adapter = new ClipAdapter();
    private TextView countView;
    private View firstPrompt;

    public ClipBoardView(Context context, IClipBoardViewCallBack callBack, ClipBoardCache cache)
    {
        super(context);
        this.callBack = callBack;
        this.cache = cache;
        LayoutInflater.from(context).inflate(R.layout.clipboard_menu, this, true);
        countView = (TextView) findViewById(R.id.clipboard_menu_list_count_tv);
        firstPrompt = findViewById(R.id.clipboard_menu_first_prompt);
        ListView listView = (ListView) findViewById(R.id.clipboard_expand_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                onClipClick(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position goes to the cache as the index to remove. Returning true
                // consumes the press, so no click follows it.
                if (ClipBoardView.this.cache != null)
                {
                    ClipBoardView.this.cache.removeAt(position, ClipBoardView.this);
                }
                return true;
            }
        });
        findViewById(R.id.clipboard_menu_back_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ClipBoardView.this.callBack != null)
                {
                    ClipBoardView.this.callBack.onBack();
                }
            }
        });
        findViewById(R.id.clipboard_menu_clear_all_btn).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ClipBoardView.this.cache != null)
                {
                    ClipBoardView.this.cache.clearAll(ClipBoardView.this);
                }
            }
        });
        // Shows an empty state at once: the count reads "0/" plus the limit and the first prompt
        // is visible. The stored history replaces it later through onFinish.
        showClips(new ArrayList<String>());
        if (cache != null)
        {
            cache.fetchAll(this);
        }
    }

    final void onClipClick(int position)
    {
        // A position outside the shown list is ignored, for example a tap that arrives after a
        // clear has emptied it.
        if (position < 0 || position >= clips.size())
        {
            return;
        }
        String text = clips.get(position);
        if (callBack != null)
        {
            // The text is committed before the cache reorders it. The reorder runs later on the
            // queue and does not refresh this view.
            callBack.commitText(text);
        }
        if (cache != null)
        {
            cache.moveToFront(text);
        }
    }

    /**
     * Called on the clipboard queue with its own list: a copy is shown on the main thread.
     */
    @Override
    public void onFinish(List<String> history)
    {
        // A null history is shown as empty, which makes the first prompt visible.
        final List<String> copy = history == null ? new ArrayList<String>() : new ArrayList<String>(history);
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                showClips(copy);
            }
        });
    }

    final void showClips(List<String> history)
    {
        clips.clear();
        clips.addAll(history);
        adapter.notifyDataSetChanged();
        // For example, three clips show "3/" followed by the limit constant.
        countView.setText(clips.size() + "/" + ClipBoardConstant.MAX_CLIP_COUNT);
        // The prompt shows only when there are no clips and hides as soon as one exists.
        firstPrompt.setVisibility(clips.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the live list, not a copy, so callers see every later showClips.
     */
    final List<String> getShownClips()
    {
        return clips;
    }

    private class ClipAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return clips.size();
        }

        @Override
        public Object getItem(int position)
        {
            return clips.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Ids are positions, so they change whenever the list is replaced or reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            // A recycled row is reused; only its text is set again.
            if (view == null)
            {
                view = LayoutInflater.from(getContext()).inflate(R.layout.clipboard_list_child_item, parent, false);
            }
            TextView content = (TextView) view.findViewById(R.id.clipboard_list_child_item_content);
            content.setText(clips.get(position));
            return view;
        }
    }
}
