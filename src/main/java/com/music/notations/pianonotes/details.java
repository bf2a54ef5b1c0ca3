/*
 * Shows one song's notes screen. onCreate splits a "<pdel>"-delimited intent extra into eight
 * fields, fills the header, notes text and thumbnail, and wires two buttons. The favorites button
 * first runs check_if_exists, which counts rows with the song's id in a table picked by call_type,
 * then calls add_to_favourites only while that count is zero. Each database method opens and
 * closes the private "notes" database on every call. A banner and an interstitial ad load at
 * creation, and the interstitial reloads whenever it is closed.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class details extends Activity
{
	
    String pref_note_size;
	ArrayList<NameValuePair> nameValuePairs;
	ArrayAdapter<String> adapter;
	ImageButton btnaddfav;
	ImageButton btnHelp;
	HttpResponse response;
	Button btnPlaySong;
	TextView txtHead;
    ListView myList;
    String passed_result;
    String passed_details;
    String id;
    String word;
    ImageLoader imageLoader; 
    String notes;
    String call_type;//Notations, Piano
    String difficulty;
    Context context;
    Button imgHelp;
    Button btnAddFav;
    String language;
    TextView txtNotes;
    CheckBox checkbox;
    String passed_id;
    String passed_name;
    String passed_album;
    String passed_notes;
    String passed_thumb;
    String passed_difficulty;
    String passed_language;
    ArrayList<String> mArrayList;
    ProgressDialog mDialog;
    String result;
    InputStream is = null;
    StringBuilder sb = null;
    
    String SAMPLE_DB_NAME = "notes";
    
	/**
	 * Used as the key for the song string in the launching intent's extras; since its value is
	 * null, the sender must store the string under a null key too.
	 */
	public static final String TEXT_DATA = null;
	
	String name;
	/**
	 * Shared by check_if_exists, which adds one per matching row, and the favorites click handler,
	 * which reads it; only onCreate resets it to zero.
	 */
	int count = 0;
	String album;
	String thumb;
	
	MyApplication global;
	
	String song;
	ImageView img_songdetails_home;
	ImageView img_song_details_thumb;
	String mynote;
	String endResult;
	SharedPreferences preferences;
	boolean pref_note_type = false;
	InterstitialAd mInterstitialAd;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       setContentView(R.layout.details);
       context=this;
       count = 0;
       
       Bundle extras = getIntent().getExtras();
	   if (extras != null) {
		   word = extras.getString(TEXT_DATA);
		   // At least eight pieces are needed, since index 7 is read. For example
		   // "12<pdel>Song<pdel>Album<pdel>C D<pdel>thumbUrl<pdel>Easy<pdel>English<pdel>Piano"
		   // gives id "12" and call_type "Piano".
		   String[] fields = word.split("<pdel>");
		   id = fields[0];
		   name = fields[1];
		   album = fields[2];
		   notes = fields[3];
		   thumb = fields[4];
		   difficulty = fields[5];
		   language = fields[6];
		   call_type = fields[7];
		   
		 //########################For Passing Data#######################
		   
		   passed_id = id;
		   passed_name = name;
		   passed_album = album;
		   passed_notes = notes;
		   passed_thumb = thumb;
		   passed_difficulty = difficulty;
		   passed_language = language;
		
			// Rebuilds the string without call_type, so MainActivity receives seven fields rather
			// than eight.
			passed_result = passed_id + "<pdel>" + passed_name + "<pdel>"
					+ passed_album + "<pdel>" + passed_notes + "<pdel>"
					+ passed_thumb + "<pdel>" + passed_difficulty + "<pdel>"
					+ passed_language;
			
			
        }
 
        mInterstitialAd = new InterstitialAd(this);
    	mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        
    	AdView mAdView = (AdView) findViewById(R.id.adView);
  	    AdRequest adRequest = new AdRequest.Builder()
  	        .build();
  	    mAdView.loadAd(adRequest);
  	    
  	  // Loading a fresh ad on close means the next favorites click has something to show.
  	  mInterstitialAd.setAdListener(new AdListener() {
  		    @Override
  		    public void onAdClosed() {
  		      requestNewInterstitial();
  		    }
  		  });
    	

  		requestNewInterstitial();
        
		 btnPlaySong = (Button) findViewById(R.id.btnPlaySong);
		 btnAddFav = (Button) findViewById(R.id.btnAddFav);
		 img_song_details_thumb = (ImageView) findViewById (R.id.img_song_details_thumb);
		 imageLoader=new ImageLoader(getApplicationContext()); 
		 txtNotes = (TextView) findViewById(R.id.txtNotes);
		 txtHead = (TextView) findViewById(R.id.txtHead);
		
		
		// For "Notations" the play button is hidden, so only other call types can reach
		// MainActivity.
		if (call_type.equals("Notations")){
			btnPlaySong.setVisibility(View.GONE);
		}
		
	
		//################Add to favorites
		
		btnAddFav.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// The ad is shown only if already loaded, and the favorites check below runs
				// either way.
				if (mInterstitialAd.isLoaded()) {
					      mInterstitialAd.show();
					    }
				
				// Must run before the count test. On the first click nothing matches, count stays
				// 0 and the song is inserted; on a later click the row is found, count becomes 1
				// and the "already added" toast appears.
				check_if_exists();
				if(count == 0){
					add_to_favourites();
				  Toast.makeText(context, "Song Added to Favorites", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(context, "Song Already Added to Favorites", Toast.LENGTH_SHORT).show();
					
				}
			}
		   });	
		
		//####################Custom Fonts
		
		  Typeface myTypeface1 = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
		  Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/CourierNewBold.ttf");
		  
		  txtNotes.setTypeface(myTypeface);
		  txtHead.setTypeface(myTypeface1);
		  
		  // Turns the markup into plain text before display, e.g. "C D<br />E" becomes "C D" and
		  // "E" on two lines, and "<l>" markers are dropped.
		  notes = notes.replace("<br />","\n");
		  notes = notes.replace("<l>","");
		  
		  txtNotes.setText(notes);
		  txtHead.setText(name + "\r\n\r\n - " + album);
		
		  imageLoader.DisplayImage(thumb, img_song_details_thumb);
      
        btnPlaySong.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 Intent intent = new Intent(getBaseContext(),MainActivity.class);
					intent.putExtra(MainActivity.TEXT_DATA, passed_result);
					startActivity(intent);
	           
			}
		   });	

    }
    
    
    /**
     * Acts only when pref_note_type is true. The replacement order matters: G is turned into P
     * before E becomes G, so "E G" ends as "G P" instead of "P P"; likewise D becomes R before A
     * becomes D.
     */
    public void set_notation_type(){
    
    	
	    	if (pref_note_type){
			 	
				Log.w("inside if","inside if");
				notes = notes.replaceAll("G","P");
				notes = notes.replaceAll("C","S");
				notes = notes.replaceAll("D","R");
				notes = notes.replaceAll("E","G");
				notes = notes.replaceAll("F","M");
				notes = notes.replaceAll("A","D");
				notes = notes.replaceAll("B","N");
				txtNotes.setText(notes);
			}
    	
    }
    
    //########################Check if it already exists########################
    
    public void check_if_exists(){
    	
    	  SQLiteDatabase sampleDB = null;
    	
  		try {
  		
  		    sampleDB = this.openOrCreateDatabase(SAMPLE_DB_NAME, MODE_PRIVATE, null);
  		    
  		    // "Piano" uses the favourites table and every other call type uses myfav; creating the
  		    // table here keeps the select from failing on first use.
  		    if(call_type.equals("Piano")){
	  		    String createTable = "CREATE TABLE IF NOT EXISTS "+
	  	          "favourites"+" (id Text,name Text,album Text,notes Text,thumb Text);";
	  		 sampleDB.execSQL(createTable);
  		    }
  		    else
  		    {
  		    	String createTable = "CREATE TABLE IF NOT EXISTS "+
  	  	          "myfav"+" (id Text,name Text,album Text,notes Text,thumb Text);";
  	  		 sampleDB.execSQL(createTable);
  		    }
	  		 
  		 Log.w("id in check",id);
  		 Cursor c = null;
  		 if(call_type.equals("Piano")){
	  		 // The id is bound as a parameter rather than pasted into the SQL.
	  		 String qry="SELECT * FROM favourites WHERE id=?"; 
	  	     c = sampleDB.rawQuery(qry, new String[] { id });
  		 }
  		 else
  		 {
  			String qry="SELECT * FROM myfav WHERE id=?"; 
	  	     c = sampleDB.rawQuery(qry, new String[] { id });
  		 }
	            	
	          
	            	// Every row with this id adds one to count, and name is overwritten with the
	            	// stored name.
	            	if (c != null ) {
	                     if  (c.moveToFirst()) {
	                    	 do {
	                    		  name = c.getString(c.getColumnIndex("name"));
	                    		  Log.w("exists","exists");
	                    		  count++;
	                    		}while (c.moveToNext());
	                     }
	                     c.close();
	            	}
  		} catch (SQLiteException se) {
  			// On a database error count is left as it was, so the click handler may treat the song
  			// as new and try to insert it.
  			Log.e(getClass().getSimpleName(), "Could not create or Open the database1 in check_if_exists");
  		} 
  		finally{
  			if (sampleDB != null)
	  			sampleDB.close();
  		}
    
    }
    
    
    public void add_to_favourites(){
    	
    	 SQLiteDatabase sampleDB = null;
     	
   		try {
   		
   		    sampleDB = this.openOrCreateDatabase(SAMPLE_DB_NAME, MODE_PRIVATE, null);
   		 
   		    if(call_type.equals("Piano")){
	   		    String createTable = "CREATE TABLE IF NOT EXISTS "+
	   	          "favourites"+" (id Text,name Text,album Text,notes Text,thumb Text);";
	   		    sampleDB.execSQL(createTable);
   		    }
   		    else{
   		    	String createTable = "CREATE TABLE IF NOT EXISTS "+
      	          "myfav"+" (id Text,name Text,album Text,notes Text,thumb Text);";
      		    sampleDB.execSQL(createTable);
      		    
   		    }		
   		  if(call_type.equals("Piano")){
	   		   // Only the five passed_* fields the table has are stored; difficulty and language
	   		   // are not saved.
	   		   sampleDB.execSQL("INSERT INTO " + "favourites"+ " Values (?,?,?,?,?);",
				new Object[] { passed_id, passed_name, passed_album, passed_notes, passed_thumb });
   		  }
   		else
  		{
   			sampleDB.execSQL("INSERT INTO " + "myfav"+ " Values (?,?,?,?,?);",
     				new Object[] { passed_id, passed_name, passed_album, passed_notes, passed_thumb });
  		}
   		  
   		  Log.w("fav","inserted");
   		} catch (SQLiteException se) {
   			// A failure is only logged; the click handler still shows "Song Added to Favorites".
   			Log.e(getClass().getSimpleName(), "Could not create or Open the database1 in add_to_favourites");
   		} 
   		finally{
   			if (sampleDB != null)
	  			sampleDB.close();
   		}

    }
    
    // turns escaped "\n" sequences into real line breaks
    String unescape(String description) {
    // The regex matches a backslash followed by n, and the replacement is an escaped newline, so
    // the text "a\nb" written with a real backslash becomes two lines.
    return (description.replaceAll("\\\\n", "\\\n"));
}
    
 /**
  * Reads the stored row for the current id from the table chosen by call_type and overwrites the
  * fields with it; if several rows match, the last one wins. It does not create the table, so a
  * missing table ends in the logged SQLiteException.
  */
 public void fetch_note_details(){
  
    	
    	SQLiteDatabase sampleDB = null;

  		try {
  			
  		    sampleDB = openOrCreateDatabase(SAMPLE_DB_NAME, MODE_PRIVATE, null);
  		    Cursor c = null;
  		    
  		    if(call_type.equals("Piano")){
	  		    String selectQuery = "SELECT * FROM " + "favourites" + " where " +" id = ?" ;
	  		    c = sampleDB.rawQuery(selectQuery, new String[] { id });
  		    }
  		    else{
  		    	String selectQuery = "SELECT * FROM " + "myfav" + " where " +" id = ?" ;
	  		    c = sampleDB.rawQuery(selectQuery, new String[] { id });
  		    }
            	
	            	  
	            	if (c != null ) {
	                     if  (c.moveToFirst()) {
	                    	 do {
	                    		 id = c.getString(c.getColumnIndex("id"));
	                    		 name = c.getString(c.getColumnIndex("name"));
	                    		 album = c.getString(c.getColumnIndex("album"));
	                    		 notes = c.getString(c.getColumnIndex("notes"));
	                    		 thumb = c.getString(c.getColumnIndex("thumb"));
	                    		 // The thumbnail is reloaded from the stored URL for each row
	                    		 // read.
	                    		 imageLoader.DisplayImage(thumb, img_song_details_thumb);
	                    		 Log.w("id in details",id);
	                    		}while (c.moveToNext());
	                     }
	                     c.close();
	            	}
  		} catch (SQLiteException se) {
  			Log.e(getClass().getSimpleName(), "Could not create or Open the database1 fetch_note_details");
  		} 
  		finally{
  			if (sampleDB != null)
	  			sampleDB.close();
  		}
    	
    	
    }    
 
 
 /**
  * Called once at creation and again after each close; the request carries the test device id from
  * the builder.
  */
 public void requestNewInterstitial() {
		  AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice("YOUR_TEST_DEVICE_ID")
		        .build();

		  mInterstitialAd.loadAd(adRequest);
		}
}
