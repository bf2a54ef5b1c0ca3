/*
 * Shows a growing, page-by-page list of piano recordings fetched as delimited text from a server,
 * and opens a tapped recording in recordplay. onCreate checks connectivity and starts HttpCall for
 * page 1; this activity is registered as the results listener, and onResultsSucceeded hands the
 * reply to populate_listview. populate_listview splits the reply into rows and fields, appends
 * them to the parallel arr_* lists and to songsList, which LazyAdapter displays. The Load More
 * button runs load_more on a worker thread, and readStream passes each page back to
 * populate_listview on the UI thread. The arr_* lists and songsList must grow together so that one
 * list position indexes all of them.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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

public class AllRecordings extends Activity implements ResultsListener{
	
	static final String KEY_SONG_NAME = "name";
	static final String KEY_SONG_ALBUM = "album";
	static final String KEY_THUMB = "thumb";
	static final String KEY_MYNOTE = "N";
	
	String who_flag="AllRecordings";
	int count=0;
	
	
	private final String SAMPLE_DB_NAME="notes";
	
	public static final String TEXT_DATA = null;
	
	Button btnPost;
	Context context;
	
	
	/**
	 * Scratch fields filled by populate_listview for the row being parsed, and request settings
	 * passed to the task in HttpCall.
	 */
	String songid,name,sound,postedby,delay,endResult,dialogFlagValue,language,dialogText,parms,url,notes,duration;
	String album,alphabet,id,thumb;
	Boolean del;
	String mytemp;
	MyAsyncTask task;
	
	HashMap<String,String> map =null;
	ArrayList<HashMap<String,String>> songsList = null;
	ListView myList;
	
	LazyAdapter ladapter;
	ListView list;
	ArrayList<String> arr_songid,arr_id,arr_postedby,arr_name,arr_difficulty,arr_notes,arr_duration,
	arr_delay,arr_language,arr_album,arr_thumb,arr_sound;
	
	Activity act;
	
	TextView list_header;
	
	String result,Email,Comments,temp[]=null;
	
	MyApplication global;
	
	
	Runnable returnRes;
	
	
	//for loadmore
	InputStream is=null;
	StringBuilder sb=null;
	String passed_details;
	HttpResponse response;
	ArrayList<NameValuePair> nameValuePairs;
	ArrayList<String> mArrayList;
	

	/**
	 * Current server page; starts at 1, load_more raises it before each request and lowers it
	 * again when that request fails.
	 */
	public int nomoredata=0;
	
	LinearLayout loadmore_layout;
	ArrayAdapter<String> adapter;
	Runnable loadMoreListItems;
	
	boolean loadingMore;
	
	/**
	 * Running count of rows added; each row's arr_id entry is this count as text, so arr_id.get(i)
	 * is always String.valueOf(i).
	 */
	int list_count=0;
	
	String line ="";
	
	String sortby;
	
	Button btn_loadmore;
	
	String url_str=null;
	
	String call_type,mynote,difficulty,category="";
	
	ProgressDialog mDialog2;
	
	int page=1,num=0;
	
	ArrayList<String> results;
	
	ImageView img_songlist_home;
	
	@Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.allrecordings);
	    context=this;
	    // permitAll lifts the thread policy checks, so network reads on the calling thread (as in
	    // post_comment) don't throw NetworkOnMainThreadException.
	    if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			}
	    
	    AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		mArrayList=new ArrayList<String>();
		myList=(ListView)findViewById(R.id.list);
		
		arr_id=new ArrayList<String>();
		arr_songid=new ArrayList<String>();
		arr_sound=new ArrayList<String>();
		arr_name =new ArrayList<String>();
		arr_delay=new ArrayList<String>();
		arr_notes=new ArrayList<String>();
		arr_postedby=new ArrayList<String>();
		arr_duration=new ArrayList<String>();
		
		list = (ListView)findViewById(R.id.list);
		loadmore_layout=(LinearLayout)findViewById(R.id.loadmore_layout);
		page=1;
		// With no network, no request is made and the list stays empty until Load More is tapped
		// while online.
		if(isOnline()){
			HttpCall();
		}else{
			Toast.makeText(context, "Internet Connection NOT available, Please Try after some time",
					Toast.LENGTH_LONG).show();
		}
		
		global = (MyApplication)getApplicationContext();
		global.details_calledby="allrecordings";
		
		act=this;
		
		songsList = new ArrayList<HashMap<String,String>>();
		
		list_header=(TextView)findViewById(R.id.list_header);
		list_header.setText("All Recordings");
		btnPost=(Button)findViewById(R.id.btnPost);
		
		
		btn_loadmore=(Button)findViewById(R.id.btn_loadmore);
		
		btn_loadmore.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {

		    	  	if(isOnline()){
		    	  		
		    	  	mDialog2 = ProgressDialog.show(context, "", "Loading Recordings...Please Wait",
								true, false);
			        mDialog2.setCancelable(true);
			        // The download runs off the UI thread; readStream later posts the list update
			        // back to the UI thread.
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
	    
		// The adapter holds the same songsList that populate_listview appends to, so
		// notifyDataSetChanged is enough to show new rows.
		ladapter = new LazyAdapter(act, songsList,"song",context);
    	list.setAdapter(ladapter);
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		public void onItemClick(AdapterView<?> parent, View view,
    		  int position, long arg) {
    		  
    			
    		// The row's arr_id value is its own index, so parsing it gives back position; for
    		// example, the third row holds "2" and reads index 2 from every arr_* list.
    		String result = arr_id.get(position);
    		String passed_name=arr_name.get(Integer.parseInt(result));
    		String passed_songid=arr_songid.get(Integer.parseInt(result));
    		String passed_notes=arr_notes.get(Integer.parseInt(result));
    		String passed_delay=arr_delay.get(Integer.parseInt(result));
    		String passed_sound=arr_sound.get(Integer.parseInt(result));
    		String passed_duration=arr_duration.get(Integer.parseInt(result));
    		
    		
    		// Fields are joined in this order with the "<pdel>" separator: caller tag, song id,
    		// name, notes, delay, sound, duration; this differs from the order they arrive in the
    		// reply (sound before notes).
    		String passed_result=who_flag+"<pdel>"+passed_songid+"<pdel>"+
    		passed_name+"<pdel>"+passed_notes+"<pdel>"+passed_delay+
    		"<pdel>"+passed_sound+"<pdel>"+passed_duration;
    		
    		Intent intent = new Intent(getBaseContext(), recordplay.class);
    		intent.putExtra(details.TEXT_DATA, passed_result);
    		startActivity(intent);
    		}
    	});
    	
    	list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState){
            	      		
            }
             
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, 
                    int totalItemCount) {
                // The sum equals totalItemCount when the last row is visible; for example, first
                // 10 plus 5 visible against 15 items. It also holds on an empty list (0 + 0 == 0).
                int lastInScreen = firstVisibleItem + visibleItemCount;              
                if((lastInScreen == totalItemCount) && (!(loadingMore))){
                    Thread thread = new Thread(null, loadMoreListItems);
                    thread.start();
                }
            }
        });
            	    	
    	
    	// Does no loading of its own; it only posts returnRes to the UI thread.
    	loadMoreListItems = new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < 1; i++){
                }
                runOnUiThread(returnRes);
            }
        };
        
        returnRes = new Runnable() {
            @Override
            public void run() {
                // Refresh the adapter and the title with the current item count
                if(songsList != null){
                    int numExistingItems = songsList.size();
                }
                 
                // The title shows the adapter's row count, and clearing loadingMore lets the next
                // scroll to the bottom start another pass.
                setTitle("Neverending List with " + String.valueOf(ladapter.getCount()) +  " items");
                ladapter.notifyDataSetChanged();
                
                loadingMore = false;
            }
        };
        
        
	  }
	
	/**
	 * Runs on the Load More worker thread; the next page number goes into the query, so the first
	 * tap asks for page 2.
	 */
	public void load_more() {
		if(isOnline()){
			Log.w("Page No",String.valueOf(page));
			page=page+1;
			try {
			url_str="http://www.notesserver.example/piano/getrecordings.php?page="+ String.valueOf(page);
			URL url = new URL(url_str);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			InputStream in = con.getInputStream();
			readStream(in);
			
			} catch (Exception e) {
				e.printStackTrace();
				// The page was not read, so the next Load More asks for it again.
				page=page-1;
			}

		}else{
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(context, "Internet Connection NOT available, Please Try after some time",
							Toast.LENGTH_LONG).show();
				}
			});
		}
		
		
		
	}
	
	
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
	
	/**
	 * True only when there is an active network and it reports itself connected.
	 */
	public boolean isOnline() {
		  ConnectivityManager cm =
                  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo netInfo = cm.getActiveNetworkInfo();
		  if (netInfo != null && netInfo.isConnected()) {
		    return true;
		  }
		  return false;
	}
	
	
	 public void HttpCall(){ 
		 Log.w("making HTTP CALL", "fff");
		  
		  task=new MyAsyncTask();
		  dialogFlagValue="true";
		  dialogText="Loading Recordings...Please Wait";
		  language="Hindi";
		  // parms and url both carry the current page number, 1 when called from onCreate.
		  parms="1%page%"+String.valueOf(page);
		  url="http://www.notesserver.example/piano/getrecordings.php?page="+String.valueOf(page);
		  task.setOnResultsListener(context, this, dialogFlagValue, dialogText, url, parms);
		  task.execute();

		  final Handler handler = new Handler();
		  // The Handler is created on the calling thread, so the check runs there after 15000 ms;
		  // a task that has already finished is left alone.
		  handler.postDelayed(new Runnable() {
		      @Override
		      public void run() {
		          // Cancel the request if it is still running after 15 seconds
		    	  if(task.getStatus() == AsyncTask.Status.RUNNING){
		    		  task.cancel(true);
		    		  }
		      }
		  }, 15000);
		 
		  }
	
	 @Override
		public void onResultsSucceeded(String result) {
			Log.w("login result", result);
			// An empty reply means no rows, so only a notice is shown and the list is left
			// unchanged.
			if(result.equals("")){
				Toast.makeText(context, "No Recordings to Fetch",
						Toast.LENGTH_SHORT).show();
			}else{
			populate_listview(result);
			}
			
		}
	 
	 public void populate_listview(String result){
		 Log.w("Result",result);
		 if(result.equals("error")){
				Toast.makeText(context, "Network error occured", Toast.LENGTH_SHORT).show();
			}else{
			
			if (result != null) {
				// Rows are split on "xrow1x" and fields on "xcol1x"; a row such as
				// 7xcol1xWaltzxcol1x... needs at least seven fields: id, name, sound, notes,
				// delay, poster, duration.
				String rows[] = result.split("xrow1x");
				for(int i=0;i<rows.length;i++){
					String fields[]=rows[i].split("xcol1x");
				try {
					
					songid = fields[0];
					name = fields[1];
					sound=fields[2];
					notes=fields[3];
					delay=fields[4];
					postedby=fields[5];
					duration=fields[6];
					
					} catch (Exception e) {
					e.printStackTrace();
					// A short row is left out rather than shown with the row before's fields.
					continue;
					}
					Log.w("sound", sound);
						// All the arr_* lists get one entry per kept row, keeping them the same
						// length as songsList.
						arr_id.add(String.valueOf(list_count));
						arr_songid.add(songid);
						
						arr_sound.add(sound);
						arr_name.add(name);
						arr_delay.add(delay);
						arr_notes.add(notes);
						arr_postedby.add(postedby);
						arr_duration.add(duration);
						

					// Each map is one displayed row: the poster name is stored under the album
					// key, and every row gets the same thumbnail and the "N" marker.
					map = new HashMap<String,String>();
					map.put(KEY_SONG_NAME,name);
					map.put(KEY_SONG_ALBUM,postedby);
					map.put(KEY_THUMB, "http://www.notesserver.example/piano/p34.png");
					map.put(KEY_MYNOTE, "N");
					songsList.add(map);
					
					list_count++;
					
				}
			}
			
			
			// Runs whatever the reply held, so new rows appear and nothing changes if every row
			// was skipped.
			ladapter.notifyDataSetChanged();
			}
	 }
	 
	 
	 /**
	  * Lines are joined with no separator, so "a" then "b" becomes "ab"; an empty stream leaves
	  * content null.
	  */
	 public void readStream(InputStream in) {
			BufferedReader reader = null;
			String content = null;
			try {
				reader = new BufferedReader(new InputStreamReader(in));
				while ((line = reader.readLine()) != null) {
					Log.w("line",line);
					if (content == null) {
						content = line;
					} else {
						content +=line;
					}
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
			final String page_result = content;
			// Load More reads on a background thread; the list and the layout change on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					mDialog2.dismiss();
					if(page_result!=null){
					populate_listview(page_result);
					}
					else{
						// A null result means nothing was read, so the Load More row is hidden.
						loadmore_layout.setVisibility(View.GONE);
					}
				}
			});
		}
	 
	 
	 /**
	  * Email and Comments are URL-encoded as UTF-8 before being placed in the query; for example
	  * "a b&c" becomes "a+b%26c", so spaces and ampersands can't split the parameters.
	  */
	 public void post_comment(){
		 try {
			 Email=URLEncoder.encode(Email,"utf-8");
			 Comments=URLEncoder.encode(Comments,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Log.w("record notes",Email);
		Log.w("record delay", Comments);
		
		     if(isOnline()){
				try {
					
					
					String url_str="http://www.notesserver.example/reviews/post_comment.php?game=pianonotes&postedby="+Email+"&info="+Comments;
					URL url = new URL(url_str);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					InputStream in = con.getInputStream();
					// The server's reply goes through readStream, so it reaches populate_listview
					// on the UI thread just like a page of recordings.
					readStream(in);
					
					} catch (Exception e) {
					e.printStackTrace();
					}
				
							
			}else{
				Toast.makeText(context, "Internet Connection NOT available, Please Try after some time",
						Toast.LENGTH_LONG).show();
			}
		 
	 }
	
	 
	
	 

	}
