/*
 * Gathers the text a user commits, plus the latest candidate result, into buffers. When an item of
 * type 5 arrives, the committed text is sent as a keyword for search suggestions.
 * updateEnabledState must run first: it enables collection only when a search-suggestion control
 * is set and both BlcConfig switches allow it, and it creates and empties both buffers. Each
 * trigger, whether or not a request is sent, disables collection again, so updateEnabledState is
 * needed again before the next round.
 */
package app;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

public class SearchSugCollector {

    // 上屏文本的缓冲buffer
    private StringBuilder committedBuffer = null;
    // 候选文本缓冲
    private StringBuilder pendingBuffer = null;

    private ISearchSugControl searchSugControl;
    // 当前是否可开始收集text
    private boolean enabled = false;

    private AssistProcessService assistService;

    public SearchSugCollector(final AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setSearchSugControl(final ISearchSugControl searchSugControl) {
        this.searchSugControl = searchSugControl;
    }

    /**
     * Ignored while disabled. Type 5 appends first and then triggers the request.
     */
    public void appendText(String text, int type) {
        if (enabled) {
            if (committedBuffer != null) {
                committedBuffer.append(text);
            }
            if(type == 5) {
                triggerSearchRequest();
            }
        }
    }

    public void appendCandidate(String result, int type, boolean isCompleted) {
        // Depends on committedBuffer having been created by updateEnabledState.
        if (enabled && committedBuffer != null) {
            if (pendingBuffer == null) {
                pendingBuffer = new StringBuilder();
            }

            // On completion the final result is appended to the committed text and pending is
            // cleared; otherwise pending is replaced by the latest result.
            if (isCompleted) {
                committedBuffer.append(result);
                pendingBuffer.delete(0, pendingBuffer.length());
            } else {
                pendingBuffer.delete(0, pendingBuffer.length());
                pendingBuffer.append(result);
            }
            if(type == 5) {
                triggerSearchRequest();
            }
        }
    }

    public void updateEnabledState() {

        enabled = false;
        if (searchSugControl != null) {
            // Needs config 010042 to equal 1 and config 110123 to be positive.
            enabled = (BlcConfig.getConfigValue("010042") == 1)
                    && (BlcConfig.getConfigValue("110123") > 0);
        }
        if (enabled) {

            if (committedBuffer == null) {
                committedBuffer = new StringBuilder();
            }
            if (committedBuffer.length() > 0) {
                committedBuffer.delete(0, committedBuffer.length());
            }

            if (pendingBuffer == null) {
                pendingBuffer = new StringBuilder();
            }
            if (pendingBuffer.length() > 0) {
                pendingBuffer.delete(0, pendingBuffer.length());
            }
        }

    }

    /**
     * 发起搜索建议的请求。
     */
    private void triggerSearchRequest() {
        if (enabled) {

            // A trailing symbol that SpeechHelper2 reports as ignorable is left out. A 6-character
            // buffer ending in such a symbol sends its first 5 characters, and a buffer holding
            // only that symbol sends nothing.
            if (committedBuffer.length() > 0) {
                String keyword = committedBuffer.substring(committedBuffer.length() - 1);
                int currentLength = committedBuffer.length();
                if (SpeechHelper2.isIgnoreSentenceTailSym(keyword)) {
                    currentLength--;
                }

                if (currentLength > 0) {
                    keyword = committedBuffer.substring(0, currentLength);
                    if (searchSugControl != null) {
                        searchSugControl.startSearchSugRequest(3,
                                keyword);
                    }
                }
            }

            // 重置enabled状态。
            enabled = false;
            // The committed text is cleared after every trigger, while pendingBuffer keeps its
            // contents.
            committedBuffer.delete(0, committedBuffer.length());
        }
    }

}
