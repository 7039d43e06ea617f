package app;

/**
 * What the log worker of the assist process may ask of the bundle that built it. The activator's
 * OperationCallbackImpl provides it.
 */
public interface DataProvider {
}
