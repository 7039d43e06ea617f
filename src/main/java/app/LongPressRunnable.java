/*
 * Runs when the -1071 key is held in space-speech mode. It stops all speech, marks the long press
 * as fired and sends key code -1360.
 */
package app;

class LongPressRunnable implements Runnable {
    final TalkbackStateController controller;
    
    LongPressRunnable(TalkbackStateController controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        this.controller.decodeResultHandler.stopAllSpeech();
        this.controller.longPressFired = true;
        this.controller.sendKey(-1360);
    }
}
