package app;

import android.text.TextUtils;

import java.util.List;

/**
 * Writes the picked numbers and addresses of the contact named by the word into the editor,
 * separated by spaces. When several contacts matched, each entry is preceded by its contact's
 * name.
 */
class ContactInsertClickListener implements ContactPickCallback {
    final CandidateLongClickController controller;
    final String word;
    final boolean singleContact;

    ContactInsertClickListener(CandidateLongClickController controller, String word, boolean singleContact) {
        this.controller = controller;
        this.word = word;
        this.singleContact = singleContact;
    }

    @Override
    public void onContactPicked(List<ContactPickAdapter.Entry> picked) {
        if (picked == null || picked.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (ContactPickAdapter.Entry entry : picked) {
            if (text.length() > 0) {
                text.append(' ');
            }
            if (!singleContact && !TextUtils.isEmpty(entry.name)) {
                text.append(entry.name).append(' ');
            }
            text.append(entry.detail);
        }
        controller.host.commitText(text.toString());
    }
}
