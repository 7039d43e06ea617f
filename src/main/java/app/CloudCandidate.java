package app;

/**
 * What the engine would send to the pinyin cloud for the current input: the keys and how many
 * of them were filtered off as already chosen.
 */
public class CloudCandidate {

    private final String inputKeys;
    private final int filteredLength;

    public CloudCandidate(String inputKeys, int filteredLength) {
        this.inputKeys = inputKeys;
        this.filteredLength = filteredLength;
    }

    public String getInputKeys() {
        return inputKeys;
    }

    public int getFilteredLength() {
        return filteredLength;
    }
}
