/*
 * Shows a paged list of comments fetched over HTTP and lets the user post a new one. The first
 * page is requested through MyAsyncTask with this activity as its results listener. Load More and
 * posting run on plain threads that read the reply in readStream and hand it back to the UI
 * thread. Every reply text is parsed by populate_listview into maps appended to songsList, which
 * LazyAdapter shows. The page counter, the progress dialog mDialog2 and the parsed-field strings
 * are fields shared by these paths, and the username comes from a local SQLite profile table read
 * just before the post dialog opens.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class Comments extends Activity implements ResultsListener
{
    /**
     * Map key under which each row's difficulty field is stored by populate_listview.
     */
    static final String KEY_MYNOTE = "N";

	String endResult,  alphabet;

	ListView list;
	ListView myList;

	/**
	 * Map keys for the row title, the combined album and notes text, and the image address; each
	 * row's map goes to LazyAdapter through songsList.
	 */
	static final String KEY_SONG_NAME = "name"; 
	static final String KEY_SONG_ALBUM = "album";
	static final String KEY_THUMB = "thumb";

	LazyAdapter ladapter;
	String username, name, album, thumb, id;
	Button btn_loadmore;
	/**
	 * Counts rows added by populate_listview across all replies; it is only ever increased.
	 */
	int list_count=0;
	ArrayList<String> mArrayList;
	ArrayAdapter<String> adapter;
	Button btnPost;
	ProgressDialog mDialog2;

	String Email, comment;
	InputStream is = null;
	StringBuilder sb = null;
	HttpResponse response;
	public static final String TEXT_DATA = null;
	String result = null;
	String parms, url, dialogFlagValue, dialogText;
	Context context;
	MyAsyncTask task;
	String language;
	String call_type;
	ArrayList<NameValuePair> nameValuePairs;
	TextView list_header;
	ArrayList<HashMap<String, String>> songsList;
	HashMap<String, String> map;
	String mynote;
	ArrayList<String> arr_id;
	ArrayList<String> arr_songid;
	ArrayList<String> arr_name;
	ArrayList<String> arr_album;
	ArrayList<String> arr_notes;
	ArrayList<String> arr_thumb;
	ArrayList<String> arr_difficulty;
	ArrayList<String> arr_language;
	String category = "", notes;
	public int nomoredata=0;
	LinearLayout loadmore_layout;
	String sortby;
	/**
	 * Checked by the scroll listener before it starts a pass and reset to false by returnRes.
	 */
	boolean loadingMore;
	ImageView img_songlist_home;
	Activity act;
	Runnable returnRes;
	Runnable loadMoreListItems;

	String line = "";
	String url_str = null;
	String mytemp;
	String SAMPLE_DB_NAME = "notes";
	String passed_details;
	String difficulty;
	/**
	 * Page number last requested; HttpCall sends it as it stands, and load_more raises it before
	 * each request, so the first Load More asks for page 2.
	 */
	int page = 1;
	MyApplication global;
	
	int num = 0;
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments);

		context = this;
		
		// permitAll lets network reads run on the main thread on API levels above 9 without
		// StrictMode stopping them.
		if (Build.VERSION.SDK_INT > 9) 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		// Offline, only a toast is shown and the list stays empty until a later Load More
		// succeeds.
		if (isOnline())
			HttpCall();

		else
			Toast.makeText(context, "Internet Connection NOT available, Please Try after some time", Toast.LENGTH_LONG).show();
		
		global= (MyApplication) getApplicationContext();
		global.details_calledby ="Comments";
		act = this;
		songsList = new ArrayList<HashMap<String, String>>();

		list_header = (TextView) findViewById(R.id.list_header);
		list_header.setText("Comments");
		
		btnPost = (Button) findViewById(R.id.btnPost);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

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
		// The request runs on a new thread so the dialog can show meanwhile; both this thread and
		// readStream dismiss mDialog2. When offline a click does nothing.
		btn_loadmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				if (isOnline())
				{
					mDialog2 = ProgressDialog.show(context, "", "Loading Comments...Please Wait", true, false);
					mDialog2.setCancelable(true);

					Thread mThread = new Thread() 
					{
						@Override
						public void run() 
						{	
							load_more();
							mDialog2.dismiss();
						} 
					};  
					mThread.start();  

				} 
			}
		});

		ladapter=new LazyAdapter(act, songsList, "song", context);
		list.setAdapter(ladapter);

		//Load more songs on scroll
		list.setOnScrollListener(new AbsListView.OnScrollListener() 
		{ 
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{} 
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{ 
				// Example: first visible 3 plus 5 visible gives 8, and with 8 items in total the
				// bottom is reached, so a thread runs loadMoreListItems.
				int lastInScreen = firstVisibleItem + visibleItemCount; 
				if((lastInScreen == totalItemCount) && !(loadingMore))
				{ 
					Thread thread = new Thread(null, loadMoreListItems); 
					thread.start(); 
				}

			} 
		});

		// creating a new parallel thread for loading more songs when scrolled
		loadMoreListItems = new Runnable() 
		{ 
			@Override 
			public void run() 
			{     
				final int numItemsToAdd = 1; 

				for(int i = 0; i < numItemsToAdd; i++) 
				{ 


				} 
				runOnUiThread(returnRes); 
			} 
		};

		// method triggered after loading new songs on scroll
		returnRes = new Runnable() 
		{ 
			@Override 
			public void run() 
			{ 
				if(songsList != null) 
				{ 
					songsList.size(); 

				}
				// The title shows the adapter's current count; notifyDataSetChanged redraws with
				// whatever songsList holds, and loadingMore is cleared so the next scroll to the
				// bottom can start another pass.
				setTitle("Neverending List with " + 
						String.valueOf(ladapter.getCount()) + 
						" items"); 

				ladapter.notifyDataSetChanged(); 
				loadingMore = false; 
			}
		};

		btnPost.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{   
				// Fills username from the local profile before the dialog opens, so the Ok handler
				// can copy it into Email.
				getUsername();
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				final EditText edComents = new EditText(context);
				edComents.setHint("Comments");
				edComents.setSingleLine(false);
				edComents.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
				layout.addView(edComents);

				alert.setView(layout);
				alert.setTitle("Post a Comment");
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						Email = username;
						// Trimmed so a comment of only spaces counts as empty and is refused
						// below.
						comment = edComents.getText().toString().trim();


						if (comment.equals("")) 
						{
							Toast.makeText(context, "Please Enter a valid Comment",Toast.LENGTH_SHORT).show();
						} 
						else 
						{
							if (isOnline())
							{
								mDialog2 = ProgressDialog.show(context, "", "Posting Comment...Please Wait", true, false);
								// Not cancelable, unlike the Load More dialog, so the user waits
								// until post_comment finishes.
								mDialog2.setCancelable(false);

								Thread mThread = new Thread() 
								{
									@Override
									public void run() 
									{	
										post_comment();
										mDialog2.dismiss();
									} 
								};  
								mThread.start();  
							}
							else 
								Toast.makeText(context, "Internet Connection NOT available, Please Try after some time", Toast.LENGTH_LONG).show();

						}

					}
				});
				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int whichButton) {
					}
				});
				alert.show();
			}   

		});

	}

	public void load_more() {
		if (isOnline()) {
			// Raised before the request so this call fetches the next page; unlike HttpCall, no
			// language parameter is sent.
			page++;
			try {
				url_str = "http://www.notes-host.example/reviews/getall_new.php?game=pianonotes&page=" + String.valueOf(page);
				URL url = new URL(url_str);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				// fetch the result
				readStream(con.getInputStream());
			} catch(Exception e) {
				e.printStackTrace();
				// The page was not read, so the next Load More asks for it again.
				page--;
			}
		}
		else
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context, "Internet Connection NOT available, Please Try after some time", Toast.LENGTH_LONG).show();
				}
			});
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * True only when there is an active network and it reports connected; a null NetworkInfo means
	 * no network.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnected();
	}

	// HTTP CALL
	public void HttpCall()
	{
		Log.w("making HTTP CALL", "fff");
		task=new MyAsyncTask();
		dialogFlagValue="true";
		dialogText="Loading Comments...Please Wait";
		language = "Hindi";

		// parms carries the same three name/value pairs as the query string, joined by % with the
		// pair count first; page 1 gives 3%game%pianonotes%page%1%language%Hindi.
		parms="3%game%pianonotes%page%"+String.valueOf(page)+"%language%"+language;
		url="http://www.notes-host.example/reviews/getall_new.php?game=pianonotes&page="+String.valueOf(page)+"&language="+language;

		task.setOnResultsListener(context, this, dialogFlagValue, dialogText, url, parms);
		task.execute();

		// cancel async task in 15 seconds
		Handler handler = new Handler();
		// After 15 seconds a task that is still running is cancelled with interruption; a finished
		// one is left alone.
		handler.postDelayed(new Runnable() {
			public void run() 
			{
				if(task.getStatus() == AsyncTask.Status.RUNNING)
				{
					task.cancel(true);
				}
			}
		}, 15*1000);

	}



	@Override
	public void onResultsSucceeded(String result)
	{
		Log.w("login result", result);
		// An empty reply means no rows, so a toast is shown instead of parsing.
		if (result.equals(""))
		{
			Toast.makeText(context, "No Notes to Fetch", Toast.LENGTH_SHORT).show();
		}
		else
		{
			populate_listview(result);
		}
	}




	// function to process the result from server
	public void populate_listview(String result) {
		Log.w("Result", result);
		// The literal text error is treated as a network failure rather than as row data.
		if (result.equals("error"))
		{
			Toast.makeText(context, "Network error occured", Toast.LENGTH_SHORT).show();

		}
		else
		{
			if (result!=null) {
				// Rows are split on xrow1x and fields on xcol1x; each row needs at least six
				// fields, in the order id, name, album, notes, thumb, difficulty. Example:
				// 7xcol1xSongxcol1xAlbxcol1xC D<br />Excol1xtxcol1xEasy gives title Song, an album
				// entry of AlbxsepxC D, a CRLF, then E, and Easy under N.
				String[] rows = result.split("xrow1x");
				for (int i=0; i<rows.length; i++) {

					String[] fields = rows[i].split("xcol1x");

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

					// Album and notes share one map entry joined by xsepx, with HTML line breaks
					// turned into CRLF.
					category = album + "xsepx" + notes;
					category = category.replaceAll("<br />", "\r\n");
					
					map = new HashMap<String, String>();
					map.put(KEY_SONG_NAME, name);
					map.put(KEY_SONG_ALBUM, category);
					// Every row gets the same fixed image address; the parsed thumb and id are not
					// stored in the map.
					map.put(KEY_THUMB, "http://www.notes-host.example/notations/images/p33.png");
					map.put(KEY_MYNOTE, difficulty);
					songsList.add(map);

					list_count += 1;

				}
				// One notify after the whole batch, so the list redraws once per reply.
				ladapter.notifyDataSetChanged();
				return;				
			}


		}


	}

	public void readStream(InputStream in) {
		BufferedReader reader = null;
		String finalstring = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in));

			// Lines are joined with no separator, so newlines in the reply are dropped;
			// finalstring stays null if the reply has no lines.
			while ((line = reader.readLine()) != null)
			{
				Log.w("line", line);
				finalstring = finalstring == null ? line : finalstring + line;
			}


		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		final String page_result = finalstring;
		// Load More and posting read on a background thread; the list and the layout change on the
		// UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// The reply to a posted comment comes through this same path, so it is also parsed
				// and appended as rows; a reply with no lines hides the Load More layout instead.
				mDialog2.dismiss();
				if (page_result!=null) {
					populate_listview(page_result);
				}
				else
					loadmore_layout.setVisibility(View.GONE);
			}
		});
	}

	public void post_comment() {
		try {
			// Email and comment are replaced by their UTF-8 URL-encoded forms so spaces and
			// symbols survive in the query string; if encoding throws, the raw values are sent.
			Email = URLEncoder.encode(Email, "utf-8");
			comment = URLEncoder.encode(comment, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		Log.w("record notes", Email);
		Log.w("record delay", comment);

		if (isOnline())
		{

			try {
				// Both values travel in the GET query string, and the server's reply is handled by
				// readStream like a page of comments.
				String url_str = "http://www.notes-host.example/reviews/post_comment.php?game=pianonotes&postedby=" + Email + "&info=" + comment;
				URL url = new URL(url_str);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				// fetch the result
				readStream(con.getInputStream());
				// Said once the server has answered, on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Comment Posted", Toast.LENGTH_SHORT).show();
					}
				});
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		else
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context, "Internet Connection NOT available, Please Try after some time", Toast.LENGTH_LONG).show();
				}
			});
	}

	// to get user name from sqlite
	public void getUsername()
	{
		SQLiteDatabase sampleDB1 = null;
		Cursor c;

		try {
			sampleDB1 = openOrCreateDatabase(SAMPLE_DB_NAME , MODE_PRIVATE, null);

			// Every row is read and username keeps the last one's value; with no rows it keeps its
			// previous value, and a SQLiteException, such as a missing table, is only logged.
			c = sampleDB1.rawQuery("SELECT * FROM myprofile", null);

			if (c != null ) {
				if  (c.moveToFirst()) {
					do {
						username = c.getString(c.getColumnIndex("username"));						

					}while (c.moveToNext());}
				c.close();}

		}
		catch (SQLiteException se )
		{
			Log.e(getClass().getSimpleName(), "Could not create or Open the database1 in check_if_exists");
		} finally {if (sampleDB1 != null) {
			sampleDB1.close();}
		}

	}
}
