// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

/** The accessors of com.android.apps.model.RealmCache. */
public interface RealmCacheRealmProxyInterface {
    String realmGet$docBlockFilm();

    void realmSet$docBlockFilm(String value);

    String realmGet$docCategory();

    void realmSet$docCategory(String value);
}
