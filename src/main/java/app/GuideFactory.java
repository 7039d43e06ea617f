/*
 * Maps an integer guide type to a new guide, giving each guide the same context, host and
 * callback. Types not listed, such as 0, 2 or 11, return null, so callers must check the result.
 * Types 12 and 13 build the same class, while 14 and 15 build different clipboard classes. The
 * shown guides return ids from getId that equal their case values: 3, 4, 8 and 14.
 */
package app;

import android.content.Context;

/**
 * GuideView factory class. Produces various default guide implementation.
 */
public class GuideFactory {
    /**
     * Creates guide view
     *
     * @param type
     *            guide type
     */
    public static GuideView create(Context context, MainViewHost pageHost,
            GuideCallback guideListener, int type) {
        // This stays null when no case matches.
        BaseGuideView guideView = null;
        switch (type) {
        case 1:
            guideView = new SwitchGuide(context, pageHost, guideListener);
            break;
        case 3:
            guideView = new DemoPopGuide(context, pageHost, guideListener);
            break;
        case 4:
            guideView = new PopGuideType4(context, pageHost, guideListener);
            break;
        case 8:
            guideView = new PopGuideType8(context, pageHost, guideListener);
            break;
        case 5:
            guideView = new SpeechTutorialGuide2(context, pageHost,
                    guideListener);
            break;
        case 6:
            guideView = new SpeechUseGuide2(context, pageHost, guideListener);
            break;
        case 7:
            guideView = new SpeechShareGuide2(context, pageHost, guideListener);
            break;
        case 9:
            guideView = new SkinChangeGuide2(context, pageHost, guideListener);
            break;
        case 10:
            guideView = new SpeechTranslateShareGuide(context, pageHost,
                    guideListener);
            break;
        case 16:
            guideView = new SpeechCommandGuide(context, pageHost,
                    guideListener);
            break;
        case 17:
            guideView = new SpeechKeyboardGuide(context, pageHost,
                    guideListener);
            break;
        case 18:
            guideView = new SpeechKeyboardSwitchGuide(context, pageHost,
                    guideListener);
            break;
        case 12:
            guideView = new EditLongPressGuide(context, pageHost, guideListener);
            break;
        case 13:
            // The type is not passed on, so types 12 and 13 produce identical guides.
            guideView = new EditLongPressGuide(context, pageHost, guideListener);
            break;
        case 15:
            guideView = new ClipboardGuideView(context, pageHost, guideListener);
            break;
        case 14:
            guideView = new ClipboardGuide(context, pageHost, guideListener);
            break;
        case 19:
            guideView = new GameKeyboardGuideView(context, pageHost, guideListener);
            break;
        }

        // The return is widened from BaseGuideView to the GuideView interface.
        return guideView;
    }
}
