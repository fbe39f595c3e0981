// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** A snapshot of objects from a query or a sort; later changes to the realm do not show in it. */
public class RealmResults<E> extends ArrayList<E> {
    RealmResults(Collection<? extends E> items) {
        super(items);
    }
}
