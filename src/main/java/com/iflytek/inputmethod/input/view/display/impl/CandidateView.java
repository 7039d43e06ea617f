/*
 * Sizes a view from outside instead of from its layout specs, and publishes the last measured
 * height and screen position in static fields that every instance shares. The constructor works
 * out a starting height. updateSize(w, h) then turns each reported size into a height for this
 * view and requests layout. onMeasure applies that width and height. On API levels above O_MR1 it
 * also stores the height and the on-screen location for the static getters. On older levels it
 * reports a zero size in fullscreen mode or landscape.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.CandidatePosition;
import app.MagicFloatController;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

/**
 * 候选栏视图，记录候选区的大小与屏幕位置
 */
public class CandidateView extends View {
	private static final String TAG = "CandidateView";
	private int width;//自身的宽度
	// 自身的高度
	private int height;
	/**
	 * When true, updateSize ignores every call, so the size stays frozen until it is unlocked.
	 */
	private boolean lockSizeChange = false;
	private boolean isLandscape;
	private int lastWidth;
	/**
	 * Starting height, which updateSize counts from on its first call and after each orientation
	 * change.
	 */
	private int initHeight;
	//statusBar & navigationBar
	private int statusBarHeight;
	private int navigationBarHeight;
	/**候选区的高度 */
	private static int candidateViewHeight;
	/**用于记录候选栏的屏幕位置 */
	private static int[] screenLocation = new int[2];
	private Context appContext;
	/**
	 * Previous w and h passed to updateSize; a zero in either makes the next call start again from
	 * initHeight.
	 */
	private int lastHeight;

	public CandidateView(Context context) {
		this(context, null);
	}

	public CandidateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Above O_MR1 the starting height is derived from screen metrics; below it a fixed 60dp is
	 * used, and the bar heights stay 0.
	 */
	public CandidateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		appContext = context.getApplicationContext();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
			isLandscape = PhoneInfoUtils.isLandscape(context);
			statusBarHeight = DisplayUtils.getStatusBarHeight(appContext);
			navigationBarHeight = DisplayUtils.getNavigationBarHeight(context);
			initHeight = getCandiateInitHeight();
		} else {
			initHeight = ConvertUtils.convertDipOrPx(context, 60);
		}
	}

	/**
	 * Full screen height minus the status bar, and minus the navigation bar in portrait when the
	 * real and usable heights differ; e.g. real 2340, usable 2200, status 80, navigation 60 in
	 * portrait gives 2340 - 80 - 60 = 2200.
	 */
	private int getCandiateInitHeight() {
		int candidateHeight;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
			candidateHeight = initHeight;
		} else {
			int realScreenHeight = DisplayUtils.getRealScreenHeight(appContext);
			int removeStatusNavBarHeight = PhoneInfoUtils.getScreenHeight(appContext);
			if (Logging.isDebugLogging()) {
				Logging.i(TAG, "realScreenHeight: " + realScreenHeight + ", removeStatusNavBarHeight " + removeStatusNavBarHeight + ", mNavigationBarHeight: " + navigationBarHeight);
			}
			// A real height of 0 falls back to the usable height, which also forces the branch
			// that subtracts only the status bar.
			if (realScreenHeight == 0) {
				realScreenHeight = removeStatusNavBarHeight;
			}
			if (realScreenHeight != removeStatusNavBarHeight && !PhoneInfoUtils.isLandscape(appContext)) {
				candidateHeight = realScreenHeight - statusBarHeight - navigationBarHeight;
			} else {
				candidateHeight = realScreenHeight - statusBarHeight;
			}
		}
		return candidateHeight;
	}

	/**
	 * 锁定该view不再更新大小
	 */
	public void setLockSizeChange(boolean lock) {
		lockSizeChange = lock;
	}

	public void updateSize(int w, int h) {
		if (Logging.isDebugLogging()) {
			Logging.i(TAG, "w, h: " + w + ", " + h);
		}
		// Zero sizes and locked state are dropped before any field changes, so no layout is
		// requested.
		if (w == 0 || h == 0 || lockSizeChange) {
			return;
		}
		if (MagicFloatController.isShowing()) {
			// Forcing h to 0 also stores lastHeight = 0, so the call after this one starts again
			// from initHeight.
			h = 0;
		}
		boolean isTmpLand = PhoneInfoUtils.isLandscape(appContext);
		if (isLandscape != isTmpLand) {
			lastHeight = 0;
			lastWidth = 0;
			initHeight = getCandiateInitHeight();
			isLandscape = isTmpLand;
		}
		// Later calls shift the height by the change in h; e.g. initHeight 2000, first h 800 gives
		// 1200, then h 900 gives 1200 + 800 - 900 = 1100, clamped at 0.
		if (lastHeight != 0 && lastWidth != 0) {
			width = w;
			height = height + lastHeight - h;
			if (height < 0) {
				height = 0;
			}
		} else {
			width = w;
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
				height = initHeight;
			} else {
				height = initHeight - h;
			}
		}
		lastWidth = w;
		lastHeight = h;

		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size always comes from updateSize.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
			setMeasuredDimension(width, height);
			candidateViewHeight = height;
			getLocationOnScreen(screenLocation);
		} else if (!CandidatePosition.isFullscreenMode() && !PhoneInfoUtils.isLandscape(appContext)) {
			setMeasuredDimension(width, height);
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	/**
	 * 获取候选栏的高度
	 */
	public static final int getCandidateViewHeight() {
		// Only onMeasure above O_MR1 assigns this, so on older levels it stays 0.
		return candidateViewHeight;
	}

	/**
	 * 获取候选栏的屏幕位置
	 */
	public static int[] getScreenLocation() {
		// Returns the shared array itself, which each measure above O_MR1 overwrites in place.
		return screenLocation;
	}
}
