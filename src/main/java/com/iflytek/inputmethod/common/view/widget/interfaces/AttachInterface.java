package com.iflytek.inputmethod.common.view.widget.interfaces;

/**
 * What the host of a grid tree hands to its grids when they attach (GridRootView.init); the
 * grids get it back through getAttachInterface() and cast it to the host's own type.
 */
public interface AttachInterface {
}
