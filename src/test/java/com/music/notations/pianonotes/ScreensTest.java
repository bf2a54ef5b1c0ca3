/*
 * Checks the screens that need no server: sign-in on Tour, the screens Index and Home open,
 * Categories, song details and favourites, the free-play keyboard, a song shown above the
 * keyboard, and replay of a recording. Screens are started from intents carrying the same
 * "<pdel>"-joined song text the app passes around, and each next screen is checked through the
 * intent it asked for, with screen() reducing that intent to a bare class name. Stored results are
 * checked against the "notes" database through App.rows.
 */
package com.music.notations.pianonotes;

import static com.music.notations.pianonotes.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The song record has seven "<pdel>" fields: id, name, album, notes, image address, and two
     * more; the notes use "<br />" for a line break and end in "<l>", and screens that show them
     * turn this into "E F G\nG A G F E".
     */
    static final String SONG = "1<pdel>Tum Hi Ho<pdel>Aashiqui 2<pdel>E F G<br />G A G F E<l><pdel>"
            + "http://www.assets.example/piano/p1.png<pdel>Medium<pdel>Hindi";

    static String screen(Intent intent) {
        // For a class in the app's package, getShortClassName gives ".Index", so dropping the dot
        // leaves "Index".
        return intent.getComponent().getShortClassName().replace(".", "");
    }

    @Test
    public void firstStartStoresTheAddressAndLaterStartsGoStraightOn() throws Exception {
        Tour tour = launch(Tour.class);
        EditText address = (EditText) tour.findViewById(R.id.edUsername);
        tour.findViewById(R.id.btnDone).performClick();
        // An empty address and then an address without '@' are both refused by toast, and no
        // screen is started.
        assertEquals("Enter Email Address", toast());
        address.setText("asha at example");
        tour.findViewById(R.id.btnDone).performClick();
        assertEquals("Invalid address", toast());
        assertNull(shadowOf(tour).getNextStartedActivity());

        address.setText("Asha.Rao@Example.com");
        assertEquals("Index", screen(click(tour, R.id.btnDone)));
        // A valid address is stored lowercased, with the part before '@' as the first column of
        // the profile.
        assertEquals(Arrays.asList("asha.rao|asha.rao@example.com"), rows("SELECT * FROM myprofile"));
        // Once a profile exists, a later launch of Tour goes straight on to Index.
        assertEquals("Index", screen(started(launch(Tour.class))));
    }

    @Test
    public void learnOpensTourToReplaceTheAddress() throws Exception {
        Learn learn = open(signIn("asha@example.com"), R.id.allrec);
        Tour tour = open(learn, R.id.btnfeatures);
        // Opened from Learn, Tour stays on screen even though a profile exists, so the address can
        // be replaced.
        assertNull("stays although a profile exists", shadowOf(tour).getNextStartedActivity());
        ((EditText) tour.findViewById(R.id.edUsername)).setText("ravi@example.org");
        click(tour, R.id.btnDone);
        // The new address replaces the old profile row instead of adding a second one.
        assertEquals(Arrays.asList("ravi|ravi@example.org"), rows("SELECT * FROM myprofile"));
    }

    @Test
    public void indexOpensEachScreen() throws Exception {
        Index index = signIn("asha@example.com");
        // Signing in creates both the favourites and recordings tables.
        assertEquals(2, rows("SELECT name FROM sqlite_master WHERE name IN ('favourites','recordings')").size());
        // The view ids do not name the screens they open: freeplay opens Categories for Notations,
        // and favorites opens the free-play keyboard.
        Intent notations = click(index, R.id.freeplay);
        assertEquals("Categories", screen(notations));
        assertEquals("Notations", notations.getStringExtra(songlist.TEXT_DATA));
        assertEquals("MainActivity", screen(click(index, R.id.playsongs)));
        assertEquals("freeplay", screen(click(index, R.id.favorites)));
        assertEquals("Comments", screen(click(index, R.id.forum)));

        index.findViewById(R.id.myrec).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("All Recordings", popup.getMenu().getItem(0).getTitle());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        assertEquals("Recordings", screen(started(index)));
        // Item 0, titled "All Recordings", opens AllRecordings, and item 1 opens Recordings.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals("AllRecordings", screen(started(index)));

        index.onBackPressed();
        // Back on Index does not finish it, so the app does not close from this screen.
        assertFalse(index.isFinishing());
    }

    @Test
    public void homeCarouselOpensItsFiveEntries() throws Exception {
        Home home = launch(Home.class);
        RelativeLayout panel = (RelativeLayout) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // The carousel is the second child of the root RelativeLayout in the content view.
        CarouselView carousel = (CarouselView) panel.getChildAt(1);
        String[] screens = { "AllRecordings", "Favourites", "MainActivity", "freeplay", "Recordings" };
        assertEquals(5, carousel.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            carousel.performItemClick(null, i, i);
            Intent next = started(home);
            assertEquals(screens[i], screen(next));
            // Only the Favourites entry, at position 1, carries a call type, and it is Piano.
            if (i == 1)
                assertEquals("Piano", next.getStringExtra(Favourites.TEXT_DATA));
        }
        assertEquals("My Recordings", ((CarouselDataItem) carousel.getAdapter().getItem(4)).getDocText());
    }

    @Test
    public void categoriesOpenSongListsAndFavourites() throws Exception {
        Categories categories = start(Categories.class,
                new Intent(RuntimeEnvironment.getApplication(), Categories.class).putExtra(songlist.TEXT_DATA, "Notations"));
        ListView list = (ListView) categories.findViewById(R.id.list);
        // Position 2 opens a letter dialog; item 19 counts from A at 0, so it picks T, and the
        // extra becomes "Hindi<sep>Notations<sep>T".
        shadowOf(list).performItemClick(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(19);
        assertEquals("Hindi<sep>Notations<sep>T", started(categories).getStringExtra(songlist.TEXT_DATA));
        shadowOf(list).performItemClick(1);
        // Position 1 starts the song list at once, with no dialog, using "All" as the letter.
        assertEquals("AllEnglish<sep>Notations<sep>All", started(categories).getStringExtra(songlist.TEXT_DATA));
        shadowOf(list).performItemClick(4);
        Intent favourites = started(categories);
        assertEquals("Favourites", screen(favourites));
        // Position 4 opens Favourites for the same call type that Categories was given.
        assertEquals("Notations", favourites.getStringExtra(Favourites.TEXT_DATA));
    }

    static details song(String callType) {
        // details expects the song record with one more "<pdel>" field, the call type, appended at
        // the end.
        return start(details.class, new Intent(RuntimeEnvironment.getApplication(), details.class)
                .putExtra(details.TEXT_DATA, SONG + "<pdel>" + callType));
    }

    @Test
    public void detailsShowsTheSongAndAddsItToFavouritesOnce() throws Exception {
        details piano = song("Piano");
        // The header puts the album below the name, after a blank line and " - ".
        assertEquals("Tum Hi Ho\r\n\r\n - Aashiqui 2", ((TextView) piano.findViewById(R.id.txtHead)).getText().toString());
        assertEquals("E F G\nG A G F E", ((TextView) piano.findViewById(R.id.txtNotes)).getText().toString());
        piano.findViewById(R.id.btnAddFav).performClick();
        assertEquals("Song Added to Favorites", toast());
        piano.findViewById(R.id.btnAddFav).performClick();
        // A second add of the same song is refused, and the count below shows that only one row
        // was stored.
        assertEquals("Song Already Added to Favorites", toast());
        assertEquals(1, rows("SELECT * FROM favourites").size());
        // Play passes on the song record without the appended call type.
        assertEquals(SONG, click(piano, R.id.btnPlaySong).getStringExtra(MainActivity.TEXT_DATA));

        details notations = song("Notations");
        // Under Notations the play button is gone, and the favourite goes to the myfav table with
        // id, name, album, raw notes and image address.
        assertEquals(View.GONE, notations.findViewById(R.id.btnPlaySong).getVisibility());
        notations.findViewById(R.id.btnAddFav).performClick();
        assertEquals(Arrays.asList("1|Tum Hi Ho|Aashiqui 2|E F G<br />G A G F E<l>|http://www.assets.example/piano/p1.png"),
                rows("SELECT * FROM myfav"));
    }

    @Test
    public void favouritesListsOpensAndDeletesOnYesOnly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Favourites.class).putExtra(Favourites.TEXT_DATA, "Piano");
        start(Favourites.class, intent);
        // With nothing stored, Favourites says so by toast.
        assertEquals("No Favourites Added", toast());
        song("Piano").findViewById(R.id.btnAddFav).performClick();

        Favourites favourites = start(Favourites.class, intent);
        ListView list = (ListView) favourites.findViewById(R.id.listfav);
        assertEquals(1, list.getAdapter().getCount());
        // Idling lets the list lay out its row, so the item click below hits a real child view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the row is laid out on the screen", 1, list.getChildCount());
        shadowOf(list).performItemClick(0);
        // A favourite opens details with the Piano call type appended.
        assertTrue(started(favourites).getStringExtra(details.TEXT_DATA).endsWith("<pdel>Piano"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // Answering No keeps the row, and only Yes deletes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows("SELECT * FROM favourites").size());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows("SELECT * FROM favourites").size());
        assertTrue(favourites.isFinishing());
        // After a delete, Favourites finishes and starts itself again to show the shorter list.
        assertEquals("Favourites", screen(started(favourites)));
    }

    @Test
    public void freePlayPlaysShowsAndGreysTheTouchedKeyAndResetClears() throws Exception {
        freeplay play = start(freeplay.class, new Intent(RuntimeEnvironment.getApplication(), freeplay.class));
        key(play, 2);
        // Column 2 plays the c sound, and highlight_key and whiteblack record which key is greyed:
        // column 2 and 0.
        assertTrue(shadowOf(play.sp).wasResourcePlayed(R.raw.c));
        assertEquals("Notes Played :  C ", play.tv.getText().toString());
        assertEquals(2, freeplay.highlight_key);
        assertEquals(0, freeplay.whiteblack);
        // The keyboard is drawn once onto a bitmap before the touch that aims at a black key.
        play.gv.draw(new Canvas(Bitmap.createBitmap(play.gv.getWidth(), play.gv.getHeight(), Bitmap.Config.ARGB_8888)));
        int keyWidth = play.gv.getWidth() / 14;
        // The touch lands near the top, 0.35 of a key width left of the border between columns 2
        // and 3; with a 1400-pixel view the key width is 100, so x is 265 and y is 5, which hits
        // C#.
        touch(play.gv, 3 * keyWidth - 0.35f * keyWidth, 5);
        assertEquals("Notes Played :  C  C# ", play.tv.getText().toString());
        play.btnReset.performClick();
        // Reset leaves only the prefix "Notes Played : ".
        assertEquals("Notes Played : ", play.tv.getText().toString());
    }

    @Test
    public void playingASongShowsItAboveTheKeyboard() throws Exception {
        MainActivity alone = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Without a song in the intent, the song's title view is never attached to the screen.
        assertNull(alone.tv1.getParent());
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TEXT_DATA, SONG));
        // With a song, the title line reads "name - album", and the notes appear below it with
        // line breaks.
        assertEquals("Tum Hi Ho - Aashiqui 2", main.tv1.getText().toString());
        assertEquals("E F G\nG A G F E", main.tv2.getText().toString());
        assertTrue(main.tv2.isShown());
    }

    @Test
    public void recordplayReplaysEachKeyAfterItsDelay() throws Exception {
        recordplay replay = start(recordplay.class, new Intent(RuntimeEnvironment.getApplication(), recordplay.class)
                .putExtra(details.TEXT_DATA, "Recordings<pdel>2026-12-01 10:00:00<pdel>My Song<pdel>C D E<pdel>0,300,450<pdel>3,4,5<pdel>750"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("My Song", replay.tv1.getText().toString());
        assertEquals("Notes Played :  C  D  E ", replay.tv.getText().toString());
        assertEquals(Arrays.asList("0", "300", "450"), replay.rec_delays);
        assertTrue(shadowOf(replay.sp).wasResourcePlayed(R.raw.e));
        // The last sound, 5, is E, and it leaves highlight_key at 4, one below the sound number.
        assertEquals(4, freeplay.highlight_key);
    }
}
