/*
 * Builds the phrase screen's body in code as a vertical stack. From top to bottom it holds an
 * image, the list, the empty tip text and the add button. The fields are final and public so the
 * activity can wire the list, the empty views and the button after construction.
 */
package app;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseListActivity;

/**
 * The body of the phrase list screen: the list, what shows while it is empty, and the add
 * button (its id is the one the screen's click handler checks).
 */
public class PhraseListHeader extends LinearLayout {

    public final ListView listView;
    public final Button addButton;
    public final TextView emptyView;
    public final ImageView emptyImage;

    public PhraseListHeader(Context context, CustomPhraseListActivity activity) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyImage = new ImageView(context);
        addView(emptyImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        // A height of 0 with weight 1 lets the list and the empty text share the space the image
        // and button leave. Nothing here hides either view, so their visibility is left to the
        // caller.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(context.getString(R.string.customphrase_add_tips));
        addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addButton = new Button(context);
        // The button takes the resource id the click handler compares against, so it must stay
        // set.
        addButton.setId(R.id.customphrase_list_main_list_add_btn);
        addButton.setText(context.getString(R.string.customphrase_add));
        addView(addButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
