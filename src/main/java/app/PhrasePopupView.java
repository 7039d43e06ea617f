/*
 * Builds the phrase panel in code: a vertical layout holds a header with a back button and a
 * title, and below it the GreetingsListView content fills the remaining height. In portrait the
 * panel spans the screen width at keyboard height. In landscape it sits between one-fifth side
 * margins over a transparent backdrop that closes the popup when touched. Night mode adds a tinted
 * overlay with the panel's bounds. A back-button click and a backdrop touch both call dismiss,
 * which closes popup 14, the code PhrasePopupController shows it under; release must run when the
 * popup closes.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;

/**
 * 常用语的面板
 */
public class PhrasePopupView extends FrameLayout implements PopupCallback2 {
    private Context context;
    private IImeShow imeShow;
    private GreetingsListView contentController;
    private ImeConfig inputConnection;
    private KeyboardLayoutProvider infoProvider;

    public PhrasePopupView(Context context,
                           KeyboardLayoutProvider contextInfo, IImeShow imeShow,
                           ImeConfig inputConnection, ImeStateAccessor inputState,
                           AssistProcessService assistService) {
        super(context);
        this.context = context;
        this.infoProvider = contextInfo;
        this.imeShow = imeShow;
        this.inputConnection = inputConnection;

        int panelBorderSize = (int) getResources().getDimension(R.dimen.DIP_3);

        // The view itself spans the candidate width and the keyboard's top-padding height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                this.infoProvider.getCandidateWidth(), this.infoProvider.getPaddingTop());
        setLayoutParams(params);

        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.addView(buildHeader(this.context));

        // The list gets this view as its PopupCallback2, so it can close the panel and read the
        // editor field id.
        contentController = new GreetingsListView(context, inputState,
                assistService);
        contentController.setListener(this);

        // Zero height with weight 1 gives the list all the height left below the header.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        rlp.weight = 1;

        mainLayout.addView(contentController.getView(), rlp);

        if (!PhoneInfoUtils.isLandscape(this.context)) {
            int width = PhoneInfoUtils.getScreenWidth(this.context);
            int height = infoProvider.getKeyboardHeight();
            params = new FrameLayout.LayoutParams(width, height);
            mainLayout.setLayoutParams(params);

            addView(mainLayout);
        } else {
            // The landscape backdrop covers the whole view area and consumes every touch, each of
            // which ends the popup.
            ImageView imageView = new ImageView(this.context);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams backdropParams = new FrameLayout.LayoutParams(
                    this.infoProvider.getCandidateWidth(), this.infoProvider.getPaddingTop());
            imageView.setLayoutParams(backdropParams);
            imageView.setOnTouchListener(new TouchDismissListener(this));

            addView(imageView);

            // Example: a candidate width of 1000 gives 200 px margins on each side and a 600 px
            // wide panel; integer division rounds each fifth down.
            int width = this.infoProvider.getCandidateWidth()
                    - this.infoProvider.getCandidateWidth() / 5
                    - this.infoProvider.getCandidateWidth() / 5;
            int height = this.infoProvider.getPaddingTop();
            params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = this.infoProvider
                    .getCandidateWidth() / 5;
            params.rightMargin = this.infoProvider
                    .getCandidateWidth() / 5;

            mainLayout.setLayoutParams(params);
            addView(mainLayout);
        }

        // params holds the main layout's final size and margins, so the overlay covers exactly the
        // panel; it is added last so it draws above, in a fixed ARGB color.
        if (Settings.isNightModeEnable()) {
            ImageView transparentView = new ImageView(context);
            transparentView
                    .setBackgroundColor(-2011226337);
            FrameLayout.LayoutParams ftParams = new FrameLayout.LayoutParams(
                    params.width, params.height);
            ftParams.leftMargin = params.leftMargin;
            ftParams.rightMargin = params.rightMargin;
            transparentView.setLayoutParams(ftParams);
            addView(transparentView);
        }
    }

    /**
     * The header is 43 dp tall on the candidate background, with the back icon at the left (10 dp
     * left padding, vertically centered) and an 18 sp title centered.
     */
    private View buildHeader(Context context) {
        RelativeLayout header = new RelativeLayout(context);
        header.setBackgroundResource(R.drawable.cand_bg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ConvertUtils.convertDipOrPx(context, 43));
        header.setLayoutParams(params);

        ImageView returnImage = new ImageView(context);
        // setOnClickListener below makes the icon clickable again, so it still receives clicks.
        returnImage.setClickable(false);
        returnImage.setFocusable(false);

        Drawable returnDrawable = this.context.getResources().getDrawable(
                R.drawable.userphrase_menu_back_nor);
        returnImage.setImageDrawable(returnDrawable);

        int leftPadding = (int) context.getResources().getDimension(R.dimen.DIP_10);
        returnImage.setPadding(leftPadding, 0, 0, 0);

        returnImage.setOnClickListener(new ClickDismissListener(this));

        RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lparam.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(returnImage, lparam);

        TextView tv = new TextView(context);
        tv.setText(R.string.custom_blessing);
        tv.setTextColor(this.context.getResources().getColor(
                R.color.user_phrase_menu_title_color));

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        lparam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(tv, lparam);

        return header;
    }

    @Override
    public void dismiss() {
        imeShow.dismissPopup(14, 0);
    }

    @Override
    public int getFieldId() {
        // inputConnection must hold current EditorInfo whenever the list asks for the field id.
        return inputConnection.getEditorInfo().fieldId;
    }
    
    /**
     * Called by PhrasePopupController when the popup is dismissed.
     */
    public void release() {
        contentController.onDestroy();
    }

}
