// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

/**
 * What a committed transaction did to a managed RealmList. Deletions are indices in the list as it
 * was before the transaction; insertions and changes are indices in the list as it is now. The
 * arrays are never null (empty when nothing of that kind happened).
 */
public interface OrderedCollectionChangeSet {
    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();
}
