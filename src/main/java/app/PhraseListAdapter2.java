/*
 * Lists the phrases of an InnerPhrasePanel and reads the panel's data on every call, so setData
 * followed by a notify is enough to refresh the list. Each row is a single text view showing the
 * second value of that phrase pair. Missing data or a missing phrase list counts as an empty list.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;

class PhraseListAdapter2 extends BaseAdapter{
	final InnerPhrasePanel panel;
	PhraseListAdapter2(InnerPhrasePanel panel){
		this.panel = panel;
	}
	public int getCount() {
	   return panel.data != null && panel.data.getPhrases() != null ? panel.data.getPhrases().size() : 0;
   }

   public Object getItem(int position) {
	   // Returns null instead of throwing for positions outside the list or when there is no data.
	   return panel.data != null && panel.data.getPhrases() != null && position >= 0 && position < panel.data.getPhrases().size() ? panel.data.getPhrases().get(position) : null;
   }

   public long getItemId(int position) {
	   return 0;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
	   TextView textView = null;
	   if (convertView == null) {
			convertView = LayoutInflater.from(panel.context).inflate(R.layout.inner_phrase_listview_item, null);
		    textView = (TextView)convertView.findViewById(R.id.inner_listview_item);
		    // The text view itself is stored as the tag, so recycled rows skip the lookup.
		    convertView.setTag(textView);
	   } else {
		   textView = (TextView)convertView.getTag();
	   }
	   if (textView != null && panel.data != null && panel.data.getPhrases() != null) {
		   String phrase = panel.data.getPhrases().get(position).second;
		   textView.setText(phrase);
	   }
     return convertView;
   }

}
