// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the models. Its own fields are bookkeeping and are not model fields: Realm reads
 * and copies only the fields that subclasses declare.
 */
public abstract class RealmObject {
    /** Set when the object enters the realm (createObject, copyToRealmOrUpdate, or a commit). */
    boolean managed;
    private final List<RealmObjectChangeListener<?>> changeListeners = new ArrayList<>();

    public final boolean isManaged() {
        return managed;
    }

    /** Called after each commit that changed a model field of this (managed) object. */
    public final <E extends RealmObject> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!managed) {
            throw new IllegalArgumentException("Only a managed RealmObject can be observed");
        }
        changeListeners.add(listener);
    }

    /** Removes one registration of the listener; does nothing if it is not registered. */
    public final <E extends RealmObject> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        changeListeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    final void notifyListeners(ObjectChangeSet changeSet) {
        for (RealmObjectChangeListener<?> listener : new ArrayList<>(changeListeners)) {
            ((RealmObjectChangeListener<RealmObject>) listener).onChange(this, changeSet);
        }
    }
}
