/*
 * Lays out up to four custom candidate buttons in one row and builds layered animations for their
 * key ids. A 2097152 notification caches the keyboard state and candidate view controller, then
 * asks the CustomCandAccessor to load items with this group as the callback. onFinish passes the
 * data to applyData, which builds layer managers for key ids not yet built and hands the items to
 * the CustomCandAdapter. refresh reads the adapter count and requests layout, and layout asks the
 * adapter for cells and positions them. A 134217728 notification only refreshes the superscript
 * drawable on button 4001.
 */
package app;

import android.content.Context;
import android.util.SparseArray;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.interfaces.AttachInterface;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import java.util.ArrayList;
import java.util.List;

public class CustomCandidateGroup extends GridGroup implements ResultCallback8 {

    /**
     * -1 disables the back-layer lookup in buildCandidates; secondaryType does the same for the
     * front layer.
     */
    private int primaryType = -1;
    private int secondaryType = -1;

    /**
     * Keyboard state fetched on the first 2097152 notification; default animation groups and
     * gesture groups are looked up on it by key id and type.
     */
    private StyleResolver layoutProvider;
    private DrawableConfig primaryDecorator;
    private DrawableConfig secondaryDecorator;

    /**
     * Cached with layoutProvider; its input tracker supplies the candidate state used as the scene
     * of each layer manager.
     */
    private CandidateViewController resourceProvider;

    /**
     * One AnchorView, created on first use, is given to every animation layer of every key.
     */
    private AnchorView placeholderGrid;
    /**
     * Replaced on each 2097152 notification; layout and applyData read its scale, so they run only
     * after it has been set.
     */
    CustomCandAccessor inputStyle;

    /**
     * Maps key id to its layer manager. Created on the first put; ids already present are skipped
     * by buildCandidates, so an entry is never rebuilt.
     */
    SparseArray<GridLayerManager> gridsById;
    /**
     * Adapter count copied by refresh; layout places nothing while it is zero or below.
     */
    private int itemCount;

    private CustomCandAdapter gridFactory;

    //自定义候选数据加载完成
    @Override
    public void onFinish(Object result) {
        LocalCustomCandData data = (LocalCustomCandData) result;
        applyData(data);
    }

    public CustomCandidateGroup(Context context) {
        super(context);
        setDataTypes(new int[]{2097152, 134217728});

        gridFactory = new CustomCandAdapter(this);
    }

    public void setPrimaryType(int primaryType) {
        this.primaryType = primaryType;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }

    public void setPrimaryDecorator(DrawableConfig decorator) {
        this.primaryDecorator = decorator;
    }

    public void setSecondaryDecorator(DrawableConfig secondaryDecorator) {
        this.secondaryDecorator = secondaryDecorator;
    }

    @Override
    public void layout() {
        super.layout();
        // Old cells are removed before the early return, so a layout with no items leaves the row
        // empty.
        removeAllGridsInLayout();
        if (itemCount <= 0) {
            return;
        }
        // At most four columns: 6 items give 4 columns, 2 items give 2.
        int columns = itemCount < 4 ? itemCount : 4;
        int widthSpec = mWidth - mPadding.left - mPadding.right - (mChildMargin.left + mChildMargin.right) * columns;
        int heightSpec = mHeight - mPadding.top - mPadding.bottom - mChildMargin.top - mChildMargin.bottom;

        // The content width per cell is capped at a third of the inner width; e.g. inner width
        // 900, 2 columns and no margins give 450, capped to 300.
        widthSpec = widthSpec / columns > (mWidth - mPadding.left - mPadding.right) / 3 ? (mWidth - mPadding.left - mPadding.right) / 3 : widthSpec / columns;

        int offsetX = mX + mPadding.left;
        final int offsetY = mY + mPadding.top + mChildMargin.top;

        // Row height runs from offsetY down to the bottom edge minus padding and the bottom
        // margin.
        int rowHeight = mY + mHeight - mPadding.bottom - mChildMargin.bottom - offsetY;
        int baseWidth = (mWidth - mPadding.left - mPadding.right) / columns;
        // Leftover pixels go one each to the first columns: an inner width of 902 over 4 columns
        // gives base 225 and excess 2, so slots are 226, 226, 225, 225 and add up to 902.
        int excess = (mWidth - mPadding.left - mPadding.right) % columns;

        // The scale is set before getGrid so cells built in this pass use it.
        gridFactory.setScale(inputStyle.getScale());

        for (int i = 0; i < columns; ++i) {
            // A null view is passed, so a new cell is built for each column on every layout.
            Grid childGrid = gridFactory.getGrid(i, null, CustomCandidateGroup.this);
            addGridInLayout(childGrid);
            if (i < excess) {
                mTmpInvalRect.set(offsetX, offsetY, offsetX + baseWidth + 1, offsetY + rowHeight);
                offsetX += baseWidth + 1;
            } else {
                mTmpInvalRect.set(offsetX, offsetY, offsetX + baseWidth, offsetY + rowHeight);
                offsetX += baseWidth;
            }

            // Fits a widthSpec by heightSpec box into the column slot with CENTER scaling and
            // writes the result back into the same rect.
            MeasureUtils.measurePosition(mTmpInvalRect, widthSpec, heightSpec, ImageView.ScaleType.CENTER, mTmpInvalRect);

            //子view在当前布局里的位置和大小
            gridFactory.layoutChild(i, childGrid, mTmpInvalRect.left, mTmpInvalRect.top, mTmpInvalRect.right, mTmpInvalRect.bottom);
        }
    }

