// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

/** The accessors of com.android.apps.model.Chapter. */
public interface ChapterRealmProxyInterface {
    int realmGet$index();

    void realmSet$index(int value);

    String realmGet$chapterName();

    void realmSet$chapterName(String value);

    String realmGet$chapterLink();

    void realmSet$chapterLink(String value);

    String realmGet$dateUpdate();

    void realmSet$dateUpdate(String value);
}
