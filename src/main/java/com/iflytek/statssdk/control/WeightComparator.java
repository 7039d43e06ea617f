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
		UploadInterface i1 = (UploadInterface) o1;
		UploadInterface i2 = (UploadInterface) o2;
		return i2.weight - i1.weight;
	}

}