    @Override
    public void notifyInputDataChanged(int typeMask, Object typeValue) {
        // The bits are handled by if/else, so a mask carrying both only triggers the load.
        if (BitFlags.hasFlag(typeMask, 2097152)) {
            ImeStateAccessor inputRecorder = ((InputComponents) getAttachInterface()).getInputRecorder();
            if (inputRecorder != null) {
                // Both providers are fetched only once and kept for later notifications.
                if (layoutProvider == null) {
                    layoutProvider = ((InputComponents) getAttachInterface()).getInputRecorder().getKeyboardState();
                }

                if (resourceProvider == null) {
                    resourceProvider = ((InputComponents) getAttachInterface()).getInputRecorder().getCandidateViewController();
                }

                inputStyle = inputRecorder.getCustomCandAccessor();

                if (inputStyle != null) {
                    // This group is passed as the callback; the loaded data comes back through
                    // onFinish.
                    inputStyle.loadCustomCand(CustomCandidateGroup.this);
                }
            }
        } else if (BitFlags.hasFlag(typeMask, 134217728)) {
            // Only the button with id 4001 gets its superscript drawable refreshed.
            AnchorView grid = (AnchorView) findViewById(4001);
            if (grid != null) {
                applyDrawable(grid);
            }
        }
    }

    public void applyData(LocalCustomCandData data) {
        // Null data is ignored and the current layers and adapter items are kept.
        if (data != null) {
            ArrayList<LocalCustomCandItem> result = data.getValidItems();

            buildCandidates(result);

            // The adapter gets the valid items together with the current scale.
            gridFactory.updateItems(result, inputStyle.getScale());
        }
    }

