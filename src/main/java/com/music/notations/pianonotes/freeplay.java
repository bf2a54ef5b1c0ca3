package com.music.notations.pianonotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class freeplay extends Activity  {
	static int white_key_pressed=0,black_key_pressed = 0,highlight_key=0, temp2, highlight_sound=0,temp_sound2=0,
	second_highlight_flag=0, whiteblack=0,whiteblack2=0, note_pointer=0,temp_note_pointer=0,
			note_pointer1=0,  length,double_note=0,temp_double_note = 0;

	static float[] pos;
	String title = "some title",  album = "some album", current_notes = "", current_lyrics = "";
	static String highlight ="";
	static int current_note_count = 0, note_all_pointer = 0,
			change = 0, current_count = 0, temp_current_count= 0, temp_note_all_pointer = 0;
	AudioManager audioManager;
	Display display;
	int width;
	Context context;
	TextView tv; TextView tv1; TextView tv2;
	Button btnReset, btnLoad, btnPlay ; //creating objects for various buttons.
	static Bitmap bitmap;
	Animation myanimrtl; Animation myAnimation;
	SoundPool sp; SparseIntArray soundsMap;
	static float volume;
	Pattern pattern; Matcher matcher;
	MediaPlayer mp; ImageView img_albumtitle; ImageView img_lyrics_notes;
	GraphicsView gv;
	// Keys played since the screen opened or was last reset or saved: note names, key numbers and
	// the milliseconds before each key
	ArrayList<String> rec_notes = new ArrayList<String>(), rec_sounds = new ArrayList<String>(),
			rec_delays = new ArrayList<String>();
	long rec_start, rec_last;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		display = getWindowManager().getDefaultDisplay();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Moves the keyboard view down to start halfway down the display.
		gv = new GraphicsView(this); gv.setY(display.getHeight()/2);
		RelativeLayout rl = new RelativeLayout(this);//the main layout - rl
		rl.setBackgroundResource(R.drawable.back);
		RelativeLayout.LayoutParams lp;  RelativeLayout.LayoutParams lp1; RelativeLayout.LayoutParams lp2; RelativeLayout.LayoutParams lp3;
		RelativeLayout.LayoutParams lp4; RelativeLayout.LayoutParams lp5; RelativeLayout.LayoutParams lp6; RelativeLayout.LayoutParams lp7;
		RelativeLayout.LayoutParams lp8;
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = display.getHeight()/5;
		lp.leftMargin = 20;
		lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = (int) (display.getWidth() / 1.2);
		lp1.topMargin = 10;
		lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp4.topMargin = 10;
		lp4.leftMargin = 20;
		lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.topMargin = display.getHeight()/3;
		lp2.leftMargin= 20; 
		lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp5.topMargin= display.getHeight()/5; 
		lp5.leftMargin = (int) (display.getWidth()/1.2);
		lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp6.topMargin = (int) (display.getHeight()/2.5);
		lp6.leftMargin = 20;
		lp7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp7.topMargin = display.getHeight()/5;
		lp7.leftMargin = 20; 
		lp8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp8.topMargin = display.getHeight()/3;
		lp8.leftMargin = 20;  tv = new TextView(this);
		tv.setText("Notes Played : ");
		myanimrtl = AnimationUtils.loadAnimation(this,R.anim.myanimrtl);
		tv.startAnimation(myanimrtl);
		tv.setWidth((int) (display.getWidth()/1.3)); 	tv.setHeight((int) (display.getHeight()/3.5)); 
		tv.setVerticalScrollBarEnabled(true);
		tv.setMovementMethod(new ScrollingMovementMethod());
		rl.addView(tv, lp);
		tv1 =  new TextView(this);
		tv1.setText("                  Hum tere bin ab reh nahi sakte");
		myAnimation = AnimationUtils.loadAnimation(this,R.anim.myanimation);
		tv1.startAnimation(myAnimation);
		tv1.setTypeface(null, Typeface.BOLD);
		tv2= new TextView(this);
		tv2.setText("Notes Played : C D E F G A B"); tv2.startAnimation(myAnimation);
		tv2.setTypeface(null, Typeface.BOLD);
		//CREATE THE RESET BUTTON AND ADD IT TO THE LAYOUT.
		btnReset = new Button(this);
		btnReset.setText("Reset Song");
		rl.addView(btnReset, lp4);
		//CREATE THE START RECORDING BUTTON AND ADD IT TO THE LAYOUT.
		btnLoad = new Button(this);
		btnLoad.setText("Start Recording");
		rl.addView(btnLoad, lp1);
		//CREATE THE STOP RECORDING BUTTON AND ADD IT TO THE LAYOUT.
		btnPlay = new Button(this);
		btnPlay.setText("Stop Recording");
		rl.addView(btnPlay, lp5);
		rl.addView(gv);
		setContentView(rl);
		width = display.getWidth();
		// Create a SoundPool
		sp = new SoundPool(10,AudioManager.STREAM_MUSIC, 0);
		soundsMap = new SparseIntArray(); 
		//Note White Keys---------------------------------------
		soundsMap.append(1, sp.load(this, R.raw.a, 1));
		soundsMap.append(2, sp.load(this, R.raw.b, 1));
		soundsMap.append(3, sp.load(this, R.raw.c, 1));
		soundsMap.append(4, sp.load(this, R.raw.d, 1));
		soundsMap.append(5, sp.load(this, R.raw.e, 1));
		soundsMap.append(6, sp.load(this, R.raw.f, 1));
		soundsMap.append(7, sp.load(this, R.raw.g, 1));
		soundsMap.append(8, sp.load(this, R.raw.a, 1));
		soundsMap.append(9, sp.load(this, R.raw.b, 1));
		//Note White keys------------------------------------------
		soundsMap.append(10, sp.load(this, R.raw.c1, 1));
		soundsMap.append(11, sp.load(this, R.raw.d1, 1));
		soundsMap.append(12, sp.load(this, R.raw.e1, 1));
		soundsMap.append(13, sp.load(this, R.raw.f1, 1));
		soundsMap.append(14, sp.load(this, R.raw.g1, 1));
		//Note Black Keys---------------------------------------
		soundsMap.append(15, sp.load(this, R.raw.ahash, 1));
		soundsMap.append(16, sp.load(this, R.raw.chash, 1));
		soundsMap.append(17, sp.load(this, R.raw.dhash, 1));
		soundsMap.append(18, sp.load(this, R.raw.fhash, 1));
		soundsMap.append(19, sp.load(this, R.raw.ghash, 1));        
		//Note Black Keys----------------------------------------
		soundsMap.append(20, sp.load(this, R.raw.ahash, 1));
		soundsMap.append(21, sp.load(this, R.raw.c1hash, 1));
		soundsMap.append(22, sp.load(this, R.raw.d1hash, 1));    
		soundsMap.append(23, sp.load(this, R.raw.f1hash, 1));
		soundsMap.append(24, sp.load(this, R.raw.g1hash, 1));
		// Getting the user sound settings
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// SoundPool expects a volume between 0 and 1
		volume = actualVolume / maxVolume;
		context = this;
		btnReset.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				tv.setText("Notes Played : ");
				clear_recording();
			}  
		});
		btnLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getBaseContext(), Categories.class); //choose a song to play
				myIntent.putExtra(songlist.TEXT_DATA, "Piano");
				startActivity(myIntent);
			}
		});
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save_recording();
			}
		});

	} 
	@Override
	protected void onDestroy() {
		// Each screen loads its own sounds, so each frees them when it goes.
		sp.release();
		super.onDestroy();
	}
	/**
	 * Shows a song's heading and notes above the keyboard.
	 */
	public void show_song(String heading, String notes) {
		tv1.setText(heading);
		tv2.setText(notes);
		LinearLayout song = new LinearLayout(this);
		song.setOrientation(LinearLayout.VERTICAL);
		song.addView(tv1);
		song.addView(tv2);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = display.getHeight()/10;
		lp.leftMargin = 20;
		((RelativeLayout) tv.getParent()).addView(song, lp);
	}
	public void record_key(int sound) {
		long now = SystemClock.uptimeMillis();
		if (rec_sounds.isEmpty()) rec_start = now;
		rec_delays.add(String.valueOf(rec_sounds.isEmpty() ? 0 : now - rec_last));
		rec_sounds.add(String.valueOf(sound));
		rec_notes.add(highlight);
		rec_last = now;
	}
	public void clear_recording() {
		rec_notes.clear(); rec_sounds.clear(); rec_delays.clear();
	}
	/**
	 * Saves the keys played since the screen opened or was last reset or saved as one row of the
	 * recordings table, under the date and time of saving.
	 */
	public void save_recording() {
		if (rec_sounds.isEmpty()) {
			Toast.makeText(this, "Nothing played, nothing saved", Toast.LENGTH_SHORT).show();
			return;
		}
		SQLiteDatabase sampleDB = null;
		try {
			sampleDB = openOrCreateDatabase("notes", MODE_PRIVATE, null);
			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS recordings (id Text,name Text,album Text,notes Text,delay Text,sound Text,duration TEXT);");
			String id = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			sampleDB.execSQL("INSERT INTO recordings Values (?,?,?,?,?,?,?);", new Object[] { id, title, album,
					TextUtils.join(" ", rec_notes), TextUtils.join(",", rec_delays), TextUtils.join(",", rec_sounds),
					String.valueOf(rec_last - rec_start) });
			clear_recording();
			Toast.makeText(this, "Recording Saved", Toast.LENGTH_SHORT).show();
		} catch (SQLiteException se) {
			Log.e(getClass().getSimpleName(), "Could not create or Open the database1 in save_recording");
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
	}
	/**
	 * Turns a key number into its note name. Values outside 1..24 leave highlight as it was.
	 */
	public static void sound_to_notes(int sound)
	{
		if(sound==1) { highlight = "A0"; }
		if(sound==2) { highlight = "B0"; }
		if(sound==3) { highlight = "C"; }
		if(sound==4) { highlight = "D"; }
		if(sound==5) { highlight = "E"; }
		if(sound==6) { highlight = "F"; }
		if(sound==7) { highlight = "G"; }
		if(sound==8) { highlight = "A"; }
		if(sound==9) { highlight = "B"; }
		if(sound==10) { highlight = "C1"; }
		if(sound==11) { highlight = "D1"; }
		if(sound==12) { highlight = "E1"; }
		if(sound==13) { highlight = "F1"; }
		if(sound==14) { highlight = "G1"; }
		if(sound==15) { highlight = "A0#"; }
		if(sound==16) { highlight = "C#"; }
		if(sound==17) { highlight = "D#"; }
		if(sound==18) { highlight = "F#"; }
		if(sound==19) { highlight = "G#"; }
		if(sound==20) { highlight = "A#"; }
		if(sound==21) { highlight = "C1#"; }
		if(sound==22) { highlight = "D1#"; }
		if(sound==23) { highlight = "F1#"; }
		if(sound==24) { highlight = "G1#"; }
	}
	/**
	 * Sets the state onDraw uses for highlight. For white keys, highlight_key is the zero-based
	 * column. For black keys, it is the boundary index the key sits on, so "C#" gives 3, matching
	 * zone 3 in onTouch. An unmatched name leaves all three fields unchanged. Matching ignores case.
	 */
	public static void map_notes()
	{
		if(highlight.equalsIgnoreCase("A0")) { highlight_key = 0; whiteblack =0; highlight_sound=1;}
		if(highlight.equalsIgnoreCase("B0")) { highlight_key = 1; whiteblack = 0; highlight_sound=2;}
		if(highlight.equalsIgnoreCase("C")) { highlight_key = 2; whiteblack = 0; highlight_sound=3;}
		if(highlight.equalsIgnoreCase("D")) { highlight_key = 3; whiteblack = 0; highlight_sound=4;}
		if(highlight.equalsIgnoreCase("E")) { highlight_key = 4; whiteblack = 0; highlight_sound=5;}
		if(highlight.equalsIgnoreCase("F")) { highlight_key = 5; whiteblack = 0; highlight_sound=6;}
		if(highlight.equalsIgnoreCase("G")) { highlight_key = 6; whiteblack = 0; highlight_sound=7;}
		if(highlight.equalsIgnoreCase("A")) { highlight_key = 7; whiteblack = 0; highlight_sound=8;}
		if(highlight.equalsIgnoreCase("B")) { highlight_key = 8; whiteblack = 0; highlight_sound=9;}
		if(highlight.equalsIgnoreCase("C1")) { highlight_key = 9; whiteblack = 0; highlight_sound=10;}
		if(highlight.equalsIgnoreCase("D1")) { highlight_key = 10; whiteblack = 0; highlight_sound=11;}
		if(highlight.equalsIgnoreCase("E1")) { highlight_key = 11; whiteblack = 0; highlight_sound=12;}
		if(highlight.equalsIgnoreCase("F1")) { highlight_key = 12; whiteblack = 0; highlight_sound=13;}
		if(highlight.equalsIgnoreCase("G1")) { highlight_key = 13; whiteblack = 0; highlight_sound=14;}   
		if(highlight.equalsIgnoreCase("A0#")) { highlight_key = 1; whiteblack = 1; highlight_sound=15;}   
		if(highlight.equalsIgnoreCase("C#")) { highlight_key = 3; whiteblack = 1; highlight_sound=16;}   
		if(highlight.equalsIgnoreCase("D#")) { highlight_key = 4; whiteblack = 1; highlight_sound=17;}   
		if(highlight.equalsIgnoreCase("F#")) { highlight_key = 6; whiteblack = 1; highlight_sound=18;}   
		if(highlight.equalsIgnoreCase("G#")) { highlight_key = 7; whiteblack = 1; highlight_sound=19;}   
		if(highlight.equalsIgnoreCase("A#")) { highlight_key = 8; whiteblack = 1; highlight_sound=20;} 
		if(highlight.equalsIgnoreCase("C1#")) { highlight_key = 10; whiteblack = 1; highlight_sound=21;} 
		if(highlight.equalsIgnoreCase("D1#")) { highlight_key = 11; whiteblack = 1; highlight_sound=22;}
		if(highlight.equalsIgnoreCase("F1#")) { highlight_key = 13; whiteblack = 1; highlight_sound=23;}
		if(highlight.equalsIgnoreCase("G1#")) { highlight_key = 14; whiteblack = 1; highlight_sound=24;}  
	} 
	/**
	 * Draws a 14-column keyboard and turns touches into key numbers: 1 to 14 for white keys, 15 to
	 * 24 for black keys. Press state lives in static fields of the outer class, so every instance
	 * shares it; the text, sounds and recording are this screen's own.
	 */
	public class GraphicsView  extends View implements View.OnTouchListener {
		int height; int width; int sound;  int keyWidth; int touchX,touchY; Paint black = new Paint(); Paint blue = new Paint(); 
		Paint red = new Paint(); Paint gray = new Paint(); Paint faintred = new Paint();
		Paint text_title= new Paint(); Paint text_album= new Paint(); Paint text_current= new Paint();
		public GraphicsView(Context context) {
			super(context);
			blue.setColor(Color.BLUE); red.setColor(Color.RED); gray.setColor(Color.GRAY); 
			faintred.setColor(Color.rgb(255, 196, 196)); black.setTextSize(16.0f);
			text_title.setColor(Color.BLACK); text_album.setColor(Color.BLACK); 
			text_current.setColor(Color.BLACK);
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher); 
			text_title.setTextSize(20.0f); setOnTouchListener(this);
		}
		public boolean onTouch(View v, MotionEvent event) { 
			// Lifting the finger clears both press flags and redraws, which removes the gray
			// highlight.
			if(event.getAction()==MotionEvent.ACTION_UP) {
				sound=0; white_key_pressed=0; black_key_pressed=0; invalidate();      
			}
			else {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				keyWidth = v.getWidth()/14;
				sound = 0;
				// upper part of the keyboard: check whether a black key was hit
				if(touchY < (0.67*height)) { 
					// Picks the column boundary nearest the touch. With keyWidth 100 and touchX
					// 120: (120 - 35) / 100 + 1 = 1, and 120 lies inside the hit band 60..130, the
					// black key onDraw draws, so boundary 1 is hit.
					int zone = ((touchX-(int)(0.35*keyWidth))/keyWidth) + 1;
					// Boundaries 2, 5, 9 and 12 have no black key, the same ones onDraw skips. A
					// touch there falls through to the white-key branch.
					if(touchX > zone*keyWidth-0.4*keyWidth 
							&& touchX < zone*keyWidth+0.3*keyWidth && zone != 2 && zone != 5 
							&& zone != 9 && zone !=12) {
						// Maps boundary 1..14 to 15..24. Each decrement closes the gap left by a
						// skipped boundary. For example, zone 6 gives 20, then 19, then 18 (F#),
						// and zone 14 gives 28 down to 24 (G1#).
						sound = zone +14;
						if(sound>15){ sound--;} 
						if(sound>18){ sound--;} 
						if(sound>20){ sound--;} 
						if(sound>22){ sound--;} 
						if(sound>24){ sound--;} 
						black_key_pressed = 1; 
					}
				}
				// A white key is the column under the touch. touchX 250 with keyWidth 100 gives
				// key 3 (C). The few pixels right of the last column belong to G1 (14).
				if(sound==0) {keyWidth = v.getWidth()/14; sound = Math.min((touchX/keyWidth)+1, 14); white_key_pressed=1;} 
				// Only the first touch plays and records a note. Move events update sound but stay
				// silent.
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					play_key(sound);
				}
			} 
			// Returning true keeps the move and up events coming to this listener.
			return true; 
		}
		/**
		 * Plays a key as a touch does: its sound, its note appended, its key greyed, and records it.
		 */
		public void play_key(int sound) {
			Log.w("Sound", "" + sound); 
			sp.play(sound,volume, volume, 1, 0, 1);
			freeplay.sound_to_notes(sound);
			// Order matters: sound_to_notes sets highlight, and map_notes reads it to set
			// highlight_key and whiteblack, which onDraw uses.
			freeplay.map_notes();
			tv.append(" "+freeplay.highlight+" ");
			record_key(sound);
			black_key_pressed = 1; white_key_pressed = 1;
			invalidate();
		}
		public void onDraw(Canvas canvas) {  
			// The keys take the upper half of the canvas. keyWidth is shared with onTouch's band
			// arithmetic.
			height = canvas.getHeight()/2; width = canvas.getWidth(); keyWidth = width /14;
			canvas.drawLine(0, 0, width, 0, black); 
			//draw the keys
			for(int i=0; i<= 14; i++) { 
				canvas.drawLine(i*keyWidth, 0, (i) * keyWidth, height, black);
				if(white_key_pressed==1 && i==highlight_key && whiteblack==0) {
					// Fills column i, from i*keyWidth to (i+1)*keyWidth, which is the zero-based
					// column map_notes put in highlight_key.
					canvas.drawRect((i-1)*keyWidth+keyWidth, 0, i*keyWidth+keyWidth, height, gray);
				}
				// The black key sits across the line between columns i-1 and i, from 0.4 of a key
				// left of it to 0.3 right of it. The keyboard starts at A0, with none left of it.
				if(i!=0 && i!=2 && i!=5 && i!=9 &&  i!=12) {
					canvas.drawRect( (i-1)*keyWidth+0.35f*keyWidth+0.25f*keyWidth,0,i*keyWidth+(0.3f)*keyWidth,0.67f*height,black);
				}
				if(black_key_pressed==1 && i==highlight_key && whiteblack==1 && i!=2 && i!=5 && i!=9 &&  i!=12) {
					canvas.drawRect( (i-1)*keyWidth+0.35f*keyWidth+0.25f*keyWidth,0,i*keyWidth+(0.3f)*keyWidth,0.67f*height,gray);
				} 
				// Each label goes in column i-1, 20 px in from its left line and 20 px above the
				// bottom.
				if(i==1) { canvas.drawText("A0", (i-1)*keyWidth+20, height-20, black);} 
				if(i==2) { canvas.drawText("B0", (i-1)*keyWidth+20, height-20, black);} 
				if(i==3) { canvas.drawText("C", (i-1)*keyWidth+20, height-20, black);} 
				if(i==4) {  canvas.drawText("D", (i-1)*keyWidth+20, height-20, black);} 
				if(i==5) {  canvas.drawText("E", (i-1)*keyWidth+20, height-20, black);} 
				if(i==6) {  canvas.drawText("F", (i-1)*keyWidth+20, height-20, black);} 
				if(i==7) {  canvas.drawText("G", (i-1)*keyWidth+20, height-20, black);} 
				if(i==8) {  canvas.drawText("A", (i-1)*keyWidth+20, height-20, black);} 
				if(i==9) {  canvas.drawText("B", (i-1)*keyWidth+20, height-20, black);} 
				if(i==10) {  canvas.drawText("C1", (i-1)*keyWidth+20, height-20, black);} 
				if(i==11) {  canvas.drawText("D1", (i-1)*keyWidth+20, height-20, black);} 
				if(i==12) {  canvas.drawText("E1", (i-1)*keyWidth+20, height-20, black);} 
				if(i==13) {  canvas.drawText("F1", (i-1)*keyWidth+20, height-20, black);} 
				if(i==13) {  canvas.drawText("G1", (i-0)*keyWidth+20, height-20, black);}  
				}
			} 
		}
}
