// Stand-in for com.google.firebase.components.ComponentContainer (firebase-components): where a
// component factory gets its dependencies.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
