/*
 * Finishes a keyboard layout request. It looks up the waiting adapter by
 * SkinDataImpl.makeLayoutKey(type, mode), builds a LayoutArea from the PairedLayout and the style
 * scales, and rescales it to the screen. It then sets background alpha by mode, drops the raw
 * layout data, caches the panel in the owner, answers the adapter and unregisters it. A null
 * layout is answered with null and also unregisters the adapter, so each request gets one answer.
 */
package app;

import com.iflytek.common.util.system.PhoneInfoUtils;

class GridLayoutCallback implements DataUpdateCallback<PairedLayout> {
    final InputDataManager owner;

    GridLayoutCallback(InputDataManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutResult(int type, int mode, boolean isLandscape, PairedLayout layout, CandidateStyle style) {
        // A result with no waiting adapter for its key is ignored.
        DataUpdateCallback callback = (DataUpdateCallback) owner.gridAdapters.get(SkinDataImpl.makeLayoutKey(type, mode));
                    
        if (callback != null) {
            if (layout == null) {
                callback.onLayoutResult(type, mode, isLandscape, null, null);
                owner.gridAdapters.remove(SkinDataImpl.makeLayoutKey(type, mode));
            } else {
                // The height ratio and the width ratio are taken for the result's orientation
                // before the panel is built.
                float height = owner.getKeyboardHeightRatio(isLandscape);
                float verticalScale = owner.getFloatWidthRatio(isLandscape);
                LayoutArea panel = owner.createPanel(layout, style.widthScale, style.heightScale, style.marginScale, style.screenWidth, verticalScale, height, isLandscape);
                panel.setKeyboardStyle(style);
                int panelHeight = 0;
                // Outside fullscreen mode, the target size is the absolute screen height in
                // landscape and the screen width in portrait. In fullscreen mode it equals
                // panel.getIndex(), so the mismatch branch below is never taken.
                if (!CandidatePosition.isFullscreenMode()) {
                    if (isLandscape) {
                        panelHeight = PhoneInfoUtils.getAbsScreenHeight(owner.context);
                    } else {
                        panelHeight = PhoneInfoUtils.getAbsScreenWidth(owner.context);
                    }
                } else {
                    panelHeight = panel.getIndex();
                }
                // alphaScale is the screen dimension over panel.getIndex(), in float. For example,
                // 1080 / 1000 = 1.08.
                owner.alphaScale = ((isLandscape ? PhoneInfoUtils.getAbsScreenHeight(owner.context) : PhoneInfoUtils.getAbsScreenWidth(owner.context)) * 1.0f) / panel.getIndex();
                // When the sizes differ, the x scale becomes target / getIndex() times the width
                // ratio. For example, 1080 / 1000 * 1.0 = 1.08 is applied through updateLoc. An x
                // scale that is already 1.0 is not reapplied.
                if (panelHeight != panel.getIndex()) {
                    float scaleX = ((float) panelHeight) / panel.getIndex() * verticalScale;
                    if (!BitmapLoader.equalOfFloat(scaleX, 1.0f)) {
                        panel.updateLoc(scaleX, panel.getLayoutScaleY());
                    }
                } else if (!BitmapLoader.equalOfFloat(panel.getLayoutScaleX(), 1.0f)) {
                    panel.updateLoc(panel.getLayoutScaleX(), panel.getLayoutScaleY());
                }
                // Mode 1536 skips the background alpha setup.
                if (mode != 1536) {
                    KeyboardSettings settings = owner.inputEngine.getConfigSource();
                    // Fullscreen mode uses the float-keyboard alpha of the theme on the panel too.
                    // Otherwise the keyboard alpha is dispatched and the panel's own background
                    // stays fully opaque at 255.
                    if (CandidatePosition.isFullscreenMode()) {
                        int alpha = settings.getFloatKeyboardAlpha(settings.getThemeId());
                        panel.dispatchSetBackgroundAlpha(alpha);
                        panel.setBackgroundAlpha((int) ((alpha * 1.0f)));
                    } else {
                        panel.dispatchSetBackgroundAlpha(settings.getKeyboardAlpha(settings.getThemeId()));
                        panel.setBackgroundAlpha(255);
                    }
                }
                panel.setEnabledArea(true);
                // The raw layout data is removed once built, and the built panel is cached by
                // type, mode and orientation.
                owner.inputEngine.getConfigData().removeLayoutData(type, mode, isLandscape);
                owner.putPanel(type, mode, isLandscape, panel);
                callback.onLayoutResult(type, mode, isLandscape, panel, panel.getKeyboardStyle());
                // The adapter is unregistered after being answered, so a repeated result for the
                // key is ignored.
                owner.gridAdapters.remove(SkinDataImpl.makeLayoutKey(type, mode));
            }
        }
    }
}
