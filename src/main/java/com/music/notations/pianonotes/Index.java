/*
 * Main menu screen: on start it opens the "notes" database and creates the favourites and
 * recordings tables if they are missing, then wires six image buttons to other screens. Each
 * button starts an activity directly, except myrec, which shows a popup menu whose item titles
 * choose between AllRecordings and Recordings. Back moves the whole task to the background instead
 * of finishing this screen.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupMenu;

public class Index extends Activity 
{
	Context context;
	ImageButton freeplay,playsongs,favorites,myrec,allrec,forum;
	String passed_result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.index);
		
		context = this;
		
		freeplay = (ImageButton) findViewById(R.id.freeplay);
		playsongs = (ImageButton) findViewById(R.id.playsongs);
		favorites = (ImageButton) findViewById(R.id.favorites);
		myrec = (ImageButton) findViewById(R.id.myrec);
		allrec = (ImageButton) findViewById(R.id.allrec);
	
		forum = (ImageButton) findViewById(R.id.forum);
		
		SQLiteDatabase sampleDB = null;
		final String SAMPLE_DB_NAME = "notes";
		
		 try 
		 {
			sampleDB = openOrCreateDatabase(SAMPLE_DB_NAME,MODE_PRIVATE, null);
				
			// Same schema Favourites creates for its "Piano" table, so whichever screen runs first
			// creates an identical table.
			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS favourites (id Text,name Text,album Text,notes Text,thumb Text);");
			
			// Recordings table, which also holds delay, sound and duration columns.
			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS recordings (id Text,name Text,album Text,notes Text,delay Text,sound Text,duration TEXT);");
				
			Log.w("tables created", "tables created if not created");
				
			
			
		}	
		catch (SQLiteException e) 
		{
				// A failure is only logged; the buttons below are still wired.
				Log.e(getClass().getSimpleName(), "Could not create or Open the database1 in createSqliteDb");
		} 
		finally 
		{
		 if (sampleDB != null) 
		 sampleDB.close();
		}
		 
		 freeplay.setOnClickListener(new View.OnClickListener() 
		 {
			 
			 public void onClick(View v) 
			 {
			
				 // "Notations" is sent to Categories under songlist's TEXT_DATA key.
				 passed_result = "Notations";
				 
				 Intent intent = new Intent(getBaseContext(), Categories.class);
				 intent.putExtra(songlist.TEXT_DATA, passed_result);
				 startActivity(intent);
					 
			 }
		 });
		  
		 playsongs.setOnClickListener(new View.OnClickListener() 
		 {
			 public void onClick(View v) 
			 {
			
					Intent intent = new Intent(getBaseContext(), MainActivity.class);
				       
					startActivity(intent);
				
			}
		 });
				    		 
		 favorites.setOnClickListener(new View.OnClickListener() 
		 {
			 public void onClick(View v) 
			 {
						       	
				// This button starts the freeplay activity.
				Intent intent = new Intent(getBaseContext(), freeplay.class);
				
				startActivity(intent);
					
	        }
	      });
				       
			  myrec.setOnClickListener(new View.OnClickListener() 
			  {
							    
				  public void onClick(View v) 
				  {
					  //creating popup menu
						PopupMenu popup = new PopupMenu(Index.this, allrec);
						
						//inflating menu from xml resource
						popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
						
						//adding click listener
						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) 
							{
								// Compares against the menu resource's item titles; a title
								// matching neither opens nothing but the click still counts as
								// handled.
								if(item.getTitle().equals("All Recordings"))
								{
		  	        	    
									Intent intent = new Intent(getBaseContext(), AllRecordings.class);	       
									startActivity(intent);
								}
								else if(item.getTitle().equals("My Recordings"))
								{
		  	        	   
									Intent intent = new Intent(getBaseContext(), Recordings.class);	       
									startActivity(intent);
								}
								
									return true;
								}

							public boolean onMenuItemClick1(MenuItem item)
							{
								return false;
							}
						});
						
						//displaying the popup
						popup.show();
						
						
				   }
			    
				  
			  });
			  
			  
			 
			  allrec.setOnClickListener(new View.OnClickListener() 
			  {
				    
				  public void onClick(View v) 
				  {
					 	       		 		
					  // The allrec button opens Learn.
					  Intent intent = new Intent(getBaseContext(), Learn.class);	       
					  startActivity(intent);
				   }
			 });
			  
			  forum.setOnClickListener(new View.OnClickListener() 
			  {
					public void onClick(View v) 
					 {
						Intent intent = new Intent(getBaseContext(), Comments.class);	       
						startActivity(intent);	       	
					}
			  });
	}
	
	 @Override
	    public void onBackPressed() 
	 	{
	 	 	// Sends the task to the background, so back from this screen keeps the app's
	 	 	// activities alive instead of finishing this one.
	 	 	moveTaskToBack(true);
	     }


}
