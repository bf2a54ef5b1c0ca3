/*
 * Shows a paged list of songs fetched as delimited text over HTTP and opens a detail screen for a
 * tapped song. onCreate unpacks the language, call type and alphabet from the intent and requests
 * page 1 through MyAsyncTask. The reply comes back through onResultsSucceeded into
 * populate_listview. populate_listview splits the reply into rows, appends each row to eight
 * parallel lists and to songsList, which LazyAdapter displays. Load More runs load_more on a
 * worker thread; it raises page, reads the next page directly and has readStream append it, or
 * hide the button, on the UI thread. All lists must grow together, because a row's position
 * indexes every one of them.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

/**
 * Implementing ResultsListener lets MyAsyncTask hand its response back through onResultsSucceeded.
 */
public class songlist extends Activity implements ResultsListener {
	// Keys of the song maps handed to LazyAdapter
	static final String KEY_SONG_NAME = "name";
	static final String KEY_SONG_ALBUM = "album";
	static final String KEY_THUMB = "thumb";
	static final String KEY_MYNOTE = "N";
	Activity act;
	Context context;
	MyApplication global;
	ImageView img_songlist_home;
	TextView list_header;
	HttpResponse response;

	LazyAdapter ladapter;
	public static final String TEXT_DATA = null;
	String alphabet;
	String mytemp;
	String language;
	String call_type;
	String passed_details;
	MyAsyncTask task;
	String endResult;
	String parms, url;
	ArrayList<NameValuePair> nameValuePairs;
	InputStream is = null;

	StringBuilder sb = null;

	public int nomoredata = 0;

	String result, name, album, notes, mynote, id, sortby,thumb,difficulty;

	/**
	 * Running count of rows added over all pages; it becomes each row's entry in arr_id, so it
	 * matches the row's position in songsList.
	 */
	int list_count = 0;

	boolean loadingMore;
	Runnable returnRes;
	String line = "";
	String url_str = null;
	String category = "";
	/**
	 * Page last requested: HttpCall fetches the current value (1 at start), and load_more raises
	 * it before each further request.
	 */
	int page = 1;
	Runnable loadMoreListItems;
	ProgressDialog mDialog2;
	int num = 0;
	String dialogFlagValue, dialogText;
	/**
	 * Parallel lists filled one entry per row in populate_listview; index i in each describes the
	 * same song as songsList index i.
	 */
	ArrayList<String> arr_id = null;
	ArrayList<String> arr_name = null;
	ArrayList<String> arr_notes = null;
	ArrayList<String> arr_songid = null;
	ArrayList<String> arr_album = null;
	ArrayList<String> arr_thumb = null;
	ArrayList<String> arr_difficulty = null;
	ArrayList<String> arr_language = null;

