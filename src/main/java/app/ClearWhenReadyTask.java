/*
 * Runnable that resets a CursorDataManager's cache when run, creating its buffers if needed.
 */
package app;

class ClearWhenReadyTask implements Runnable {

	final CursorDataManager manager;

	ClearWhenReadyTask(CursorDataManager manager){
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.clearData();
	}
}
