/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.iflytek.widget.card.view;

class BannerCardView$1 {}
