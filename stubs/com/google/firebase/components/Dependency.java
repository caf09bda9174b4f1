// Stand-in for com.google.firebase.components.Dependency (firebase-components): a component's
// dependency on another type.
package com.google.firebase.components;

public final class Dependency {
    private final Class<?> type;

    private Dependency(Class<?> type) {
        this.type = type;
    }

    public static Dependency required(Class<?> type) {
        return new Dependency(type);
    }

    public Class<?> getType() {
        return type;
    }
}