	ArrayList<String> mArrayList = null;
	ArrayAdapter<String> adapter;
	ListView list;
	ListView myList;
	ArrayList<HashMap<String, String>> songsList;
	HashMap<String, String> map;
	LinearLayout loadmore_layout;
	Button btn_loadmore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.routes);
		context = this;
		// Permitting everything turns off StrictMode's thread checks, so work such as network
		// access on the main thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Extras arrive as "language<sep>call_type<sep>alphabet"
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mytemp = extras.getString(TEXT_DATA);
			// Needs at least three parts, or indexing fields[2] throws; for example
			// "Hindi<sep>Piano<sep>A" gives language Hindi, call_type Piano and alphabet A.
			String[] fields = mytemp.split("<sep>");
			language = fields[0];
			call_type = fields[1];
			alphabet = fields[2];
		}
		if (isOnline()) {
			HttpCall();
		} else {
			Toast.makeText(context,
					"Internet Connection NOT available, Please Try after some time",
					Toast.LENGTH_LONG).show();
		}
		global = ((MyApplication) getApplicationContext());
		global.details_calledby = "songlist";
		act = this;
		songsList = new ArrayList<HashMap<String, String>>();

		list_header = (TextView) findViewById(R.id.list_header);

		list_header.setText("All Songs");

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		sortby = sharedPrefs.getString("pref_sort", "");
		Log.w("pref note size", sortby);

		mArrayList = new ArrayList<String>();
		myList = (ListView) findViewById(R.id.list);

		arr_id = new ArrayList<String>();
		arr_songid = new ArrayList<String>();
		arr_name = new ArrayList<String>();
		arr_album = new ArrayList<String>();
		arr_notes = new ArrayList<String>();
		arr_thumb = new ArrayList<String>();
		arr_difficulty = new ArrayList<String>();
		arr_language = new ArrayList<String>();
		list = (ListView) findViewById(R.id.list);
		loadmore_layout = (LinearLayout) findViewById(R.id.loadmore_layout);

		page = 1;
		btn_loadmore = (Button) findViewById(R.id.btn_loadmore);

		btn_loadmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOnline()) {
					// The dialog cannot be cancelled by the user, so it stays up until it is
					// dismissed in readStream's UI runnable or after load_more returns.
					mDialog2 = ProgressDialog.show(context, "",
							"Loading Songs...Please Wait", true, false);
					mDialog2.setCancelable(false);
					Thread mThread = new Thread() {

						@Override
						public void run() {

							load_more();
							mDialog2.dismiss();

						}

					};
					mThread.start();

				}
			}
		});

		// The adapter holds songsList itself, so rows added to it later in populate_listview show
		// after notifyDataSetChanged.
		ladapter = new LazyAdapter(this.act, songsList, "song", this.context);

		list.setAdapter(ladapter);

		list.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> adapter, View v,
					int position, long arg) {

				// arr_id holds each row's own index as text, so this parses back to the tapped
				// position; for example, the third row gives "2" and reads entry 2 of every list.
				result = arr_id.get(position);

				String passed_id = arr_songid.get(Integer.parseInt(result));
				String passed_name = arr_name
						.get(Integer.parseInt(result));
				String passed_album = arr_album.get(Integer.parseInt(result));
				String passed_notes = arr_notes.get(Integer.parseInt(result));
				String passed_thumb = arr_thumb.get(Integer.parseInt(result));
				String passed_difficulty = arr_difficulty.get(Integer
						.parseInt(result));
				String passed_language = arr_language
						.get(Integer.parseInt(result));
				// Packs eight fields in order, id, name, album, notes, thumb, difficulty, language
				// and call_type, each separated by "<pdel>", into one string extra for details.
				String passed_result = passed_id + "<pdel>"
						+ passed_name + "<pdel>" + passed_album
						+ "<pdel>" + passed_notes + "<pdel>"
						+ passed_thumb + "<pdel>" + passed_difficulty
						+ "<pdel>" + passed_language + "<pdel>" + call_type;

				/* call the activity details and send the result */
				Intent intent = new Intent(getBaseContext(), details.class);
				intent.putExtra(details.TEXT_DATA, passed_result);
				startActivity(intent);
			}
		});

		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(final AbsListView view,
					int scrollState) {
			}

			public void onScroll(final AbsListView view,
					final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {
				// Fires when the last visible row is the last row of the list; loadMoreListItems
				// is read when the scroll happens, so the assignment below it is already done by
				// then.
				int lastInScreen = firstVisibleItem + visibleItemCount;
				if ((lastInScreen == totalItemCount) && !(loadingMore)) {
					Thread thread = new Thread(null, loadMoreListItems);
					thread.start();
				}
			}
		});

		// Initiating Thread to load listview items
		loadMoreListItems = new Runnable() {
			public void run() {
				for (int i = 0; i < 1; i++) {
				}

				// After async operation using runOnUiThread to make some
				// changes in UI
				runOnUiThread(returnRes);
			}
		};

		// Runnable that refreshes the listview
		returnRes = new Runnable() {
			// Retitles the screen with the adapter's row count, refreshes the list and clears
			// loadingMore so a later scroll to the bottom can fire again.
			public void run() {
				if (songsList != null) {
					songsList.size();
				}

				// This will reset the title name
				setTitle("Neverending List with "
						+ String.valueOf(ladapter.getCount()) + " items");

				// Refreshing listview
				ladapter.notifyDataSetChanged();
				loadingMore = false;
			}
		};
	}

	/**
	 * Runs off the UI thread from the Load More button, so the page is read synchronously and
	 * readStream posts the list update back.
	 */
	public void load_more() {
		if (isOnline()) {
			page++;
			try {
				// Picks one of three endpoints per call type; for example, with page 1, call_type
				// Piano, language Hindi and alphabet A, the request is
				// getall.php?page=2&language=Hindi&alphabet=A.
				if (call_type.equals("Piano")) {
					if (language.equals("AllHindi")) {
						url_str = "http://notes-server.example/piano/getall_myhindi.php?page="
								+ String.valueOf(page);
					} else if (language.equals("AllEnglish")) {
						url_str = "http://notes-server.example/piano/getall_myenglish.php?page="
								+ String.valueOf(page);
					} else
						url_str = "http://www.notes-server.example/piano/getall.php?page="
								+ String.valueOf(page)
								+ "&language="
								+ language
								+ "&alphabet=" + alphabet;
				} else {
					if (language.equals("AllHindi")) {
						url_str = "http://notes-server.example/notations/getall_myhindi.php?page="
								+ String.valueOf(page);
					} else if (language.equals("AllEnglish")) {
						url_str = "http://notes-server.example/notations/getall_myenglish.php?page="
								+ String.valueOf(page);
					} else
						url_str = "http://www.notes-server.example/notations/getall_notes.php?page="
								+ String.valueOf(page)
								+ "&language="
								+ language
								+ "&alphabet=" + alphabet;
				}

				URL url = new URL(url_str);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				// HttpURLConnection throws an IOException here for an error status or a failed
				// connection, which lands in the catch below and undoes the page increment.
				InputStream in = con.getInputStream();
				readStream(in);

			} catch (Exception e) {
				e.printStackTrace();
				// The page was not read, so the next Load More asks for it again.
				page--;
			}
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context,
							"Internet Connection NOT available, Please Try after some time",
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Online means an active network exists and reports itself connected; no request is made to
	 * check reachability.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Fetches the current page through MyAsyncTask, which gets both the URL and the parms string.
	 */
	public void HttpCall() {
		Log.w("making HTTP CALL", "fff");
		task = new MyAsyncTask();

		dialogFlagValue = "true";
		dialogText = "Loading Songs...Please Wait";

		// The parms string is "%"-separated; its leading number equals the number of name-value
		// pairs after it: "1%page%1" for the two All lists, "3%page%1%language%Hindi%alphabet%A"
		// otherwise.
		if (language.equals("AllHindi")) {
			parms = "1%page%" + String.valueOf(page);
		} else if (language.equals("AllEnglish")) {
			parms = "1%page%" + String.valueOf(page);
		} else
			parms = "3%page%" + String.valueOf(page) + "%language%" + language
					+ "%alphabet%" + alphabet;

		if (call_type.equals("Piano")) {
			if (language.equals("AllHindi")) {
				url = "http://www.notes-server.example/piano/getall_myhindi.php?page="
						+ String.valueOf(page);
			} else if (language.equals("AllEnglish")) {
				url = "http://www.notes-server.example/piano/getall_myenglish.php?page="
						+ String.valueOf(page);
			} else
				url = "http://www.notes-server.example/piano/getall.php?page="
						+ String.valueOf(page)
						+ "&language="
						+ language
						+ "&alphabet=" + alphabet;
		} else {
			if (language.equals("AllHindi")) {
				url = "http://www.notes-server.example/notations/getall_myhindi.php?page="
						+ String.valueOf(page);
			} else if (language.equals("AllEnglish")) {
				url = "http://www.notes-server.example/notations/getall_myenglish.php?page="
						+ String.valueOf(page);
			} else
				url = "http://www.notes-server.example/notations/getall_notes.php?page="
						+ String.valueOf(page)
						+ "&language="
						+ language
						+ "&alphabet=" + alphabet;
		}
		task.setOnResultsListener(context, this, dialogFlagValue, dialogText,
				url, parms);
		task.execute();

		// Give up on the request after 15 seconds
		Handler handler1 = new Handler();
		// After 15000 ms, a task that is still running is cancelled with interruption; a task that
		// has already finished is left alone.
		handler1.postDelayed(new Runnable() {
			public void run() {
				if (task.getStatus() == AsyncTask.Status.RUNNING) {
					task.cancel(true);
				}
			}
		}, 15000);

	}

	@Override
	public void onResultsSucceeded(String result) {
		Log.w("login result", result);

		// An empty reply is treated as no songs, so nothing is added and the list keeps what it
		// had.
		if (result.equals(""))
			Toast.makeText(context, "No Notes to Fetch", Toast.LENGTH_SHORT)
					.show();
		else
			populate_listview(result);

	}

	// Rows are separated by "xrow1x", columns by "xcol1x"
	public void populate_listview(String result) {
		Log.w("Result", result);
		// The literal reply "error" is the network-failure signal and adds no rows.
		if (result.equals("error"))
			Toast.makeText(context, "Network error occured", Toast.LENGTH_SHORT)
					.show();

		else if (result != null) {
			String[] rows;
			String[] fields;

			// One row such as "7xcol1xSongxcol1xAlbumxcol1xNotesxcol1xt.pngxcol1xEasy" splits into
			// six fields; columns past the sixth are ignored.
			rows = result.split("xrow1x");

			for (int i = 0; i < rows.length; i++) {
				fields = rows[i].split("xcol1x");
				try {
					id = fields[0];
					name = fields[1];
					album = fields[2];
					notes = fields[3];
					thumb = fields[4];
					difficulty = fields[5];

				} catch (Exception e) {
					e.printStackTrace();
					// A short row is left out rather than shown with the row before's fields.
					continue;
				}

				// Storing list_count, not the server id, keeps positions continuous across pages:
				// ten rows on page 1 get 0 to 9, and page 2 starts at 10.
				arr_id.add(String.valueOf(list_count));
				arr_songid.add(id);
				arr_name.add(name);
				arr_album.add(album);
				arr_notes.add(notes);
				arr_thumb.add(thumb);
				arr_difficulty.add(difficulty);
				// Every row gets the activity's language, not a value from the reply.
				arr_language.add(language);
				map = new HashMap<String, String>();
				map.put(KEY_SONG_NAME, name);
				map.put(KEY_SONG_ALBUM, album);
				map.put(KEY_THUMB, thumb);
				// Difficulty goes under KEY_MYNOTE, so LazyAdapter shows difficulty in that slot,
				// not the notes.
				map.put(KEY_MYNOTE, difficulty);

				songsList.add(map);
				list_count++;

			}
			// Refreshes once after all rows of this reply are added, not once for each row.
			ladapter.notifyDataSetChanged();
		}
	}

	/**
	 * Lines are joined with no separator, so "ab" and "cd" become "abcd"; an empty body leaves
	 * finalstring null.
	 */
	public void readStream(InputStream in) {
		BufferedReader reader = null;
		String finalstring = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			while ((line = reader.readLine()) != null) {
				Log.w("line", line);
				finalstring = finalstring == null ? line : finalstring + line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		final String page_result = finalstring;
		// Load More reads on a background thread; the list and the layout change on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// A null result means no lines came back, which is taken as the end of the pages,
				// so the Load More layout is hidden.
				mDialog2.dismiss();
				if(page_result!=null)
					populate_listview(page_result);
				else
					loadmore_layout.setVisibility(View.GONE);
			}
		});
	}

}
