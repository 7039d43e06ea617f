/*
 * Listens for bundle service connections and disconnections and keeps the activator it was built
 * with; both callbacks return without acting.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

public class ServiceConnectionListener implements BundleServiceListener {

	final BundleActivatorImpl activator;

	public ServiceConnectionListener(final BundleActivatorImpl activator) {
		this.activator = activator;
	}

	@Override
	public void onServiceConnected(final String name, final Object service, final int state) {

	}

	@Override
	public void onServiceDisconnected(final String name, final int state) {

	}

}
