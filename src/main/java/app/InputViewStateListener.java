/*
 * Watches the keyboard container's window attach and detach and its child changes, and on each
 * change of the computed visibility tells the manager's handwriting controller to refresh or clear
 * its delegate. Layout passes are forwarded to the manager's onLayoutChanged.
 */
package app;

import android.view.View;

class InputViewStateListener implements ViewContainer
{
	final DefaultInputViewManager manager;
	
	private boolean lastVisible;
	private boolean windowAttached;
	
	InputViewStateListener(DefaultInputViewManager manager) {
		this.manager = manager;
		final boolean initialVisible = false;
		
		lastVisible = initialVisible;
		windowAttached = false;
	}
	
	@Override
	public void attachViewAt(View child, int position) {
		updateVisibility(child);
	}

	@Override
	public void detachViewAt(View child, int position) {
		updateVisibility(child);		
	}

	@Override
	public void attachView(View container) {
		windowAttached = true;
		updateVisibility(container);
	}

	@Override
	public void detachView(View container) {
		windowAttached = false;
		updateVisibility(container);
	}

	@Override
	public void layoutView(View container, int l, int t, int r, int b) {
		manager.onLayoutChanged(l, t, r, b);
	}
	
	/**
	 * Visible means attached to a window with both the view and its window VISIBLE. Since
	 * visibility starts as false, the first attach to a visible window triggers refresh, and
	 * repeated equal results do nothing.
	 */
	private void updateVisibility(View container) {
		boolean visible = windowAttached
				&& container.getVisibility() == View.VISIBLE
				&& container.getWindowVisibility() == View.VISIBLE;
		if (lastVisible != visible) {
        	lastVisible = visible;
			if (lastVisible)
        		manager.candidateController.refresh();
			else {
				manager.candidateController.clearDelegate();
			}
		}
	}
}
