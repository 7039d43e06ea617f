package app;

/**
 * Where CandidateSettingsHolder reports what went wrong while loading expression packages.
 */
public interface ExpressionErrorLogger {
    void log(String message);
}
