/*
 * Checks the path of a recording from free-play key touches to a saved row, then through the
 * Recordings list, replay and delete, plus which touches a save keeps. The screens are reached the
 * way a user reaches them, through App's helpers, which start whatever screen the previous one
 * asked for. Results are read straight from the app's "notes" database, so the expected strings
 * are table rows, not screen text.
 */
package com.music.notations.pianonotes;

import static com.music.notations.pianonotes.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /**
     * Each row reads "name|album|notes|delay|sound|duration", for example "some title|some
     * album|F|0|6|0".
     */
    static List<String> recordings() {
        return rows("SELECT name,album,notes,delay,sound,duration FROM recordings");
    }

    @Test
    public void freePlayIsSavedThenListedReplayedAndDeleted() throws Exception {
        Index index = signIn("asha@example.com");
        freeplay play = open(index, R.id.favorites);
        key(play, 2);
        // The gaps between touches become the stored delays: 0 for the first key, then 250 and
        // 400, and the stored duration 650 is 250 + 400.
        SystemClock.sleep(250);
        key(play, 3);
        SystemClock.sleep(400);
        key(play, 2);
        play.btnPlay.performClick();
        assertEquals("Recording Saved", toast());
        // Columns 2, 3 and 2 (C, D, C) are stored as sounds 3, 4 and 3, one above the column
        // number.
        assertEquals(Arrays.asList("some title|some album|C D C|0,250,400|3,4,3|650"), recordings());
        // The row id is a timestamp of the form yyyy-MM-dd HH:mm:ss.
        assertTrue(rows("SELECT id FROM recordings").get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        index.findViewById(R.id.myrec).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly; item 1 opens the user's own Recordings, while
        // item 0 would open All Recordings.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        Recordings mine = next(index);
        ListView list = (ListView) mine.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        recordplay replay = next(mine);
        // Replay waits each key's delay after the key before it, so the three keys play at 0, 250
        // and 650 ms, all inside this one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Notes Played :  C  D  C ", replay.tv.getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click handler runs through the main looper, so the looper is idled before
        // the table is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, recordings().size());
    }

    @Test
    public void nothingPlayedSinceResetOrSaveSavesNothing() throws Exception {
        // Started straight from an intent, without Index, the keyboard still saves under the same
        // default title and album.
        freeplay play = start(freeplay.class, new Intent(RuntimeEnvironment.getApplication(), freeplay.class));
        play.btnPlay.performClick();
        assertEquals("Nothing played, nothing saved", toast());
        key(play, 4);
        // Reset empties what has been played, so the save right after it has nothing to store.
        play.btnReset.performClick();
        play.btnPlay.performClick();
        assertEquals("Nothing played, nothing saved", toast());
        key(play, 5);
        play.btnPlay.performClick();
        // A save also empties what has been played, so the second press finds nothing; only the
        // single F row, sound 6 with delay 0 and duration 0, reaches the table.
        play.btnPlay.performClick();
        assertEquals("Nothing played, nothing saved", toast());
        assertEquals(Arrays.asList("some title|some album|F|0|6|0"), recordings());
    }

    @Test
    public void aSongPlayedFromDetailsIsSavedUnderItsName() throws Exception {
        // The keyboard opened from a song's details saves under that song's name and album rather
        // than the defaults; column 7 is A, stored as sound 8.
        MainActivity main = open(ScreensTest.song("Piano"), R.id.btnPlaySong);
        key(main, 7);
        main.btnPlay.performClick();
        assertEquals(Arrays.asList("Tum Hi Ho|Aashiqui 2|A|0|8|0"), recordings());
    }

    @Test
    public void homeFavoritesListsThePianoFavourites() throws Exception {
        // One song is added under Piano and one under Notations; the single row shown by
        // Favourites proves that Home's entry filters by the Piano call type.
        ScreensTest.song("Piano").findViewById(R.id.btnAddFav).performClick();
        ScreensTest.song("Notations").findViewById(R.id.btnAddFav).performClick();
        Home home = launch(Home.class);
        RelativeLayout panel = (RelativeLayout) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ((CarouselView) panel.getChildAt(1)).performItemClick(null, 1, 1);
        Favourites favourites = next(home);
        assertEquals(1, ((ListView) favourites.findViewById(R.id.listfav)).getAdapter().getCount());
        assertEquals("Piano", favourites.call_type);
    }

    @Test
    public void aKeyboardBackInFrontKeepsItsOwnNotes() throws Exception {
        freeplay play = start(freeplay.class, new Intent(RuntimeEnvironment.getApplication(), freeplay.class));
        key(play, 2);
        ActivityController<MainActivity> song = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TEXT_DATA, ScreensTest.SONG)).setup();
        key(song.get(), 3);
        // The second keyboard is fully destroyed before the first is touched again, so the test
        // checks that its D neither leaks into nor clears the first keyboard's notes.
        song.pause().stop().destroy();
        key(play, 4);
        assertEquals("Notes Played :  C  E ", play.tv.getText().toString());
        assertEquals("Notes Played :  D ", song.get().tv.getText().toString());
        play.btnPlay.performClick();
        // The saved row holds only the first keyboard's C and E, as sounds 3 and 5.
        assertEquals(Arrays.asList("some title|some album|C E|3,5"), rows("SELECT name,album,notes,sound FROM recordings"));
    }
}
