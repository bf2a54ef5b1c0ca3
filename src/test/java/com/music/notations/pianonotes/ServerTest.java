/*
 * Checks the screens that load from the notes server, which is started from the stub data before
 * each test: song lists with paging and filters, error toasts, thumbnails, the list of all
 * recordings, and comments. Helpers reach the lists the way the app does, through sign-in, Index,
 * free play and Categories. Loading runs off the UI thread, so each check waits with idleUntil,
 * which idles the main looper and polls until a row count, toast or visibility reaches the
 * expected value, failing on timeout.
 */
package com.music.notations.pianonotes;

import static com.music.notations.pianonotes.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    @Before
    public void serverIsUp() throws Exception {
        serverUp();
    }

    static ListView list(android.app.Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    /**
     * The wait is for an exact count, so it times out when a load brings more rows than expected.
     */
    static void rowsReach(final ListView list, final int count) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    static String text(ListView list, int position, int id) {
        // A null convertView makes the adapter build a fresh row, so text works even for rows that
        // are not laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Categories as the app reaches it: Notations from Index, Piano from free play's Start Recording. */
    static Categories categories(String callType) throws Exception {
        Index index = signIn("asha@example.com");
        if (callType.equals("Notations"))
            return open(index, R.id.freeplay);
        freeplay play = open(index, R.id.favorites);
        play.btnLoad.performClick();
        return next(play);
    }

    static songlist songs(String callType, int category, int letter) throws Exception {
        Categories categories = categories(callType);
        shadowOf(list(categories)).performItemClick(category);
        // A negative letter skips the letter dialog, for categories that open none; otherwise it
        // picks that dialog item.
        if (letter >= 0)
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(letter);
        return next(categories);
    }

    @Test
    public void songListPagesWithLoadMoreAndOpensASong() throws Exception {
        final songlist songs = songs("Piano", 0, -1);
        final ListView list = list(songs);
        rowsReach(list, 10);
        // The first request sends only page=1, and the first page brings 10 rows.
        assertEquals("[page=1]", songs.task.nameValuePairs.toString());
        assertEquals("Tum Hi Ho", text(list, 0, R.id.title));
        assertEquals("Aashiqui 2", text(list, 0, R.id.artist));

        final Thread[] changedOn = new Thread[1];
        // The observer records which thread told the list its data changed.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                changedOn[0] = Thread.currentThread();
            }
        });
        songs.findViewById(R.id.btn_loadmore).performClick();
        rowsReach(list, 12);
        assertSame("rows reach the list on the UI thread", Looper.getMainLooper().getThread(), changedOn[0]);
        // Once no more rows come back, Load More hides its layout and the count stays at 12.
        songs.findViewById(R.id.btn_loadmore).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return songs.findViewById(R.id.loadmore_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals(12, list.getAdapter().getCount());

        shadowOf(list).performItemClick(11);
        String song = started(songs).getStringExtra(details.TEXT_DATA);
        // The 12th row opens details with the song record followed by the category and the call
        // type.
        assertTrue(song, song.startsWith("12<pdel>Aao Bachon<pdel>Jagriti<pdel>") && song.endsWith("<pdel>AllHindi<pdel>Piano"));
    }

    @Test
    public void songListFiltersByLanguageAndLetterAndSaysWhenEmpty() throws Exception {
        songlist songs = songs("Notations", 2, 19);
        rowsReach(list(songs), 2);
        // Category 2 with letter 19 sends the language and the letter T with the page, and it
        // brings 2 rows.
        assertEquals("[page=1, language=Hindi, alphabet=T]", songs.task.nameValuePairs.toString());
        assertEquals("Tere Naam", text(list(songs), 1, R.id.title));

        // Letter 25 in category 3 yields no rows, which is announced by toast.
        songs("Notations", 3, 25);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "No Notes to Fetch".equals(toast());
            }
        });
    }

    @Test
    public void songListSaysWhenTheCallFailsOrThereIsNoNetwork() throws Exception {
        songlist songs = songs("Notations", 0, -1);
        MyAsyncTask task = new MyAsyncTask();
        // Port 9 on an unreachable host makes the call fail, and the failure is shown by toast.
        task.setOnResultsListener(songs, songs, "false", "", "http://www.notes-server.example:9/piano/getall.php", "1%page%1");
        task.execute();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Network error occured".equals(toast());
            }
        });

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the song list says so as soon as it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(songlist.class, new Intent(RuntimeEnvironment.getApplication(), songlist.class)
                .putExtra(songlist.TEXT_DATA, "AllHindi<sep>Piano<sep>All"));
        assertEquals("Internet Connection NOT available, Please Try after some time", toast());
    }

    @Test
    public void thumbnailsAreFetchedForDetailsAndListRows() throws Exception {
        final details song = ScreensTest.song("Piano");
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The details thumbnail is fetched in the background and appears once its drawable
                // is set.
                return ((ImageView) song.findViewById(R.id.img_song_details_thumb)).getDrawable() != null;
            }
        });
        songlist songs = songs("Notations", 1, -1);
        rowsReach(list(songs), 6);
        // A freshly built row also fetches its thumbnail, so the wait watches that row's
        // ImageView.
        final View row = list(songs).getAdapter().getView(0, null, list(songs));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) row.findViewById(R.id.list_image)).getDrawable() != null;
            }
        });
    }

    @Test
    public void allRecordingsListsTheServersAndReplaysOne() throws Exception {
        Index index = signIn("asha@example.com");
        index.findViewById(R.id.myrec).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        final AllRecordings recordings = next(index);
        rowsReach(list(recordings), 4);
        assertEquals("Twinkle Twinkle Little Star", text(list(recordings), 1, R.id.title));
        // The artist column of a server recording shows the name of the user who recorded it.
        assertEquals("ravi", text(list(recordings), 1, R.id.artist));

        shadowOf(list(recordings)).performItemClick(1);
        recordplay replay = next(recordings);
        // Three seconds are enough for the seven notes of the replayed recording to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Notes Played :  C  C  G  G  A  A  G ", replay.tv.getText().toString());

        recordings.findViewById(R.id.btn_loadmore).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return recordings.findViewById(R.id.loadmore_layout).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void commentsListLoadMoreAndPost() throws Exception {
        final Comments comments = open(signIn("meena@example.com"), R.id.forum);
        final ListView list = list(comments);
        rowsReach(list, 10);
        // The artist field of a comment row holds a timestamp of the form yyyy-MM-dd HH:mm:ss.
        assertTrue(text(list, 0, R.id.artist).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        comments.findViewById(R.id.btn_loadmore).performClick();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 10;
            }
        });

        final int count = list.getAdapter().getCount();
        post(comments, "");
        // An empty comment is refused by toast.
        assertEquals("Please Enter a valid Comment", toast());
        // An HTTP proxy at port 9 on the loopback address makes the post fail, and the waiting
        // dialog closing marks its end.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            post(comments, "Lost on the way");
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !comments.mDialog2.isShowing();
                }
            });
        } finally {
            // The properties are cleared even when the wait fails, so later requests in the same
            // JVM go direct.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // The latest toast is still the earlier one.
        assertEquals("Please Enter a valid Comment", toast());
        post(comments, "Sounds like a real piano");
        rowsReach(list, count + 1);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Comment Posted".equals(toast());
            }
        });
        // The posted comment is added as the last row, titled with the part of the address before
        // '@'.
        assertEquals("meena", text(list, count, R.id.title));
        assertEquals("Sounds like a real piano", text(list, count, R.id.txtme));
        assertFalse(comments.id, comments.id.startsWith("null"));
    }

    static void post(Comments comments, String text) {
        comments.findViewById(R.id.btnPost).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the dialog's click before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
