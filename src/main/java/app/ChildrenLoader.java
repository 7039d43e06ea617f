/*
 * Delivers a loaded list of children for one parent id when run. When the static method a returns
 * true for this browser, these callbacks and "onLoadChildren", the StateHolder that e's result
 * holds under parentId, if any, receives the list through its spec.
 */
package app;

import android.support.v4.media.IMediaBrowserServiceCompatCallbacks;
import android.support.v4.media.MediaBrowserCompat$MediaBrowserImplBase;

import java.util.Collections;
import java.util.List;

public class ChildrenLoader implements Runnable {
	final MediaBrowserCompat$MediaBrowserImplBase browser;
	final IMediaBrowserServiceCompatCallbacks callbacks;
	final List children;
	final String parentId;

	public ChildrenLoader(MediaBrowserCompat$MediaBrowserImplBase browser,
			IMediaBrowserServiceCompatCallbacks callbacks, List children, String parentId) {
		this.browser = browser;
		this.callbacks = callbacks;
		this.children = children;
		this.parentId = parentId;
	}

	@Override
	public void run() {
		if (MediaBrowserCompat$MediaBrowserImplBase.a(browser, callbacks, "onLoadChildren")) {
			List list = children;
			// A null list is replaced by an empty one, so the spec never receives null.
			if (list == null) {
				list = Collections.emptyList();
			}
			StateHolder stateHolder = (StateHolder) MediaBrowserCompat$MediaBrowserImplBase.e(browser).get(parentId);
			if (stateHolder != null) {
				stateHolder.spec.onChildrenLoaded(parentId, list);
			}
		}
	}
}
