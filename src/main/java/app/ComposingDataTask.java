package app;

/** Runnable that loads key data on a background thread and posts the
 result back to the observer. */
class ComposingDataTask implements Runnable {
    final SkinDataImpl skin;
    final boolean flag;
    final DataCallback2 callback;

    ComposingDataTask(SkinDataImpl skin, boolean flag, DataCallback2 callback){
        this.skin = skin;
        this.flag = flag;
        this.callback= callback;
    }

    @Override
    public void run() {
        // Only the resource of these metrics is used.
        CandidateStyle params = SkinDataImpl.getScreenMetricsForLayout(skin, false, null, false);
        ButtonGridItem data = skin.dataSource.get().getKeyData(flag, params.resolution);
        // A null result is still posted, so the observer always receives a callback.
        if (data == null) {
            skin.postComposingData(flag, (ButtonGridItem)null, callback);
        } else {
            // Drawn as portrait at a fixed scale of 1.0.
            data.applyStyles(skin.context, skin, false, skin.skinResourceManager, false, 1.0f);
            skin.postComposingData(flag, data, callback);
        }
    }
}
