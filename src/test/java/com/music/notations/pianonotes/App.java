package com.music.notations.pianonotes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import notesserver.NotesServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app as a user does: from the manifest's launcher entries, one started screen after another. */
class App {
    static final String PKG = "com.music.notations.pianonotes";

    static void serverUp() throws Exception {
        NotesServer.start(new File("stubs/server/data"));
    }

    /** Starts a launcher entry of the manifest, as the launcher does. */
    static <T extends Activity> T launch(Class<T> cls) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(cls.getName()))
                return start(cls, main.setClassName(PKG, cls.getName()));
        }
        throw new AssertionError(cls + " is no launcher entry");
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen that the given one started last. */
    static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Starts the screen that the given one asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent next = started(from);
        return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** First start: the address is given on Tour, which opens Index. */
    static Index signIn(String address) throws Exception {
        Tour tour = launch(Tour.class);
        ((EditText) tour.findViewById(R.id.edUsername)).setText(address);
        tour.findViewById(R.id.btnDone).performClick();
        return next(tour);
    }

    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return started(screen);
    }

    /** Clicks a view and starts the screen that the click asked for. */
    static <T extends Activity> T open(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return next(screen);
    }

    static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Touches the white key in the given column (0 is A0, 2 is C). */
    static void key(freeplay play, int column) {
        int keyWidth = play.gv.getWidth() / 14;
        touch(play.gv, column * keyWidth + keyWidth / 2, play.gv.getHeight() - 5);
    }

    /** Runs the UI thread until the condition holds, while background work goes on. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call())
                return;
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows of a query on the app's database, fields joined by "|". */
    static List<String> rows(String sql) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("notes", 0, null);
        List<String> rows = new ArrayList<String>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++)
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }
}
