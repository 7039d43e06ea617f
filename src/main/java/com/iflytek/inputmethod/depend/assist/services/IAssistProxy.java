package com.iflytek.inputmethod.depend.assist.services;

/**
 * The assist bundle's own proxy, published under this name so that components of the assist
 * process can find that the bundle has started.
 */
public interface IAssistProxy {
}
