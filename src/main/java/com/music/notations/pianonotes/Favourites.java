/*
 * Lists the saved favourite songs from the local "notes" SQLite database and lets the user open or
 * delete them. onCreate picks the table from an intent extra: "Piano" selects favourites, and any
 * other value selects myfav. It creates that table if needed, reads every row into parallel string
 * lists plus one map per row, and hands the maps to LazyAdapter. A tap sends the row's fields to
 * details. A long press stores the row's name and position, which the YES button of the confirm
 * dialog then uses to delete the row and reload the screen.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class Favourites extends Activity 
{


	ListView list;
	LazyAdapter ladapter;
	Activity act;
	
	ArrayAdapter<String> adapter ; 
	int pos;
	
	/**
	 * Used as the extras key both here and in Home, which puts "Piano" under it, so both sides
	 * look up the same key.
	 */
	public static final String TEXT_DATA = null;
	
	/**
	 * These map keys are read back by LazyAdapter's "Favourites" branch under the literal strings
	 * "request", "Song name" and "Song album", so a change here needs the same change there.
	 */
	static final String KEY_THUMB = "request";
	static final String KEY_SONG_NAME = "Song name";
	static final String KEY_SONG_ALBUM = "Song album";
    static final String KEY_MYNOTE = "N";
    
    HashMap<String, String> map;
	
	Context context;
	
	MyApplication global;
	int count = 0;
	/**
	 * Holds the last row read while loading, and then the long-pressed row's name; the YES handler
	 * deletes by whatever value it holds at the moment of the click.
	 */
	String name;
	String id;
	String album;
	String notes;
	String thumb;
	String mynote;
	
	ListView myList;
	/**
	 * Parallel lists with one entry per row, in cursor order; index k in each list belongs to the
	 * same row and to list position k.
	 */
	ArrayList<String> arr_id;
	ArrayList<String> arr_name;
	ArrayList<String> arr_album;
	ArrayList<String> arr_notes;
	ArrayList<String> arr_thumb;
	ArrayList<String> arr_difficulty;
	ArrayList<String> arr_language;
	ArrayList<String> arr_songid;
	Boolean del;
	
	private final String SAMPLE_DB_NAME = "notes";
	
	String[] temp = null;
	ImageView img_songlist_home;
	
	String call_type;
	
	ArrayList<HashMap<String, String>> songsList;
	
	ArrayList<String> results ;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favourites);
		
		context = this;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			call_type = extras.getString(TEXT_DATA);	
		}
				
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	   
	    adView.loadAd(adRequest);
		
	    
		act = this;
		songsList = new ArrayList<HashMap<String, String>>();
		
		arr_id = new ArrayList<String>();
		arr_songid = new ArrayList<String>();
		
		arr_name = new ArrayList<String>();
		arr_album = new ArrayList<String>();
	    arr_notes = new ArrayList<String>();
	    arr_thumb = new ArrayList<String>();
	    
		list = (ListView)findViewById(R.id.listfav);
				
		global = (MyApplication)getApplicationContext();
		
		// LazyAdapter branches on this value, so it must be set before the adapter below is built
		// or it would read the wrong map keys.
		global.details_calledby = "Favourites";
		
		del = false;
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
    	alertDialog.setTitle( "Confirm Delete..." );
    	alertDialog.setMessage("Are you sure you want delete this?");
  
    	alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
    	{
        	// Runs only after a long press has set name and pos; all database work and the reload
        	// happen inside this handler.
        	public void onClick(DialogInterface dialog, int which) 
        	{
        		 del = true;
        		
        		 SQLiteDatabase sampleDB = null;

        		 try
        		 {
        			 sampleDB = getApplicationContext().openOrCreateDatabase(SAMPLE_DB_NAME,MODE_PRIVATE, null);
        			 if(call_type.equals("Piano"))
        					 {
        				 // Deletes every row with this name, so duplicate entries of one song go
        				 // together.
        				 sampleDB.execSQL("DELETE FROM favourites where name = ?", new Object[]{name});
        					 }
        			 else
        			 {
        				 sampleDB.execSQL("DELETE FROM myfav where name = ?", new Object[]{name});
        						 
        					 
        			 }
        			 
				 
					// Reached only when the DELETE returned without an SQLiteException.
					if(del == true)
					{
						Log.w("deleted", "deleted 1 entry from fav");
					
							// Removes only the in-memory map at pos; the restart below rebuilds
							// songsList and the parallel lists from the table.
							songsList.remove(pos);
							list.invalidateViews();
							list.refreshDrawableState();
							ladapter.notifyDataSetChanged();
							
							ladapter  = new LazyAdapter(act, songsList,"fav",context);
	        				list.setAdapter(ladapter);
							
	        				Toast.makeText(context, "The song has been removed from favourites", Toast.LENGTH_SHORT).show();
							
							// Finishing and restarting with the same intent reruns onCreate with
							// the same call_type, so the list is read again from the database.
							Intent intent = getIntent();
					      finish();
					      startActivity(intent);

					}
					else
					{
						Log.w("you cancelled delete", "delete");
					}
					
					Log.w("after", "after if else");
					
					
        		} 
        		 catch (SQLiteException e) 
        		 {
        			 Log.e(getClass().getSimpleName(), "Could not create or Open the database1");
        		 } 
        		 finally 
        		 {
        			 // Closed in finally so the database is released whether or not the delete or
        			 // refresh failed.
        			 if (sampleDB != null) 
        			 sampleDB.close();
        		 }
        	
        	}
    	});
  
    	// NO clears del and dismisses the dialog, and nothing is deleted.
    	alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
    	{
        	public void onClick(DialogInterface dialog, int which)
        	{
        		del = false;
        		dialog.cancel();
        	}
    	});

    	
    	 results = new ArrayList<String>();
    	 
    	 
    	 SQLiteDatabase sampleDB = null;
    	 
    	 
    	 
    	 try
    	 	{
    		 sampleDB = openOrCreateDatabase(SAMPLE_DB_NAME,MODE_PRIVATE, null);
    		 

    		 // The table name here must match the one queried below and the one the delete uses
    		 // for the same call_type.
    		 if(call_type.equals("Piano"))
    		 {
    			 sampleDB.execSQL("CREATE TABLE IF NOT EXISTS favourites (id Text,name Text,album Text,notes Text,thumb Text);");
    		 }
    		 else
    		 {
    			 
    			 sampleDB.execSQL("CREATE TABLE IF NOT EXISTS myfav (id Text,name Text,album Text,notes Text,thumb Text);");
    		 }
    			
    		 
    		 Cursor c;
    		if(call_type.equals("Piano"))
    		{
    			  c = sampleDB.rawQuery("SELECT * FROM favourites", null);
    		}
    		else
    		{
    			  c = sampleDB.rawQuery("SELECT * FROM myfav", null);
    		}
    		
    		 
    			
    		 int i = 0;
    		 count = 0;
    		 // The hint toast below is shown whenever a cursor comes back, even when it has no
    		 // rows.
    		 if (c != null) 
    		 {
    			 if (c.moveToFirst()) 
    			 {
    				 do {
    			
    					 name= c.getString(c.getColumnIndex("name"));
				       id= c.getString(c. getColumnIndex("id"));
				       album= c.getString(c. getColumnIndex("album"));
				       thumb= c. getString(c. getColumnIndex("thumb"));
				       notes= c.getString(c. getColumnIndex("notes"));
				    
					       Log.w("name", name);
					       results.add(name);
					       count = count+1;
					       
					       
					       // Stores the running index as a string, so the third row gets "2"; the
					       // click handler parses it back to index the other lists, which makes it
					       // equal to the tapped position.
					       arr_id.add(String.valueOf(i));
					       arr_songid.add(id);
						   arr_name.add(name);
					       arr_album.add(album);
				      	   arr_notes.add(notes);
					       arr_thumb.add(thumb);
					      
					       
					       		 map = new HashMap<String, String>();
					    
					     		map.put(KEY_SONG_NAME,name );
					     		map.put(KEY_SONG_ALBUM, album);
					     		map.put(KEY_THUMB, thumb);
					     		map.put(KEY_MYNOTE, mynote);
					     
					     		songsList.add(map);
				    				
				    		i++;
				       
			    	 } 
				     	while (c.moveToNext());
				       
				     	
				       
    			 	}
    			 c.close();
    			 
    			 	
                   Toast.makeText(context, "Long Press to Delete from Favorite", Toast.LENGTH_LONG).show();
    		 }
    			
    			
    	 	}
    	 catch (SQLiteException e) 
    	 {
    		 Log.e(getClass().getSimpleName(), "Could not create or Open the database1");
    	 } 
    	 finally 
    	 {
    		 if (sampleDB != null) 
    		 sampleDB.close();
    	 }
 		
    	 // count rises once per row read, so zero means an empty table or a failed open.
    	 if(count == 0)
			 Toast.makeText(getApplicationContext(), "No Favourites Added", Toast.LENGTH_SHORT).show();
		 
			
    	   
    	    
  	  ladapter = new LazyAdapter(act,songsList,"fav",context);
  	  list.setAdapter(ladapter);
    	
    	
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					String s = arr_name.get(position);
					String result = arr_id.get(position);
				
					String passed_id = arr_songid.get(Integer.parseInt(result));
					String passed_name = arr_name.get(Integer.parseInt(result));
					String passed_album = arr_album.get(Integer.parseInt(result));
					String passed_notes = arr_notes.get(Integer.parseInt(result));
					
					
					String	passed_thumb = arr_thumb.get(Integer.parseInt(result));
					
					String passed_difficulty;
					
					String passed_language;
						
					 
					 // Difficulty and language are fixed values, not read from the table.
					 passed_difficulty = "Easy";
					 passed_language = "Hindi";
					
				
					// Joins eight fields with "<pdel>", for example
					// "7<pdel>Song<pdel>Album<pdel>notes<pdel>thumb<pdel>Easy<pdel>Hindi<pdel>Piano",
					// so the receiver must split on that marker and keep this field order.
					String passed_result = passed_id+"<pdel>"+passed_name+"<pdel>"+passed_album+"<pdel>"+passed_notes+"<pdel>"+passed_thumb+"<pdel>"+passed_difficulty+"<pdel>"+passed_language+"<pdel>"+call_type;
					
					
					 Intent intent = new Intent(getBaseContext(), details.class);
					 intent.putExtra(MainActivity.TEXT_DATA, passed_result);
					 startActivity(intent);
					 
				}
		});
    	
    	list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    		 
    		  public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
    		      long id) 
    		  {
    		 
    			  name = arr_name.get(position);
    		    	  pos = position;
    		    	  alertDialog.show();
    		    	 
    		    	  // Returning true consumes the long press, so the item click listener does
    		    	  // not also open details.
    		    	  return true;
    		  }
    		 
    		});
	}
}
