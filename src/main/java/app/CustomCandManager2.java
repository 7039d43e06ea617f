package app;

import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

/**
 * Custom candidate settings. save reports through its listener and also returns a boolean, while
 * load reports only through its listener.
 */
public interface CustomCandManager2 {

    boolean isEnabled();

    boolean isPluginEnabled(final String domain);

    boolean isKeyCodeSelected(int code);

    boolean save(LocalCustomCandData local, FinishListener<LocalCustomCandData> listener);

    void load(FinishListener<LocalCustomCandData> listener);

    CandidateStyle getCandidateStyle(boolean focused);
}
