package app;

/**
 * Actions on an Hcr cloud request: end point sending, get the result, or cancel it.
 */
public enum HcrAction{
    endSendPoint,
    getHcrResult,
    cancelHcrRequest
}
