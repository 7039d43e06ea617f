/*
 * Runs on the main looper and passes a task's colour to its callback with the task's mode.
 */
package app;

class MainThreadColorPoster implements Runnable {
    final DominantColorTask task;
    final int color;

    MainThreadColorPoster(DominantColorTask task,int index) {
        this.task = task;
        this.color=index;
    }

    @Override
    public void run() {
        task.callback.onIndexChanged(color, task.mode);
    }
}
