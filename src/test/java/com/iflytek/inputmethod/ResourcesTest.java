/*
 * Checks under a plain Application that the merged resources match the R constants: an id resolves
 * to its entry name, the wizard module's R gives the same layout id as the main one, and that
 * layout inflates.
 */
package com.iflytek.inputmethod;

import android.app.Application;
import android.view.LayoutInflater;

import com.iflytek.inputmethod.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The packaged resources answer to the numbers that the R classes give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void packagedResourcesKeepTheRNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("app_name", app.getResources().getResourceEntryName(R.string.app_name));
        // Equal ids from two R classes show both point at one merged resource.
        assertEquals(R.layout.splash_screen_placeholder,
                com.iflytek.inputmethod.wizard.R.layout.splash_screen_placeholder);
        assertNotNull(LayoutInflater.from(app).inflate(R.layout.splash_screen_placeholder, null));
    }
}
