// Stand-in for com.google.firebase.components.Component (firebase-components): a component
// description (its type, dependencies and factory); nothing registers components here.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component<T> {
    private final Class<T> type;
    private final List<Dependency> dependencies;
    private final ComponentFactory<T> factory;

    private Component(Class<T> type, List<Dependency> dependencies, ComponentFactory<T> factory) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    /** A builder for a component that contributes to the set of all components of its type. */
    public static <T> Builder<T> intoSetBuilder(Class<T> type) {
        return new Builder<>(type);
    }

    public Class<T> getType() {
        return type;
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        private Builder(Class<T> type) {
            this.type = type;
        }

        /**
         * Firebase's add() rejects a dependency on the component's own type; this stub accepts any
         * dependency.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * Firebase's build() throws when no factory was set; this stub builds with a null factory.
         */
        public Component<T> build() {
            return new Component<>(type, Collections.unmodifiableList(dependencies), factory);
        }
    }
}
