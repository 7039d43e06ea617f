package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener;

/**
 * The customcand service that the main bundle publishes to other bundles by this interface name.
 */
public interface IBinderCustomCand {

    void regesterCustomCandFinishCallback(ICustomCandFinishListener icustomcandfinishlistener);

    void unregesterCustomCandFinishCallback(ICustomCandFinishListener icustomcandfinishlistener);

    boolean isSupportCustom();

    void loadCustomCand();

    boolean updateCustomCand(CustomCandData customcanddata);

    float getCustomCandScale();
}
