/*
 * Supplies the superscript badge drawable and keeps the menu's one-shot scroll requests. A
 * resource drawable serves as a shared default and is created on first use. On a notice of type
 * 1020 the picture is fetched through the image loader, and SuperscriptImageCallback stores the
 * result in loadedDrawable and fires completionCallback. getDrawable(512) returns loadedDrawable
 * when the assist service's superscript notice has a picture URL, and the default otherwise.
 * setAssistService must be called before type 512 is requested.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.ResDrawable;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

/**
 * 角标
 */
public class SuperscriptDrawableProvider implements SuperscriptController {
    /**
     * Used for the resource drawable, image loading and bitmap conversion, including by
     * SuperscriptImageCallback.
     */
    Context context;
    private boolean enabled;
    private int style;
    private AbsDrawable defaultDrawable;
    /**
     * Written by SuperscriptImageCallback. It is null after onNoticeChanged until a picture
     * arrives, and a load error leaves it that way.
     */
    AbsDrawable loadedDrawable;
    private AssistProcessService assistService;
    private SpeechDecode speechDecode;
    private BusinessHub businessHub;
    /**
     * Run after each successful picture load. It is null until setCompletionCallback is first
     * given a value.
     */
    CompletionCallback completionCallback;
    /**
     * These fields only hold what the setters store. Nothing here resets them after use.
     */
    private boolean scrollToSelectable;
    private int scrollTargetId;

    /**
     * The first non-null callback is kept and later ones are ignored. A null argument keeps the
     * slot empty.
     */
    public void setCompletionCallback(CompletionCallback callback) {
        if (completionCallback == null) {
            completionCallback = callback;
        }
    }

    public SuperscriptDrawableProvider(Context context) {
        this.context = context;
    }

    /**
     * Creates the drawable once, so every caller afterwards shares the same instance.
     */
    private void ensureDefaultDrawable() {
        if (defaultDrawable == null) {
            defaultDrawable = new ResDrawable(context, 
                    com.iflytek.inputmethod.main.R.drawable.superscript_bg);
        }
    }

    /**
     * The shared default superscript drawable.
     */
    AbsDrawable getDefaultDrawable() {
        ensureDefaultDrawable();
        return defaultDrawable;
    }

    @Override
    public boolean isSupported(int type) {
        // Reports every type as unsupported, whatever the argument.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public AbsDrawable getDrawable(int type) {
        AbsDrawable drawable;
        switch (type) {
            // Type 512 follows the superscript notice. With no notice or an empty picture URL it
            // returns the default. Otherwise it returns loadedDrawable, which can be null while
            // the picture is still loading.
            case 512: {
                NoticeItem noticeItem = getSuperscriptNotice();
                if (noticeItem == null || TextUtils.isEmpty(noticeItem.getPicUrl())) {
                    ensureDefaultDrawable();
                    drawable = defaultDrawable;
                } else {
                    drawable = loadedDrawable;
                }
                break;
            }
            // Every other type gets the shared default.
            default:
                ensureDefaultDrawable();
                drawable = defaultDrawable;
                break;
        }
        return drawable;
    }

    private void loadImage(NoticeItem item) {
        String url = item.getPicUrl();
        // The load runs asynchronously, and its result reaches loadedDrawable only through
        // SuperscriptImageCallback.
        ImageLoader.getWrapper().load(context, url, new SuperscriptImageCallback(this));
    }

    @Override
    public boolean isScrollToSelectable() {
        return scrollToSelectable;
    }

    @Override
    public void setScrollToSelectable(boolean scroll) {
        scrollToSelectable = scroll;
    }

    @Override
    public int getScrollTargetId() {
        return scrollTargetId;
    }

    @Override
    public void setScrollTargetId(int id) {
        scrollTargetId = id;
    }

    public void setBusinessHub(BusinessHub businessHub) {
        this.businessHub = businessHub;
    }

    public void setAssistService(AssistProcessService assistService) { this.assistService = assistService; }

    public void setSpeechDecode(SpeechDecode speechDecode) { this.speechDecode = speechDecode; }
    
    /**
     * The same shared default as getDefaultDrawable. SuperscriptImageCallback sizes loaded
     * pictures against its intrinsic size.
     */
    public AbsDrawable getDrawable() {
        ensureDefaultDrawable();
        return defaultDrawable;
    }
    
    private NoticeItem getSuperscriptNotice() {
        // Calls assistService directly, so it must be set first. Returns null when the service has
        // no notice manager.
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            return noticeManager.getSuperscriptNoticeData();
        }
        return null;
    }
    
    public void onNoticeChanged(NoticeItem item) {
        // Only type 1020 reloads. The old picture is dropped first, so getDrawable(512) returns
        // null until the new one arrives. The item must not be null.
        if (item.getTypeId() == 1020) {
            loadedDrawable = null;
            loadImage(item);
        }
    }
}
