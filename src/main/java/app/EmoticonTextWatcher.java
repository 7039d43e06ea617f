/*
 * Updates the add activity's submit button and character counter on every text change. Submit is
 * enabled only for non-empty text, and the counter shows length/200.
 */
package app;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.iflytek.inputmethod.input.view.display.expression.emoticon.entities.EmoticonAddActivity;
import com.iflytek.inputmethod.main.R;

public class EmoticonTextWatcher implements TextWatcher {
    final EmoticonAddActivity activity;
    
    public EmoticonTextWatcher(EmoticonAddActivity emoticonAddActivity) {
        super();
        this.activity = emoticonAddActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A length is never negative, so this branch means the text is empty.
        if(s.length() <= 0){
            EmoticonAddActivity.getSubmitButton(this.activity).setEnabled(false);
        }else{
            EmoticonAddActivity.getSubmitButton(this.activity).setEnabled(true);
        }
        
        // The counter turns red from 200 characters up; 199 shows "199/200" in the normal color,
        // 200 shows "200/200" in red.
        if(s.length() < 200){
            EmoticonAddActivity.getCountView(this.activity).setTextColor(this.activity.getResources().getColor(R.color.emoticon_content_length_color));
        }else{
            EmoticonAddActivity.getCountView(this.activity).setTextColor(Color.RED);
        }
        
        EmoticonAddActivity.getCountView(this.activity).setText(s.length() + "/200");
        
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
