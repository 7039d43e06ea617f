package com.iflytek.inputmethod.depend.feedback;

/**
 * Opens the ways of giving feedback: the screen that shows them implements FeedbackShower, and
 * the feedback list's taps (FeedbackItemClickListener) call it.
 */
public class FeedbackLauncher {

    /**
     * The screen that hosts the feedback entries: it opens the in-app feedback screen and tells
     * the user what went wrong.
     */
    public interface FeedbackShower {

        /** Opens the in-app feedback screen. */
        void launchFeedback();

        /** Shows the message to the user as a toast. */
        void showToast(String message);
    }
}
