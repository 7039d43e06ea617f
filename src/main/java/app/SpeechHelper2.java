/*
 * Static helpers for speech input in the keyboard: picking separators and rewriting punctuation in
 * recognized text, pulling the first or best text out of offline and keyword recognition results,
 * committing that text to the editor, mapping the editor's input type to a recognition category,
 * gating network features on remote config values, turning language ids and tags into display
 * names, and working out the current net mode. Two static fields are shared across calls: sBuilder
 * is a scratch buffer for replacePunctuation, and sNetMode keeps the last result of resolveNetMode
 * so its offline toast is not repeated. Uploads are queued on AsyncExecutor through
 * DigDataUploadTask.
 */
package app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.feedback.FeedbackUtils;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.entities.Slot;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.speech.constants.SpeechUtilConstans;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.CandidateKeyWord;
import com.iflytek.inputmethod.speech.api.entity.SpeechDigData;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;
import com.iflytek.msc.impl.MscType;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeechHelper2 {
	// 上一次计算出的网络模式
	private static int sNetMode = -1;

	/**
	 * Scratch buffer for replacePunctuation, created on the first non-empty call and reused by
	 * every later one.
	 */
	private static StringBuilder sBuilder = null;

	/**
	 * Get current speech punctuation,because "." is special with number.So may 2 charseqs.
	 */
	public static String getSeparator(int currentMode, int status, CharSequence charSeq, int fullHalf) {
		// The checks run in order: fullHalf 3 wins over everything, then modes 1 and 2 force the
		// full-width comma, and only then does status matter. Example: mode 0, status 2, text
		// "abc5" ends in a digit, so a single space is returned and the period cannot read as a
		// decimal point, while "abc" gives ". ". Any other status keeps the full-width comma.
		String punctution = "，";
		if (fullHalf == 3) {
			return " ";
		} else if (currentMode == 1 || currentMode == 2) {
			return "，";
		}
		switch (status) {
		case 2:
			if (!TextUtils.isEmpty(charSeq) && Character.isDigit(charSeq.charAt(charSeq.length() - 1))) {
				punctution = " ";
			} else {
				punctution = ". ";
			}
			break;

		default:
			break;
		}

		return punctution;
	}

	/**
	 * Check if the text is a punctuation.
	 */
	public static boolean isPunctuation(CharSequence text) {
		// find() succeeds if any listed symbol appears anywhere, so "ab,c" counts as punctuation.
		// The equals checks succeed only when text is a String exactly equal to that one symbol.
		// Text must not be null.
		Pattern pattern = Pattern.compile("[，,。\\.？\\?\\!\\\\:'\t\"：@#_\\(\\)\n\\-]");
		Matcher matcher = pattern.matcher(text);
		return matcher.find() || text.equals(" ") || text.equals("、") || text.equals("…")
				|| text.equals("“") || text.equals("”") || text.equals("！");
	}

	/**
	 * 标点符号中，忽略查找用户修改记录的符号
	 */
	public static boolean isIgnoreUserCorrectSym(char symbol) {
		// Linear scan of the constant table that stops at the first match; false when the table
		// has no match.
		boolean result = false;
		char[] ignoreSym = SpeechUtilConstans.IGNORE_USER_CORRECT_SYMS;
		for (char sym : ignoreSym) {
			if (sym == symbol) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 句尾符号中，忽略查找用户修改记录的符号
	 */
	public static boolean isIgnoreSentenceTailSym(String symbol) {
		// symbol must not be null, since equals is called on it; the scan stops at the first table
		// entry that matches.
		boolean result = false;
		String[] IgnoreSyms = SpeechUtilConstans.IGNORE_SENTENCE_TAIL_SYMS;
		for (String sym : IgnoreSyms) {
			if (symbol.equals(sym)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public static boolean isIgnoreSentenceTailSymQqMm(String symbol) {
		// Same scan as isIgnoreSentenceTailSym but against its own table; symbol must not be null.
		boolean result = false;
		String[] qqmm = SpeechUtilConstans.IGNORE_SENTENCE_TAIL_SYMS_QQ_MM;
		for (String sym : qqmm) {
			if (symbol.equals(sym)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取候选列表第一项的文本
	 */
	public static String getFirstSlotText(ArrayList<AitalkResult> aitalkResultsList) {
		// Returns the first item text of the first result whose slot list, after boundary markers
		// are stripped, still starts with a slot holding a non-empty text array. Null results,
		// null lists and lists that end up empty are skipped, and null is returned when no result
		// qualifies or the list is null or empty.
		if (aitalkResultsList != null && !aitalkResultsList.isEmpty()) {
			List<Slot> slotList;
			for (AitalkResult res : aitalkResultsList) {
				if (res != null) {
					slotList = res.mSlotList;
					if (slotList != null) {
						// beginning and ending tag is strict prohibited!
						for (int i = slotList.size() - 1; i >= 0; i--) {
							String[] texts = slotList.get(i).mItemTexts;
							String tmpRet = texts != null && texts.length > 0 ? texts[0] : null;
							if (tmpRet != null) {
								// A slot goes if its first text is exactly "<s>" or merely ends
								// with "</s>". Example: slots [<s>, 你好, </s>] shrink to [你好], and
								// 你好 is returned.
								if (tmpRet.equals("<s>") || tmpRet.endsWith("</s>")) {
									slotList.remove(i);
								}
							}
						}
						if (slotList.size() > 0) {
							String[] itemText = slotList.get(0).mItemTexts;
							if (itemText != null && itemText.length > 0) {
								return itemText[0];
							}
						}
					}
				}
			}
		}
		return null;
	}

	public static boolean isCommittable(int command) {
		// 识别类型为4时走默认分支，否则按分支2处理
		int setting = 2;
		// With type 4 the default branch applies, so only command 2 commits; for every other type
		// branch 2 applies, so only command 1 commits.
		if (SpeechAitalkEntity.getAitalkType() == 4)
			setting = -1;
		switch (setting) {
		case 0:
			if (command == 1) {
				return true;
			}
			break;

		case 1:
			if (command == 1) {
				return true;
			}
			break;

		case 2:
			if (command == 1) {
				return true;
			}
			break;
		case 3:
			if (command == 2)
				return true;
			break;

		default:
			if (command == 2) {
				return true;
			}
			break;
		}

		return false;
	}

	/**
	 * 提交上屏文本
	 */
	public static void commitAitalkText(ImeConfig editor, String idea, int commandType) {
		// 识别类型为4时走默认分支，否则按分支2处理
		int setting = 2;
		// The branch choice matches isCommittable, so text is committed exactly when
		// isCommittable(commandType) returns true and nothing happens otherwise.
		if (SpeechAitalkEntity.getAitalkType() == 4)
			setting = -1;
		switch (setting) {
		case 0:
			if (commandType == 1) {
				editor.commitText(100663296, idea, 0);
			}
			break;

		case 1:
			if (commandType == 0)
				editor.precommitText(100663296, idea);
			else if (commandType == 1)
				editor.commitText(100663296, idea, 0);
			break;

		case 2:
			if (commandType == 1)
				editor.commitText(100663296, idea, 0);
			break;
		case 3:
			if (commandType == 2)
				editor.commitText(100663296, idea, 0);
			break;

		default:
			if (commandType == 2)
				editor.commitText(100663296, idea, 0);
			break;
		}
	}

	public static String convertToTraditional(ImeConfig editor, String aiTalk) {
		// The input comes back unchanged unless the traditional-Chinese setting is on, in which
		// case the editor's conversion is returned.
		if (Settings.isTraditionalChinese()) {
			aiTalk = editor.convertTraditional(aiTalk);
		}

		return aiTalk;
	}

	/**
	 * 获取整个输入串
	 */
	public static String getInputText(ImeConfig editor) {
		// Null only comes back when editor is null or when both sources are empty and extraction
		// yields nothing. Otherwise the composing manager's candidate text is preferred, and the
		// full text from the input connection is used only when that is empty.
		String extText = null;
		if (editor != null) {
			extText = "";
			ComposingManager composing = editor.getComposingManager();
			if (composing != null) {
				CandidateTextProvider icText = composing.getCandidateTextProvider();
				if (icText != null) {
					extText = icText.getText();
				}
			}

			if (TextUtils.isEmpty(extText)) {
				String extractedText = null;
				ExtractedText extracttext = getExtractedText(editor);
				if (extracttext != null && extracttext.text != null) {
					extractedText = extracttext.text.toString();
				}
				// Debug trace, written only when the two sources disagree.
				if (extText != null && !extText.equals(extractedText) && Logging.isDebugLogging()) {
					Logging.d("speechkeyhandler", "CursorTest extText:" + extText + "&extText2:" + extractedText);
				}

				if (TextUtils.isEmpty(extText)) {
					extText = extractedText;
				}
			}
		}

		return extText;
	}

	public static ExtractedText getExtractedText(ImeConfig editor) {
		ExtractedText extText = null;
		if (editor != null) {
			InputConnection ic = editor.getInputConnection();
			if (ic != null) {
				// An empty request with flags 0 asks for a one-off snapshot rather than ongoing
				// updates. The result stays null when there is no editor or no connection.
				extText = ic.getExtractedText(new ExtractedTextRequest(), 0);
			}
		}

		return extText;
	}

	/**
	 * 判断光标前后是否都有内容。
	 */
	public static boolean hasCursorText(MscType msctype, KeyboardSettings inputOptions, ImeConfig editor) {
		// Starts at true, so true comes back when options are null, for the other and keyword
		// categories, and when the punctuation status is non-zero. Only in the remaining case is
		// one character on each side of the cursor read, and a missing or empty side gives false;
		// editor must not be null then.
		boolean hasCursorText = true;

		if (null == inputOptions) {
			return hasCursorText;
		}

		final int inputMode = inputOptions.getSpeechPunctuationStatus();

		if (MscType.other != msctype && MscType.keyword != msctype && inputMode == 0) {
			final String textToCursor = editor.getTextAfterCursor(1);
			final String textFromCursor = editor.getTextBeforCursor(1);

			if (textToCursor == null || textToCursor.length() <= 0 || textFromCursor == null
					|| textFromCursor.length() <= 0) {
				hasCursorText = false;
			}
		}

		return hasCursorText;
	}

	/**
	 * 替换标点
	 */
	public static String replacePunctuation(String text, String newPunct) {
		// Null or empty text is returned as is.
		if (!TextUtils.isEmpty(text)) {
			// The shared builder is cleared before each use so no text from an earlier call
			// remains, and the result is copied out with toString.
			if (sBuilder == null) {
				sBuilder = new StringBuilder();
			} else {
				sBuilder.delete(0, sBuilder.length());
			}

			char[] item = text.toCharArray();
			// lastChar holds the original previous character, not its replacement, and starts at
			// 0, so a leading '.' is always replaced. Example with newPunct " ": "3.5元。好" becomes
			// "3.5元 好", and "好.吗" becomes "好 吗".
			char lastChar = 0;
			// 遍历一遍，替换标点
			for (char c : item) {
				switch (c) {
				case '，':
				case ',':
				case '。':
				case '！':
				case '!':
				case '？':
				case '?':
					sBuilder.append(newPunct);
					break;

				case '.':
					// 前一个字符是数字时保留小数点
					if (lastChar < '0' || lastChar > '9') {
						sBuilder.append(newPunct);
					} else {
						sBuilder.append(c);
					}
					break;

				default:
					sBuilder.append(c);
					break;
				}
				lastChar = c;
			}
			text = sBuilder.toString();
		}
		return text;
	}

	/**
	 * 判断版本号是否不低于1335
	 */
	public static boolean isVersionSupported(PermissionRunConfig permisionConfig) {
		return permisionConfig.getUserVersionCode() >= 1335;
	}

	/**
	 * 是否允许网络检测
	 */
	public static boolean isNetworkCheckEnabled(Context context, KeyboardSettings config) {
		boolean result = false;
		// 获取blc配置值，wifi下检测(1), 任何网络下检测(2)
		int blcValue = BlcConfig.getConfigValue("110010");
		// Any other config value, including 0, disables the check. It is enabled only for speech
		// language 0, which getLanguageNameById shows as the Chinese name, so value 1 on mobile
		// data returns false.
		if ((blcValue == 2 || (blcValue == 1 && NetworkUtils.isWifiNetworkType(context)))
				&& config.getSpeechLanguage() == 0) {
			result = true;
		}

		return result;
	}

	public static MscType getMscType(EditorInfo editorInfo) {
		// Null editor info gives other. The private option "gray" is checked before the input type
		// and overrides it.
		MscType type = MscType.other;
		if (null == editorInfo) {
			return type;
		}

		String privateImeOptions = editorInfo.privateImeOptions;
		if ("gray".equals(privateImeOptions)) {
			return MscType.graydouble;
		}

		int inputType = editorInfo.inputType;
		// The class bits pick the branch: text fields are refined by variation and action, phone
		// fields give contact, and number, date-time and unknown classes stay other.
		final int inputClass = inputType & InputType.TYPE_MASK_CLASS;
		switch (inputClass) {
		case InputType.TYPE_CLASS_TEXT:
			type = getMscTypeForTextClass(inputType, editorInfo.imeOptions);
			break;
		case InputType.TYPE_CLASS_PHONE:
			type = MscType.contact;
			break;
		case InputType.TYPE_CLASS_NUMBER:
			type = MscType.other;
			break;
		default:
			break;
		}

		return type;

	}

	private static MscType getMscTypeForTextClass(int inputType, int imeOptions) {
		MscType type = MscType.other;
		final int variation = inputType & InputType.TYPE_MASK_VARIATION;
		switch (variation) {
		case InputType.TYPE_TEXT_VARIATION_NORMAL:
		case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
		case InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE:
		case 0xa0:
			// The no-enter-action flag is kept in the mask, so a field that sets it never equals
			// SEARCH or GO and falls through to sms. Example: normal text with IME_ACTION_SEARCH
			// gives keyword, and with IME_ACTION_DONE gives sms.
			int action = imeOptions & (EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION);
			if (action == EditorInfo.IME_ACTION_SEARCH) {
				type = MscType.keyword;
			} else if (action == EditorInfo.IME_ACTION_GO) {
				type = MscType.keyword;
			} else {
				type = MscType.sms;
			}
			break;
		case InputType.TYPE_TEXT_VARIATION_URI:
		case InputType.TYPE_TEXT_VARIATION_FILTER:
			type = MscType.keyword;
			break;
		case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
		case InputType.TYPE_TEXT_VARIATION_PHONETIC:
			type = MscType.contact;
			break;
		default:
			type = MscType.other;
			break;
		}

		return type;
	}

	public static String getBestKeyWord(AsrResult results) {
		// Keeps the first candidate with a strictly higher score, so ties go to the earlier one,
		// and a candidate needs a score of at least 0 to beat the starting -1. Example: scores 5,
		// 8, 8 pick the second candidate's first keyword. An empty string comes back for null or
		// empty results or all-negative scores, and each winning candidate must have at least one
		// keyword.
		int nMaxScore = -1;
		String recognizedText = "";
		if (results != null && results.result != null && results.result.size() > 0) {
			for (CandidateKeyWord recword : results.result) {
				if (recword.nScore > nMaxScore) {
					nMaxScore = recword.nScore;
					recognizedText = recword.aKeyWord[0];
				}
			}
		}
		return recognizedText;
	}

	/**
	 * 跳转到无线网络设置界面
	 */
	public static void openWirelessSettings(IImeShow ime) {
		// This is the only settings helper here that catches ActivityNotFoundException.
		try {
			ime.launchActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		} catch (ActivityNotFoundException ex) {
			// 没有可处理的设置界面时忽略
		}
	}

	/**
	 * Open APN setting
	 */
	public static void openApnSettings(IImeShow ime) {
		ime.launchActivity(new Intent(android.provider.Settings.ACTION_APN_SETTINGS));
	}

	/**
	 * Open Airplane settings
	 */
	public static void openAirplaneSettings(IImeShow ime) {
		ime.launchActivity(new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS));
	}

	/**
	 * 打开语音反馈页面
	 */
	public static void launchFeedback(Context context, int speechMode, AssistProcessService assistProcessService) {
		// The feedback URL is built from the feedback address, a flag that is 1 only when the
		// remote config value equals 1, the "voice" category and the speech mode. It then opens in
		// an in-app page titled with the feedback string.
		AppConfig appConfig = new AppConfig(context, assistProcessService.getAppConfig());
		final String suggestUrl;
		if (appConfig != null) {
			String url = UrlAddresses.getUrlNonblocking("feedbackaddr");
			int cp = (BlcConfig.getConfigValue("110087") == 1) ? 1 : 0;
			Map<String, String> param = FeedbackUtils.getFeedbackParam(appConfig, cp, "voice", 1, speechMode);
			suggestUrl = FeedbackUtils.getFeedbackUrl(url, param);
		} else {
			suggestUrl = null;
		}

		CommonSettingUtils.launchMmpActivity(context, suggestUrl,
				context.getResources().getString(R.string.setting_suggestion_feedback), true, -1);
	}

	public static boolean isNetworkDownloadAllowed(Context ctx, KeyboardSettings config) {
		// Null arguments give false.
		if (ctx == null || config == null) {
			return false;
		}

		boolean result = false;
		// 获取blc配置值，1(仅wifi下允许),2(任何网络下都允许)
		int blcValue = BlcConfig.getConfigValue("110042");
		// By operator precedence this reads (value 1 and on Wi-Fi) or (value 2 and any network
		// available). Either way the result is true only for speech language 0.
		if (((blcValue == 1) && NetworkUtils.isWifiNetworkType(ctx)) || (blcValue == 2)
				&& NetworkUtils.isNetworkAvailable(ctx)) {

			result = (config.getSpeechLanguage() == 0);
		}

		return result;
	}

	/**
	 * 根据方言标识获取语言名称
	 */
	public static String getLanguageName(Context context, String tail) {
		// Unknown or null tags keep the "other" name; equals is called on the literal, so a null
		// tail does not throw.
		String result = context.getString(R.string.other_speech_language);
		if ("putong".equals(tail)) {
			result = context.getString(R.string.chinese_speech_language);
		} else if ("yueyu".equals(tail)) {
			result = context.getString(R.string.cantonese_speech_language);
		} else if ("sichuan".equals(tail)) {
			result = context.getString(R.string.sicuan_speech_language);
		} else if ("henan".equals(tail)) {
			result = context.getString(R.string.henan_speech_language);
		} else if ("dongbei".equals(tail)) {
			result = context.getString(R.string.dongbei_speech_language);
		} else if ("tianjin".equals(tail)) {
			result = context.getString(R.string.tianjin_speech_language);
		} else if ("shandong".equals(tail)) {
			result = context.getString(R.string.shandong_speech_language);
		} else if ("changsha".equals(tail)) {
			result = context.getString(R.string.changsha_speech_language);
		} else if ("wuhan".equals(tail)) {
			result = context.getString(R.string.wuhan_speech_language);
		} else if ("hefei".equals(tail)) {
			result = context.getString(R.string.hefei_speech_language);
		} else if ("nanchang".equals(tail)) {
			result = context.getString(R.string.nanchang_speech_language);
		} else if ("en".equals(tail)) {
			result = context.getString(R.string.english_speech_language);
		} else if ("minnan".equals(tail)) {
			result = context.getString(R.string.minnan_speech_language);
		} else if ("shanghai".equals(tail)) {
			result = context.getString(R.string.shanghai_speech_language);
		} else if ("xian".equals(tail)) {
			result = context.getString(R.string.shanxixian_speech_language);
		} else if ("taiyuan".equals(tail)) {
			result = context.getString(R.string.shanxitaiyuan_speech_language);
		} else if ("nanjing".equals(tail)) {
			result = context.getString(R.string.nanjing_speech_language);
		} else if ("kejia".equals(tail)) {
			result = context.getString(R.string.kejia_speech_language);
		} else if ("yungui".equals(tail)) {
			result = context.getString(R.string.yungui_speech_language);
		} else if ("weiyu".equals(tail)) {
			result = context.getString(R.string.weiyu_speech_language);
		} else if ("zangyu".equals(tail)) {
			result = context.getString(R.string.zangyu_speech_language);
		}

		return result;

	}

	public static String getLanguageNameById(Context context, int speechLanguage) {
		// Ids that are not listed, such as 28, 31 or any negative, fall through to "other", and
		// both 0 and 10000 give the Chinese name.
		String result = context.getString(R.string.other_speech_language);
		switch (speechLanguage) {
		case 0:
			result = context.getString(R.string.chinese_speech_language);
			break;
		case 1:
			result = context.getString(R.string.cantonese_speech_language);
			break;
		case 2:
			result = context.getString(R.string.english_speech_language);
			break;
		case 3:
			result = context.getString(R.string.sicuan_speech_language);
			break;
		case 4:
			result = context.getString(R.string.henan_speech_language);
			break;
		case 5:
			result = context.getString(R.string.dongbei_speech_language);
			break;
		case 6:
			result = context.getString(R.string.tianjin_speech_language);
			break;
		case 7:
			result = context.getString(R.string.changsha_speech_language);
			break;
		case 8:
			result = context.getString(R.string.shandong_speech_language);
			break;
		case 9:
			result = context.getString(R.string.wuhan_speech_language);
			break;
		case 10:
			result = context.getString(R.string.hefei_speech_language);
			break;
		case 11:
			result = context.getString(R.string.nanchang_speech_language);
			break;
		case 12:
			result = context.getString(R.string.minnan_speech_language);
			break;
		case 13:
			result = context.getString(R.string.shanxixian_speech_language);
			break;
		case 14:
			result = context.getString(R.string.nanjing_speech_language);
			break;
		case 15:
			result = context.getString(R.string.shanxitaiyuan_speech_language);
			break;
		case 16:
			result = context.getString(R.string.shanghai_speech_language);
			break;
		case 17:
			result = context.getString(R.string.guizhou_speech_language);
			break;
		case 18:
			result = context.getString(R.string.kejia_speech_language);
			break;
		case 19:
			result = context.getString(R.string.zh_2_en_speech_language);
			break;
		case 20:
			result = context.getString(R.string.en_2_zh_speech_language);
			break;
		case 21:
			result = context.getString(R.string.yunnan_speech_language);
			break;
		case 22:
			result = context.getString(R.string.hebei_speech_language);
			break;
		case 23:
			result = context.getString(R.string.zh_2_jp_speech_language);
			break;
		case 24:
			result = context.getString(R.string.zh_2_kr_speech_language);
			break;
		case 25:
			result = context.getString(R.string.gansu_speech_language);
			break;
		case 26:
			result = context.getString(R.string.ningxia_speech_language);
			break;
		case 27:
			result = context.getString(R.string.wanbei_speech_language);
			break;
		case 29:
			result = context.getString(R.string.taiwan_speech_language);
			break;
		case 30:
			result = context.getString(R.string.gray_speech_language);
			break;
		case 32:
			result = context.getString(R.string.cnen_speech_language);
			break;
		case 10000:
			result = context.getString(R.string.chinese_speech_language);
			break;
		default:// 默认返回“其他”
			break;
		}

		return result;
	}

	public static void uploadDigData(AsrInput asrInput, ArrayList<SpeechDigData> digDataList) {
		// Packing and upload run off the caller's thread. The task holds the same list instance,
		// so later changes by the caller may show up in the upload.
		AsyncExecutor.execute(new DigDataUploadTask(asrInput, digDataList));
	}

	public static boolean isSpeechError(InputState current) {
		return SubMode.isSpeechError(current.getState(32));
	}

	public static boolean isDecodeResultEmpty(ImeStateAccessor candidateManager) {
		// A missing decode result counts as empty, the same as zero candidates.
		DecodeResult result = candidateManager.getDecodeResult();
		return result == null || result.getCandidateWordCount() == 0;
	}

	/**
	 * 获取语言
	 */
	public static String getSpeechLanguageLabel(int mCurrentMode, KeyboardSettings config, Context context) {
		// Only modes 0 and 2 show the configured language name; any other mode shows the fixed
		// aitalk label.
		return isSupportedSpeechType(mCurrentMode) ? getLanguageNameById(context, config.getSpeechLanguage()) : context
				.getResources().getString(R.string.aitalk_speech_language);
	}

	/**
	 * 支持的语音类型
	 */
	public static boolean isSupportedSpeechType(int mCurrentMode) {
		return mCurrentMode == 0 || mCurrentMode == 2;
	}

	/**
	 * 翻译语言
	 */
	public static boolean isTranslationLanguage(int speechLanguage) {
		// These four ids are the ones getLanguageNameById maps to the zh-to-en, en-to-zh, zh-to-jp
		// and zh-to-kr names.
		return speechLanguage == 19
				|| speechLanguage == 20
				|| speechLanguage == 23
				|| speechLanguage == 24;
	}

	/**
	 * 根据离线识别网络设置计算当前网络模式，并记录为上一次的模式
	 */
	public static int resolveNetMode(KeyboardSettings config, Context context, boolean needCreate) {
		// Missing arguments give 0 and leave sNetMode unchanged.
		if (config == null || context == null) {
			return 0;
		}

		boolean localAvailable;
		int mode;
		// The setting picks a first mode, and with needCreate false every branch gives 0 with
		// local available. Example: setting 1, needCreate true, language 0 on mobile data gives
		// mode 1 with local unavailable, so the connectivity check below is skipped. With setting
		// 3 and language 0, a working network gives 2 and no network gives 1.
		switch (Settings.getAitalkNetMode()) {
		case 1:
			if (needCreate && config.getSpeechLanguage() == 0 && !NetworkUtils.isWifiNetworkType(context)) {
				localAvailable = false;
				mode = 1;
				break;
			}
			localAvailable = true;
			mode = 0;
			break;

		case 2:
			if (needCreate && config.getSpeechLanguage() == 0) {
				localAvailable = false;
				mode = 1;
				break;
			}
			localAvailable = true;
			mode = 0;
			break;

		case 3:
			if (needCreate && config.getSpeechLanguage() == 0) {
				if (!NetworkUtils.isNetworkAvailable(context)) {
					localAvailable = false;
					mode = 1;
					break;
				}

				localAvailable = false;
				mode = 2;
				break;
			}

			localAvailable = true;
			mode = 0;
			break;

		default:
			localAvailable = true;
			mode = 0;
			break;
		}

		// Only a locally available result is checked against connectivity: with no network,
		// needCreate turns it into 1 and any other call gets -2. The toast appears only for a
		// non-zero language and only when the last result was not already 1, so repeated offline
		// calls show it once.
		if (localAvailable && !NetworkUtils.isNetworkAvailable(context)) {
			if (needCreate) {
				mode = 1;
				if (sNetMode != 1 && config.getSpeechLanguage() != 0) {
					ToastUtils.show(context, R.string.speech_aitalk_offline_language_tips, false);
				}
			} else {
				mode = -2;
			}
		}
		// The stored mode is what the next call compares against before showing the toast.
		sNetMode = mode;
		return mode;
	}
}
