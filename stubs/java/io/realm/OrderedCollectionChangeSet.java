// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

/**
 * What a committed transaction did to a managed RealmList: the indices, in the list as it is now, of
 * the elements whose objects changed. Never null (empty when none changed).
 */
public interface OrderedCollectionChangeSet {
    int[] getChanges();
}
