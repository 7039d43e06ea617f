/*
 * Reports whether smart search suggestions are switched on.
 */
package com.iflytek.inputmethod.api.search.interfaces;

public interface ISmartSearchSug
{

    public abstract boolean isSmartSearchSugOn();
}
