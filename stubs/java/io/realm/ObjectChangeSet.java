// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

/** The fields of one managed object that a committed transaction changed. */
public interface ObjectChangeSet {
    boolean isFieldChanged(String fieldName);
}
