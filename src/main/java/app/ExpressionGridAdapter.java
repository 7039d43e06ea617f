/*
 * Backs a grid of expression images for one EmojiGroup and drives the long-press preview popup and
 * item clicks for that grid. Callers set the column count with setColumnCounts before
 * setExpressionGroup, because item width is divided by columnCount. getView builds one ImageView
 * per cell and stores the item index in the view id. The touch handlers, showPreviewAt,
 * updatePreview and clickItemAt read that id back to find the item. Pressed state is shared
 * through selectedView and selectedIndex, and clearSelection resets it. The preview popup is
 * created lazily on the first showPreviewAt and is then reused.
 */
package app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.window.FixedPopupWindow;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.input.view.display.expression.emoji.MyGridView;
import com.iflytek.inputmethod.main.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExpressionGridAdapter extends BaseAdapter implements
        PopupWindow.OnDismissListener {
    private static final String TAG = ExpressionGridAdapter.class
            .getSimpleName();

    /**
     * Base height for the preview's vertical offset in showPreview.
     */
    private int containerHeight;

    /**
     * Null until showPreviewAt first calls createPreviewWindow; while it is null, showPreview
     * returns without doing anything.
     */
    private PopupWindow previewPopup;

    /**
     * When non-null and hasNextPage() is false, the selected drawable is tinted and GIF cells load
     * through ImageLoadCallback.
     */
    EmoticonDataSource skin;

    /**
     * Null when no group is set, which makes getCount return 0.
     */
    private ArrayList<EmojiSupportInfo> items;

    /**
     * Scaled by setColumnCounts and raised by one in setExpressionGroup for groups whose type is
     * not 1; used as the divisor for item width and as the row stride in the touch-position maths.
     */
    private int columnCount;

    private int gridWidth;

    private ItemViewProvider viewProvider;

    Context context;

    /**
     * True for groups outside emoji mode; only then do showPreviewAt and updatePreview open a
     * preview.
     */
    private boolean isGifMode;

    /**
     * Absolute adapter position of the pressed cell (visible index plus first visible position);
     * clearSelection sets it to -1.
     */
    private int selectedIndex;

    private View selectedView;

    private View parentView;

    private ImageView previewImage;

    private int popupX;

    private int popupY;

    private String packageName;

    /**
     * Support entries of the current group, passed through to the click callback unchanged.
     */
    private ArrayList<EmojiConfigItem.EmojiSupportItem> supportItems;

    private ImeStateAccessor displayConfig;

    /**
     * Compared with each support entry's version in computeSupportPair; an entry counts only if
     * its version is at most this value.
     */
    private int hostVersion;

    private ExpressionStatListener itemCallback;

    /**
     * 1 and 3 mean emoji mode; 0 when no group is set.
     */
    private int groupType;

    private int itemWidth;

    private int itemHeight;

    private EmojiGroup group;

    /**
     * True when getSupportType returns 1; the grid then gains a leading shop cell at position 0
     * and every item shifts one position right.
     */
    private boolean hasShopEntry;

    private boolean isSpecialSupport;

    /**
     * Availability and mode from computeSupportPair, stamped onto each item as getView binds it.
     */
    private boolean supportAvailable;

    private int supportMode;

    private Drawable transparentDrawable;

    private Drawable selectedDrawable;

    /**
     * Supplies the root view that anchors the popup in fullscreen mode.
     */
    private KeyboardLayoutProvider anchorProvider;

    public ExpressionGridAdapter(Context context, View parentView,
                                 int gridWidth, int containerHeight, String packageName, int hostVersion,
                                 ExpressionStatListener shareUtil, ItemViewProvider viewProvider, EmoticonDataSource skin,
                                 ImeStateAccessor displayConfig, KeyboardLayoutProvider anchorProvider) {
        this.context = context;
        this.parentView = parentView;
        this.gridWidth = gridWidth;
        this.containerHeight = containerHeight;
        this.skin = skin;
        this.displayConfig = displayConfig;
        this.packageName = packageName;
        this.hostVersion = hostVersion;
        this.itemCallback = shareUtil;
        this.viewProvider = viewProvider;
        this.anchorProvider = anchorProvider;
        // Runs last because it reads context and skin, which must already be assigned.
        initDrawables();
    }

    /**
     * Only the second entry is used; arrays with fewer than two entries leave columnCount as it
     * was.
     */
    public void setColumnCounts(int[] columnCounts) {
        if (columnCounts.length >= 2) {
            this.columnCount = scaleDimension(columnCounts[1]);
        }
    }

    /**
     * Only shrinks: with a scale of 0.8 a value of 8 becomes (int) 6.4 = 6, and a scale of 1 or
     * more returns the value unchanged.
     */
    private int scaleDimension(int v) {
        if (this.displayConfig.getFloatScale() < 1) {
            v = (int) (v * this.displayConfig.getFloatScale());
        }
        return v;
    }

    /**
     * A null group clears items, support availability and type, and returns early. Otherwise it
     * derives the column count, cell size, mode and support data from the group. Example:
     * gridWidth 720, paddings 10 and 10, columnCount 7 gives itemWidth (720 - 20) / 7 = 100.
     */
    public void setExpressionGroup(EmojiGroup group) {
        this.group = group;
        if (this.group != null) {
            this.items = this.group.getItems();
            this.supportItems = this.group.getSupportItems();
        }

        if (group == null) {
            this.items = null;
            this.supportAvailable = false;
            this.groupType = 0;
            return;
        }

        this.groupType = group.getType();

        // getSupportType reads this.items, so items must already hold the group's list set just
        // above.
        this.hasShopEntry = getSupportType(group.getTitle(), group.getSupportRatio()) == 1;
        this.isSpecialSupport = getSupportType(group.getTitle(), group.getSupportRatio()) == 2;

        // Adds a column on every call for these group types, so columnCount should be reset
        // through setColumnCounts before the next group is set.
        if (this.groupType != 1) {
            this.columnCount += 1;
        }
        this.itemWidth = (this.gridWidth
                - this.context.getResources().getDimensionPixelOffset(
                R.dimen.expression_content_gridview_left_padding) - this.context
                .getResources().getDimensionPixelOffset(
                        R.dimen.expression_content_gridview_right_padding))
                / this.columnCount;
        if (isEmojiMode()) {
            this.isGifMode = false;
            this.itemHeight = this.context.getResources()
                    .getDimensionPixelOffset(
                            R.dimen.expression_content_emoji_item_height);
        } else {
            this.isGifMode = true;
            this.itemHeight = this.context.getResources()
                    .getDimensionPixelOffset(
                            R.dimen.expression_content_gif_item_height);
        }

        // Both selectItems branches return group.getItems(), so items keeps the same list here.
        this.items = selectItems(group, isEmojiMode());

        Pair<Boolean, Integer> support = computeSupportPair(group, group.isSupportAll());
        this.supportAvailable = support.first.booleanValue();
        this.supportMode = support.second.intValue();

    }

    /**
     * Compares the group title passed in against a fixed identifier. On a match it returns 1 when
     * the ratio is exactly 1 and there are fewer than 9 items, and 2 otherwise. Any other title,
     * or items being null, yields 0.
     */
    private int getSupportType(String packageName, float ieSupportRatio) {
        if (!TextUtils.isEmpty(packageName) && packageName.equals("ae245586-4d08-0132-62f8-5f613fe108ab") && this.items != null) {
            if (ieSupportRatio == 1 && this.items.size() < 9) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    /**
     * A shop entry adds one leading cell. In emoji mode with at least columnCount items, one extra
     * blank cell sits at position columnCount - 1. Example: 20 items and 8 columns give 21 cells;
     * position 7 is blank, and positions 8 to 20 show items 7 to 19.
     */
    @Override
    public int getCount() {
        if (this.items != null) {
            if (hasShopEntry) {
                return this.items.size() + 1;
            }

            if (this.items.size() >= this.columnCount) {
                if (isEmojiMode()) {
                    return this.items.size() + 1;
                } else {
                    return this.items.size();
                }
            } else {
                return this.items.size();
            }

        }
        return 0;
    }

    /**
     * Items are not exposed here; getView and the handlers read them from items by view id.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * State 0 installs a fresh pressed/normal selector, 2 the transparent drawable and 1 the
     * selected drawable. Any other value is used as a drawable resource id. Padding is applied
     * after the background because setting a background can replace the view's padding with the
     * drawable's.
     */
    void setItemBackground(View view, int state) {
        if (state == 0) {
            view.setBackgroundDrawable(createSelectorDrawable());
        } else if (state == 2) {
            view.setBackgroundDrawable(this.transparentDrawable);
        } else if (state == 1) {
            view.setBackgroundDrawable(this.selectedDrawable);
        } else {
            view.setBackgroundResource(state);
        }
        int padding = this.context.getResources().getDimensionPixelSize(
                R.dimen.DIP_6);
        int paddingx = this.context.getResources().getDimensionPixelSize(
                R.dimen.DIP_10);
        view.setPadding(paddingx, padding, paddingx, padding);
    }

    /**
     * Reuses convertView when given. Only a newly created view gets the selector background and,
     * in emoji mode, the touch listener. Layout size is reapplied on every call so recycled views
     * follow the current item size.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            setItemBackground(imageView, 0);
            if (isEmojiMode()) {
                imageView.setOnTouchListener(new ExpressionTouchListener(this));
            }
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = this.itemWidth;
            params.height = this.itemHeight;
            imageView.setLayoutParams(params);
        } else {
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    itemWidth, itemHeight));
        }
        if (hasShopEntry && position == 0) {
            convertView.setId(position);
            imageView.setImageResource(R.drawable.goto_doutu_shop_icon);
            imageView.setOnClickListener(new ShopClickListener(this));
            imageView.setOnLongClickListener(null);
        } else if (isEmojiMode() && (position == (this.columnCount - 1))) {
            imageView.setOnClickListener(null);
            imageView.setOnLongClickListener(null);
            imageView.setEnabled(false);
            imageView.setImageDrawable(null);
        } else {
            imageView.setEnabled(true);
            int pos = position;

            // Cells after the blank one map to the item one position earlier.
            if (isEmojiMode() && position >= columnCount) {
                pos--;
            }

            // With a shop entry, the index is position - 1, replacing the emoji shift above.
            if (hasShopEntry && position > 0) {
                pos = position - 1;
                if (pos < 0) {
                    pos = 0;
                }
            }

            // The id is the item index that handleKeyUp, showItemName, showPreviewAt,
            // updatePreview and clickItemAt read back.
            convertView.setId(pos);

            final EmojiSupportInfo item = items.get(pos);
            String localPath = item.getBasePath();
            // Items without their own base path resolve files against the group subtitle.
            if (TextUtils.isEmpty(localPath)) {
                localPath = group.getSubtitle();
            }
            final ImageUrl url;
            // Assets load by file name. Non-asset local files use the local name when that file
            // exists, and otherwise fall back to the file name.
            if (item.isAsset()) {
                url = ImageLoader.forAssets(localPath + item.getFileName());
            } else {
                if (item.isLocalFile() && FileUtils.isExist(localPath + item.getLocalName())) {
                    url = ImageLoader.forFile(localPath + item.getLocalName());
                } else {
                    url = ImageLoader.forFile(localPath + item.getFileName());
                }
            }
            // Tinted GIF loading goes through a result callback; every other case binds the image
            // directly.
            if (isGifItem(item) && skin != null && !skin.hasNextPage()) {
                ImageLoader.getWrapper().load(context, url,
                        new ImageLoadCallback(this, url, imageView));
            } else {
                ImageLoader.getWrapper().quickLoad(context, url, imageView);
            }

            item.setPackageName(packageName);

            item.setSupportAvailable(supportAvailable);
            if (TextUtils.isEmpty(item.getOwnName())) {
                item.setName(group.getSubtitle());
            }
            item.setEmojiMode(isEmojiMode());
            item.setSupportMode(supportMode);
        }
        return convertView;
    }

    void handleKeyDown(View view, MotionEvent event) {
        if (Logging.isDebugLogging()) {
            RebuildLog.d(TAG, "Key_Down_Start", System.nanoTime(), null);
        }
        setItemBackground(view, 1);
        if (Logging.isDebugLogging()) {
            RebuildLog.d(TAG, "Key_Down_End", System.nanoTime(), null);
        }
    }

    /**
     * Looks up the item by the view id set in getView and reports the click with its commit type,
     * then clears the pressed background.
     */
    void handleKeyUp(final View view, MotionEvent event) {
        if (Logging.isDebugLogging()) {
            RebuildLog.d(TAG, "Key_Up_Start", System.nanoTime(), null);
        }
        if (this.itemCallback != null && group != null) {
            EmojiSupportInfo item = this.items.get(view.getId());
            this.itemCallback.onItemClick(group.getTitle(), item,
                    supportItems, getCommitType(item));
        }
        if (Logging.isDebugLogging()) {
            RebuildLog.d(TAG, "Key_Up_End", System.nanoTime(), null);
        }
        setItemBackground(view, 2);
    }

    /**
     * selectedDrawable is shared by every selector built later, so its colour filter applies to
     * all cells: the skin's pressed key colour when a skin without a next page is present, and no
     * filter otherwise.
     */
    void initDrawables() {
        this.transparentDrawable = new ColorDrawable(this.context.getResources()
                .getColor(android.R.color.transparent));
        this.selectedDrawable = this.context.getResources().getDrawable(
                R.drawable.expression_selected);
        if (this.skin != null && !this.skin.hasNextPage()) {
            this.selectedDrawable.setColorFilter(this.skin
                    .getKeyColor(KeyState.PRESSED_SET), PorterDuff.Mode.SRC_IN);
        } else {
            this.selectedDrawable.setColorFilter(null);
        }
    }

    /**
     * The popup is neither touchable nor focusable, so touches keep reaching the grid. Clipping is
     * off so that the clamped offsets can place it outside the parent's bounds.
     */
    private void createPreviewWindow() {
        this.previewPopup = new FixedPopupWindow(context);
        this.previewPopup
                .setWidth(context
                        .getResources()
                        .getDimensionPixelOffset(
                                R.dimen.expression_preview_popup_window_width));
        this.previewPopup
                .setHeight(context
                        .getResources()
                        .getDimensionPixelOffset(
                                R.dimen.expression_preview_popup_window_height));
        this.previewPopup.setTouchable(false);
        this.previewPopup.setOutsideTouchable(true);
        this.previewPopup.setFocusable(false);
        this.previewPopup.setClippingEnabled(false);
        this.previewPopup.setBackgroundDrawable(new ColorDrawable(context
                .getResources().getColor(R.color.popup_window_bg_white)));
        this.previewPopup.setOnDismissListener(this);

        View contentView = LayoutInflater.from(this.context).inflate(
                R.layout.expression_preview_layout, null);
        this.previewImage = (ImageView) contentView
                .findViewById(R.id.expression_preview_iv);
        this.previewPopup.setContentView(contentView);
    }

    /**
     * Returns early when no popup exists, the path is null or the callback reports it is blocked.
     * The popup is centred over the cell horizontally: with parentLeft 200, itemWidth 100 and
     * popup width 240, popupX = 200 + 50 - 120 = 130.
     */
    private void showPreview(int parentLeft, int parentTop,
                             boolean isSpecialCommitType, boolean isAssetsItem, String filePath, boolean update, boolean isFullScreen) {
        if (this.previewPopup == null
                || filePath == null
                || (this.itemCallback != null && this.itemCallback
                .isBlocked())) {
            return;
        }
        this.popupX = parentLeft + itemWidth / 2
                - context.getResources().getDimensionPixelOffset(
                R.dimen.expression_preview_popup_window_width) / 2;
        // The distance from the bottom used with BOTTOM gravity: container height plus tab height,
        // minus the cell's top, plus a fixed offset.
        this.popupY = this
                .containerHeight
                + context.getResources().getDimensionPixelOffset(
                R.dimen.expression_bottom_tab_height)
                - parentTop
                + context.getResources()
                .getDimensionPixelOffset(
                        R.dimen.expression_preview_popup_window_y_offset);

        // Clamps X into the range from 0 to gridWidth minus the popup width, so the popup stays
        // over the grid.
        if (this.popupX < 0) {
            this.popupX = 0;
        } else if (this.popupX > this.gridWidth
                - context.getResources().getDimensionPixelOffset(
                R.dimen.expression_preview_popup_window_width)) {
            this.popupX = this.gridWidth
                    - context.getResources().getDimensionPixelOffset(
                    R.dimen.expression_preview_popup_window_width);
        }
        // Clamps Y into the range from 0 to screen height minus status bar minus popup height.
        if (this.popupY < 0) {
            this.popupY = 0;
        } else if (this.popupY > DisplayUtils.getScreenHeight(context)
                - WindowUtils.getStatusBarHeight(context)
                - context.getResources().getDimensionPixelOffset(
                R.dimen.expression_preview_popup_window_height)) {
            this.popupY = DisplayUtils.getScreenHeight(context)
                    - WindowUtils.getStatusBarHeight(context)
                    - context.getResources().getDimensionPixelOffset(
                    R.dimen.expression_preview_popup_window_height);
        }

        // Callers pass whether the item is a GIF; when that is true, the clamped offsets are
        // replaced by the screen width and height.
        if (isFullScreen) {
            popupX = DisplayUtils.getScreenWidth(context);
            popupY = DisplayUtils.getScreenHeight(context);
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, " xOffset = " + popupX + " yOffset = " + popupY
                    + " path: " + filePath);
        }

        // Clears the previous image so that the last preview is not shown while the new one loads.
        if (previewImage != null) {
            previewImage.setImageDrawable(null);
        }
        // In fullscreen mode the popup is anchored to the root view with TOP|LEFT gravity.
        // Offsets are shifted by the cached candidate position to become absolute.
        if (CandidatePosition.isFullscreenMode()) {
            View root = null;
            if (anchorProvider != null) {
                root = anchorProvider.getRootView();
            }
            Pair<Integer, Integer> sPos = CandidatePosition.getCachedPosition(context);
            final int screenWidth = DisplayUtils.getScreenWidth(context);
            final int screenHeight = DisplayUtils.getScreenHeight(context);
            // Keeps the popup's right edge on screen after the shift.
            int xPos = popupX + sPos.first;
            if (popupX + sPos.first > screenWidth - previewPopup.getWidth()) {
                xPos = screenWidth - previewPopup.getWidth();
            }
            // yPos is clamped so that it never goes below -screenHeight.
            int yPos = parentView.getHeight() - previewPopup.getHeight() - popupY + sPos.second;
            if (-yPos > screenHeight) {
                yPos = -screenHeight;
            }
            // A first show happens only when the anchor is shown and has a live window token,
            // since showAtLocation needs a valid token. An update dismisses the popup and shows it
            // again at the new offsets.
            if (!update) {
                if (root != null && root.isShown()
                        && root.getWindowToken() != null && root.getWindowToken().isBinderAlive()) {
                    this.previewPopup.showAtLocation(root, Gravity.TOP | Gravity.LEFT, xPos, yPos);
                }
            } else {
                this.previewPopup.dismiss();
                if (root != null) {
                    this.previewPopup.showAtLocation(root, Gravity.TOP | Gravity.LEFT, xPos, yPos);
                }
            }
        } else {
            if (!update) {
                if (parentView.isShown()
                        && parentView.getWindowToken() != null && parentView.getWindowToken().isBinderAlive()) {
                    // With BOTTOM|LEFT gravity, popupY counts up from the bottom.
                    this.previewPopup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.LEFT,
                            this.popupX, this.popupY);
                }
            } else {
                this.previewPopup.dismiss();
                this.previewPopup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.LEFT, this.popupX,
                        this.popupY);
            }
        }
        // The image is requested after showing, into the previewImage that was cleared above.
        loadPreviewImage(filePath, isSpecialCommitType, isAssetsItem);
    }

    /**
     * The blank emoji cell passes a null name; a view with a negative id passes an empty string.
     * pos is a visible index, so the first visible position is added before comparing with the
     * blank cell's absolute position.
     */
    public void showItemName(int pos, View convertView, MyGridView gridview,
                             View gridFrame) {

        String fileName = "";
        if (isEmojiMode()
                && (pos + gridview.getFirstVisiblePosition()) == (this.columnCount - 1)) {
            fileName = null;
        } else {
            int idx = convertView.getId();
            if (idx >= 0) {
                EmojiSupportInfo item = items.get(idx);
                fileName = item.getFileName();
            }
        }
        LocationLogger.logLocation(convertView, fileName, gridFrame);
    }

    /**
     * Group types 1 and 3 are emoji groups; all other types use GIF-style sizing and previews.
     */
    private boolean isEmojiMode() {
        return this.groupType == 1
                || this.groupType == 3;
    }

    /**
     * Maps touch coordinates to a visible child index relative to child 0. Example: x 350, left
     * padding 10 and child left 0 give 340; y 250 and child top 0 give 250. With itemHeight 120,
     * itemWidth 100 and 7 columns, the index is 250 / 120 * 7 + 340 / 100 = 14 + 3 = 17. It opens
     * the preview only in GIF mode, and a negative id is clamped to 0.
     */
    @SuppressWarnings("deprecation")
    public void showPreviewAt(int firstVisiblePosition, int x, int y) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "show preview window, y= " + y);
        }
        if (previewPopup == null) {
            createPreviewWindow();
        }
        if (viewProvider != null) {
            View baseView = viewProvider.getViewAt(0);
            if (baseView != null) {
                int newX = x
                        - context
                        .getResources()
                        .getDimensionPixelOffset(
                                R.dimen.expression_content_gridview_left_padding)
                        - baseView.getLeft();
                int newY = y - baseView.getTop();
                final int newPosition = newY / itemHeight * columnCount
                        + newX / itemWidth;
                View selectView = viewProvider.getViewAt(newPosition);
                if (selectedView != null) {
                    selectedView.setPressed(false);
                }
                selectedIndex = newPosition + firstVisiblePosition;
                selectedView = selectView;
                if (selectView != null) {
                    selectView.setPressed(true);
                    if (this.isGifMode) {
                        int id = selectView.getId();
                        if (id < 0) {
                            id = 0;
                        }
                        final EmojiSupportInfo item = items.get(id);
                        String filePath = "";
                        // Items with their own name use their own base path; all others use the
                        // group subtitle.
                        if (!TextUtils.isEmpty(item.getOwnName())) {
                            filePath = item.getBasePath() + item.getFileName();
                        } else {
                            filePath = group.getSubtitle() + item.getFileName();
                        }

                        boolean isSpecialCommitType = isSpecialCommitType(item);
                        boolean isAssetsItem = isAssetItem(item);
                        boolean isGif = isGifItem(item);

                        this.showPreview(selectView.getLeft(),
                                selectView.getTop(), isSpecialCommitType,
                                isAssetsItem, filePath, false, isGif);
                    }
                }
            }
        }
    }

    /**
     * Uses the same coordinate mapping as showPreviewAt but does nothing while the absolute index
     * is unchanged. Selection moves only when a view exists at the new index. Views with a
     * negative id are skipped rather than clamped, and the popup is moved with update set to true.
     */
    public void updatePreview(int firstVisiblePosition, int x, int y) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "update preview window, y= " + y);
        }
        if (viewProvider != null) {
            View baseView = viewProvider.getViewAt(0);
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "update preview window, firstVisiblePosition = "
                        + firstVisiblePosition);
            }
            if (baseView != null) {
                int newX = x
                        - context
                        .getResources()
                        .getDimensionPixelOffset(
                                R.dimen.expression_content_gridview_left_padding)
                        - baseView.getLeft();
                int newY = y - baseView.getTop();
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "update preview window, yOffSet= " + newY);
                }
                int newPosition = newY / itemHeight * columnCount + newX
                        / itemWidth;
                if (this.selectedIndex != firstVisiblePosition + newPosition) {
                    View selectView = viewProvider.getViewAt(newPosition);
                    if (selectedView != null) {
                        selectedView.setPressed(false);
                        selectedView.invalidate();
                    }
                    if (selectView != null) {
                        selectView.setPressed(true);
                        selectView.invalidate();
                        selectedView = selectView;
                        selectedIndex = firstVisiblePosition + newPosition;
                        if (this.isGifMode && selectView.getId() >= 0) {
                            final EmojiSupportInfo item = items.get(selectView.getId());

                            String filePath = "";
                            if (!TextUtils.isEmpty(item.getOwnName())) {
                                filePath = item.getBasePath() + item.getFileName();
                            } else {
                                filePath = group.getSubtitle() + item.getFileName();
                            }
                            boolean isSpecialCommitType = isSpecialCommitType(item);
                            boolean isAssetsItem = isAssetItem(item);
                            boolean isGif = isGifItem(item);
                            this.showPreview(selectView.getLeft(),
                                    selectView.getTop(), isSpecialCommitType,
                                    isAssetsItem, filePath, true, isGif);
                        }
                    }
                }
            }
        }
    }

    /**
     * Items with their own name report their own asset flag; all others take the group's enabled
     * flag.
     */
    private boolean isAssetItem(EmojiSupportInfo item) {
        boolean isAssetsItem = false;
        if (!TextUtils.isEmpty(item.getOwnName())) {
            isAssetsItem = item.isAsset();
        } else {
            isAssetsItem = group.isEnabled();
        }
        return isAssetsItem;
    }

    /**
     * Items with their own name take a package-based type if they are assets and their own commit
     * value otherwise. That value is then forced to 3 unless the host package is special or the
     * SDK level is at least 16. Unnamed items in type-1 groups use the package-based type;
     * otherwise the group's sort order is used.
     */
    private int getCommitType(EmojiSupportInfo item) {
        int commitType = 0;
        if (!TextUtils.isEmpty(item.getOwnName())) {
            if (item.isAsset()) {
                commitType = EmojiUtils.getEmojiCommitType(packageName);
            } else {
                commitType = item.getCommitValue();
            }
            if (!(EmojiUtils.isSpecialApp(packageName) || PhoneInfoUtils
                    .getTelephoneSDKVersionInt() >= 16)) {
                commitType = 3;
            }
        } else {
            if (groupType == 1) {
                commitType = EmojiUtils.getEmojiCommitType(packageName);
            } else {
                commitType = group.getSortOrder();
            }
        }
        return commitType;
    }

    /**
     * Never true in emoji mode; otherwise true only for the two commit type constants compared
     * below.
     */
    private boolean isSpecialCommitType(EmojiSupportInfo item) {
        int commitType = getCommitType(item);
        return !isEmojiMode()
                && ((commitType == EmojiUtils.COMMIT_TYPE_WECHAT) || (commitType == EmojiUtils.COMMIT_TYPE_QQ));
    }

    /**
     * Source type 1 marks a GIF; a null item is not one.
     */
    private boolean isGifItem(EmojiSupportInfo item) {
        if (item != null && item.getSourceType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Resetting selectedIndex to -1 makes the next updatePreview treat any cell as a new
     * selection.
     */
    public void clearSelection() {
        if (this.previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
        if (selectedView != null) {
            selectedView.setPressed(false);
            selectedView = null;
        }
        this.selectedIndex = -1;
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Uses the same coordinate mapping as showPreviewAt, clamping a negative id to 0. It reports
     * the click only when a view, a callback and a group are all present, and logs it first for
     * the fixed-identifier groups. Selection state is left untouched.
     */
    public void clickItemAt(int x, int y) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "clickItemByPosition, y= " + y);
        }
        if (viewProvider != null) {
            View baseView = viewProvider.getViewAt(0);
            if (baseView != null) {
                int newX = x
                        - context
                        .getResources()
                        .getDimensionPixelOffset(
                                R.dimen.expression_content_gridview_left_padding)
                        - baseView.getLeft();
                int newY = y - baseView.getTop();
                final int newPosition = newY / itemHeight * columnCount
                        + newX / itemWidth;
                View selectView = viewProvider.getViewAt(newPosition);
                if (selectView != null && itemCallback != null && group != null) {
                    int id = selectView.getId();
                    if (id < 0) {
                        id = 0;
                    }
                    final EmojiSupportInfo item = items.get(id);
                    if (hasShopEntry || isSpecialSupport) {
                        this.collectLog(false, item.getName());
                    }
                    itemCallback.onItemClick(group.getTitle(),
                            item, supportItems, getCommitType(item));
                }
            }
        }
    }

    /**
     * Asset paths become an asset URI; any other path is passed to the loader as it is.
     */
    private void loadPreviewImage(String filePath, boolean isSpecialCommitType,
                                  boolean isAssetsItem) {
        String originalUri;
        if (isAssetsItem) {
            originalUri = ImageLoader.forAssetsUri(filePath);
        } else {
            originalUri = filePath;
        }
        ImageLoader.getWrapper()
                .loadOriginal(context, originalUri, previewImage);
    }

    /**
     * Builds a new selector on each call. The empty state set matches every state, so it is added
     * last, after the pressed entry it would otherwise shadow.
     */
    Drawable createSelectorDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed},
                selectedDrawable);
        drawable.addState(new int[0], transparentDrawable);
        return drawable;
    }

    /**
     * Returns availability and mode. Support for all, a null or empty support list, or a null host
     * package each give (true, 0). Otherwise availability needs an entry with an empty package
     * name, or one equal to the host with a version at most hostVersion: for example version 5
     * against hostVersion 6.
     */
    @SuppressWarnings("unchecked")
    private Pair<Boolean, Integer> computeSupportPair(EmojiGroup group,
                                                      boolean isSupportAll) {
        if (isSupportAll) {
            return new Pair<Boolean, Integer>(Boolean.valueOf(true), Integer.valueOf(0));
        }
        ArrayList<EmojiConfigItem.EmojiSupportItem> supportItems = group.getSupportItems();
        if (supportItems == null || supportItems.isEmpty()) {
            return new Pair<Boolean, Integer>(Boolean.valueOf(true), Integer.valueOf(0));
        }

        if (packageName != null) {
            boolean wechatSupport = false;
            boolean qqSupport = false;
            // The first pass only records which of the two fixed package names appear; those flags
            // determine the mode below.
            for (EmojiConfigItem.EmojiSupportItem support : supportItems) {
                if (support != null) {
                    String pkgName = support.getSupportPackageName();
                    if (!TextUtils.isEmpty(pkgName)) {
                        if (pkgName.equals("com.tencent.mm")) {
                            wechatSupport = true;
                        }
                        if (pkgName.equals("com.tencent.mobileqq")) {
                            qqSupport = true;
                        }

                    }
                }
            }
            boolean availabel = false;
            for (EmojiConfigItem.EmojiSupportItem support : supportItems) {
                if (support == null) {
                    continue;
                }
                int supportVersion = support.getSupportVersion();
                String pkgName = support.getSupportPackageName();
                if (TextUtils.isEmpty(pkgName)
                        || (pkgName.equals(packageName) && supportVersion <= hostVersion)) {
                    availabel = true;
                    break;
                }
            }
            // TIM is treated as supported whenever QQ is supported
            if (qqSupport && TextUtils.equals(packageName, "com.tencent.tim")) {
                availabel = true;
            }
            // 1: WeChat and QQ, 2: WeChat only, 3: QQ only
            int mode = 0;
            if (wechatSupport && qqSupport) {
                mode = 1;
            } else {
                if (wechatSupport) {
                    mode = 2;
                } else if (qqSupport) {
                    mode = 3;
                }
            }
            return new Pair<Boolean, Integer>(Boolean.valueOf(availabel), Integer.valueOf(mode));
        }
        return new Pair<Boolean, Integer>(Boolean.valueOf(true), Integer.valueOf(0));
    }

    private ArrayList<EmojiSupportInfo> getItems(EmojiGroup group) {
        return group.getItems();
    }

    private ArrayList<EmojiSupportInfo> getAllItems(EmojiGroup currentGroup) {
        return currentGroup.getItems();
    }

    /**
     * Both branches return the group's full item list.
     */
    private ArrayList<EmojiSupportInfo> selectItems(EmojiGroup currentGroup,
                                                    boolean isEmojiMode) {
        if (isEmojiMode) {
            return getItems(currentGroup);
        }
        return getAllItems(currentGroup);
    }

    /**
     * true writes the shop-click opcode, as ShopClickListener does. false writes the item opcode
     * with the optional name and the current local time in the format shown, as clickItemAt does.
     */
    public void collectLog(boolean isCollect, String name) {
        Map<String, String> logMap = new HashMap<String, String>();

        if (isCollect) {
            logMap.put("opcode", "FT36012");
        } else {
            logMap.put("opcode", "FT36013");
            if (!TextUtils.isEmpty(name)) {
                logMap.put("d_name", name);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date());
            logMap.put("d_time", date);
        }
        LogAgent.collectOpLog(logMap);
    }

}
