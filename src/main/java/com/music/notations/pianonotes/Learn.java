/*
 * Shows the learn layout, where the features button opens Tour and passes "Tour" under Tour's
 * TEXT_DATA key.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class Learn extends Activity 
{
	ImageButton freeplay,playsongs,favorites,myrec,allrec,forum;
	Context context;
	String passed_result;
	Button btnfeatures;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.learn);
		 
		 context = this;
		 
		 btnfeatures = (Button) findViewById(R.id.btnfeatures);
		 
	
		btnfeatures.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			 {
			 
				// Stored in the field before the intent is built; Tour receives it under its own
				// TEXT_DATA key.
				passed_result = "Tour";
				Intent intent = new Intent(getBaseContext(), Tour.class);
				intent.putExtra(Tour.TEXT_DATA, passed_result);
				startActivity(intent);
			
			 }
		});
		 
	}
}
