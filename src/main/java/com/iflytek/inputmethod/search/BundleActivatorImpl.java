/*
 * Bundle activator for search suggestions. start builds a SearchSugManager from the bundle context
 * and publishes it under the ISearchSugManager class name. stop releases that manager and removes
 * the published service. stop depends on start having run first, because it uses the field that
 * start sets.
 */
package com.iflytek.inputmethod.search;

import app.SearchSugManager;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;

public class BundleActivatorImpl implements BundleActivator {

    private ISearchSugManager searchSugManager;

    /*
     * (non-Javadoc)
     * 
     * @see com.iflytek.figi.osgi.BundleActivator#start(com.iflytek.figi.osgi.BundleContext)
     */
    @Override
    public void start(BundleContext context) {
            searchSugManager = new SearchSugManager(context);
            context.publishService(ISearchSugManager.class.getName(), searchSugManager);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.iflytek.figi.osgi.BundleActivator#stop(com.iflytek.figi.osgi.BundleContext)
     */
    @Override
    public void stop(BundleContext context) {
            searchSugManager.release();
            context.removeService(ISearchSugManager.class.getName());
    }

}
