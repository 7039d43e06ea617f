package com.iflytek.statssdk.control;

/**
 * Weight entry for one upload interface. The controller sorts these by weight to choose the order
 * of upload attempts.
 */
final class UploadInterface {

	final LogController controller;
	String name;
	/**
	 * current weight
	 */
	int weight;
	/**
	 * base for the next increase
	 */
	int baseWeight;
	/**
	 * weight for increase
	 */
	int increment;

	/**
	 * Constructor
	 *
	 * @param name          name
	 * @param weight        initial weight
	 * @param increase size for increase
	 */
	UploadInterface(LogController controller, String name, int weight, int increase) {
		this.controller = controller;
		this.name = name;
		this.weight = weight;
		this.baseWeight = weight;
		this.increment = increase;
	}

	/**
	 * increase weight
	 */
	final void increaseWeight() {
		this.weight += increment;
	}

	/**
	 * reset weight
	 */
	final void resetWeight() {
		// Returns to the constructor weight, so increases last only until this interface is next
		// tried.
		this.weight = baseWeight;
	}

	@Override
	public final String toString() {
		return name + " weight: " + weight;
	}

}
