package app;

/** Runnable that loads a keyboard layout for a keyboard/layout type
 pair, falling back to the portrait layout when the landscape layout
 is unavailable. */
class SkinDataTask implements Runnable {
    /**
     * The skin the layout is loaded into. Its layout info, data source, resource manager and
     * excluded key list are all read from here.
     */
    final SkinDataImpl skin;
    final boolean landscape;
    final int keyboardType;
    final int layoutType;
    final DataUpdateCallback callback;

    SkinDataTask(SkinDataImpl skin, boolean landscape, int layoutType, int keyType, DataUpdateCallback callback) {
        this.skin = skin;
        this.landscape = landscape;
        this.keyboardType = keyType;
        this.layoutType = layoutType;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Special keyboards always load the portrait variant, whatever orientation was requested.
        boolean isLandscape = landscape;
        if (SkinDataImpl.isSpecialKeyboard(skin, layoutType)) {
            isLandscape = false;
        }

        // The data source is asked only when this lookup returns null.
        PairedLayout layout = SkinDataImpl.getLayoutData(skin, keyboardType, layoutType, isLandscape);
        if (layout == null) {
            int magic = skin.getCurrentLayoutInfo().getCurrentLayoutSetID();

            // These metrics are used here only for their resource. They are replaced once a layout
            // has been obtained.
            CandidateStyle params = SkinDataImpl.getScreenMetricsForLayout(skin, false, null , false);
            layout = skin.dataSource.get().getLayout(keyboardType, magic, layoutType, isLandscape, params.resolution);
            
            if (layout != null && !layout.hasNoBounds()) {
                if (isLandscape) {
                    // Records that this landscape layout came from the data source. Later loads
                    // that find it take the first metrics branch in the else case below, with the
                    // last argument false.
                    skin.excludedLayoutKeys.add(SkinDataImpl.makeLayoutKey(keyboardType, layoutType));
                    params = SkinDataImpl.getScreenMetricsForLayout(skin, true, layout, false);
                } else {
                    params = SkinDataImpl.getScreenMetricsForLayout(skin, SkinDataImpl.isSpecialKeyboard(skin, layoutType), layout, true);
                }
                // A null or empty result from the data source never reaches this call.
                layout.drawLayout(skin.context, skin, isLandscape, skin.skinResourceManager, 
                        SkinDataImpl.isLayoutAvailable(skin, skin.skinResourceManager, layoutType), 
                        skin.skinResourceManager.getScale());
                // The callback gets the requested orientation, not isLandscape, so a
                // forced-portrait special keyboard still reports the request.
                skin.postLayoutResult(layout, callback, landscape, keyboardType, layoutType, params);
            } else { 
                // In portrait there is no other variant to fall back to, so a missing layout ends
                // the load with an exception.
                if (!landscape) {
                    throw new RuntimeException("Layout data null,land" + this.landscape + ",layouttype:" + layoutType + ",keyboardtype:" + keyboardType + ", LayoutSet:" + magic + ", Res:" + params.resolution);
                }
                // no landscape layout, fall back to the portrait one
                layout = SkinDataImpl.getLayoutData(skin, keyboardType, layoutType, false);
                if (layout == null) {
                    layout = skin.dataSource.get().getLayout(keyboardType, magic, layoutType, false, params.resolution);
                    if (layout == null || layout.hasNoBounds()) {
                        throw new RuntimeException("Layout data null,land" + this.landscape + ",layouttype:" + layoutType + ",keyboardtype:" + keyboardType);
                    }
                    // Portrait data is drawn with the landscape flag set because it stands in for
                    // the landscape layout.
                    layout.drawLayout(skin.context, skin, true, skin.skinResourceManager, 
                            SkinDataImpl.isLayoutAvailable(skin, skin.skinResourceManager, layoutType), 
                            skin.skinResourceManager.getScale());
                } else {
                    layout.drawLayout(skin.context, skin, true, skin.skinResourceManager, 
                            SkinDataImpl.isLayoutAvailable(skin, skin.skinResourceManager, layoutType), 
                            skin.skinResourceManager.getScale());
                }


                // These metrics are computed as landscape, from the portrait layout.
                params = SkinDataImpl.getScreenMetricsForLayout(skin, true, layout, true);

                
                int i = skin.excludedLayoutKeys.indexOf(SkinDataImpl.makeLayoutKey(keyboardType, layoutType));
                if (i != -1) {
                    skin.excludedLayoutKeys.remove(i);
                }
                skin.postLayoutResult(layout, callback, landscape, keyboardType, layoutType, params);
            }
        } else {
            // Excluded landscape layouts use metrics with the last argument false. All other
            // layouts use true, treated as landscape when special.
            CandidateStyle params = isLandscape && skin.excludedLayoutKeys.contains(SkinDataImpl.makeLayoutKey(keyboardType, layoutType))
                    ? SkinDataImpl.getScreenMetricsForLayout(skin, isLandscape, layout, false)
                    : SkinDataImpl.getScreenMetricsForLayout(skin, SkinDataImpl.isSpecialKeyboard(skin, layoutType) || isLandscape, layout, true);
            skin.postLayoutResult(layout, callback, landscape, keyboardType, layoutType, params);
        }
    }
}
