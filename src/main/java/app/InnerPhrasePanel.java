/*
 * Provides the panel variant of PhraseView: a ListView of phrases backed by PhraseListAdapter2,
 * which reads the phrases straight from this panel's data field. createView must run before
 * setData can refresh the list, because the adapter exists only after the view is inflated.
 * Tapping a row commits that phrase's text through the menu callback.
 */
package app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.main.R;

import java.util.List;

public class InnerPhrasePanel extends PhraseView
        implements AdapterView.OnItemClickListener {
    Context context;
    /**
     * PhraseListAdapter2 reads this field on every call, so replacing it and notifying the adapter
     * is enough to refresh the list.
     */
    PhraseData data;
    private ListView listView;
    private PhraseListAdapter2 adapter;
    private UserPhraseMenuCallback selectListener;

    public InnerPhrasePanel(Context context, UserPhraseMenuCallback selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public int getType() {
        return PhraseView.TYPE_PANEL;
    }

    @Override
    public View createView() {
        View result = null;
        if (context == null) {
            // Without a context, no view is built, and the list and adapter stay unset.
            return result;
        }
        result = LayoutInflater.from(context).inflate(R.layout.inner_phrase_list_view, null);
        listView = (ListView) result.findViewById(R.id.inner_user_phrase_list_view);
        adapter = new PhraseListAdapter2(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.emoticon_sperator_color)));
        listView.setDividerHeight(1);
        return result;
    }

    public void setData(PhraseData data) {
        this.data = data;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps when no data or callback is set, or when the position is outside the phrase
        // list; otherwise it commits the pair's second value with the argument 1.
        if (data != null && selectListener != null) {
            List<Pair<Integer, String>> phrases = data.getPhrases();
            if (phrases != null) {
                if (position >= 0 && position < phrases.size()) {
                    String s = phrases.get(position).second;

                    selectListener.commitPhrase(s, 1);
                }
            }
        }
    }
}
