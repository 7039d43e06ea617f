/*
 * Holds the keyboard's input-mode choices in memory: layout type, per-method layout maps for
 * portrait, landscape, floating landscape and URL fields, the pair of active input methods and the
 * expression tag, all loaded once from RunConfig in the constructor. Each setter compares with the
 * cached value and writes RunConfig only on a change, so cache and storage stay equal.
 * migrateLegacySettings copies older keys from KeyboardSettings or RunConfig into the new keys,
 * renumbering some values taken from RunConfig. moveSettingsToAssist moves a fixed list of
 * RunConfig keys into an IAssistSettings store and deletes them from RunConfig.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

public class InputModeConfig extends RunConfig implements PermissionRunConfig {

	private int userVersionCode;
	private int layoutType;
	private int floatLandscapeLayoutType;
	private SparseIntArray landscapeLayoutMap;
	private SparseIntArray layoutMap;
	private SparseIntArray floatLandscapeLayoutMap;
	private SparseIntArray urlLandscapeLayoutMap;
	private SparseIntArray urlLayoutMap;
	private int[] inputMethods;
	private String expressionTag;
	private boolean translateShareGuideShown;

	private Context context;

	public InputModeConfig(Context context) {
		// Only the application context is kept, so a passed-in Activity is not held for the life
		// of this object.
		this.context = context.getApplicationContext();
		loadSettings(this.context);
	}

	/**
	 * Method key whose portrait layout seeds the floating-landscape entry for method 0 when no
	 * floating map is stored.
	 */
	private static final int METHOD_DEFAULT = 0;


	protected void loadSettings(Context context) {
		int versionCode = PackageUtils.getAppVersionCode(context.getPackageName(), context);
		// The current version code is the default, so a missing key reads as equal and gets
		// stored; a stored older code, say 100 against 120, is kept and returned by
		// getUserVersionCode unchanged.
		userVersionCode = RunConfig.getInt("user_ver_code", versionCode);
		if ( versionCode == userVersionCode ) {
			RunConfig.setInt("user_ver_code", userVersionCode==0?versionCode:userVersionCode);
		}
		// Without a stored flag, the guide counts as shown once translation has succeeded more
		// than twice, e.g. three times gives true.
		translateShareGuideShown = RunConfig.getBoolean("translate_share_guide_shown", RunConfig.getInt("translate_success_times", 0)> 2);
		// Layout id 2 makes both default types 2; any other id gives 0 for the normal type and 6
		// for floating landscape.
		final int defaultType;
		final int defaultFloatType;
		//按当前布局ID决定默认布局类型
		if(RunConfig.getInt("current_layout_id", 0) == 2) {
			defaultType = 2;
			defaultFloatType = 2;
		}
		else {
			defaultType = 0;
			defaultFloatType = 6;
		}
		layoutType = RunConfig.getInt("current_layout_type", defaultType);
		floatLandscapeLayoutType = RunConfig.getInt("current_layout_type_float_land", defaultFloatType);
		landscapeLayoutMap = StringUtils.stringToIntMap(RunConfig.getString( "new_input_mode_layout_landcape", null));
		layoutMap = StringUtils.stringToIntMap(RunConfig.getString( "new_input_mode_layout", null));
		String floatLandscape = RunConfig.getString( "new_input_mode_layout_float_landscape", null);
		// With no stored floating map, a default one is built in memory only; it reaches RunConfig
		// when setFloatLandscapeLayout first changes it.
		if ( TextUtils.isEmpty(floatLandscape) ) {
			floatLandscapeLayoutMap = new SparseIntArray();
			// -1 (missing) or 0 in the portrait map becomes 6, so portrait {0:3} seeds 3 and an
			// empty portrait map seeds 6; methods 2, 1 and 3 get fixed types 7, 1 and 5.
			int chnType = layoutMap.get(METHOD_DEFAULT, -1);
			chnType = chnType==-1||chnType==0?6:chnType;
			floatLandscapeLayoutMap.put(0, chnType);
			floatLandscapeLayoutMap.put(2, 7);
			floatLandscapeLayoutMap.put(1, 1);
			floatLandscapeLayoutMap.put(3, 5);
		} else {
			floatLandscapeLayoutMap = StringUtils.stringToIntMap(floatLandscape);
		}
		urlLandscapeLayoutMap = StringUtils.stringToIntMap(RunConfig.getString( "new_input_mode_url_layout_landcape", null));
		urlLayoutMap = StringUtils.stringToIntMap(RunConfig.getString( "new_input_mode_url_layout", null));
		inputMethods = StringUtils.splitInt(RunConfig.getString( "new_input_mode_method", null), ',');
		// Fewer than two stored methods falls back to the pair 0 and 1, which setInputMethods and
		// migrateSetting rely on having two slots.
		if ( inputMethods == null || inputMethods.length < 2) {
			inputMethods = new int[2];
			inputMethods[0] = 0;
			inputMethods[1] = 1;
		}

		// The newer key wins; the older key's value is read only as its default.
		expressionTag = RunConfig.getString("expression_tag_select2", RunConfig.getString("expression_tag_select", null));
	}

	public String getExpressionTag() {
		return expressionTag;
	}

	public void setExpressionTag( String tag ) {
		// A write happens only when the tag differs from the cached one, avoiding redundant
		// storage calls.
		if ( expressionTag == null || !expressionTag.equals(tag)) {
			expressionTag = tag;
			RunConfig.setString("expression_tag_select2", tag);
		}
	}

	public int getUserVersionCode() {
		return userVersionCode;
	}

	public int getLayoutType() {
		// Fullscreen mode in landscape reads the floating-landscape type; every other case reads
		// the normal type.
		return (CandidatePosition.isFullscreenMode() && PhoneInfoUtils.isLandscape(context))?floatLandscapeLayoutType:layoutType;
	}

	public void setLayoutType( int type, boolean inLandscape ) {
		// The flag selects the floating-landscape value, which getLayoutType returns only in
		// fullscreen landscape.
		if (inLandscape) {
			if ( floatLandscapeLayoutType != type ) {
				floatLandscapeLayoutType = type;
				RunConfig.setInt("current_layout_type_float_land", floatLandscapeLayoutType);
			}
		}else {
			if( layoutType != type ) {
				layoutType = type;
				RunConfig.setInt("current_layout_type", layoutType);
			}
		}
	}

	public int getLandscapeLayout( int inputMethod, boolean landscape ) {
		if ( landscape ) {
			// -1 means no layout is stored for that method.
			return landscapeLayoutMap.get(inputMethod, -1);
		}
		return layoutMap.get(inputMethod, -1);
	}

	public void setLandscapeLayout( int inputMethod, int layoutType, boolean landscape ) {
		if (landscape) {
			// The whole map is reserialized and stored on each change, not just the one entry.
			if (landscapeLayoutMap.get(inputMethod, -1) != layoutType) {
				landscapeLayoutMap.put(inputMethod, layoutType);
				RunConfig.setString("new_input_mode_layout_landcape", StringUtils.intMapToString(landscapeLayoutMap));
			}
		}
		else {
			if (layoutMap.get(inputMethod, -1) != layoutType) {
				layoutMap.put(inputMethod, layoutType);
				RunConfig.setString("new_input_mode_layout", StringUtils.intMapToString(layoutMap));
			}
		}
	}

	public int getFloatLandscapeLayout(int inputType) {
		return floatLandscapeLayoutMap.get(inputType, -1);
	}

	public void setFloatLandscapeLayout( int inputMethod, int layoutType ) {
		if (floatLandscapeLayoutMap.get(inputMethod, -1) != layoutType) {
			// Types 0, 3 and 4 are rejected for the floating map, leaving any earlier value in
			// place.
			if(layoutType == 0||layoutType==3||layoutType==4)
			{
				return;
			}
			floatLandscapeLayoutMap.put(inputMethod, layoutType);
			RunConfig.setString("new_input_mode_layout_float_landscape", StringUtils.intMapToString(floatLandscapeLayoutMap));
		}
	}

	public int getUrlLayout( int inputMethod, boolean landscape ) {
		if ( landscape ) {
			return urlLandscapeLayoutMap.get(inputMethod, -1);
		}
		return urlLayoutMap.get(inputMethod, -1);
	}

	public void setUrlLayout( int inputMethod, int layoutType, boolean landscape ) {
		if (landscape) {
			if (urlLandscapeLayoutMap.get(inputMethod, -1) != layoutType) {
				urlLandscapeLayoutMap.put(inputMethod, layoutType);
				RunConfig.setString("new_input_mode_url_layout_landcape", StringUtils.intMapToString(urlLandscapeLayoutMap));
			}
		} else {
			if (urlLayoutMap.get(inputMethod, -1) != layoutType) {
				urlLayoutMap.put(inputMethod, layoutType);
				RunConfig.setString("new_input_mode_url_layout", StringUtils.intMapToString(urlLayoutMap));
			}
		}
	}

	public int[] getInputMethods() {
		return inputMethods;
	}

	public void setInputMethods( int inputMethod1, int inputMethod2 ) {
		// getInputMethods returns this same array, so the in-place writes below are visible to
		// callers holding it.
		if ( inputMethods == null ) {
			inputMethods = new int[2];
		} else {
			if ( inputMethods[0] == inputMethod1 && inputMethods[1] == inputMethod2 ) {
				return;
			}
		}
		inputMethods[0] = inputMethod1;
		inputMethods[1] = inputMethod2;
		RunConfig.setString("new_input_mode_method", StringUtils.intArrayToString(',', inputMethod1, inputMethod2));
	}

	/**
	 * For each new key that is still absent, a KeyboardSettings value is preferred and copied
	 * as-is (version 1) and then removed; otherwise the old RunConfig value is used with version
	 * 0, which renumbers layout maps and methods. URL layouts only have the KeyboardSettings
	 * source.
	 */
	public void migrateLegacySettings( KeyboardSettings settings ) {
		//读取老的配置文件信息
		if ( RunConfig.getString( "new_input_mode_layout_landcape" ) == null ) {
			if ( KeyboardSettings.getStringSetting( "input_mode_layout_landcape" ) != null ) {
				migrateSetting( "input_mode_layout_landcape", KeyboardSettings.getStringSetting( "input_mode_layout_landcape" ), 1 );
				KeyboardSettings.removeSetting( "input_mode_layout_landcape" );
			} else {
				if ( RunConfig.getString( "input_mode_layout_landcape" ) != null ) {
					migrateSetting( "input_mode_layout_landcape", RunConfig.getString( "input_mode_layout_landcape" ), 0 );
				}
				// This old landscape key is removed even when it held no value, unlike the other
				// branches, which remove only what they migrated.
				RunConfig.remove( "input_mode_layout_landcape");
			}
		}

		if ( RunConfig.getString( "new_input_mode_layout" ) == null ) {
			if ( KeyboardSettings.getStringSetting( "input_mode_layout") != null ) {
				migrateSetting( "input_mode_layout", KeyboardSettings.getStringSetting( "input_mode_layout" ), 1 );
				KeyboardSettings.removeSetting( "input_mode_layout" );
			} else {
				if ( RunConfig.getString( "input_mode_layout" ) != null ) {
					migrateSetting( "input_mode_layout", RunConfig.getString( "input_mode_layout" ), 0 );
					RunConfig.remove( "input_mode_layout");
				}
			}
		}

		if ( RunConfig.getString( "new_input_mode_url_layout_landcape" ) == null ) {
			if ( KeyboardSettings.getStringSetting( "input_mode_url_layout_landcape") != null ) {
				migrateSetting( "input_mode_url_layout_landcape", KeyboardSettings.getStringSetting( "input_mode_url_layout_landcape" ), 1 );
				KeyboardSettings.removeSetting( "input_mode_url_layout_landcape" );
			}
		}

		if ( RunConfig.getString( "new_input_mode_url_layout" ) == null ) {
			if ( KeyboardSettings.getStringSetting( "input_mode_url_layout") != null ) {
				migrateSetting( "input_mode_url_layout", KeyboardSettings.getStringSetting( "input_mode_url_layout" ), 1 );
				KeyboardSettings.removeSetting( "input_mode_url_layout" );
			}
		}

		if ( RunConfig.getString( "new_input_mode_method" ) == null ) {
			if ( KeyboardSettings.getStringSetting( "input_mode_method") != null ) {
				migrateSetting( "input_mode_method", KeyboardSettings.getStringSetting( "input_mode_method" ), 1 );
				KeyboardSettings.removeSetting( "input_mode_method" );
			} else {
				if ( RunConfig.getString( "input_mode_method" ) != null ) {
					migrateSetting( "input_mode_method", RunConfig.getString( "input_mode_method" ), 0 );
					RunConfig.remove( "input_mode_method");
				}
			}
		}

		if ( ! RunConfig.contains("new_is_chinese_method_mode") ) {
			// Presence is tested with hasSetting and contains rather than a null check, since the
			// value is a boolean.
			if ( KeyboardSettings.hasSetting( "is_chinese_method_mode") ) {
				migrateSetting( "is_chinese_method_mode", Boolean.valueOf(KeyboardSettings.getBooleanSetting( "is_chinese_method_mode")), 1 );
				KeyboardSettings.removeSetting( "is_chinese_method_mode" );
			} else {
				if ( RunConfig.contains( "is_chinese_method_mode" ) ) {
					migrateSetting( "is_chinese_method_mode", Boolean.valueOf(RunConfig.getBoolean( "is_chinese_method_mode" )), 0 );
					RunConfig.remove( "is_chinese_method_mode");
				}
			}
		}

	}


	private void migrateSetting( String key, Object value, int version ) {
		// Each branch writes the new RunConfig key and the matching in-memory field together, so
		// no reload is needed after migration.
		if ( key.equals("input_mode_layout_landcape") ) {
			SparseIntArray array = StringUtils.stringToIntMap((String)value);
			if ( version == 0 ) {
				SparseIntArray map = new SparseIntArray();
				for ( int i=0;i<array.size();i++ ) {
					int itemKey = array.keyAt(i);
					int itemLayoutType = array.get(itemKey);
					// The method number is translated first, and the new number is what
					// getNewInputLayoutType receives for the layout translation.
					itemKey = RunConfig.getNewMethodType(itemKey);
					itemLayoutType = RunConfig.getNewInputLayoutType( itemKey, itemLayoutType );
					map.append(itemKey, itemLayoutType);
				}
				RunConfig.setString( "new_input_mode_layout_landcape", StringUtils.intMapToString(map));
				landscapeLayoutMap = map;
			} else {
				RunConfig.setString( "new_input_mode_layout_landcape", (String) value);
				landscapeLayoutMap = array;
			}
		} else if ( key.equals("input_mode_layout") ) {
			SparseIntArray array = StringUtils.stringToIntMap((String)value);
			if ( version == 0 ) {
				SparseIntArray map = new SparseIntArray();
				for ( int i=0;i<array.size();i++ ) {
					int itemKey = array.keyAt(i);
					int itemLayoutType = array.get(itemKey);
					itemKey = RunConfig.getNewMethodType(itemKey);
					itemLayoutType = RunConfig.getNewInputLayoutType(itemKey, itemLayoutType);
					map.append(itemKey, itemLayoutType);
				}
				RunConfig.setString( "new_input_mode_layout", StringUtils.intMapToString(map));
				layoutMap = map;
			} else {
				RunConfig.setString( "new_input_mode_layout", (String) value);
				layoutMap = array;
			}
		} else if ( key.equals("input_mode_url_layout_landcape") ) {
			RunConfig.setString( "new_input_mode_url_layout_landcape", (String) value);
			urlLandscapeLayoutMap = StringUtils.stringToIntMap((String)value);
		} else if ( key.equals("input_mode_url_layout") ) {
			RunConfig.setString( "new_input_mode_url_layout", (String) value);
			urlLayoutMap = StringUtils.stringToIntMap((String)value);
		} else if ( key.equals( "input_mode_method") ) {
			//旧的输入法类型编号转换为新编号
			if ( version == 0 ) {
				// The old string is expected to hold at least two numbers; both slots of the
				// existing array are overwritten.
				int[] methods = StringUtils.splitInt((String)value, ',');
				// Old numbers map 1→0, 2→2, 3→3, 4→1, 6→4; anything else gives 0 for the first
				// slot and 1 for the second, so "1,4" becomes 0,1 and "5,9" also becomes 0,1.
				for ( int i=0;i<2;i++ ) {
					if(methods[i]==1)
					{
						inputMethods[i] = 0;
					}
					else if(methods[i]==2)
					{
						inputMethods[i] = 2;
					}
					else if(methods[i]==3)
					{
						inputMethods[i] = 3;
					}
					else if(methods[i]==4)
					{
						inputMethods[i] = 1;
					}
					else if(methods[i]==6)
					{
						inputMethods[i] = 4;
					}
					else if(i==0)
					{
						inputMethods[i] = 0;
					}
					else if(i==1)
					{
						inputMethods[i] = 1;
					}
					// Runs once per slot, so the stored string is rewritten after each of the two
					// slots and finally holds both.
					RunConfig.setString( "new_input_mode_method", StringUtils.intArrayToString(',', inputMethods[0], inputMethods[1]));
				}
			} else {
				// Version 1 strings are already in the new numbering and replace the array
				// directly.
				RunConfig.setString( "new_input_mode_method", (String)value);
				inputMethods = StringUtils.splitInt((String)value, ',');
			}
		} else if ( key.equals( "is_chinese_method_mode") ) {
			// The value is stored under the new key and also applied through setChineseMethod.
			RunConfig.setBoolean( "new_is_chinese_method_mode", (Boolean)value);
			RunConfig.setChineseMethod((Boolean)value);
		}
	}

	/**
	 * 老版本数据导入用
	 * @param assist
	 */
	@Override
	public void setAssistSettings( IAssistSettings assist ) {
		// Only delegates to moveSettingsToAssist.
		moveSettingsToAssist(assist);
	}

	public void moveSettingsToAssist( IAssistSettings assist ) {
		/*---老版本设置数据导入开始---*/
		String callerKey = "terminal_caller";
		// A plain caller value is re-saved DES-encrypted under terminal_caller_jiami with the key
		// name as cipher key; this must run before the moves below so the encrypted copy is moved
		// in the same pass.
		String caller = RunConfig.getString(callerKey);
		if ( !StringUtils.isEmpty(caller) ) {
			RunConfig.remove(callerKey);
			RunConfig.setString("terminal_caller_jiami", DesUtils.encryptStr(caller, "terminal_caller_jiami"));
		}

		moveStringSetting("setting_user_id", assist);
		moveStringSetting("setting_user_account", assist);
		moveStringSetting("terminal_login_sid", assist);

		moveStringSetting("terminal_caller_jiami", assist);
		moveLongSetting("last_check_menu_time", assist);
		moveLongSetting("last_check_blc_time", assist);
		moveLongSetting("last_get_config_alarm_time", assist);
		moveLongSetting("last_get_config_time", assist);
		moveLongSetting("last_get_notify_time", assist);
		moveLongSetting("pic_last_clean_time2", assist);
		moveLongSetting("permission_last_update_time", assist);

		moveStringSetting("terminal_uid", assist);
		moveBooleanSetting("terminal_newuser", assist);
		moveLongSetting("terminal_first_install_time", assist);
		moveLongSetting("last_get_caller_time", assist);
		moveLongSetting("last_upload_time", assist);
		
		moveIntSetting("setting_last_version_newfeature", assist);
		moveLongSetting("last_wake_linxi_time", assist);
		moveLongSetting("last_get_logctrl_time", assist);
		
		moveLongSetting("hotword_notice_key", assist);
		moveIntSetting("key_notice_state", assist);
		moveLongSetting("key_notice_state_lasttime", assist);
		
		moveStringSetting("imestate", assist);
		moveStringSetting("sgimestate", assist);
		moveStringSetting("bdimestate", assist);
		moveStringSetting("pkgpath", assist);
		moveStringSetting("lx_version", assist);
		moveStringSetting("sg_version", assist);
		moveStringSetting("bd_version", assist);
		moveStringSetting("initial_downfrom", assist);
		moveStringSetting("initial_version", assist);
		moveLongSetting("update_notification_time", assist);
		moveLongSetting("last_install_trigger_time", assist);
		moveStringSetting("terminal_uuid", assist);
		moveStringSetting("defaultcaidan_tip_shown", assist);
		/*---老版本设置数据导入结束---*/
	}

	private boolean moveStringSetting( String key, IAssistSettings assist ) {
		// Returns false and touches nothing when the key is absent.
		if ( ! RunConfig.contains(key) ) {
			return false;
		}
		String value = RunConfig.getString(key, null);
		// An empty string is not copied, yet the key is still removed from RunConfig.
		if ( ! StringUtils.isEmpty(value) ) {
			assist.setString(key, value);
		}
		RunConfig.remove(key);
		return true;
	}

	private boolean moveLongSetting( String key, IAssistSettings assist ) {
		if ( ! RunConfig.contains(key) ) {
			return false;
		}
		// The long, int and boolean movers copy any present value, using 0 or false as read
		// defaults, then remove the key.
		long value = RunConfig.getLong(key, 0);
		assist.setLong(key, value);
		RunConfig.remove(key);
		return true;
	}

	private boolean moveIntSetting( String key, IAssistSettings assist ) {
		boolean result = false;
		// Same presence-then-move pattern as the long version, reporting true only when a value
		// was moved.
		if ( RunConfig.contains(key) ) {
			int value = RunConfig.getInt(key, 0);
			assist.setInt(key, value);
			RunConfig.remove(key);
			result = true;
		}
		return result;
	}

	private boolean moveBooleanSetting( String key, IAssistSettings assist ) {
		boolean result = false;
		if ( RunConfig.contains(key) ) {
			// Present booleans are always copied, false values included.
			boolean value = RunConfig.getBoolean(key, false);
			assist.setBoolean(key, value);
			RunConfig.remove(key);
			result = true;
		}
		return result;
	}
}
