/*
 * Receives an action code with two int arguments and an optional extra object.
 */
package app;

public interface ActionHandler {

    void dispatchAction(int action, int arg1, int arg2, Object ext);
}
