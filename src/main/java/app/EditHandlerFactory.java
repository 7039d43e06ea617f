/*
 * Picks the edit handler for the device. SDK levels above 8 get HighApiEditHandler, older devices
 * where isMoto is true get MotoEditHandler, and all others get DefaultEditHandler.
 */
package app;

import com.iflytek.common.util.system.PhoneInfoUtils;

public class EditHandlerFactory {

    public static EditActionHandler create(ImeConfig host, InputModeManager settings) {

        if (PhoneInfoUtils.getTelephoneSDKVersionInt() > 8) {
            return new HighApiEditHandler(host, settings);
        } else if (PhoneInfoUtils.isMoto()) {
            return new MotoEditHandler(host, settings);
        } else {
            return new DefaultEditHandler(host, settings);
        }
    }
}
