package app;

/** Runnable that loads icon key data on a background thread and posts
 it back to the observer. */
class PinyinDataTask implements Runnable {

    final SkinDataImpl skin;
    final boolean flag;
    final DataCallback2 callback;

    PinyinDataTask(SkinDataImpl skin, boolean flag, DataCallback2 callback){
        this.skin = skin;
        this.flag = flag;
        this.callback= callback;
    }

    @Override
    public void run() {
        // Only the resource of these metrics is used.
        CandidateStyle params = SkinDataImpl.getScreenMetricsForLayout(skin, false, null, false);
        ButtonGridItem data = skin.dataSource.get().getIconData(flag, params.resolution);
        // A null result is still posted, so the observer always receives a callback.
        if (data == null) {
            skin.postPinyinData(flag, (ButtonGridItem)null, callback);
        } else {
            // Drawn as portrait at a fixed scale of 1.0.
            data.applyStyles(skin.context, skin, false, skin.skinResourceManager, false, 1.0f);
            skin.postPinyinData(flag, data, callback);
        }
    }
}
