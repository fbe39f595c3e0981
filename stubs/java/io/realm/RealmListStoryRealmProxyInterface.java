// Stand-in for Realm (io.realm): the real native library cannot load in the JVM that runs Robolectric,
// so this small in-memory version keeps only the members this app calls.
package io.realm;

import com.android.apps.model.Story;

/** The accessors of com.android.apps.model.RealmListStory. */
public interface RealmListStoryRealmProxyInterface {
    RealmList<Story> realmGet$realmListHistory();

    void realmSet$realmListHistory(RealmList<Story> value);

    RealmList<Story> realmGet$realmListFavorite();

    void realmSet$realmListFavorite(RealmList<Story> value);
}
