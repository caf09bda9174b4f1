// Stand-in for com.google.firebase.platforminfo.LibraryVersionComponent (firebase-common): only its
// VersionExtractor, which reads a library's version from a dependency such as the Context.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public interface VersionExtractor<T> {
        String extract(T dependency);
    }
}
