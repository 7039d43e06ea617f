/*
 * Fetches the IAppImeBinder service by its interface name and drives the bound editor through it:
 * committed text must appear in the editor, and the speech switch must change the mode state.
 */
package app;

import com.iflytek.depend.mainapp.IAppImeBinder;
import com.iflytek.figi.FIGI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The binder published for other processes commits text into the editor
 * and switches the keyboard to the speech panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RemoteImeBinderTest extends BoundImeCase {

    @Test
    public void theRemoteBinderCommitsTextAndSwitchesToSpeech() throws Exception {
        IAppImeBinder binder = (IAppImeBinder) FIGI.getBundleContext().getServiceSync(IAppImeBinder.class.getName());
        assertNotNull(binder.getImeLifeCycleBinder());
        binder.commitText("hello");
        settle();
        assertEquals("hello", editor.getText().toString());
        binder.switchToSpeech();
        settle();
        // The switch to speech shows as the value 2 read for key 8 of the mode state.
        assertEquals(2, modes().getSubMode(8));
    }
}
