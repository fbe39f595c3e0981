// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import org.jetbrains.annotations.Nullable;

public interface RealmObjectChangeListener<T> {
    void onChange(T t, @Nullable ObjectChangeSet changeSet);
}
