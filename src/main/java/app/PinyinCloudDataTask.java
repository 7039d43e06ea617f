package app;

/** Runnable that loads special data on a background thread and posts
 the result to the observer. */
class PinyinCloudDataTask implements Runnable {
    final SkinDataImpl skin;
    final boolean flag;
    final DataCallback2 callback;

    PinyinCloudDataTask(SkinDataImpl skin, boolean flag, DataCallback2 callback){
        this.skin = skin;
        this.flag = flag;
        this.callback= callback;
    }

    @Override
    public void run() {
        // Only the resource of these metrics is used.
        CandidateStyle params = SkinDataImpl.getScreenMetricsForLayout(skin, false, null, false);
        SimpleStateConfig data = skin.dataSource.get().getSpecialData(flag, params.resolution);
        // In this branch data is null, so the observer is told that nothing was loaded.
        if (data == null) {
            skin.postPinyinCloudData(flag, data, callback);
        } else {
            // Drawn as portrait at a fixed scale of 1.0.
            data.applyStyles(skin.context, skin, false, skin.skinResourceManager, false, 1.0f);
            skin.postPinyinCloudData(flag, data, callback);
        }
    }
}
