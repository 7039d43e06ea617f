package app;

import java.util.List;

/**
 * Hands the skin data's layout events on to the listeners of the skin notifier: a theme about to
 * be reloaded starts a skin change, a loaded theme ends it, a reset resets the views, a refresh
 * redraws the keyboard at the screen's size, and the layout set's tag (the layout types it holds)
 * tells the listeners which layouts there are.
 */
class SkinLayoutNotifier implements LayoutListener2 {

    private final SkinDataImpl skinData;
    private final CallbackRegistry<SkinChangeCallback> notifier;

    SkinLayoutNotifier(SkinDataImpl skinData, CallbackRegistry<SkinChangeCallback> notifier) {
        this.skinData = skinData;
        this.notifier = notifier;
    }

    @Override
    public void onBeforeReload() {
        for (SkinChangeCallback callback : notifier.getCallbacks()) {
            callback.onStart();
        }
    }

    @Override
    public void onLoaded() {
        List<SkinChangeCallback> callbacks = notifier.getCallbacks();
        for (SkinChangeCallback callback : callbacks) {
            callback.onSkinLoaded();
        }
        for (SkinChangeCallback callback : callbacks) {
            callback.onEnd();
        }
    }

    @Override
    public void onReset() {
        for (SkinChangeCallback callback : notifier.getCallbacks()) {
            callback.onReset();
        }
    }

    @Override
    public void notifyRefresh() {
        int width = skinData.getScreenWidth();
        int height = skinData.getScreenHeight();
        for (SkinChangeCallback callback : notifier.getCallbacks()) {
            callback.onSizeChanged(width, height);
        }
    }

    @Override
    public void onLayoutTags(int[] layouts) {
        // A layout set without a tag names no layouts: the listeners keep the ones they have.
        if (layouts == null || layouts.length == 0) {
            return;
        }
        for (SkinChangeCallback callback : notifier.getCallbacks()) {
            callback.onIdsChanged(layouts.clone());
        }
    }

    @Override
    public void onColorsSet(int focusedColor, int pressedColor) {
        // The skin notifier has no colour event: the views read the key colours from the skin
        // data when they draw.
    }
}
