/*
 * Application subclass holding strings shared between activities; Recordings sets
 * details_calledby.
 */
package com.music.notations.pianonotes;

import android.app.Application;

public class MyApplication extends Application {
    String passed_song_id,first,details_calledby;
}
