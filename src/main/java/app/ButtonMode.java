/*
 * Marks whether the search bar's button currently cancels or searches.
 */
package app;

/**
 * 按钮模式：取消或搜索
 * 
 *
 */
enum ButtonMode
{
	SEARCH, CANCEL
}
