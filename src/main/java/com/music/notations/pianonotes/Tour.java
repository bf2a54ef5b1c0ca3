/*
 * First-run screen that stores the user's email address in the myprofile table of the local
 * "notes" database. onCreate sets a default name and email, then chkFirstTime creates the table,
 * inserts those defaults if it is empty, and otherwise forwards straight to Index unless the
 * intent asked for this screen with "Tour". The Done button lowercases and checks the entered
 * address, keeps the part before '@' as username, rewrites the single profile row through
 * setUsername and opens Index.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.regex.Pattern;

public class Tour extends Activity {
	String Email,Email1;
	EditText edUsername;
	Button btnDone;
	Context context;
	String username="some user";
	String username1;
	String SAMPLE_DB_NAME = "notes";
	/**
	 * called_from_learn becomes 1 only when the intent extra equals "Tour", which stops
	 * chkFirstTime from skipping this screen.
	 */
	int count=0,called_from_learn = 0;
	ImageButton favorites, playsongs, forum, myrec, allrec, freeplay;
	public final static String TEXT_DATA = null;
	String passed_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tour);
		context = this;
		called_from_learn = 0;
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A missing value leaves passed_result null, so the equals call below throws, and
				// the catch leaves called_from_learn at 0.
				passed_result = extras.getString(TEXT_DATA);
				
				if (passed_result.equals("Tour"))
					called_from_learn = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// These defaults must be set before chkFirstTime, which inserts them when the profile
		// table is empty.
		username1="Some User";Email1="Email";username="Some User";Email="Email";
		btnDone = (Button) findViewById(R.id.btnDone);
		edUsername = (EditText) findViewById(R.id.edUsername);
		chkFirstTime();

		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				username = edUsername.getText().toString().trim().toLowerCase();
				Email=username;
				if(username.equals("")){
					Toast.makeText(context, "Enter Email Address", Toast.LENGTH_SHORT).show();
				}
				else{

					// The character classes list only lowercase letters, which is enough because
					// the input was lowercased first.
					Pattern rfc2822 = Pattern.compile(
						     "^[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?$"
						);
					if (!rfc2822.matcher(username).matches()) {
						
					Toast.makeText(context, "Invalid address", Toast.LENGTH_SHORT).show();
					}
					else
					{
					int at=username.indexOf("@");
					// A matching address always contains '@', so the substring keeps everything
					// before it.
					if(at!=-1)
					username=username.substring(0, at);
					setUsername();
					Intent intent = new Intent(getBaseContext(),Index.class);
					startActivity(intent);
					}
				}				
			}
		});
	}

	/**
	 * Opens or creates the database, makes sure myprofile exists and counts its rows. An empty
	 * table gets the default row; otherwise the user is sent to Index unless called_from_learn is
	 * set. The loop keeps the values of the last row read.
	 */
	public void chkFirstTime() {

		/* Create a Database. */
		SQLiteDatabase sampleDB1 = null;

		try {

			sampleDB1 = openOrCreateDatabase(SAMPLE_DB_NAME, MODE_PRIVATE, null);
			sampleDB1

					.execSQL("CREATE TABLE IF NOT EXISTS myprofile (username Text,useremail Text);");
			Log.w("table created", "table created");
			Cursor c = sampleDB1.rawQuery(
					"SELECT username,useremail FROM myprofile", null);
			count = 0;
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						username1 = c.getString(c.getColumnIndex("username"));

						Email1 = c.getString(c.getColumnIndex("useremail"));
																
						Log.w("username1", username1);
						Log.w("useremail1", Email1);
						Log.w("username", username);
						Log.w("useremail", Email);
						count++;
					} while (c.moveToNext());
				}
				c.close();
			}
			if (count == 0) {
				
				sampleDB1.execSQL("INSERT INTO myprofile Values (?,?);", new Object[]{username, Email});
				Log.w("record added", username);
			}else{
			if (called_from_learn == 0) {
				Intent intent = new Intent(getBaseContext(),Index.class);
				startActivity(intent);
			}}
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database1 in check_if_exists");
		} finally {
			if (sampleDB1 != null) {
				sampleDB1.close();
			}
		}
	}

	/**
	 * Deletes every row before inserting, so myprofile holds exactly the one current name and
	 * address when both statements succeed.
	 */
	public void setUsername() {

		/* Create a Database. */
		SQLiteDatabase sampleDB1 = null;

		try {

			sampleDB1 = openOrCreateDatabase(SAMPLE_DB_NAME, MODE_PRIVATE, null);

			sampleDB1.execSQL("delete from myprofile");
			sampleDB1.execSQL("INSERT INTO myprofile Values (?,?);", new Object[]{username, Email});
			Log.w("record updated", "record updated");

		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database1 in add_to_favourites");
		} finally {
			if (sampleDB1 != null) {
				sampleDB1.close();
			}
		}
	}

	// Turns literal "\n" sequences into real line breaks.
	String unescape(String description) {
		// The pattern matches a backslash followed by n, and in the replacement the backslash
		// escapes the newline character, so a plain newline is inserted.
		return description.replaceAll("\\\\n", "\\\n");
	}

}
