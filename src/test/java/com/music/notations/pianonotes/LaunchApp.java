/*
 * Starts one launcher entry of the manifest with the notes server already running on the stub
 * data, then prints the first screen's visible view tree, one view per line. It is run by hand to
 * look at a screen, and it asserts nothing itself.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with the server's stand-in up, and prints what the first
 * screen shows: mvn -q test -Dtest=LaunchApp [-Dlaunch=Home]
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        App.serverUp();
        // The name comes from the "launch" system property, defaults to Tour and is resolved
        // inside the app package; a non-Activity class fails in asSubclass, and a class without a
        // launcher entry fails inside App.launch.
        String name = System.getProperty("launch", "Tour");
        Activity screen = App.launch(Class.forName(App.PKG + "." + name).asSubclass(Activity.class));
        System.out.println("== " + screen.getClass().getSimpleName() + " (application " + screen.getApplication().getClass().getSimpleName() + ")");
        print(screen.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // Returning here skips the whole subtree, so children of a hidden or gone layout are never
        // printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A TextView shows its text, then its hint in brackets if it has one; any other view shows
        // only its content description in brackets.
        String shows = view instanceof TextView ? ((TextView) view).getText() + " " + (((TextView) view).getHint() == null ? "" : "[" + ((TextView) view).getHint() + "]")
                : view.getContentDescription() == null ? "" : "[" + view.getContentDescription() + "]";
        // A layout with nothing to show is not printed, but its children are still printed one
        // level deeper; a bare LinearLayout holding a "Done" button prints only "  Button Done".
        if (!(view instanceof ViewGroup) || shows.length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + " " + shows.trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
