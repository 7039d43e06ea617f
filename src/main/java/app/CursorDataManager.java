/*
 * Caches the text around the cursor as beforeText and afterText with selStart and selEnd, and
 * answers candidate-text queries from that cache. Empty or unknown state is refilled from
 * InputConnection.getExtractedText, but only for text under 500 characters. onEditAction patches
 * the cache to follow each edit. When an edit doesn't fit the cache, a clear is scheduled 100 ms
 * later so the next query refetches. Selection updates are kept only within 100 ms of the last
 * edit; otherwise the cache is cleared.
 */
package app;

import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.log.Logging;

public class CursorDataManager implements CandidateTextProvider {

	/**
	 * Both buffers stay null together until the first clearData, which creates both; later code
	 * replaces or empties them but keeps both non-null.
	 */
	private StringBuilder beforeText;
	private StringBuilder afterText;

	/**
	 * -1 after clearData means unknown. getCursorEnd() refetches when selEnd is -1.
	 */
	private int selStart = 0;
	private int selEnd = 0;
	private long lastUpdateTime;//上次文本变更时间

	private ExtractedTextRequest request;

	private Handler handler;

	private Runnable clearTask;

	private ImeConfig host;

	public CursorDataManager(ImeConfig host){
		this.host = host;
	}

	@Override
	public String getTextBeforeCursor(int count) {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "getTextBeforeCursor " + count);
		}

		if (beforeText == null || (afterText.length() == 0 && beforeText.length() == 0)) {
			retrieveData();
		}
		String s = null;
		StringBuilder before = this.beforeText, after = this.afterText;
		try {
			if (before != null && after != null) {
				String beforeString = before.toString();
				String afterString = after.toString();
				// When both parts are empty, even after refetching, the result is null rather than
				// an empty string.
				if (beforeString.length() != 0 || afterString.length() != 0) {
					s = beforeString;
					int length = beforeString.length();
					// Keeps the last count characters, or all of them when count is negative.
					// Example: before "hello" with count 3 gives "llo".
					if (count >= 0 && length > count) {
						s = beforeString.substring(length - count);
					}
				}
			}
		} catch (Exception e) {

		}
		return s;
	}

	@Override
	public String getTextAfterCursor(int count) {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "getTextAfterCursor " + count);
		}
		if (afterText == null || (afterText.length() == 0 && beforeText.length() == 0)) {
			retrieveData();
		}

		String s = null;
		StringBuilder before = this.beforeText, after = this.afterText;
		try {
			if (before != null && after != null) {
				String beforeString = before.toString();
				String afterString = after.toString();
				if (beforeString.length() != 0 || afterString.length() != 0) {
					// Example: after "world" with count 2 gives "wo".
					s = afterString;
					int length = afterString.length();
					if (count >= 0 && length > count) {
						s = afterString.substring(0, count);
					}
				}
			}
		} catch (Exception e) {

		}
		return s;
	}

	@Override
	public String getText() {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "getExtractText");
		}
		// A non-empty selection forces a refetch. After clearData both values are -1, so no
		// refetch happens and the empty cache yields null.
		if (selStart != selEnd){
			retrieveData();
		}
		return selStart == selEnd && afterText != null && beforeText != null
				&& (afterText.length() != 0 || beforeText.length() != 0) ? ""
				+ beforeText + afterText : null;
	}

	@Override
	public int getCursorEnd() {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "getCursorEnd");
		}
		if(selEnd == -1){
			retrieveData();
		}
		return selEnd;
	}

	public void updateSelection(int newSelStart, int newSelEnd) {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "updateSelection ");
		}
		if (beforeText == null || afterText == null)
			return;
		// Example: with an edit at t=1000 ms, an update at 1050 is stored, while one at 1200
		// clears the cache.
		if (System.currentTimeMillis() - lastUpdateTime < 100) {
			selStart = newSelStart;
			selEnd = newSelEnd;
		} else {
			if (Logging.isDebugLogging()) {
				Logging.d("CursorDataManager", "updateSelection clearData");
			}
			clearData();
		}
	}

	@Override
	public void onEditAction(int action, String text, int start, int end, String origin) {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "textChange changeType:" + action + "&text: " + text + "&replaceText:" + origin);
		}

		if (host == null || start < 0 || end < 0){
			return;
		}

        EditorInfo info = host.getEditorInfo();
        // Only the plain text input class is tracked; any other class clears the cache.
        if(info == null || (info.inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT){
            clearData();
            return;
        }

		if (beforeText == null || afterText == null) {
			if (Logging.isDebugLogging()) {
				Logging.d("CursorDataManager", "data null");
			}

			if (handler == null)
				handler = new Handler();
			// The task's clearData creates the buffers 100 ms later; this edit is not recorded.
			handler.postDelayed(new ClearWhenReadyTask(this), 100);
			return;
		}

		// Stamped before the switch, so even edits that schedule a clear open the 100 ms selection
		// window.
		lastUpdateTime = System.currentTimeMillis();

		try {
			switch (action) {
			case 1:
                if (text == null) {
                    scheduleClear();
                    return;
                }
                // Removes the first occurrence of text after the cursor and collapses the
                // selection.
                int indexComposing = afterText.indexOf(text);
                if (indexComposing >= 0) {
                    afterText.replace(indexComposing, indexComposing + text.length(),
                            "");
                    selEnd = selStart;
                } else {
                    scheduleClear();
                }
                break;

			case 2:
				// An empty origin means plain insertion: text is appended at the cursor.
				if (text != null && TextUtils.isEmpty(origin)) {
					beforeText.append(text);
					selStart = selStart + text.length();
					selEnd = selStart;
					return;
				}
				indexComposing = beforeText.lastIndexOf(origin);
				if (Logging.isDebugLogging()) {
					Logging.d("CursorDataManager", "indexComposing: " + indexComposing + "&mSelStart:" + selStart + "&replaceText.length:" + origin.length());
				}
				// origin must end exactly at the cursor. Example: before "ni hao", origin "hao",
				// text "X" and selStart 6 give before "ni X" and selStart 4.
				if (indexComposing >= 0 && selStart == indexComposing + origin.length()) {
                    beforeText.replace(indexComposing, beforeText.length(), text);
					selStart = beforeText.length();
					selEnd = selStart;
				} else {
					if (Logging.isDebugLogging()) {
						Logging.d("CursorDataManager", "index -1");
					}
					scheduleClear();
				}
				break;
			case 3:
			case 4:
				StringBuilder str = new StringBuilder();
				str.append(beforeText);
				str.append(afterText);
				// Splits the joined text at start and end. Example: "abcdef" with 2 and 4 gives
				// before "ab" and after "ef", so the text between start and end is no longer
				// cached.
				if (str.length() < start || str.length() < end) {
					scheduleClear();
					return;
				}
				beforeText = new StringBuilder(str.substring(0, start));
				afterText = new StringBuilder(str.substring(end));
				selStart = start;
				selEnd = end;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception, such as one from a null origin, clears the cache.
			clearData();
		}
	}

	private void retrieveData() {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "retrieveData");
		}
		if (host == null){
			return;
		}
		InputConnection inputConnection = host.getInputConnection();

		if (inputConnection == null)
			return;

		if (request == null) {
			request = new ExtractedTextRequest();
		}
		ExtractedText extractedText = inputConnection.getExtractedText(request, 0);
		if (extractedText == null || extractedText.text == null)
			return;

        String text  = extractedText.text.toString();
		int textLength = extractedText.text.length();
		// Longer text leaves the cache unchanged.
		if (textLength < 500) {
			try {
				int start = extractedText.selectionStart;
				int end = extractedText.selectionEnd;
				if (start > textLength || end > textLength) {
					return;
				}
				if (beforeText == null || afterText == null) {
					clearData();
				}
				// Example: "hello world" with selection 5..5 gives before "hello" and after "
				// world"; a negative end leaves after empty.
				beforeText.setLength(0);
				if (start > 0) {
					beforeText.append(text.substring(0, start));
				}
				selStart = start;
				afterText.setLength(0);
				if (end >= 0) {
					afterText.append(text.substring(end));
				}
				selEnd = end;
			} catch (Exception e) {
				if (Logging.isDebugLogging()) {
					Logging.d("CursorDataManager", "retrieveData error " + e.getMessage());
				}
				clearData();
			}
		}
	}

	@Override
	public void reset() {
		clearData();
	}

	final void clearData() {
		if (Logging.isDebugLogging()) {
			Logging.d("CursorDataManager", "clearData");
		}

		selStart = -1;
		selEnd = -1;
		if (beforeText != null) {
			// Existing builders are emptied in place rather than replaced.
			beforeText.setLength(0);
		} else {
			beforeText = new StringBuilder();
		}
		if (afterText != null) {
			afterText.setLength(0);
		} else {
			afterText = new StringBuilder();
		}
	}

	//延迟清空数据，重复调用时只保留最后一次
	private void scheduleClear(){
		if (handler == null) {
			// new Handler() binds to the calling thread's looper, so delayed clears run on that
			// thread.
			handler = new Handler();
		}
		if (clearTask == null) {
			clearTask = new RetryClearTask(this);
		}
		handler.removeCallbacks(clearTask);
		handler.postDelayed(clearTask, 100);
	}
}
