/*
 * Keeps the search bar's button in step with the input text and warns when the text reaches its
 * length cap. An empty text tags the button as cancel, and any text tags it as search;
 * SearchClickListener later reads that tag. The label and colour change along with the tag. The
 * colours come from fields that applyStyle sets, so changes made before the first style call use
 * their default values.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 搜索框文本变化监听类
 *
 */
class SearchTextWatcher implements TextWatcher
{
    final SearchBarView searchBar;
    final Context context;
    final Resources resources;

    SearchTextWatcher(SearchBarView searchBar,
            Context context,
            Resources resources)
    {
        this.searchBar = searchBar;
        this.context = context;
        this.resources = resources;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // 根据文本输入情况切换取消或搜索按钮的显示
        String seachText = s == null ? null : s.toString();
        
        // An empty field, or a null Editable, counts as cancel mode.
        if (TextUtils.isEmpty(seachText))
        {
            searchBar.cancelButton.setTag(ButtonMode.CANCEL);
            searchBar.cancelButton.setText(context.getString(R.string.button_text_cancel));
            searchBar.cancelButton.setTextColor(searchBar.cancelTextColor);
        }
        else
        {
            searchBar.cancelButton.setTag(ButtonMode.SEARCH);
            searchBar.cancelButton.setText(context.getString(R.string.doutu_search_text));
            searchBar.cancelButton.setTextColor(searchBar.searchTextColor);
        }
        
        // 15 matches the length filter in SearchBarView, so the tip appears when the text reaches
        // the cap. It shows again after any later change that leaves the length at 15, such as
        // replacing one character.
        if(s != null && s.length() == 15)
        {
            //输入长度达到上限,提示
            String tipText = String.format(resources.getString(R.string.doutu_search_length_limit_tip), 15);
            ToastUtils.show(searchBar.getContext(), tipText, false);
        }
    }

}
