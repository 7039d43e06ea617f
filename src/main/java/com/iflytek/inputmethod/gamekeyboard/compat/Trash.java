package com.iflytek.inputmethod.gamekeyboard.compat;

import gamekeyboardplugin.operation.OperationConfig;

/**
 * Holds no behaviour; it exists only for the class reference below.
 */
public class Trash {

	// Keeps a reference to the plugin class so it is not stripped.
	private static final String pluginClassName = OperationConfig.class.getName();


}
