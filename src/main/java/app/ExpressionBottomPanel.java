package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

import java.util.ArrayList;

/**
 * The emoji (type 0) and picture (type 2) tabs of the expression panel: one EmojiPageView whose
 * tabs are the installed emoji packages of that type (from the emoji manager). Picking a single
 * emoji commits its text; the page and stat events go back to the ExpressionController.
 */
public class ExpressionBottomPanel implements ExpressionStatListener, EmojiPageCallback,
        OnEmojiOperationListener {

    private static final String TAG = "ExpressionBottomPanel";

    private final Context context;
    /** The keyboard's container: previews pop up over it. */
    private final KeyboardContainer candidateProvider;
    private final int panelWidth;
    private final int panelHeight;
    private final ImeStateAccessor imeContext;
    private final KeyActionListener messageSender;
    private final ImeConfig inputConnection;
    private final IImeShow imeShow;
    private final ExpressionController controller;
    private final KeyboardLayoutProvider keyboardLayout;

    private EmojiPageView emojiPage;
    private EmoticonDataSource skin;
    private int currentType = -1;
    /** Packages of the current type, in the order the manager reports them. */
    private final ArrayList<EmojiConfigItem> packages = new ArrayList<EmojiConfigItem>();
    private boolean fullscreen;
    private boolean destroyed;

    public ExpressionBottomPanel(Context context, KeyboardContainer candidateProvider, int panelWidth,
            int panelHeight, ImeStateAccessor imeContext, KeyActionListener messageSender,
            ImeConfig inputConnection, IImeShow imeShow, ExpressionController controller,
            KeyboardLayoutProvider keyboardLayout) {
        this.context = context;
        this.candidateProvider = candidateProvider;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.imeContext = imeContext;
        this.messageSender = messageSender;
        this.inputConnection = inputConnection;
        this.imeShow = imeShow;
        this.controller = controller;
        this.keyboardLayout = keyboardLayout;
    }

    /** The page for type 0 (emoji) or 2 (pictures); switching type reloads the packages. */
    public View getView(int type, EmoticonDataSource skin) {
        if (emojiPage == null || this.skin != skin) {
            this.skin = skin;
            emojiPage = new EmojiPageView(context, candidateProvider, panelWidth, panelHeight, this,
                    messageSender, null, type, skin, imeContext, keyboardLayout);
            emojiPage.setPageCallback(this);
            currentType = -1;
        }
        if (currentType != type) {
            emojiPage.onTypeChanged(type);
            currentType = type;
            loadPackages();
        }
        return emojiPage.getContentView();
    }

    private void loadPackages() {
        packages.clear();
        EmojiManager manager = imeContext == null ? null : imeContext.getEmojiManager();
        if (manager == null) {
            onLoadFinish();
            return;
        }
        // Every installed package comes through onEmojiAdd, then onLoadFinish.
        manager.load(null, this, false);
    }

    private boolean ofCurrentType(EmojiConfigItem item) {
        return item != null && (currentType == 2 ? item.getType() == EmojiConfigItem.TYPE_PICTURE
                : item.getType() != EmojiConfigItem.TYPE_PICTURE);
    }

    @Override
    public void onEmojiAdd(EmojiConfigItem item) {
        if (!destroyed && ofCurrentType(item) && indexOf(item.getId()) < 0) {
            packages.add(item);
        }
    }

    @Override
    public void onEmojiUpdate(EmojiConfigItem item) {
        int index = item == null ? -1 : indexOf(item.getId());
        if (!destroyed && index >= 0) {
            packages.set(index, item);
            emojiPage.updateTab(item, index);
        }
    }

    @Override
    public void onEmojiDelete(String id, int status) {
        int index = indexOf(id);
        if (!destroyed && index >= 0) {
            packages.remove(index);
            showPackages();
        }
    }

    @Override
    public void onLoadFinish() {
        if (!destroyed) {
            showPackages();
        }
    }

    private int indexOf(String id) {
        for (int i = 0; i < packages.size(); i++) {
            if (TextUtils.equals(packages.get(i).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the packages and opens the one chosen last time (by id), else the first. */
    private void showPackages() {
        String saved = RunConfig.getString(currentType == 2 ? "gif_tab_select" : "emoji_tab_select", null);
        int index = Math.max(0, indexOf(saved));
        emojiPage.refreshData(packages, Boolean.TRUE, index, currentType);
        for (int i = 0; i < packages.size(); i++) {
            loadGroup(i);
        }
    }

    private void loadGroup(final int position) {
        final EmojiConfigItem item = packages.get(position);
        final int type = currentType;
        imeContext.getEmojiManager().loadItem(item.getId(), imeContext.getPackageName(), false,
                new ResultCallback7<EmojiGroup>() {
                    @Override
                    public void onResult(String message, boolean success, EmojiGroup group) {
                        if (destroyed || type != currentType || position >= packages.size()
                                || packages.get(position) != item) {
                            return;
                        }
                        if (success) {
                            emojiPage.showItems(item.getId(), Boolean.FALSE, group, position,
                                    position == 0);
                        } else if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "no group for " + item.getId() + ": " + message);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(String groupTitle, EmojiSupportInfo item,
            ArrayList<EmojiConfigItem.EmojiSupportItem> supportItems, int commitType) {
        if (item == null) {
            return;
        }
        // A single emoji is text; its code is committed with the cursor after it.
        String text = !TextUtils.isEmpty(item.getText()) ? item.getText() : item.getCode();
        if (!TextUtils.isEmpty(text) && inputConnection != null) {
            inputConnection.commitText(0, text, 1);
        } else if (Logging.isDebugLogging()) {
            // Pictures are sent through the share path of the host app, not committed as text.
            Logging.d(TAG, "picture item " + item.getName() + " of " + groupTitle + " not committed");
        }
    }

    @Override
    public void onBackClick() {
        controller.onStart();
    }

    @Override
    public void recordItemStat(String id, boolean asset) {
        // The shown package is the one to open next time (ExpressionController.onMessage).
        controller.onMessage(currentType, id);
    }

    @Override
    public void recordStat(String tag, int count) {
        controller.onCodeReceived(tag, count);
    }

    @Override
    public boolean isBlocked() {
        return destroyed;
    }

    @Override
    public boolean isUpdateEnabled() {
        // The emoji data is updated with the packages themselves (install), not from this page.
        return false;
    }

    @Override
    public void onUpdateClicked(String from) {
        // Not offered: isUpdateEnabled is false.
    }

    @Override
    public void onUpdateRequested() {
        // Not offered: isUpdateEnabled is false.
    }

    @Override
    public void onPartSupportRequired() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "package shown in part for " + imeContext.getPackageName());
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        // The header gives its room to the page in fullscreen.
        if (fullscreen) {
            controller.refreshData();
        } else {
            controller.refreshLayout();
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void dismiss() {
        if (emojiPage != null) {
            emojiPage.onPause();
            emojiPage.hideTips();
        }
    }

    public void destroy() {
        destroyed = true;
        packages.clear();
        emojiPage = null;
    }
}
