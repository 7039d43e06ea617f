package app;

import android.os.Message;

/**
 * Sends a message to the decoder: sendMessage queues it, sendMessageSync waits for the decoder's
 * state after it ran (null when the decoder had no answer).
 */
public interface MessageSender {

    void sendMessage(Message msg);

    DecodeState sendMessageSync(Message msg);
}
