/*
 * Robolectric tests of how the app reads its versioned remote configuration from the Firebase
 * database and keeps a stored snapshot of it. Each test launches the app through the statically
 * imported Apps methods, then compares the database node, setting(...) values and preference
 * entries. The database answers a single-value read by posting the callback to the main looper, so
 * a result only exists after idle() has let queued work run.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

import static com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage.Apps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    /**
     * With both annotations, reset() brackets every test, so each test starts and ends in the same
     * reset state.
     */
    @Before
    @After
    public void clean() {
        reset();
    }

    /**
     * Returns the node at the path setting("connector") + setting("spies") as a VersionedConfig,
     * or null when nothing is stored there.
     */
    private static VersionedConfig remoteNode() {
        // A one-element array lets the anonymous listener hand back its result, because it may
        // only capture effectively final locals.
        final VersionedConfig[] node = new VersionedConfig[1];
        FirebaseDatabase.getInstance().getReference(setting("connector") + setting("spies"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) {
                        node[0] = snapshot.getValue(VersionedConfig.class);
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });
        // onDataChange is posted rather than called during addListenerForSingleValueEvent, so
        // node[0] is still null until idle() runs the queued callback.
        idle();
        return node[0];
    }

    @Test
    public void anEmptyDatabaseGetsTheDefaultNode() {
        launch();
        VersionedConfig node = remoteNode();
        // On an empty database the node holds setting("kamik") as allowed, and its homework
        // serialises to exactly setting("fellowship").
        assertEquals(Long.parseLong(setting("kamik")), node.allowed);
        assertEquals(setting("fellowship"), new Gson().toJson(node.homework));
        assertEquals(Long.parseLong(setting("smritiman")), node.homework.convicted);
    }

    @Test
    public void anotherVersionReplacesTheStoredSnapshot() {
        // The lambda sets trump to 3 on the config the launch uses, and afterwards preference
        // "aires" holds one more than setting("kamik").
        launchWith(n -> n.trump = 3);
        assertEquals(3, snapshot().trump);
        assertEquals(Long.parseLong(setting("kamik")) + 1, prefs().getLong("aires", 0));
    }

    @Test
    public void theSameVersionOrTheMarker999KeepTheStoredSnapshot() {
        launch();
        String stored = setting("fellowship");
        RemoteConfig changed = snapshot();
        changed.trump = 3;
        // Publishing the version the app already holds must not replace setting("fellowship"), and
        // neither must a later publish marked 999.
        publish(Long.parseLong(setting("kamik")), changed);
        launch();
        assertEquals(stored, setting("fellowship"));
        publish(999, changed);
        launch();
        assertEquals(stored, setting("fellowship"));
    }

    @Test
    public void withoutNetworkTheStoredSnapshotApplies() {
        launchWith(n -> n.convicted = 0);
        assertFalse(prefs().getBoolean("gandharaj", true));
        String stored = setting("fellowship");
        RemoteConfig changed = snapshot();
        changed.convicted = 100;
        // The published node is two versions ahead and has convicted 100, so only the missing
        // network can keep the old snapshot in place.
        publish(Long.parseLong(setting("kamik")) + 2, changed);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes the app see no connection during the next launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(stored, setting("fellowship"));
        assertFalse(prefs().getBoolean("gandharaj", true));
    }
}
