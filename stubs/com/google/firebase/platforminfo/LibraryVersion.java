// Stand-in for com.google.firebase.platforminfo.LibraryVersion (firebase-common): a library's name
// and version, as Firebase reports them in its user agent.
package com.google.firebase.platforminfo;

public final class LibraryVersion {
    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }
}
