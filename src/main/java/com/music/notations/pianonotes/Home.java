/*
 * Builds a full-screen launcher with a five-item carousel and opens a screen based on the label of
 * the tapped item. onCreate lays out a padded RelativeLayout with a white-to-gray gradient and
 * calls AppUtils.AssetFileCopy for four images, with target paths under external storage. It then
 * creates one CarouselDataItem per label that points at those paths and adds a caption and the
 * CarouselView to the panel through AppUtils.AddView. Navigation happens only in the item click
 * listener, which compares the item's text with fixed labels.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Home extends Activity implements AdapterView.OnItemSelectedListener 
{
	Context context;
	CarouselViewAdapter m_carouselAdapter;	
	private final int m_nFirstItem = 10;
	String selected = "";
	
	Singleton m_Inst = Singleton.getInstance();
	Display display;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
	     m_carouselAdapter =  null;
	     
	     display = getWindowManager().getDefaultDisplay();
	  
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	     Singleton.getInstance().InitGUIFrame(this);

	     context = this;
	     
	     int padding = m_Inst.Scale(10);

	     RelativeLayout panel = new RelativeLayout(this);
	     panel.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	     panel.setPadding(padding, padding, padding, padding);

	     // Initialize background
	     GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.GRAY });
	     panel.setBackgroundDrawable(grad);

	     setContentView(panel);
	
	     // Base directory for the image paths; the copy calls and the carousel items use the same
	     // path + "/plasmaN.png" strings, so the two must stay in step.
	     String path = Environment.getExternalStorageDirectory().getPath();
	     
	     
	     AppUtils.AssetFileCopy(this, path + "/plasma1.png", "plasma1.png", false);
	     AppUtils.AssetFileCopy(this, path + "/plasma2.png", "plasma2.png", false);
	     AppUtils.AssetFileCopy(this, path + "/plasma3.png", "plasma3.png", false);
	     AppUtils.AssetFileCopy(this, path + "/plasma4.png", "plasma4.png", false);

	     ArrayList<CarouselDataItem> Docus = new ArrayList<CarouselDataItem>();

	     // Builds items 0 to 4 in order: All Recordings, Favorites, Play Songs, Free Play and My
	     // Recordings; the last one reuses plasma2.png, the same image as Favorites.
	     for (int i = 0; i < 5; i++)
	     {
	    	 CarouselDataItem docu;
	  	        
	    	 if (i == 0)	 
	    	     docu = new CarouselDataItem(path + "/plasma1.png", 0, "All Recordings");
	    	     else if (i == 1)
	    	     docu = new CarouselDataItem(path + "/plasma2.png", 0, "Favorites");
	    	     else if (i == 2)
		    	 docu = new CarouselDataItem(path + "/plasma3.png", 0, "Play Songs");
		    	     else if (i == 3)
		        	 docu = new CarouselDataItem(path + "/plasma4.png", 0, "Free Play");
		         else
		 		     docu = new CarouselDataItem(path + "/plasma2.png", 0, "My Recordings");  
		       
		 	     Docus.add(docu);
		   }
	     
	     // Caption placed centred at the bottom of the panel.
	     TextView tv = new TextView(this);
	     tv.setTextColor(Color.BLACK);
	     tv.setText("Learn Piano");
	     
	     AppUtils.AddView(panel, tv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.CENTER_HORIZONTAL}, {RelativeLayout.ALIGN_PARENT_BOTTOM}}, -1, -1);

	     CarouselView coverFlow = new CarouselView(this);

	     // Items are sized through m_Inst.Scale with base values 400 and 300.
	     m_carouselAdapter = new CarouselViewAdapter(this, Docus, m_Inst.Scale(400), m_Inst.Scale(300));
	     coverFlow.setAdapter(m_carouselAdapter);

	     coverFlow.setSpacing(-1 * m_Inst.Scale(150));

	     // Index 2 is "Play Songs", so the carousel opens with that item selected.
	     coverFlow.setSelection(2, true);

	     coverFlow.setAnimationDuration(1000);
	     coverFlow.setCallbackDuringFling(false);
	     coverFlow.setOnItemSelectedListener(this);

	     AppUtils.AddView(panel, coverFlow, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, new int[][]{{RelativeLayout.CENTER_IN_PARENT}}, -1, -1);

	     if (coverFlow != null)
	     {
	    	 coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		      {
		  	         public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		  	         {
		  	        	 // The row id is cast to int and used as the adapter index.
		  	        	 CarouselDataItem docu = (CarouselDataItem) m_carouselAdapter.getItem((int) id);
		  	        	
		  	        	 if (docu != null)
		  	        	 {
		  	        		// If getItem returns null, selected keeps the label from the previous
		  	        		// click, so that screen opens again.
		  	        		selected = docu.getDocText();
		  	        	 }
		  	        	 
		  	        	 // Labels must match the loop's strings exactly; text that matches none of
		  	        	 // them opens nothing.
		  	        	 if(selected.equals("Play Songs"))
		  	        	    {
		  	        		 		Intent intent = new Intent(getBaseContext(), MainActivity.class);
					       
		  	        		 		startActivity(intent);
		  	        	    }
		  	        	 if(selected.equals("Free Play"))
		  	        	    {
		  	        		 		Intent intent = new Intent(getBaseContext(), freeplay.class);
					       
		  	        		 		startActivity(intent);
		  	        	    }
		  	        	 
		  	        	if(selected.equals("My Recordings"))
	  	        	    {
	  	        		 		Intent intent = new Intent(getBaseContext(), Recordings.class);
				       
	  	        		 		startActivity(intent);
	  	        	    }
		  	        	if(selected.equals("All Recordings"))
	  	        	    {
	  	        		 		Intent intent = new Intent(getBaseContext(), AllRecordings.class);
				       
	  	        		 		startActivity(intent);
	  	        	    }
		  	        	if(selected.equals("Favorites"))
	  	        	    {
	  	        		 		Intent intent = new Intent(getBaseContext(), Favourites.class);
	  	        		 		// "Piano" makes Favourites read and create the favourites table
	  	        		 		// rather than myfav.
	  	        		 		intent.putExtra(Favourites.TEXT_DATA, "Piano");
				       
	  	        		 		startActivity(intent);
	  	        	    }
		  	        	 
		  	         }
		  	        
		  	     });
	     }
	     	
	}
	
	
	/**
	 * Selection changes do nothing; only a click navigates.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
	}

	public void onNothingSelected(AdapterView<?> arg0) 
	{
	}
}
