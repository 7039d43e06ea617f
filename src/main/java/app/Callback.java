/*
 * Declares a single-method callback that receives one notification action.
 */
package app;

interface Callback {
    void accept(NotificationActionBase notification);
}
