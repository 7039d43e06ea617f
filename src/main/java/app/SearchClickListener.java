/*
 * Turns a click on the search bar's button into a key action for the bar's listener. The button's
 * tag decides the code, and a missing tag counts as cancel.
 */
package app;

import android.view.View;

/**
 * 搜索或取消按钮点击监听类
 * 
 *
 */
class SearchClickListener implements View.OnClickListener
{

    final SearchBarView searchBar;

    SearchClickListener(SearchBarView searchBar)
    {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v)
    {
        if (searchBar.keyActionListener != null)
        {
            int code;

            // SearchTextWatcher keeps this tag up to date; it is null until the text first
            // changes.
            ButtonMode buttonMode = (ButtonMode) searchBar.cancelButton.getTag();

            buttonMode = buttonMode == null ? ButtonMode.CANCEL : buttonMode;

            if (buttonMode == ButtonMode.SEARCH)
            {
                code = -9991;
            }
            else
            {
                code = -9992;
            }

            // The action object is recycled as soon as the listener returns, so the listener must
            // not keep it.
            CellLabel action = CellLabel.obtain(18, code);
            searchBar.keyActionListener.onKeyAction(action);
            action.recycle();

        }
    }

}
