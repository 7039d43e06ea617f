/*
 * Result of parsing a game name resource: a version number and the list of names, filled through
 * setters by GameNameResParser.
 */
package app;

import java.util.List;

public class GameNameRes {

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    long version;
    List<String> names;
}
