// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm.internal;

/** The models test for this interface before every access; no class implements it in this stand-in. */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
