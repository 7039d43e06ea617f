package app;

/** Runnable that loads skin data of one type on a background thread
 and posts the result back to the observer. */
class BalloonDataTask implements Runnable {
    final SkinDataImpl skin;
    final boolean flag;
    final int type;
    final DataCallback2 callback;

    BalloonDataTask(SkinDataImpl skin, boolean flag, int type, DataCallback2 callback){
        this.skin = skin;
        this.flag = flag;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only the resource of these metrics is used.
        CandidateStyle params = SkinDataImpl.getScreenMetricsForLayout(skin, false, null, false);
        EmoticonCandidateDrawer data = skin.dataSource.get().getHeaderData(flag, params.resolution);
        // A null result is still posted, so the observer is called for this type either way.
        if (data == null) {
            skin.postBalloonData(type, flag, (EmoticonCandidateDrawer)null, callback);
        } else {
            // Header data is drawn as portrait at scale 1.0, not with the resource manager's scale
            // factor.
            data.drawParts(skin.context, skin, false, skin.skinResourceManager, false, 1.0f);
            skin.postBalloonData(type, flag, data, callback);
        }
    }
}
