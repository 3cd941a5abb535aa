// Stand-in for Libby: a library named by its Maven coordinates.
package net.byteflux.libby;

public final class Library {
    private final String groupId;
    private final String artifactId;
    private final String version;

    private Library(String groupId, String artifactId, String version) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getVersion() {
        return version;
    }

    /** Where the jar lies in a Maven repository, e.g. "me/fixeddev/a/1.0/a-1.0.jar". */
    public String getPath() {
        return groupId.replace('.', '/') + '/' + artifactId + '/' + version + '/' + artifactId + '-' + version + ".jar";
    }

    public static final class Builder {
        private String groupId;
        private String artifactId;
        private String version;

        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder artifactId(String artifactId) {
            this.artifactId = artifactId;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Library build() {
            // No field is checked here, so a missing groupId, artifactId or version only shows
            // later as "null" inside getPath, whereas Libby's Library rejects a null coordinate
            // when built.
            return new Library(groupId, artifactId, version);
        }
    }
}