    private void buildCandidates(List<LocalCustomCandItem> items) {
        // Nothing is built until notifyInputDataChanged has cached both providers.
        if (resourceProvider == null || layoutProvider == null) {
            return;
        }

        if (items == null || items.isEmpty()) {
            return;
        }

        for (LocalCustomCandItem item : items) {
            int itemId = item.getKeyId();

            // Keys already built keep their layers; a changed animation setup for the same id is
            // not applied.
            if (hasGrid(itemId)) {
                continue;
            }
            //创建占位的动画
            GridLayerManager animation = new GridLayerManager(obtainPlaceholder());
            boolean hasAnim = false;

            // Four layer slots are filled the same way: primary type gives the back layer,
            // secondary type the front, the primary decorator the top and the secondary decorator
            // an overlay. In each slot the default group (id -1) creates the layer, and the key's
            // gesture group adds its steps through bindItem, creating the layer if no default
            // existed.
            if (primaryType != -1) { // 获取默认的动画
                AnimationGroup3 stepBase = layoutProvider.getAnimationGroup(-1, itemId, primaryType);
                DrawablesWithBackgroundAnimation animationBack = null;
                if (stepBase != null) {
                    animationBack = new DrawablesWithBackgroundAnimation(obtainPlaceholder());
                    // Only the back layer's default sequence becomes the manager's own animation
                    // manager; the other slots' default sequences are not stored, and bindItem
                    // copies gesture steps into this manager.
                    AnimationSequence manager = stepBase.createAnimation(mContext, animationBack, itemId, 0, false);
                    animation.setBackLayer(animationBack);
                    animation.setAnimationManager(manager);
                    hasAnim = true;
                }

                // 查询对应动作按钮的动画和状态值
                AnimationGroup3 step = layoutProvider.getGestureByKey(itemId, primaryType);

                if (step != null) {
                    if (animationBack == null) {
                        animationBack = new DrawablesWithBackgroundAnimation(obtainPlaceholder());
                        animation.setBackLayer(animationBack);
                    }
                    bindItem(mContext, animationBack, step, animation, itemId);
                    hasAnim = true;
                }
            }

            if (secondaryType != -1) { // 获取默认的动画
                AnimationGroup3 stepBase = layoutProvider.getAnimationGroup(-1, itemId, secondaryType);
                DrawableListAnimation animationFront = null;
                if (stepBase != null) {
                    animationFront = new DrawableListAnimation(obtainPlaceholder());
                    stepBase.createAnimation(mContext, animationFront, itemId, 0, false);
                    animation.setFrontLayer(animationFront);
                    hasAnim = true;
                }

                // 查询对应动作按钮的动画和状态值
                AnimationGroup3 step = layoutProvider.getGestureByKey(itemId, secondaryType);

                if (step != null) {
                    if (animationFront == null) {
                        animationFront = new DrawableListAnimation(obtainPlaceholder());
                        animation.setFrontLayer(animationFront);
                    }
                    bindItem(mContext, animationFront, step, animation, itemId);
                    hasAnim = true;
                }
            }

            //主装饰对应的动画
            if (primaryDecorator != null) {
                int baseType = primaryDecorator.getType();
                AnimationGroup3 stepBase = layoutProvider.getAnimationGroup(-1, itemId, baseType);
                BackgroundAnimation animationBG = null;
                if (stepBase != null) {
                    animationBG = new BackgroundAnimation(obtainPlaceholder());
                    stepBase.createAnimation(mContext, animationBG, itemId, 0, false);
                    animation.setTopLayer(animationBG);
                    hasAnim = true;
                }

                // 查询对应动作按钮的动画和状态值
                AnimationGroup3 step = layoutProvider.getGestureByKey(itemId, baseType);

                if (step != null) {
                    if (animationBG == null) {
                        animationBG = new BackgroundAnimation(obtainPlaceholder());
                        animation.setTopLayer(animationBG);
                    }
                    bindItem(mContext, animationBG, step, animation, itemId);
                    hasAnim = true;
                }
            }

            //次装饰对应的动画，仅在候选项带有图片时使用
            if (secondaryDecorator != null && item.getDrawable() != null) {
                int baseType = secondaryDecorator.getType();
                AnimationGroup3 stepBase = layoutProvider.getAnimationGroup(-1, itemId, baseType);
                SingleDrawableAnimation animationInset = null;
                if (stepBase != null) {
                    animationInset = new SingleDrawableAnimation(obtainPlaceholder(), item.getDrawable());
                    stepBase.createAnimation(mContext, animationInset, itemId, 0, false);
                    animation.addOverlay(animationInset);
                    hasAnim = true;
                }
                AnimationGroup3 step = layoutProvider.getGestureByKey(itemId, baseType);
                if (step != null) {
                    if (animationInset == null) {
                        animationInset = new SingleDrawableAnimation(obtainPlaceholder(), item.getDrawable());
                        animation.addOverlay(animationInset);
                    }
                    bindItem(mContext, animationInset, step, animation, itemId);
                    hasAnim = true;
                }
            }

            // Keys for which no layer was found are not stored, so hasGrid stays false and they
            // are tried again on the next build.
            if (hasAnim) {
                // The candidate state is set as the scene only when the tracker returns one.
                AnimationController controller = resourceProvider.getInputTracker().getCandidateState();
                if (controller != null) {
                    animation.setScene(controller);
                }

                putGrid(itemId, animation);
            }
        }
    }

    private boolean hasGrid(int itemId) {
        return gridsById != null && gridsById.get(itemId) != null;
    }

    /**
     * A single AnchorView is created lazily and reused as the placeholder for all layers.
     */
    private AnchorView obtainPlaceholder() {
        if (placeholderGrid == null) {
            placeholderGrid = new AnchorView(mContext);
        }

        return placeholderGrid;
    }


    private void putGrid(int itemId, GridLayerManager obj) {
        if (gridsById == null) {
            gridsById = new SparseArray<>();
        }

        gridsById.put(itemId, obj);

    }

