/*
 * Caches a language row's label and radio button for view reuse.
 */
package app;

import android.widget.RadioButton;
import android.widget.TextView;

class LanguageItemHolder {

    TextView text;

    RadioButton radio;

}
