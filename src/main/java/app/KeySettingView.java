/*
 * Builds the key settings panel from a layout: a grid for key capital type, a key size seek bar
 * with a "default" check box, and a vibration seek bar. The constructor reads the size and
 * vibration entry arrays into numbers, inflates the views and attaches the listener classes, then
 * moves the controls to the stored values. The listeners use this object's package-visible fields
 * (seek bar, check box, adapter, sizeValues, clickLocked) and write changes through the owner
 * settings and the host callback. Seek bar positions are indexes into the entry arrays, not raw
 * values.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.view.UserDefGridView;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.KeyCapitalAdapter;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.main.R;

public class KeySettingView
{
	private View view;
	private Context context;
	KeyboardSettings owner;
	MainViewHost keyboardCallback;

	private UserDefGridView gridView;

	SeekBar sizeSeekBar;

	private SeekBar vibrateSeekBar;

	KeyCapitalAdapter capitalAdapter;

	CheckBox sizeDefaultCheckBox;

	/**
	 * Parsed font size ratios, one per entry; a size seek bar position is an index into this
	 * array.
	 */
	float sizeValues[];

	/**
	 * Parsed vibration durations, in the same order as the string entries.
	 */
	int vibrateDurations[];

	/**
	 * When true, taps on the capital grid are ignored by its listener.
	 */
	boolean clickLocked=false;

	public KeySettingView(Context context, KeyboardSettings owner, MainViewHost keyboardCallback)
	{
		this.context = context;
		this.owner = owner ;
		this.keyboardCallback = keyboardCallback ;
		// Order matters: initViews needs sizeValues for the default index, and restoreSettings
		// needs the views and listeners in place.
		initValues();
		initViews();
		restoreSettings();
	}


	private void initValues()
	{
		String[] vibValues = context.getResources().getStringArray(R.array.vibrate_duration_entry_values);
		// The size entries depend on screen width, and restoreSettings calls the same method, so
		// both use the same array and the indexes line up.
		String[] fontSizeValues = getFontSizeEntries();
		this.vibrateDurations=new int[vibValues.length];
		for(int i=0; i<vibValues.length; i++)
        {
        	vibrateDurations[i] = ConvertUtils.getInt(vibValues[i]);
        }
        sizeValues=new float[fontSizeValues.length];
		for (int i = 0; i < fontSizeValues.length; i++) {
        	sizeValues[i] = ConvertUtils.getFloat(fontSizeValues[i]);
        }
	}


	private void initViews()
	{
		view = LayoutInflater.from(context).inflate(R.layout.key_setting_layout, null);
		gridView = (UserDefGridView)view.findViewById(R.id.setting_key_capital_gridview);
		capitalAdapter = new KeyCapitalAdapter(context, new String[] {
				context.getString(R.string.setting_key_capital_big),
				context.getString(R.string.setting_key_capital_small),
				context.getString(R.string.setting_key_capital_default) });
		gridView.setAdapter(capitalAdapter);
		gridView.setOnItemClickListener(new KeyCapitalItemClickListener(this));

		// The middle entry is the default: with 5 entries 5/2 gives index 2, and with 4 entries
		// also index 2.
		int sizeDefaultIndex=sizeValues.length/2;
		//default is medium
		sizeSeekBar = (SeekBar)view.findViewById(R.id.setting_key_size_seekbar);
		sizeSeekBar.setOnSeekBarChangeListener(new KeySizeSeekBarListener(this,sizeDefaultIndex));

		vibrateSeekBar = (SeekBar)view.findViewById(R.id.setting_key_vibrate_seekbar);//按住的震动模式
		vibrateSeekBar.setOnSeekBarChangeListener(new VibrateSeekBarListener(this));

		sizeDefaultCheckBox = (CheckBox)view.findViewById(R.id.setting_key_size_default_checkbox);
		// Exact float match against the parsed ratios; if the stored ratio matches none, the index
		// is -1 and the box stays unchecked.
		int index = findFloatIndex(owner.getFontRatioSize(),sizeValues);
		if(index!=sizeDefaultIndex)
		{
			sizeDefaultCheckBox.setChecked(false);
		}else
		{
			sizeDefaultCheckBox.setChecked(true);
		}
		//default is medium
		sizeDefaultCheckBox.setOnCheckedChangeListener(new KeySizeDefaultCheckListener(this,sizeDefaultIndex));

	}


	private void restoreSettings()
	{
		float curSize =owner.getFontRatioSize();
		String[] fsSizeEntries = getFontSizeEntries();
		// The stored ratio is matched as text, so 1.0f becomes "1.0" and only an entry written
		// exactly "1.0" matches; no match leaves progress at 0.
		int fontSizeProgress = findStringIndex(String.valueOf(curSize), fsSizeEntries);
		// Listeners are already attached, so if this moves the bar, KeySizeSeekBarListener runs
		// and writes the size back and refreshes the layout.
		sizeSeekBar.setProgress(fontSizeProgress);

		int vibVal = owner.getVibrateDuration();
		String[] viDuEntries = context.getResources().getStringArray(
		        R.array.vibrate_duration_entry_values);
		int viDuProgress = findStringIndex(String.valueOf(vibVal), viDuEntries);
		vibrateSeekBar.setProgress(viDuProgress);

		int capitalSet = Settings.getKeyCapitalType();
		capitalAdapter.setClickPostion(capitalSet);
	}


	//字体大小选项， 分为正常和大型屏幕
	private String[] getFontSizeEntries(){
		if(Logging.isDebugLogging()){
		    Logging.d("KeySettingView", "height:" + DisplayUtils.getAbsScreenHeight(context)
				    + ",width:" + DisplayUtils.getAbsScreenWidth(context));      
		}
		String[] entryValues;
		if(KeyboardSettings.isWideScreen(context)){
			if(Logging.isDebugLogging()){
				Logging.d("KeySettingView", "FontSize reduction");
			}
			entryValues = context.getResources().
					getStringArray(R.array.key_font_size_entry_values_for_high);  	
		}else{
			if(Logging.isDebugLogging()){
				Logging.d("KeySettingView", "FontSize unchanged");  
			}
			entryValues = context.getResources().
					getStringArray(R.array.key_font_size_entry_values);
		}

		return entryValues;
	}


	/**
	 * Returns the index of the first entry equal to value, or 0 when value is null or nothing
	 * matches, so an unknown setting shows as the first position.
	 */
	private int findStringIndex(String value, String[] entries) {
	    int progress = 0;
	    for (int i = 0; i < entries.length; i++) {
	        if (value != null && value.equals(entries[i]))
	        {
	            progress = i;
	            break;
	        }
	    }
	    return progress;
	}



	public View getView()
	{
		return view;
	}

	/**
	 * Returns the first index whose float equals value exactly, or -1 for a null or empty array or
	 * when nothing matches.
	 */
	public static int findFloatIndex(float value, float[] entries) {
	    if(entries == null || entries.length == 0){
	        return -1;
	    }
	    int progress = -1;
	    int len = entries.length;
	    for (int i = 0; i < len; i++) {
	        if (value ==  entries[i]) {
	            progress = i;
	            break;
	        }
	    }
	    return progress;
	}

}
