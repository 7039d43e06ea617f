/*
 * Turns a character and its handwriting coordinates into one text line and back, so the records
 * can be saved and read again; parse reads what toString writes.
 */
package app;

/**
 * A character and the handwriting points it was written with.
 */
final class SavedPointRecord {

    final String word;
    /**
     * A flat list holding x then y for each point, so a well-formed record has an even length.
     */
    final int[] points;

    SavedPointRecord(String word, CandidateEntry entry) {
        this(word, entry.toArray());
    }

    SavedPointRecord(String word, int[] points) {
        this.word = word;
        this.points = points;
    }

    /** "word:x,y;x,y;..." */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(word).append(':');
        // Walks the list two values at a time: word "a" with points [3,4,5,6] gives "a:3,4;5,6",
        // and an odd last value is left out.
        for (int i = 0; i + 1 < points.length; i += 2) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(points[i]).append(',').append(points[i + 1]);
        }
        return sb.toString();
    }

    /**
     * Gives null for a null line, a line with no colon or nothing before it, or any pair that is
     * not two integers; an empty body gives a record with no points.
     */
    static SavedPointRecord parse(String line) {
        int colon = line == null ? -1 : line.indexOf(':');
        if (colon <= 0) {
            return null;
        }
        String body = line.substring(colon + 1);
        String[] pairs = body.length() == 0 ? new String[0] : body.split(";");
        int[] points = new int[pairs.length * 2];
        try {
            for (int i = 0; i < pairs.length; i++) {
                String[] xy = pairs[i].split(",");
                points[i * 2] = Integer.parseInt(xy[0]);
                points[i * 2 + 1] = Integer.parseInt(xy[1]);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return new SavedPointRecord(line.substring(0, colon), points);
    }
}
