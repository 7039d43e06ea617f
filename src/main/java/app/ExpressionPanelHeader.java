/*
 * Builds the expression panel's header row from an inflated layout and colors it from the skin.
 * The row holds category tabs for emoji (0), emoticon (1), GIF (2) and search (5), plus a shop
 * icon (3). onTouch handles every touch: ACTION_DOWN previews the pressed colors, ACTION_UP goes
 * through onClick, which reports a new category to the ActionCallback or closes the panel when the
 * committed one is tapped again, and ACTION_CANCEL restores the committed look. The search tab can
 * only be chosen once storage permission is granted; otherwise the callback is asked to request
 * it.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.CalculateUtils;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.main.R;

public class ExpressionPanelHeader extends LinearLayout implements View.OnClickListener, View.OnTouchListener{

    private TextView emojiText;
    private TextView emoticonText;
    private TextView gifText;
    private TextView doutuText;
    private ImageView shopIcon;
    private ImageView superscriptIcon;
    private ImageView shopSeparator;

    /**
     * Background containers of the four tabs; they are recolored together with their texts and
     * resized by updateItemWidths.
     */
    private LinearLayout emojiContainer;
    private LinearLayout emoticonContainer;
    private LinearLayout pictureContainer;
    private LinearLayout doutuContainer;
    private FrameLayout shopHeaderContainer;
    private LinearLayout headerLayout;

    /**
     * Receives onItemSelected for a new category, onStart when the committed category is tapped
     * again, and onDataReceived with the permission prompts.
     */
    private ActionCallback categoryListener;

    private KeyboardContainer candidateSource;

    /**
     * The committed category. Only onClick and selectCategory with reset true change it; the press
     * preview leaves it alone.
     */
    private int selectedIndex;

    private EmoticonDataSource skin;

    /**
     * Logs the header category locations when location logging is on.
     */
    public void logCategoryExposure(View category) {
        // Logs each tab text and the shop icon relative to the given category view, and only when
        // location logging is on.
        if (LocationLogUtils.isOpen()) {
            LocationLogger.log("emoji", emojiText, category);
            LocationLogger.log("emoticon", emoticonText, category);
            LocationLogger.log("expression", gifText, category);
            LocationLogger.log("doutu", doutuText, category);
            LocationLogger.log("add", shopIcon, category);
        }
    }

    public ExpressionPanelHeader(Context context, ActionCallback categoryListener,
            EmoticonDataSource skin, KeyboardContainer candidateSource) {
        super(context);
        this.candidateSource = candidateSource;
        this.categoryListener = categoryListener;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without a parent, then added as this header's only child once every view has
        // been looked up.
        View view = inflater.inflate(R.layout.expression_panel_layout_container, null);
        headerLayout = (LinearLayout) view.findViewById(R.id.expression_header);
        // The header height is set to the candidate view's current height, but only when both the
        // layout params and a candidate view exist.
        ViewGroup.LayoutParams l = headerLayout.getLayoutParams();
        if (null != l && candidateSource != null) {
            CandidateView3 candidate = candidateSource.getCandidate();
            if (candidate != null) {
                int height = candidate.getHeight();
                l.height = height;
            }
        }
        shopIcon = (ImageView) view.findViewById(R.id.expression_shop_icon);
        superscriptIcon = (ImageView) view.findViewById(R.id.expression_superscript_icon);
        shopSeparator = (ImageView) view.findViewById(R.id.expression_shop_seperator);
        emojiText = (TextView) view.findViewById(R.id.emoji_category_text);
        emoticonText = (TextView) view.findViewById(R.id.emoticon_category_text);
        gifText = (TextView) view.findViewById(R.id.gif_category_text);
        doutuText = (TextView) view.findViewById(R.id.doutu_category_text);

        emojiContainer = (LinearLayout) view.findViewById(R.id.expression_emoji);
        emoticonContainer = (LinearLayout) view.findViewById(R.id.expression_emoticon);
        pictureContainer = (LinearLayout) view.findViewById(R.id.expression_picture);
        doutuContainer = (LinearLayout) view.findViewById(R.id.expression_doutu);
        shopHeaderContainer = (FrameLayout) view.findViewById(R.id.expression_header_shop);
        addView(view);
        // Only touch listeners are registered; clicks reach onClick through onTouch, not through
        // the usual click path.
        emojiText.setOnTouchListener(this);
        emoticonText.setOnTouchListener(this);
        gifText.setOnTouchListener(this);
        doutuText.setOnTouchListener(this);

        // A skin with a next page loads its own shop icon. Otherwise the separator and the shop
        // icon are tinted with the skin's normal colors, and the header background uses the skin's
        // normal icon further down. Tab widths are sized from skin.getCount().
        this.skin = skin;
        if (skin != null) {
            if (this.skin.hasNextPage()) {
                applyShopIcon(this.skin);
            } else {
                shopSeparator.setColorFilter(this.skin.getSeparatorColor(KeyState.NORMAL_SET),
                        PorterDuff.Mode.SRC_IN);
                shopIcon.setColorFilter(this.skin.getForegroundColor(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
            }
            updateItemWidths(this.skin.getCount());
        }
        shopIcon.setOnTouchListener(this);
        // No category is committed until selectCategory runs with reset, which the controller does
        // in showPanel.
        selectedIndex = -1;

        if (headerLayout != null) {
            if (skin != null) {
                if (!skin.hasNextPage()) {
                    headerLayout.setBackgroundDrawable(skin.getNormalIcon());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the view id to a category. A different category is committed and reported unless it
        // is 5 without storage permission; tapping the committed category calls onStart instead,
        // which in ExpressionController sends a label and releases the panel.
        int category = -1;
        if (v.getId() == R.id.emoji_category_text) {
            category = 0;
        } else if (v.getId() == R.id.emoticon_category_text) {
            category = 1;
        } else if (v.getId() == R.id.gif_category_text) {
            category = 2;
        } else if (v.getId() == R.id.expression_shop_icon) {
            category = 3;
        } else if (v.getId() == R.id.doutu_category_text) {
            category = 5;
        }
        if (category >= 0) {
            if (categoryListener != null) {
                if (selectedIndex != category) {
                    // Without permission the search tab is ignored here; the permission request
                    // itself is raised on ACTION_DOWN.
                    if (category != 5 || RequestPermissionUtil.checkPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        categoryListener.onItemSelected(category);
                        selectedIndex = category;
                        selectCategory(category, true);
                    }
                } else {
                    categoryListener.onStart();
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE, so hiding the badge keeps its space in the layout.
     */
    public void setShowSuperScript(boolean showSuperScript) {
        if (superscriptIcon != null) {
            if (showSuperScript) {
                superscriptIcon.setVisibility(View.VISIBLE);
            } else {
                superscriptIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true for the handled views consumes the event, so the whole down/up sequence
        // reaches this listener. Other views fall through to the header's own onTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view == emojiText) {
                    // Preview only: reset is false, so the pressed colors are painted while
                    // selectedIndex and the other tabs stay unchanged.
                    selectCategory(0, false);
                } else if (view == emoticonText) {
                    selectCategory(1, false);
                } else if (view == gifText) {
                    selectCategory(2, false);
                } else if (view == doutuText) {
                    // When storage permission is missing, pressing the search tab asks the
                    // callback to show the request prompts instead of previewing the tab.
                    Context context = getContext();
                    if (!RequestPermissionUtil.checkPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        categoryListener.onDataReceived(context.getString(
                                R.string.request_external_storage_permission_content_doutu),
                                context.getString(R.string
                                        .request_external_storage_permission_again_content_doutu)
                        );
                    } else {
                        selectCategory(5, false);
                    }
                } else if (view == shopIcon) {
                    selectCategory(3, false);
                } else {
                    break;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (view == emojiText) {
                    onClick(emojiText);
                } else if (view == emoticonText) {
                    onClick(emoticonText);
                } else if (view == gifText) {
                    onClick(gifText);
                } else if (view == doutuText) {
                    onClick(doutuText);
                } else if (view == shopIcon) {
                    // The shop icon's press tint or selected state, set by selectCategory(3), is
                    // undone before onClick runs.
                    if (skin != null && !skin.hasNextPage()) {
                        shopIcon.setColorFilter(skin.getForegroundColor(KeyState.NORMAL_SET),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        shopIcon.setColorFilter(null);
                        shopIcon.setSelected(false);
                    }
                    onClick(view);
                } else {
                    break;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // On cancel the shop icon's tint is undone. For a tab, reapplying selectedIndex
                // with reset repaints every tab and erases the preview; with -1 no case matches,
                // so nothing is repainted.
                if (view == shopIcon) {
                    if (skin != null && !skin.hasNextPage()) {
                        shopIcon.setColorFilter(skin.getForegroundColor(KeyState.NORMAL_SET),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        shopIcon.setColorFilter(null);
                        shopIcon.setSelected(false);
                    }
                } else {
                    selectCategory(selectedIndex, true);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only a skin with a next page supplies the shop icon; otherwise the layout icon is tinted with
     * the normal foreground color.
     */
    private void applyShopIcon(EmoticonDataSource skin) {
        if (null != skin && skin.hasNextPage()) {
            skin.loadIcon(getContext(), shopIcon, R.drawable.expression_shop);
        } else if (null != skin) {
            shopIcon.setColorFilter(skin.getForegroundColor(KeyState.NORMAL_SET), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Does nothing without a skin. The chosen tab gets the pressed colors. With reset, the other
     * tabs and the shop icon go back to normal; without it they keep their colors, which is how
     * the press preview works. Example: selectCategory(2, true) paints GIF pressed and emoji,
     * emoticon and search normal.
     */
    public void selectCategory(final int category, boolean reset) {
        if (skin != null) {
            if (reset) {
                selectedIndex = category;
            }
            switch (category) {
                case 0:
                    emojiText.setTextColor(skin.getForegroundColor(KeyState.PRESSED_SET));
                    emojiContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.PRESSED_SET));
                    if (reset) {
                        emoticonText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        emoticonContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        gifText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        pictureContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        doutuText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        doutuContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        applyShopIcon(skin);
                    }
                    // The shop container returns to normal for every tab category, even when reset
                    // is false.
                    shopHeaderContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                    break;
                case 1:
                    emoticonText.setTextColor(skin.getForegroundColor(KeyState.PRESSED_SET));
                    emoticonContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.PRESSED_SET));
                    if (reset) {
                        emojiText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        emojiContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        gifText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        pictureContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        doutuText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        doutuContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        applyShopIcon(skin);
                    }
                    shopHeaderContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                    break;
                case 2:
                    gifText.setTextColor(skin.getForegroundColor(KeyState.PRESSED_SET));
                    pictureContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.PRESSED_SET));
                    if (reset) {
                        emojiText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        emojiContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        emoticonText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        emoticonContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        doutuText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        doutuContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        applyShopIcon(skin);
                    }
                    shopHeaderContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                    break;
                case 3:
                    // The shop case paints only the shop, and selectedIndex can become 3 when
                    // reset is true. Skins without a next page tint the icon; other skins mark it
                    // selected instead.
                    shopHeaderContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.PRESSED_SET));
                    if (skin != null && !skin.hasNextPage()) {
                        shopIcon.setColorFilter(skin.getForegroundColor(KeyState.PRESSED_SET),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        shopIcon.setColorFilter(null);
                        shopIcon.setSelected(true);
                    }
                    break;
                case 5:
                    doutuText.setTextColor(skin.getForegroundColor(KeyState.PRESSED_SET));
                    doutuContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.PRESSED_SET));
                    if (reset) {
                        emojiText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        emojiContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        emoticonText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        emoticonContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        gifText.setTextColor(skin.getForegroundColor(KeyState.NORMAL_SET));
                        pictureContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
                        applyShopIcon(skin);
                    }
                    shopHeaderContainer.setBackgroundColor(skin.getBackgroundColor(KeyState.NORMAL_SET));
            }
        }
    }

    private void updateItemWidths(int panelWidth) {
        // Splits the width left after subtracting CalculateUtils.convertDipOrPx(context, 50)
        // evenly across the four tab containers. If that call returns 150, a width of 1080 gives
        // (1080 - 150) / 4 = 232 each, with integer division.
        int itemContainerWidth = (panelWidth - CalculateUtils.convertDipOrPx(getContext(), 50)) / 4;
        if (this.emojiContainer != null) {
            ViewGroup.LayoutParams layoutParams = this.emojiContainer.getLayoutParams();
            layoutParams.width = itemContainerWidth;
            this.emojiContainer.setLayoutParams(layoutParams);
        }
        if (this.emoticonContainer != null) {
            ViewGroup.LayoutParams layoutParams = this.emoticonContainer.getLayoutParams();
            layoutParams.width = itemContainerWidth;
            this.emoticonContainer.setLayoutParams(layoutParams);
        }
        if (this.pictureContainer != null) {
            ViewGroup.LayoutParams layoutParams = this.pictureContainer.getLayoutParams();
            layoutParams.width = itemContainerWidth;
            this.pictureContainer.setLayoutParams(layoutParams);
        }
        if (this.doutuContainer != null) {
            ViewGroup.LayoutParams layoutParams = this.doutuContainer.getLayoutParams();
            layoutParams.width = itemContainerWidth;
            this.doutuContainer.setLayoutParams(layoutParams);
        }
        // narrow panels get a smaller category text
        if (panelWidth <= 320) {
            // setTextSize(float) takes scaled pixels, so these tabs get 14 sp; wider panels keep
            // the size from the layout.
            if (emojiText != null) {
                emojiText.setTextSize(14);
            }
            if (emoticonText != null) {
                emoticonText.setTextSize(14);
            }
            if (gifText != null) {
                gifText.setTextSize(14);
            }
            if (doutuText != null) {
                doutuText.setTextSize(14);
            }
        }
    }
}
