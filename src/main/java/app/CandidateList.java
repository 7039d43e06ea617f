/*
 * Extends CandidateBase with a mutable, initially empty list of candidate character sequences.
 */
package app;

import java.util.ArrayList;

public class CandidateList extends CandidateBase {
    ArrayList<CharSequence> candidates = new ArrayList<CharSequence>();
}
