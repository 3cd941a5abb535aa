/*
 * Lists the supported server versions; the extra constant CURRENTLY holds, in its mutable value
 * field, the version that convert matched.
 */
package net.alnotro.simpleblockregen.module.version;

public enum Version {
    // Package versions
    v1_8,
    v1_9,
    v1_10,
    v1_11,
    v1_12,
    v1_13,
    v1_14,
    v1_15,
    v1_16,
    v1_17,
    v1_18,
    v1_19,
    v1_20,

    // Holds the detected server version in its value
    CURRENTLY;

    public Version value;

    /**
     * Matches names case-insensitively; with no match CURRENTLY.value stays as it was, which is
     * null at first.
     */
    public static void convert(String version) {
        for (Version versions : Version.values()) {
            if (versions.toString().equalsIgnoreCase(version)) {
                CURRENTLY.setValue(versions);
                return;
            }
        }
    }

    public void setValue(Version value) {
        this.value = value;
    }
    public Version getValue() {
        return value;
    }
}
