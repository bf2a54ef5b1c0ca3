/*
 * Callback through which MyAsyncTask delivers response text or "error".
 */
package com.music.notations.pianonotes;

public interface ResultsListener {

    void onResultsSucceeded(String endresult);

}
