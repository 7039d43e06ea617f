/*
 * Guide view with id 15 and no animation, built from the game keyboard guide layout. Tapping its
 * know button dismisses it through dismissWithAnimation.
 */
package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.main.R;

public class GameKeyboardGuideView extends BaseGuideView {

    public GameKeyboardGuideView(Context context, MainViewHost panel, GuideCallback callback) {
        super(context, panel, callback);
    }

    @Override
    protected View createView() {
        // Stored in the inherited contentView field as well as returned.
        contentView = inflater.inflate(R.layout.game_keyboard_guide, null);
        final View knowButton = contentView.findViewById(R.id.game_keyboard_guide_know_btn);
        knowButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    protected int getId() {
        return 15;
    }

    @Override
    protected boolean isAnimated() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.game_keyboard_guide_know_btn) {
            dismissWithAnimation();
        }
    }
}
