/*
 * Key-face grid group that shows input-state text, a volume or rotating busy indicator, a corner
 * icon, indicator labels and a guide cell. onGridAdded records child AnchorViews by numeric ID and
 * sets up animated drawables. Each one gets this group as its Drawable.Callback and a
 * GridDrawableStateListener, so it animates only while visible. notifyInputDataChanged then reads
 * the shared InputStateData and, according to the flag bits in type, updates the recorded
 * children. Drawable scheduling and invalidation run through this group's handler and invalidate.
 * Cells must be added before data arrives; most setters skip a role whose cell was never added.
 */
package app;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.FrameSwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.RotateAnimationDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.VolumeDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;

import java.util.List;

/**
 * 文本图的组
 */

public class TextDrawableGroup extends GridGroup implements Drawable.Callback {

    /**
     * drawableType records what kind of drawable the volume cell holds. onGridAdded chooses it, so
     * setVolumeLevel and resetVolume can cast without checking again.
     */
    private final static int TYPE_NULL = 0;
    private final static int TYPE_FRAME = 1;
    private final static int TYPE_VOLUME = 2;


    private AnchorView mainTextView;  // 主文本.
    private AnchorView secondaryTextView;  // 中部辅助文本.
    private AnchorView rotateView;  //  旋转视图.
    private AnchorView volumeView;  //  音量视图.
    private AnchorView hintTextView;
    private AnchorView iconView;  // 主文本右边边角提示图.
    private AnchorView vipGuideView;

    private AnchorView leftIndicator;
    private AnchorView centerIndicator;
    private AnchorView rightIndicator;
    private AnchorView badgeView;

    private int drawableType = TYPE_NULL;

    public TextDrawableGroup(Context context) {
        super(context);
        // Registers the data types this group receives in notifyInputDataChanged.
        setDataTypes(new int[] {1048576, 128, 64});
    }

