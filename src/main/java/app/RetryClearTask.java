/*
 * Runnable that clears CursorDataManager's cache; scheduleClear reuses one instance.
 */
package app;

class RetryClearTask implements Runnable {

	final CursorDataManager manager;

	RetryClearTask(CursorDataManager manager){
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.clearData();
	}
}
