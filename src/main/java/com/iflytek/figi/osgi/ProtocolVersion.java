package com.iflytek.figi.osgi;

/**
 * The version of an API a bundle offers or needs: a name, a major and a minor number. Two versions
 * are compatible when their major numbers agree.
 */
public class ProtocolVersion {
    private final String name;
    private final int major;
    private final int minor;

    public ProtocolVersion(String name, int major, int minor) {
        this.name = name;
        this.major = major;
        this.minor = minor;
    }

    public String getName() {
        return name;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public boolean isCompatible(ProtocolVersion other) {
        return other != null && other.major == major;
    }

    @Override
    public String toString() {
        return name + ":" + major + "." + minor;
    }
}
