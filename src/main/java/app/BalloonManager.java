/*
 * Shows a key-preview balloon above the key being drawn. onDrawCandidate uses the candidate and
 * several config values to decide whether a balloon appears and how, stores its position and its
 * text or content in a shared BalloonState, and asks the candidate view controller for a
 * DrawableGrid for the code. The grid arrives through BalloonResultListener, which calls
 * showWithDrawable at once with a text drawable, or after DrawableLoadCallback has loaded a
 * content drawable. showWithDrawable then lays out either one centred drawable or, when the state
 * is marked visible, a selectable letter grid that updateSelection moves on later draws.
 * currentCode, pendingKey and the popup sizes link these steps, and onStatusChange clears them.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridRootView;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

public class BalloonManager implements CandidateRenderer {
    ImeStateAccessor engine;
    AnimationDrawableSource config;
    KeyboardSettings imeSession;

    /**
     * maxWidth is 40 dp in pixels; updateSelection uses it as the distance kept from each keyboard
     * edge.
     */
    public BalloonManager(Context context, ImeStateAccessor engine, AnimationDrawableSource config, KeyActionListener listener, KeyboardLayoutProvider layout) {
        this.context = context;
        this.engine = engine;
        this.config = config;
        this.candidateManager = listener;
        this.imeSession = this.engine.getKeyboardSettings();
        this.displayInfo = layout;
        this.maxWidth = ConvertUtils.convertDipOrPx(this.context, 40);
    }

    /**
     * Called for each draw of a candidate key. updateSelection runs on every call so a shown
     * letter grid follows the pointer. The balloon is rebuilt only when code or text differ from
     * the last key, or when currentCode is -1 after onStatusChange. For the same key with flags 3,
     * only the vertical position changes.
     */
    @Override
    public void onDrawCandidate(int flags, CellLabel candidate, int paintFlags, int paintY, int left, int right, int offsetLeft, int offsetRight) {
        // Nothing is shown without a live anchor window, or after destroy.
        if (anchorView == null || anchorView.getWindowToken() == null
                || !anchorView.getWindowToken().isBinderAlive() || destroyed) {
            return;
        }
        int code = candidate.getCode();
        String text = candidate.getText();
        if (!isBalloonAllowed(code)) {
            return;
        }
        updateSelection(candidate, paintFlags, paintY, offsetLeft, offsetRight);
        if (currentCode == -1 || currentCode != code
                || !StringUtils.compareEquals(text, currentText)) {
            currentText = text;
            currentCode = code;
            // resetState keeps the BalloonState object, so width, height and contentKey from the
            // previous key stay until they are overwritten.
            resetState();
            DrawableCallback content = null;
            int inputMode = config.getValue(16);
            int downShiftMode = config.getValue(8);
            int balloonType = config.getValue(256);
            int appType = config.getValue(1);
            int imeStyle = config.getValue(4);
            // Type 19 builds the letter grid: state.visible routes showWithDrawable to
            // showContent, and anchorX records where the pointer started so updateSelection can
            // measure later moves. When config value 32 is 1, the selection is cleared and nothing
            // shows; currentCode is already set, so later draws of that key skip this block.
            if (candidate.getType() == 19) {
                if (config.getValue(32) == 1) {
                    candidate.setSelectedIndex(-1);
                    return;
                }
                // A single balloon still on screen is dismissed before the grid replaces it.
                if (popup != null) {
                    popup.dismiss();
                }
                updateState(paintFlags, paintY, left, right, 0, 0, text);
                state.selectedIndex = candidate.getSelectedIndex();
                state.visible = true;
                anchorX = paintFlags + offsetLeft;
                candidate.setSelectedIndex(candidate.getSelectedIndex());
            } else if ((Settings.isBalloonEnable()
                    && (downShiftMode == 7 || (downShiftMode == 0 && (inputMode == 1
                    || ((inputMode == 0 || inputMode == 2) && balloonType == 3)))))
                    || (appType == 5 && (downShiftMode == 7 || (downShiftMode == 0
                    && inputMode == 1 && imeStyle == 1)))) {
                // Taken when the balloon setting is on with matching mode values, or when config
                // value 1 is 5 whatever the setting. Content, when present, wins over text, and a
                // key with neither shows nothing.
                text = getDisplayText(candidate);
                content = candidate.getContent();
                if (TextUtils.isEmpty(text) && content == null) {
                    return;
                }
                if (content != null) {
                    updateStateWithContent(paintFlags, paintY, left, right, 0, 0, content, candidate.getContentKey());
                } else {
                    updateState(paintFlags, paintY, left, right, 0, 0, text);
                }
            } else {
                // Otherwise only keys with their own content get a balloon; a key without content
                // hides any shown balloon through onStatusChange(0).
                content = candidate.getContent();
                if (content != null) {
                    // With the balloon setting off and these mode values, the full-width comma and
                    // full stop get no balloon.
                    if (!Settings.isBalloonEnable() && downShiftMode == 0
                            && (inputMode == 1 || inputMode == 2
                            || inputMode == 5)) {
                        text = getDisplayText(candidate);
                        if (text != null && (text.equalsIgnoreCase("，")
                                || text.equalsIgnoreCase("。"))) {
                            return;
                        }
                    }
                    updateStateWithContent(paintFlags, paintY, left, right, 0, 0, content, candidate.getContentKey());
                } else {
                    onStatusChange(0);
                    return;
                }
            }
            Logging.i("BalloonManager", "show balloon: " + code);
            // The grid comes back through resultListener, which compares its code with
            // currentCode, so a result for an earlier key dismisses the popup instead of showing
            // it.
            engine.getCandidateViewController().loadCandidate(code, resultListener);
        } else if (flags == 3) {
            // offsetRight becomes the paintY of updateVerticalOffset; offsetLeft fills a parameter
            // that method does not read.
            updateVerticalOffset(candidate, offsetLeft, offsetRight);
        }
    }

    /**
     * Works only while a single balloon is sized: popupWidth and popupHeight are set only by
     * showWithDrawable, which also allocates location, and are zeroed by onStatusChange. The
     * target is paintY plus 80 below SDK 19 and minus 80 otherwise, and only the change since the
     * last call goes into location[1]. Example on SDK 19 or later: paintY 100 gives 20, so from
     * offset 0 the balloon moves down 20; a next paintY of 110 moves it 10 more.
     */
    private void updateVerticalOffset(CellLabel item, int paintFlags, int paintY) {
        if (popupWidth <= 0 || popupHeight <= 0) {
            return;
        }
        if (item.getType() == 19) {
            return;
        }
        int newOffset = 0;
        if (PhoneInfoUtils.getTelephoneSDKVersionInt() < 19) {
            newOffset = paintY + 80;
        } else {
            newOffset = paintY - 80;
        }
        int offsetY = newOffset - offset;
        offset = newOffset;
        if (PhoneInfoUtils.getTelephoneSDKVersionInt() < 19) {
            location[1] -= offsetY;
        } else {
            location[1] += offsetY;
        }
        if (popup != null && popup.isShowing()) {
            popup.delayedUpdate(0l, location, popupWidth, popupHeight);
        }
    }

    /**
     * With no alternatives the key text is used. When config value 4 is 1 and config value 256 is
     * 3, the alternative after the listener's candidate index is taken, with 0 used when out of
     * range: index 0 with three alternatives gives array[1], and index 2 gives array[0].
     */
    private String getDisplayText(CellLabel item) {
        String text = item.getText();
        String[] array = item.getAlternatives();
        if (array == null || array.length == 0) {
            return text;
        }
        boolean character = config.getValue(4) == 1;
        boolean isCapsLock = config.getValue(256) == 3;
        if (character && isCapsLock) {
            int i = candidateManager.getCandidateIndex();
            ++i;
            if (i <= 0 || i >= array.length) {
                i = 0;
            }
            return array[i];
        }
        return text;
    }

    /**
     * Text and content never coexist: this clears content, updateStateWithContent clears text, and
     * BalloonResultListener picks its path by whether content is null. Both create the state
     * lazily, so they work after clearState.
     */
    private void updateState(int x, int y, int width, int height, int offsetX, int offsetY, String text) {
        if (state == null) {
            state = new BalloonState(this);
        }
        state.x = x;
        state.y = y;
        state.width = width;
        state.height = height;
        state.offsetX = offsetX;
        state.offsetY = offsetY;
        state.content = null;
        state.text = text;
    }

    /**
     * contentKey is the key that DrawableLoadCallback later compares loaded drawables against.
     */
    private void updateStateWithContent(int x, int y, int width, int height, int offsetX, int offsetY,
                                        DrawableCallback content, String key) {
        if (state == null) {
            state = new BalloonState(this);
        }
        state.x = x;
        state.y = y;
        state.width = width;
        state.height = height;
        state.offsetX = offsetX;
        state.offsetY = offsetY;
        state.content = content;
        state.contentKey = key;
        state.text = null;
    }

    private void resetState() {
        if (state != null) {
            state.x = 0;
            state.y = 0;
            state.offsetX = 0;
            state.offsetY = 0;
            state.content = null;
            state.text = null;
            state.visible = false;
            state.selectedIndex = 0;
        }
    }

    // shows the selectable letter grid instead of a single drawable
    private void showContent(DrawableGrid grid, boolean animate) {
        // Runs only from showWithDrawable, after popup and contentRoot exist; state.text holds the
        // letters set in the type-19 branch. Width is letters times the grid's character width
        // plus horizontal padding: three letters at 30 px with 10 px padding on each side give 110
        // px. Height is the balloon offset plus vertical padding.
        if (balloonView == null) {
            balloonView = new StrokePreviewGrid(context);
        }
        balloonView.setBackground(grid.getNormalDrawable());
        balloonView.setKeyBackground(grid.getOverlayDrawable());
        balloonView.setKeyForeground(grid.getTextDrawable());

        if (grid.getHintRect() != null) {
            balloonView.setPadding(grid.getHintRect());
        }

        String text = state.text;
        int width = text.length() * grid.getCharWidth() + balloonView.getPaddingLeft()
                + balloonView.getPaddingRight();
        int height = grid.getBalloonOffset() + balloonView.getPaddingTop()
                + balloonView.getPaddingBottom();
        balloonView.setLetters(text);
        balloonView.setSelectedIndex(state.selectedIndex);
        balloonView.setBounds(0, 0, width, height);

        contentRoot.setContentGrid(balloonView);
        // The width must be set before computeLocation, which reads it back through
        // popup.getWidth() to centre the balloon.
        popup.setWidth(width);
        popup.setHeight(height);

        if (this.location == null) {
            this.location = new int[2];
        }

        computeLocation(popup, animate, width, height, grid, location);
        if (popup.isShowing()) {
            Logging.i("BalloonManager", "delayedUpdate: " + grid);
            popup.delayedUpdate(0, location, width, height);
        } else {
            Logging.i("BalloonManager", "delayedShow: " + grid);
            popup.delayedShow(0, location, width, height, animate);
        }
    }

    /**
     * Maps the pointer's x to a letter of the shown grid. The letters split the range minX to maxX
     * evenly. minX is startX shifted by the distance between the selected letter's centre and
     * anchorX, but not below the smaller of startX and maxWidth. maxX is bounded likewise by the
     * larger of endX and the keyboard width less maxWidth.
     */
    private void updateSelection(CellLabel item, int paintFlags, int paintY, int left, int right) {
        if (popup == null || !popup.isShowing() || item.getType() != 19
                || state == null || !state.visible
                || balloonView == null || balloonView.getChildCount() == 0) {
            return;
        }
        int num = balloonView.getCount();
        int index = balloonView.getSelectedIndex();
        int selectedIndex = state.selectedIndex;
        Grid highlight = balloonView.getChildAt(selectedIndex);

        if (highlight != null) {
            int textWidth = highlight.getWidth();
            int anchorOffset = location[0] + highlight.getLeft() + textWidth / 2 - anchorX;
            int startX = location[0] + balloonView.getPaddingLeft();
            int endX = location[0] + balloonView.getWidth()
                    - balloonView.getPaddingRight();
            int minX = Math.max(Math.min(startX, maxWidth), startX - anchorOffset);
            int maxX = Math.min(endX - anchorOffset, Math.max(endX, displayInfo.getKeyboardWidth() - maxWidth));
            // Example: minX 100, maxX 400 and three letters give an itemWidth of 100.
            int itemWidth = (maxX - minX) / num;
            int newIndex = -1;
            int absoluteX = paintFlags + left;
            // Past either end the first or last letter is chosen, and while the pointer is still
            // inside the padded area, anchorX moves with it so the range follows.
            if (absoluteX <= minX) {
                newIndex = 0;
                if (absoluteX > startX + textWidth / 2) {
                    anchorX = absoluteX + selectedIndex * textWidth;
                }
            } else if (absoluteX >= maxX) {
                newIndex = num - 1;
                if (absoluteX < endX - textWidth / 2) {
                    anchorX = absoluteX - (num - 1 - selectedIndex) * textWidth;
                }
            } else {
                // An eighth of itemWidth acts as hysteresis. With index 1 in the example,
                // itemWidth/8 is 12, so the selection holds while x - minX stays between 88 and
                // 212, and a value of 220 selects letter 2. This keeps a pointer near a border
                // from flickering between letters.
                if (absoluteX - minX <= index * itemWidth - itemWidth / 8
                        || absoluteX - minX >= (index + 1) * itemWidth + itemWidth / 8) {
                    newIndex = Math.min(Math.max(0, (absoluteX - minX) / itemWidth), num - 1);
                } else {
                    newIndex = index;
                }
            }
            balloonView.setSelectedIndex(newIndex);
            // Scrolls so the pointer's fraction of the range lines up with the centre of the
            // chosen letter; changes of 2 px or less are ignored.
            int offset = (int) (1.0 * (absoluteX - minX) / (maxX - minX)
                    * balloonView.getInnerWidth()
                    - (newIndex + 0.5) * (balloonView.getInnerWidth() / num));
            if (Math.abs(balloonView.getScrollOffset() - offset) > 2) {
                balloonView.setScrollOffset(offset);
            }
            // The candidate keeps the chosen index, so its own selection matches the grid.
            item.setSelectedIndex(newIndex);
        }
    }

    /**
     * Called by the result listeners once a drawable is ready. One popup and one GridRootView are
     * reused; the anchor is set again whenever its window token differs from anchorView's.
     */
    void showWithDrawable(AbsDrawable drawable, DrawableGrid grid, boolean animate) {
        if (!WindowUtils.checkViewAlive(anchorView) || destroyed) {
            return;
        }
        if (popup == null) {
            popup = new BalloonPopup(context, displayInfo);
        }
        View anchor = popup.getAnchor();
        if (anchor == null || anchor.getWindowToken() != anchorView.getWindowToken()) {
            popup.setAnchor(anchorView);
        }
        if (contentRoot == null) {
            contentRoot = new GridRootView(context);
            contentRoot.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            popup.setContentView(contentRoot);
        }

        // A visible state takes the letter-grid path; otherwise one drawable is centred in a
        // frame.
        if (state.visible) {
            showContent(grid, animate);
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int wValue = grid.getContentPaddingLeft() + width + grid.getContentPaddingRight();
            int hValue = grid.getContentPaddingBottom() + height
                    + grid.getContentPaddingTop();
            float ratio = displayInfo.getScale();
            // The frame is the padded drawable size, but at least the scaled corner radius wide
            // and the scaled shadow radius tall. Example: a 40x50 drawable with 5 px padding on
            // each side, radii 30 and scale 2 gives a 60x60 frame, with the drawable at left 10
            // and top 5.
            int wRadius = (int) Math.max(wValue, grid.getCornerRadius() * ratio);
            int hRadius = (int) Math.max(hValue, grid.getShadowRadius() * ratio);

            // These sizes enable updateVerticalOffset, and offset restarts at 0 so its deltas
            // count from this position.
            popupWidth = wRadius;
            popupHeight = hRadius;
            offset = 0;

            grid.setBounds(0, 0, wRadius, hRadius);
            int left = (wRadius - width) / 2;
            int top = (hRadius - height) / 2;
            drawable.setBounds(left, top, left + width, top + height);
            grid.setFrameDrawable(drawable);

            contentRoot.setContentGrid(grid);
            popup.setWidth(wRadius);
            popup.setHeight(hRadius);
            if (location == null) {
                location = new int[2];
            }
            computeLocation(popup, animate, wRadius, hRadius, grid, location);
            if (popup.isShowing()) {
                Logging.i("BalloonManager", "delayedUpdate: " + grid);
                popup.delayedUpdate(0, location, wRadius, hRadius);
            } else {
                Logging.i("BalloonManager", "delayedShow: " + grid);
                popup.delayedShow(0, location, wRadius, hRadius, animate);
            }
        }
    }

    @Override
    public void onStatusChange(int status) {
        // Clearing pendingKey keeps a drawable load still running from being shown. currentCode -1
        // forces the next draw to rebuild, even for the same key. A single balloon is dismissed
        // with the status, the letter grid without it.
        pendingKey = null;
        currentCode = -1;
        popupWidth = 0;
        popupHeight = 0;
        offset = 0;
        if (popup != null && popup.isShowing()) {
            Logging.i("BalloonManager", "dismiss: " + status);
            if (state == null || !state.visible) {
                popup.dismiss(status);
            } else {
                popup.dismiss();
            }
        }
    }

    /**
     * Balloons can show only after this; onDrawCandidate returns while the anchor is null.
     */
    public void setAnchor(KeyboardContainer keyboardcontainer) {
        anchorView = keyboardcontainer;
        if (popup != null) {
            popup.setAnchor(anchorView);
        }
    }

    /**
     * Fills out with the popup's top-left in window coordinates; x and y here are the popup's
     * width and height. Horizontally the popup is centred on the key: a key at 100 that is 60
     * wide, with an 80 px popup, gives 90, which is then clamped to the anchor. Vertically it sits
     * above the key by its height plus the grid's ring width. In fullscreen mode the cached
     * candidate position is the origin and no container popup height is added.
     */
    private void computeLocation(BalloonPopup popup, boolean arrow, int x, int y, DrawableGrid grid, int out[]) {
        out[0] = 0;
        out[1] = 0;
        int width = popup.getWidth();
        int cx = state.x - (width - state.width) / 2 + state.offsetX;
        if (cx < 0) {
            cx = 0;
        }
        int cy = state.y - y - grid.getRingWidth() - state.offsetY;

        cx = clampX(popup, cx, x);
        if (CandidatePosition.isFullscreenMode()) {
            Pair<Integer, Integer> bound = CandidatePosition.getCachedPosition(context);
            out[0] = bound.first + cx;
            out[1] = bound.second + cy;
            return;
        } else {
            WindowUtils.getWindowLocation(anchorView, out, Gravity.LEFT
                    | Gravity.TOP, cx, cy);
        }

        if (anchorView instanceof KeyboardContainer) {
            out[1] += ((KeyboardContainer) anchorView).getPopupHeight();
        }
    }

    /**
     * Blocks three codes: -1069 when there is no decode result or it has no candidate words, -1096
     * when the result is a contact or search-suggestion prediction, and -1006 when config value 32
     * is non-zero. Every other code is allowed.
     */
    private boolean isBalloonAllowed(int code) {
        DecodeResult result = engine.getDecodeResult();
        boolean filtered = result == null || result.getCandidateWordCount() <= 0;
        return !(code == -1069  && filtered)
                && !(code == -1096  && result != null
                && (SmartResultType.isContactPredict(result.getResultType())
                || SmartResultType.isSearchSuggestionPredict(result.getResultType())))
                && !(code == -1006 && config.getValue(32) != 0);
    }

    /**
     * The next updateState or updateStateWithContent call creates a fresh BalloonState.
     */
    public void clearState() {
        state = null;
    }

    /**
     * The flag makes onDrawCandidate and showWithDrawable return early from now on.
     */
    public void destroy() {
        destroyed = true;
        onStatusChange(0);
    }

    private KeyActionListener candidateManager;
    private boolean destroyed;
    private Context context;
    private View anchorView;
    private GridRootView contentRoot;
    /**
     * Read and dismissed directly by BalloonResultListener.
     */
    BalloonPopup popup;

    private StrokePreviewGrid balloonView;
    BalloonState state;
    KeyboardLayoutProvider displayInfo;

    /**
     * currentCode and currentText identify the key the balloon was last built for; -1 means none.
     */
    private String currentText = null;
    int currentCode = -1;
    private int maxWidth;
    /**
     * Pointer reference for updateSelection, set when a grid is built and moved when the pointer
     * passes an end.
     */
    private int anchorX;
    private int[] location;
    /**
     * Non-zero only while a single drawable balloon is laid out; offset is its last vertical
     * shift.
     */
    private int popupWidth = 0;
    private int popupHeight = 0;
    private int offset = 0;
    private DataCallback2<DrawableGrid> resultListener = new BalloonResultListener(this);

    /**
     * Set when a content load starts and cleared by onStatusChange; DrawableLoadCallback shows
     * only a key equal to it.
     */
    String pendingKey;

    /**
     * The upper bound is checked first, so when the popup is wider than the anchor the result is
     * that negative bound: an anchor of 300 and a popup of 320 give -20 for any x.
     */
    private static int clampX(BalloonPopup popup, int x, int popupWidth) {
        int offsetX = x;
        int maxX = popup.getAnchor().getWidth() - popupWidth;
        if (offsetX > maxX) {
            offsetX = maxX;
        } else if (offsetX < 0) {
            offsetX = 0;
        }
        return offsetX;
    }

}
