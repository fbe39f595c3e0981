// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import java.util.List;

/** All managed objects of one class, in the order they entered the realm (no filters). */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The first managed object of the class, or null when there is none. */
    public E findFirst() {
        realm.checkOpen();
        List<E> objects = Realm.objectsOf(clazz);
        return objects.isEmpty() ? null : objects.get(0);
    }
}
