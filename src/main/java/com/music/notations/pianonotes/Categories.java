/*
 * Shows five category rows and turns a tap into the next screen. Row 4 opens Favourites with the
 * call type, rows 0 and 1 open songlist at once with alphabet "All", and rows 2 and 3 first ask
 * for a first letter. The call type is read once from the intent extras and passed on unchanged;
 * it stays null when the intent has no extras.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lets the user pick which songs to list for the call type passed in ("Notations" or "Piano"):
 * all Hindi, all English, or Hindi or English songs starting with a chosen letter. Favourites opens
 * that call type's favourites.
 */
public class Categories extends Activity
{
	Context context;
	String call_type;
	ListView list;
	/**
	 * Rows 0 to 3 index languages by position; row 4 has no entry there, so it is handled before
	 * languages is read.
	 */
	String[] categories = { "All Hindi", "All English", "Hindi", "English", "Favourites" };
	String[] languages = { "AllHindi", "AllEnglish", "Hindi", "English" };
	String[] alphabets;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.categories);
		context = this;

		Bundle extras = getIntent().getExtras();
		if (extras != null)
			call_type = extras.getString(songlist.TEXT_DATA);

		// Letters come from char arithmetic: i = 2 gives 'A' + 2, which is "C".
		alphabets = new String[26];
		for (int i = 0; i < 26; i++)
			alphabets[i] = String.valueOf((char) ('A' + i));

		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categories));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (position == 4)
				{
					Intent intent = new Intent(getBaseContext(), Favourites.class);
					intent.putExtra(Favourites.TEXT_DATA, call_type);
					startActivity(intent);
				}
				else if (position < 2)
					open_songlist(languages[position], "All");
				else
				{
					// Held as final so the dialog listener can still read it after onItemClick has
					// returned.
					final String language = languages[position];
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("First Letter");
					alert.setItems(alphabets, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// which is the tapped dialog row, so 0 picks "A" and 25 picks "Z".
							open_songlist(language, alphabets[which]);
						}
					});
					alert.show();
				}
			}
		});
	}

	// songlist splits its extra into language, call type and alphabet
	public void open_songlist(String language, String alphabet)
	{
		Intent intent = new Intent(getBaseContext(), songlist.class);
		// For example, open_songlist("Hindi", "C") with call type "Piano" sends
		// "Hindi<sep>Piano<sep>C".
		intent.putExtra(songlist.TEXT_DATA, language + "<sep>" + call_type + "<sep>" + alphabet);
		startActivity(intent);
	}
}
