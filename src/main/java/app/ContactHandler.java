package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.common.contact.entities.ContactEngineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a contact lookup's result (what 2: obj the contacts, arg1 the candidate position, "word"
 * in the data) to the main thread, where the contact dialogs are shown.
 */
class ContactHandler extends Handler {
    final CandidateLongClickController controller;

    ContactHandler(CandidateLongClickController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            return;
        }
        ArrayList<ContactEngineItem> contacts = null;
        if (msg.obj instanceof ArrayList) {
            contacts = (ArrayList<ContactEngineItem>) msg.obj;
        } else if (msg.obj instanceof List) {
            contacts = new ArrayList<ContactEngineItem>((List<ContactEngineItem>) msg.obj);
        }
        controller.handleContactResults(contacts, msg.getData().getString("word"), msg.arg1);
    }
}
