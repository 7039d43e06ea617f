/*
 * Builds the two cloud-input sources from one SourcedGrid and controller: the waiting-icon source
 * and the candidate-text source. When a font manager exists, the candidate source is also handed
 * to its cloud holder, so both share one instance.
 */
package app;

import android.content.Context;

/**
 * 云输入
 */
public class CloudModel {

    private ImageDataSource imageSource;// 云图片
    private CandidateData candidateData;

    public CloudModel(Context context, SourcedGrid sourcedGrid, CloudController controller) {
        this.imageSource = new ImageDataSource(context, sourcedGrid, controller);
        this.candidateData = new CandidateData(context, sourcedGrid, controller);
        FontManager fontManager = controller.getImeState().getFontManager();
        if (fontManager != null) {
            fontManager.getCloudHolder().setCandidateData(candidateData);
        }
    }

    public ImageDataSource getImageSource() {
        return imageSource;
    }

    public CandidateData getCandidateData() {
        return candidateData;
    }
}
