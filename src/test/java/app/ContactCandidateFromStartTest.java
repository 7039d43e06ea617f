package app;

import android.Manifest;
import android.provider.ContactsContract;

import com.iflytek.inputmethod.common.contact.ContactQueryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts reach the decoder from the start: with the contacts permission granted, the engine asks
 * the input method for the address book's names as input starts, and a contact's name is the first
 * candidate for the letters it is written with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ContactCandidateFromStartTest extends SwitchPanelCase {

    @Test
    public void aContactsNameIsOfferedForItsSpelling() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(ContactQueryTest.AddressBook.class, ContactsContract.AUTHORITY);
        consent();
        type("zhangsan");
        assertEquals("ZhangSan", decoded().getCandidateWord(0).getWord());
    }
}
