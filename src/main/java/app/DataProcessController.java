/*
 * Combines DataProcessState and Rejudgeable into one type, which StableDataProcess implements.
 */
package app;

public interface DataProcessController extends DataProcessState, Rejudgeable{
}