    private void bindItem(Context context, BaseAnimation holder, AnimationGroup3 step, GridLayerManager obj, int keyId) {
        AnimationSequence manager;
        long animTime = step.getDuration();
        // Start offset grows with the key's position in the group: duration 200 and index 3 give
        // an offset of 600.
        long time = animTime * step.indexOfId(keyId);

        manager = step.createAnimation(context, holder, -1, time, false);
        if (manager != null) {
            // The gesture steps are appended to the layer manager's sequence rather than replacing
            // it.
            manager.copyElementsTo(obj.getAnimationManager());
        }
        // Fast mode follows the group's enabled flag.
        holder.setFastMode(step.isEnabled());
    }

    final void refresh() {
        // The count must be updated before layout runs, because layout reads itemCount to decide
        // how many cells to place.
        itemCount = gridFactory.getCount();

        requestLayout();
    }

    /**
     * 根据keyCode对switch进行设置
     *
     * @param keyCode 按键值
     * @param drawable 开关图
     */
    void applySwitchState(int keyCode, AbsDrawable drawable) {
        ((InputComponents) (getAttachInterface())).getInputRecorder();

        // Each listed key code maps one setting to the switch state; other codes leave the
        // drawable as it is. The cast expects these keys to carry a SwitchDrawable.
        switch (keyCode) {
            case -55:
                int type = Settings.getInputDisplayStyle();
                // Display style 0 shows the switch closed; any other style shows it open.
                boolean isPC = (type == 0);
                if (isPC) {
                    ((SwitchDrawable) drawable).setCloseDefault();
                } else {
                    ((SwitchDrawable) drawable).setOpenDefalut();
                }
                break;
            case -34:
                if (Settings.isNightModeEnable()) {
                    ((SwitchDrawable) drawable).setOpenDefalut();
                } else {
                    ((SwitchDrawable) drawable).setCloseDefault();
                }
                break;
            case -9988:
                boolean isOpen = Settings.isTextTranslateOn();
                if (isOpen) {
                    ((SwitchDrawable) drawable).setOpenDefalut();
                } else {
                    ((SwitchDrawable) drawable).setCloseDefault();
                }
                break;
            case -21:
                // Traditional Chinese on shows the switch closed, the reverse of the night-mode
                // and translate keys.
                boolean traditionalChinese = Settings.isTraditionalChinese();
                if (traditionalChinese) {
                    ((SwitchDrawable) drawable).setCloseDefault();
                } else {
                    ((SwitchDrawable) drawable).setOpenDefalut();
                }
                break;
        }
    }

    public List<LocalCustomCandItem> getItems() {
        return gridFactory.getItems();
    }

    void updateGridState(LocalCustomCandItem item, AnchorView grid) {
        // Custom types are checked in the order 9, 5, 10 and the first match wins. Under 5 key
        // 4002 is checked, under 10 key 4000 is checked, other keys are shown, and when none match
        // the button is hidden.
        if (inputStyle.isCustomType(9)) {
            grid.setShown(true);
        } else if (inputStyle.isCustomType(5)) {
            if (item.getKeyId() == 4002) {
                grid.setChecked(true);
            } else {
                grid.setShown(true);
            }
        } else if (inputStyle.isCustomType(10)) {
            if (item.getKeyId() == 4000) {
                grid.setChecked(true);
            } else {
                grid.setShown(true);
            }
        } else {
            grid.setShown(false);
        }
    }

    /**
     * 根据输入状态为按钮设置或清除附加图
     *
     * @param g 目标按钮
     */
    void applyDrawable(AnchorView g) {
        if (g == null) {
            return;
        }
        AttachInterface attachInterface = g.getAttachInterface();
        // If there is no InputComponents or input recorder, the method returns without touching the
        // drawable.
        if (attachInterface == null || !(attachInterface instanceof InputComponents)) {
            return;
        }
        ImeStateAccessor inputRecorder = ((InputComponents) attachInterface).getInputRecorder();
        if (inputRecorder == null) {
            return;
        }
        SuperscriptController controller = inputRecorder.getSuperscriptController();
        // The badge is set only when the controller supports 1048576; otherwise it is cleared so
        // an earlier badge does not remain.
        if (controller != null && controller.isSupported(1048576)) {
            g.setDrawable(controller.getDrawable(1048576));
            g.refresh();
        } else {
            g.setDrawable((AbsDrawable) null);
        }
    }

}
