package com.iflytek.crashcollect;

/**
 * Layout ids for the crash list, crash detail and list item views.
 */
public final class R$layout
{
	public static final int activity_crashcollector_crashdetail = 2130903060;
	public static final int activity_crashcollector_crashlist = 2130903066;
	public static final int adapter_crashcollector_crashitem = 2130903068;
}
