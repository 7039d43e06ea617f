package app;

/**
 * A candidate entry that also carries its text. The field is package-private and has no accessors.
 */
public class TextLogItem extends CandidateBase {
    CharSequence text;
}
