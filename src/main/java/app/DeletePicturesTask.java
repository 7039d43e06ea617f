/*
 * Runnable that deletePicturesAsync queues on the "doutu" queue to run deletePictures on the given
 * list.
 */
package app;

import java.util.List;

class DeletePicturesTask implements Runnable {
    final DoutuDataManager owner;
    final List pictures;

    DeletePicturesTask(DoutuDataManager owner, List pictures) {
        this.owner = owner;
        this.pictures = pictures;
    }

    public void run() {
        owner.deletePictures(pictures);
    }
}
