/*
 * Integer constants for the display states of BaseCardView; UNINITIALIZED is its starting state.
 */
package com.iflytek.widget.card.view;

public class BaseCardView$CardViewState {
    public static final int UNINITIALIZED = 0;
    public static final int WAITING = 1;
    public static final int ERROR = 2;
    public static final int CARD = 3;
}