    @Override
    protected void onGridAdded(Grid grid) {
        // Only AnchorView children are tracked. A later cell with the same ID replaces the
        // stored reference.
        if (!(grid instanceof AnchorView)) {
            return;
        }
        final AnchorView cell = (AnchorView) grid;
        // Each recognised ID fills one role field, and a later cell with the same ID replaces the
        // earlier one. Other IDs are ignored.
        switch (cell.getID()) {
            case 1111:
                badgeView = cell;
                break;
            case 1113:
                leftIndicator = cell;
                break;
            case 1115:
                rightIndicator = cell;
                break;
            case 1119:
                centerIndicator = cell;
                break;
            case 1194:
                mainTextView = cell;
                break;
            case 1195:
                secondaryTextView = cell;
                break;
            case 1199:
                rotateView = cell;
                // The rotate cell may hold a rotating or a volume drawable. Either one gets this
                // group as its callback and a listener that starts and stops it with visibility.
                // Any other drawable is left as it is.
                AbsDrawable drawable = cell.getDrawablePair().second;
                if (drawable instanceof RotateAnimationDrawable) {
                    RotateAnimationDrawable rotateDrawable = (RotateAnimationDrawable) drawable;
                    rotateDrawable.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    rotateDrawable.setRotateInterval(200);
                    rotateDrawable.setRotateIncrement(30);
                    /**
                     * 一定要记得设置CallBack,否则无法触发绘制更新.
                     */
                    rotateDrawable.setCallback(this);
                    /**
                     *  设置状态监听,进入可视区域才开启动画.
                     */
                    cell.setOnAttachStateChangeListener(new GridDrawableStateListener(this, rotateDrawable, rotateDrawable));
                } else if (drawable instanceof VolumeDrawable) {
                    VolumeDrawable volumeDrawable = (VolumeDrawable) drawable;
                    volumeDrawable.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    volumeDrawable.setMode(2);
                    volumeDrawable.setCallback(this);
                    cell.setOnAttachStateChangeListener(new GridDrawableStateListener(this, volumeDrawable, volumeDrawable));
                }
                break;
            case 1197:
                volumeView = cell;
                // Reuses the drawable variable declared in the case above, because all cases of a
                // switch share one scope.
                drawable = volumeView.getDrawablePair().second;
                // A FrameSwitchDrawable is stepped by frame index and gets no callback or
                // listener, while a VolumeDrawable is animated like the rotate cell.
                // setVolumeLevel(-1) puts either one into its idle look straight away.
                if (drawable instanceof FrameSwitchDrawable) {
                    drawableType = TYPE_FRAME;
                    ((FrameSwitchDrawable) drawable).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    setVolumeLevel(-1);
                } else if (drawable instanceof VolumeDrawable) {
                    drawableType = TYPE_VOLUME;
                    VolumeDrawable volumeDrawable = (VolumeDrawable) drawable;
                    volumeDrawable.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    volumeDrawable.setMode(1);
                    volumeDrawable.setCallback(this);
                    cell.setOnAttachStateChangeListener(new GridDrawableStateListener(this, volumeDrawable, volumeDrawable));
                    setVolumeLevel(-1);
                } else {
                    // With any other drawable, setVolumeLevel and resetVolume do nothing.
                    drawableType = TYPE_NULL;
                }
                break;
            case 1200:
                iconView = cell;
                break;
            case 1250:
                hintTextView = cell;
                break;
            case 1251:
                vipGuideView = cell;
                break;
            case 1260:
                // Takes its tint from the main text cell, so it only has an effect if that cell
                // was added before this one.
                applyTextColor(cell);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the text colour of the first TextDrawable in the main text cell and applies it to the
     * given cell's drawable as an SRC_ATOP colour filter, which keeps the drawable's alpha. A
     * colour of 0, whether read as such or left because no TextDrawable was found, leaves the cell
     * untouched.
     */
    private void applyTextColor(AnchorView grid) {
        if (mainTextView != null) {
            List<Pair<Rect, AbsDrawable>> list = mainTextView.getDrawablePairs();
            int textColor = 0;
            if (list != null) {
                for (Pair<Rect, AbsDrawable> pair : list) {
                    if (pair.second instanceof TextDrawable) {
                        textColor = ((TextDrawable) pair.second).getTextColor();
                        break;
                    }
                }
            }

            if (textColor != 0) {
                Pair<Rect, AbsDrawable> pair = grid.getDrawablePair();
                if (pair != null) {
                    pair.second.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    pair.second.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }


    @Override
    public void notifyInputDataChanged(int type, Object data) {
        // State is read from the shared recorder; the data argument is not used. With no state
        // data the whole update is skipped.
        final ImeStateAccessor accessor = ((InputComponents) getAttachInterface()).getInputRecorder();
        final InputStateData inputStateData = accessor.getInputStateData();
        if (inputStateData == null) {
            return;
        }
        // Bit 128 refreshes the main text, secondary text, hint and corner icon together.
        if (BitFlags.hasFlag(type, 128)) {
            setMainText(inputStateData.getMainText()); // 显示按键文本.
            updateSecondaryText(inputStateData.getSecondaryText(),
                    inputStateData.isSecondaryTextEnabled(), !inputStateData.isSuffixHidden());
            setHintText(inputStateData.getTipText());
            updateIconFromSession(accessor); // 顶右角的icon.
        }
        // When the input state matches 6 the volume is reset, and the hint-only refresh for bit 64
        // is skipped. Otherwise bit 64 alone refreshes just the hint.
        if (BitFlags.hasFlag(inputStateData.getInputState(), 6)) {
            resetVolume();
        } else if (BitFlags.hasFlag(type, 64)) {
            setHintText(inputStateData.getTipText());
        }
        // The guide cell is checked again for either flag, based on whether the status is shown.
        if (BitFlags.hasFlag(type, 128)
                || BitFlags.hasFlag(type, 134217728)) {
            updateVipGuideVisibility(inputStateData.getVipSpeechConfig(), inputStateData.isStatusShown());
        }
        // Indicators are restyled only on a bit-128 refresh and only for a styled state.
        if (BitFlags.hasFlag(type, 128) && inputStateData.isStyled()) {
            applyThemeState(accessor, inputStateData);
        }
    }

    /**
     * Input states other than 0 and 1 enable the indicators with the forceBlue colours. States 0
     * and 1 use white and enable the indicators, except that a skin SkinConstants reports as the
     * newer default white/black skin disables them.
     */
    private void applyThemeState(ImeStateAccessor accessor, InputStateData inputStateData) {
        if (inputStateData.getInputState() != 0
                && inputStateData.getInputState() != 1) {
            setIndicatorsEnabled(true);
            applyIndicatorColors(true);
        } else {
            final String skinPackageName = accessor.getThemeId(false);
            if (SkinConstants.isNewerDefaultWhiteBlackSkin(skinPackageName)) {
                setIndicatorsEnabled(false);
                applyIndicatorColors(false);
            } else {
                setIndicatorsEnabled(true);
                applyIndicatorColors(false);
            }
        }
    }

    /**
     * Each of the four cells is skipped if it was never added.
     */
    public void setIndicatorsEnabled(boolean enabled) {
        if (leftIndicator != null) {
            leftIndicator.setActive(enabled);
        }
        if (centerIndicator != null) {
            centerIndicator.setActive(enabled);
        }
        if (rightIndicator != null) {
            rightIndicator.setActive(enabled);
        }
        if (badgeView != null) {
            badgeView.setActive(enabled);
        }
    }

    public void applyIndicatorColors(boolean forceBlue) {
        // With forceBlue false, all three labels get opaque white. A null cell or label is
        // skipped.
        int leftColor = forceBlue ? 0xfffffaa8 : 0xffffffff;
        int centerColor = forceBlue ? 0xfffffc17 : 0xffffffff;
        int rightColor = forceBlue ? 0xfffffc11 : 0xffffffff;

        if (leftIndicator != null) {
            CellLabel cellLabel = leftIndicator.getCellLabel();
            if (cellLabel != null) {
                cellLabel.setTextColor(leftColor);
            }
        }

        if (centerIndicator != null) {
            CellLabel cellLabel = centerIndicator.getCellLabel();
            if (cellLabel != null) {
                cellLabel.setTextColor(centerColor);
            }
        }

        if (rightIndicator != null) {
            CellLabel cellLabel = rightIndicator.getCellLabel();
            if (cellLabel != null) {
                cellLabel.setTextColor(rightColor);
            }
        }
    }

    /**
     * A negative level means idle: a VolumeDrawable is disabled, and a FrameSwitchDrawable shows
     * frame 0 at alpha 50. Otherwise the level selects a volume or a frame at full alpha. With
     * drawableType TYPE_NULL nothing happens.
     */
    public void setVolumeLevel(int level) {
        if (volumeView != null) {
            if (drawableType == TYPE_VOLUME) {
                VolumeDrawable volumeDrawable = (VolumeDrawable) volumeView.getDrawablePair().second;
                if (level < 0) {
                    volumeDrawable.disable();
                } else {
                    volumeDrawable.setVolume(level);
                }
            } else if (drawableType == TYPE_FRAME) {
                Pair<Rect, AbsDrawable> pair = volumeView.getDrawablePair();
                FrameSwitchDrawable drawable = (FrameSwitchDrawable) pair.second;
                if (level < 0) {
                    drawable.switchFrame(0);
                    drawable.setAlpha(50);
                } else {
                    int size = drawable.size();
                    if (size < 5) {
                        // With fewer than 5 frames the level is halved and rounded half up, so
                        // level 3 becomes (int)(1.5 + 0.5) = 2.
                        level = (int) (level / 2.0f + 0.5);
                    }
                    drawable.setAlpha(255);
                    // Levels at or past the last frame are clamped to it. Example: level 9 with 4
                    // frames halves to 5, and 4 > 5 fails, so frame 3 is shown.
                    if (size > level) {
                        drawable.switchFrame(level);
                    } else {
                        drawable.switchFrame(size - 1);
                    }
                }
                // Only the frame path invalidates the cell's area here.
                volumeView.invalidate(pair.first);
            }
        }
    }

    /**
     * Acts only for a VolumeDrawable. volumeView is never null here, because drawableType becomes
     * TYPE_VOLUME only when that cell is set.
     */
    private void resetVolume() {
        if (drawableType == TYPE_VOLUME) {
            VolumeDrawable volumeDrawable = (VolumeDrawable) volumeView.getDrawablePair().second;
            volumeDrawable.reset();
        }
    }

    /**
     * 更新辅助文字
     * @param text
     */
    private void updateSecondaryText(String text, boolean eventing, boolean lianxiangmode) {
        // Hides the cell when the text is empty or the enabled flag is false; hiding leaves the
        // old text in the drawable. Otherwise it sets the text and lays out the text pair; the
        // third argument decides whether the second drawable's width is counted.
        if (secondaryTextView != null) {
            Pair<Rect, AbsDrawable> pair = secondaryTextView.getDrawablePair();
            TextDrawable drawable = (TextDrawable) pair.second;
            if (TextUtils.isEmpty(text) || !eventing) {
                secondaryTextView.setVisibility(View.INVISIBLE);
            } else {
                secondaryTextView.setVisibility(View.VISIBLE);
                drawable.setText(text);
                layoutTextPair(secondaryTextView, lianxiangmode);
                secondaryTextView.invalidate(pair.first);
            }
        }
    }

    /**
     * 更新第三行的文本，温馨提示。
     * @param text
     */
    private void setHintText(String text) {
        // Null or empty text is ignored, so the previous hint stays on screen rather than being
        // cleared.
        if (hintTextView == null || TextUtils.isEmpty(text)) {
            return;
        }
        Pair<Rect, AbsDrawable> pair = hintTextView.getDrawablePair();
        TextDrawable drawable = (TextDrawable) pair.second;
        drawable.setText(text);
        hintTextView.invalidate(pair.first);
    }



    /**
     * 按session中的状态更新按键第一行(主文本)右边边角提示图.
     * @param accessor
     */
    private void updateIconFromSession(ImeStateAccessor accessor) {
        // Shows superscript 1048577 from the controller when it is supported, otherwise clears the
        // icon. A missing icon cell or accessor skips both.
        if (iconView != null && accessor != null) {
            SuperscriptController sessionIconController = accessor.getSuperscriptController();
            if (sessionIconController != null && sessionIconController.isSupported(1048577)) {
                iconView.setSuperscript(sessionIconController.getDrawable(1048577));
                iconView.showSuperscript();
            } else {
                iconView.setSuperscript((AbsDrawable) null);
            }
        }
    }

    /**
     * 设置文本布局，两段文本居中并排，第二段紧贴第一段后面.
     * @param grid
     * @param eventing
     */
    private void layoutTextPair(AnchorView grid, boolean eventing) {
        // Centres the first text in the cell and places the second one 2sp after it. Example: cell
        // width 300 at x 0 with text widths 100 and 60 gives dx 70, so the first text spans
        // 70..170 and the second starts at 170 plus 2sp. With eventing false the second width is
        // 0, so the first text is centred alone. Only cells with exactly two drawables are laid
        // out.
        if (grid == null) {
            return;
        }
        List<Pair<Rect, AbsDrawable>> list = grid.getDrawablePairs();
        if (list == null || list.size() != 2) {
            return;
        }
        Pair<Rect, AbsDrawable> pair0 = list.get(0);
        Pair<Rect, AbsDrawable> pair1 = list.get(1);

        TextDrawable drawable0 = (TextDrawable) pair0.second;
        Rect rect0 = pair0.first;

        TextDrawable drawable1 = (TextDrawable) pair1.second;
        Rect rect1 = pair1.first;
        Paint paint = drawable0.getPaint();
        if (paint == null) {
            paint = new Paint();
        }
        // Measured at the scaled text size so the widths match what is drawn.
        paint.setTextSize(drawable0.getScaleTextSize());
        int width0 = (int) paint.measureText(drawable0.getText());
        int width1 = 0;
        if (eventing) {
            paint = drawable1.getPaint();
            if (paint == null) {
                // Without a paint for the second text the layout is abandoned and both rects stay
                // unchanged.
                return;
            }
            paint.setTextSize(drawable1.getScaleTextSize());
            width1 = (int) paint.measureText(drawable1.getText());
        }
        int containerWidth = grid.getWidth();
        int containerLeft = grid.getAbsX();

        // Integer division. When the texts are wider than the cell, dx is negative and the pair
        // starts left of the cell's edge.
        int dx = (containerWidth - width0 - width1)/2;
        // 中间一行
        rect0.left = containerLeft + dx;
        rect0.right = rect0.left + width0;

        rect1.left = rect0.right + ConvertUtils.sp2px(mContext, 2);
        rect1.right = rect1.left + width1;

        drawable0.setBounds(rect0.left, rect0.top, rect0.right, rect0.bottom);
        drawable1.setBounds(rect1.left, rect1.top, rect1.right, rect1.bottom);
    }


    /**
     * Null text is passed on unchanged, unlike setHintText, which ignores empty text.
     */
    private void setMainText(String text) {
        if (mainTextView == null) {
            return;
        }
        Pair<Rect, AbsDrawable> pair = mainTextView.getDrawablePair();
        TextDrawable drawable = (TextDrawable) pair.second;
        drawable.setText(text);
        mainTextView.invalidate(pair.first);
    }

    /**
     * 用于动画时更新.
     *
     * @param who
     * @param what
     */
    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Animation frames are posted to this group's handler and matched by Runnable instance;
        // who is ignored. when uses the uptimeMillis time base that Handler.postAtTime expects.
        mHandler.removeCallbacks(what);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        mHandler.postAtTime(what, when);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Only the drawable's own bounds are redrawn, not the whole group.
        final Rect rect = who.getBounds();
        invalidate(rect);
    }

    /**
     * 更新立即体验或者VIP升级提示.
     * @param vipGuide vip显示类型
     */
    private void updateVipGuideVisibility(IVipSpeechConfig vipGuide, boolean eventing) {
        // The guide cell is shown only when VIP speech is enabled and no earlier guide applies.
        // The enable, survey and pay guides hide it only when eventing is false; when eventing is
        // true the checks fall through to the VIP check. A null config leaves the visibility
        // unchanged.
        if (vipGuide == null) {
            return;
        }
        if(vipGuide.isShowVipSpeechEnableGuide() && !eventing) {
            // 立即体验需显示
            if (vipGuideView != null) {
                vipGuideView.setVisibility(View.INVISIBLE);
            }
        } else if (vipGuide.isShowSurvey() && !eventing) {
            // 调查提示
            if (vipGuideView != null) {
                vipGuideView.setVisibility(View.INVISIBLE);
            }
        } else if (vipGuide.isShowVipSpeechPayGuide() && !eventing) {
            // 立即体验vip需显示
            if (vipGuideView != null) {
                vipGuideView.setVisibility(View.INVISIBLE);
            }
        } else if (vipGuide.isVipSpeechEnable()) {
            // VIP语音已开启
            if (vipGuideView != null) {
                vipGuideView.setVisibility(View.VISIBLE);
            }
        } else {
            // 其他情况需要隐藏
            if (vipGuideView != null) {
                vipGuideView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
