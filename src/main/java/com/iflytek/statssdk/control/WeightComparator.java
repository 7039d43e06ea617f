/*
 * Orders upload interfaces by descending weight, so the sort in LogController tries the most-due
 * interface first and ties keep their default order.
 */
package com.iflytek.statssdk.control;

import java.util.Comparator;

/**
 * weight comparator, highest weight first
 *
 */
final class WeightComparator implements Comparator {

	final LogController controller;

	WeightComparator(LogController controller) {
		this.controller = controller;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		UploadInterface first = (UploadInterface) o1;
		UploadInterface second = (UploadInterface) o2;
		// Second minus first gives descending order: weights 11 and 10 return -1, putting the
		// weight-11 interface ahead.
		return second.weight - first.weight;
	}

}
