/*
 * Builds one platform RemoteInput per RemoteInput2. Each is given the same key, label, choices,
 * free-form flag and extras, and keeps its original array position. A null input array gives a
 * null result rather than an empty array.
 */
package app;

import android.app.RemoteInput;

class RemoteInputConverter {

    static RemoteInput[] toRemoteInputs(RemoteInput2[] remoteInput2s) {
        RemoteInput[] remoteInputs = null;
        if (remoteInput2s != null) {
            remoteInputs = new RemoteInput[remoteInput2s.length];
            for (int i = 0; i < remoteInput2s.length; i++) {
                RemoteInput2 r = remoteInput2s[i];
                RemoteInput remoteInput = new RemoteInput.Builder(r.getKey())
                        .setLabel(r.getLabel())
                        .setChoices(r.getChoices())
                        .setAllowFreeFormInput(r.isAllowFreeFormInput())
                        .addExtras(r.getExtras())
                        .build();
                remoteInputs[i] = remoteInput;
            }
        }
        return remoteInputs;
    }
}
