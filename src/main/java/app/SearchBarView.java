/*
 * Builds a horizontal search bar from a text input and a button that changes between cancel and
 * search. The input takes all width the button does not need, accepts at most 15 characters, and
 * reports changes to SearchTextWatcher, which updates the button. Button clicks go to
 * SearchClickListener, which passes a key action to keyActionListener. SearchBarStyler sets up the
 * drawables during construction and applies colours through applyStyle. The editing methods change
 * the text at the cursor, so keyboard input can be fed into the field from outside.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.view.widget.ClearableEditText;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.main.R;

/**
 * 搜索栏
 * 
 */
public class SearchBarView extends LinearLayout
{
    // 搜索栏圆角半径
    int cornerRadius;

    private SearchBarStyler styler;

    // 搜索栏输入框
    ClearableEditText searchInput;

    // 取消搜索按钮
    TextView cancelButton;
    /**
     * Colour of the button in cancel mode, set by applyStyle.
     */
    int cancelTextColor;

    // 搜索按钮文字颜色
    int searchTextColor;

    // 分割线画笔
    Paint dividerPaint;

    /**
     * Receives button actions through SearchClickListener; while it is null, clicks do nothing.
     */
    KeyActionListener keyActionListener;

    public SearchBarView(Context context)
    {
        super(context);

        setOrientation(HORIZONTAL);
        if (LocationLogUtils.isOpen())
        {
            setWillNotDraw(false);
        }

        // 14.5 times the value convertDipOrPx gives for 1, cut to an int. For example, a value of
        // 3 gives 43.5, so the radius is 43.
        cornerRadius = (int) (ConvertUtils.convertDipOrPx(context, 1) * 14.5);

        Resources res = getResources();
        searchInput = new ClearableEditText(context);

        // The cap of 15 matches the limit at which SearchTextWatcher shows its tip.
        InputFilter inputFilter = new InputFilter.LengthFilter(15);
        InputFilter[] maxLengthFilter = new InputFilter[] { inputFilter };
        
        searchInput.setFilters(maxLengthFilter);
        
        searchInput.setCursorVisible(true);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        int inputPadding = res.getDimensionPixelSize(R.dimen.DIP_5);
        searchInput.setPadding(inputPadding, 0, inputPadding, 0);
        searchInput.setHint(R.string.doutu_search_hint);
        searchInput.setSingleLine();

        // Width 0 with weight 1 lets the input take whatever the button, as wide as its word, leaves.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        int margin = ConvertUtils.convertDipOrPx(context, 7);
        lp.setMargins(inputPadding, margin, 0, margin);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 1;
        searchInput.setLayoutParams(lp);

        searchInput.addTextChangedListener(new SearchTextWatcher(this, context, res));
        this.addView(searchInput);

        // 搜索按钮
        cancelButton = new TextView(context);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelButton.setText(context.getString(R.string.button_text_cancel));
        cancelButton.setGravity(Gravity.CENTER);

        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(inputPadding, margin, inputPadding, margin);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.weight = 0;
        cancelButton.setLayoutParams(lp);

        this.addView(cancelButton);

        // The button starts with no tag, which SearchClickListener reads as cancel.
        cancelButton.setOnClickListener(new SearchClickListener(this));

        styler = new SearchBarStyler(this);
        // The initial style must run before applyStyle, because applyColors recolours the
        // drawables made here.
        styler.applyInitialStyle();
    }

    /**
     * 聚焦输入框
     */
    public void focusInput()
    {
        if (searchInput != null)
        {
            searchInput.requestFocus();
        }
    }

    /**
     * 设置搜索条颜色风格
     * 
     * @param color1 背景颜色
     * @param color2 输入框及按钮文字颜色
     */
    public void applyStyle(int color1, int color2, int color3, int color4)
    {
        if (styler != null)
        {
            styler.applyColors(color1, color2, color3, color4);
        }
    }

    /**
     * Inserts at the cursor and moves nothing else. Empty or null content does nothing, and the
     * result is always true.
     */
    public boolean insertText(String content)
    {
        if (!TextUtils.isEmpty(content))
        {
            int selPos = searchInput.getSelectionStart();
            Editable edit = searchInput.getText();

            edit.insert(selPos, content);
        }

        return true;
    }
    
    /**
     * Treats content as the text just before the cursor and swaps that many characters for
     * replaceContent; the characters are not compared with content. For example, "abcd" with the
     * cursor at 4, content "cd" and replacement "X" becomes "abX". When too little text lies
     * before the cursor, replaceContent is inserted instead. False comes back only when the field
     * has no Editable.
     */
    public boolean replaceText(String content, String replaceContent)
    {
        if (TextUtils.isEmpty(content))
        {
            return insertText(replaceContent);
        }
        else
        {
            Editable edit = searchInput.getText();
            
            if(null != edit)
            {
                int editLength = edit.length();
                int selPos = searchInput.getSelectionStart();
                
                if(editLength < content.length() || selPos <= 0 || selPos < content.length())
                {
                    insertText(replaceContent);
                }
                else
                {
                    edit.replace(selPos - content.length(), selPos, replaceContent);
                }
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    public void setOnKeyActionListener(KeyActionListener keyActionListener)
    {
        this.keyActionListener = keyActionListener;
    }

    /**
     * Clearing fires SearchTextWatcher, which switches the button back to cancel.
     */
    public void clearText()
    {
        Editable edit = searchInput.getText();
        edit.clear();
    }

    /**
     * 执行键盘删除操作
     */
    public void deleteLastChar()
    {
        Editable edit = searchInput.getText();

        if (edit != null)
        {
            int selPos = searchInput.getSelectionStart();

            if (selPos > 0 && selPos <= edit.length())
            {
                edit.delete(selPos - 1, selPos);
            }
        }
    }

    /**
     * Null only when the field returns no Editable; an empty field gives an empty string.
     */
    public String getSearchText()
    {
        Editable edit = searchInput.getText();
        String str = null;

        if (edit != null)
        {
            str = edit.toString();
        }
        return str;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // A one-line divider is drawn across the top edge, but only once applyStyle has created
        // the paint.
        if (dividerPaint != null)
            canvas.drawLine(0, 0, getWidth(), 0, dividerPaint);

        if (LocationLogger.isOpen())
        {
            LocationLogger.startCollect(this);

            LocationLogger.collectView(searchInput, this);
            LocationLogger.collectNormalView("search_button", cancelButton.getText().toString(),
                    cancelButton, this);

            LocationLogger.stopCollect();
        }
    }
}
