/*
 * Lists the user's saved recordings from the local "notes" SQLite database and lets the user open
 * or delete one. onCreate reads every row of the recordings table into parallel string lists
 * indexed by row position, and into maps that the LazyAdapter renders. A tap packs that row's
 * fields into one "<pdel>"-delimited string and starts recordplay with it. A long press stores the
 * row's id in songid and shows a confirm dialog; its YES button deletes that row and restarts the
 * activity so the list is read again.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.HashMap;

public class Recordings extends Activity{
    LazyAdapter ladapter;
    HashMap<String, String> map;
    Context context;
    ArrayList<HashMap<String, String>> songsList;
    Activity act;
    public final static String TEXT_DATA = null;
    
    ListView list,myList;
    TextView list_header;
    ImageView img_songlist_home;
    private final String SAMPLE_DB_NAME = "notes";
    ArrayAdapter<String> adapter;
    /**
     * Filled in step with one another, so index k in each list describes the same row; arr_id
     * holds that index as text.
     */
    ArrayList<String> results,arr_id,arr_songid,arr_name,arr_album,arr_sound,arr_notes,arr_duration,arr_delay,arr_language;
    ProgressDialog mDialog2;
    LinearLayout loadmore_layout;

    boolean loadingMore;
    Runnable loadMoreListItems,returnRes;
    Button btn_loadmore;
    Boolean del;


    static final String KEY_SONG_NAME = "name";
    static final String KEY_SONG_ALBUM = "album";
    static final String KEY_MYNOTE = "N";
    static final String KEY_THUMB = "thumb";
    String temp[] = null;

    public int nomoredata=0,list_count=0;

    int page=1;
    /**
     * who_flag leads the string passed to recordplay and marks this screen as the caller.
     */
    String name,album,thumb,notes,sortby,who_flag="Recordings",sound,delay,songid,duration;
    int count=0,num=0;


    MyApplication global;

    String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.routes);
        context = this;

        // Allowing everything on the main thread lets the database work below run inside onCreate
        // without StrictMode penalties.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        arr_id = new ArrayList<String>();
        arr_songid = new ArrayList<String>();
        arr_sound= new ArrayList<String>();
        arr_name= new ArrayList<String>();
        arr_delay= new ArrayList<String>();
        arr_notes = new ArrayList<String>();
        arr_duration= new ArrayList<String>();
        
        // The cast succeeds only if the manifest names MyApplication as the application class.
        global = (MyApplication)getApplicationContext();
        // Records which screen opened the detail flow, in application-wide state that other
        // activities can read.
        global.details_calledby = "recordings";
        act = this;
        songsList = new ArrayList<HashMap<String, String>>();

        list_header=(TextView)findViewById(R.id.list_header);
        list_header.setText("My Recordings");
        list=(ListView) findViewById(R.id.list);
        
        loadmore_layout = (LinearLayout) findViewById(R.id.loadmore_layout);


        page=1;
        btn_loadmore = (Button) findViewById(R.id.btn_loadmore);

        // The button only shows a progress dialog that a separate thread dismisses as soon as it
        // starts; no rows are loaded here.
        btn_loadmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDialog2 = ProgressDialog.show(context, "", "Loading Songs...Please Wait", true,false);
                mDialog2.setCancelable(true);

                Thread mThread = new Thread(){
                    @Override
                    public void run() {
                        mDialog2.dismiss();
                    }
                };
                mThread.start();
            }
        });
        SQLiteDatabase sampleDB1 = null;
        try{
            // If the recordings table is missing, rawQuery throws SQLiteException, which is logged
            // and leaves the list empty.
            sampleDB1 = openOrCreateDatabase(SAMPLE_DB_NAME,MODE_PRIVATE, null);

            // Rows arrive in the table's default order, and that order becomes the list order and
            // the index into every arr_ list.
            Cursor c = sampleDB1.rawQuery("SELECT * FROM recordings", null);
            count=0;
            int i=0;
            if (c != null ) {
                if  (c.moveToFirst()) {
                    do {
                        name = c.getString(c.getColumnIndex("name"));
                        id = c.getString(c.getColumnIndex("id"));
                        album = c.getString(c.getColumnIndex("album"));
                        delay = c.getString(c.getColumnIndex("delay"));
                        notes = c.getString(c.getColumnIndex("notes"));
                        sound = c.getString(c.getColumnIndex("sound"));
                        duration = c.getString(c.getColumnIndex("duration"));
                        Log.w("duration",duration);
                        count++;

                        // Stores the row's position, not its database id, so for the third row
                        // arr_id gets "2".
                        arr_id.add(String.valueOf(i));
                        arr_songid.add(id);
                        arr_sound.add(sound);
                        arr_name.add(name);
                        arr_delay.add(delay);
                        arr_notes.add(notes);
                        arr_duration.add(duration);
                        // creating new HashMap
                        map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(KEY_SONG_NAME, name);
                        // The album slot shows the recording's id, because rows here carry no
                        // album value for display.
                        map.put(KEY_SONG_ALBUM, id);
                        // Every recording uses the same thumbnail address.
                        map.put(KEY_THUMB,"http://www.assets.example/piano/p34.png");
                        map.put(KEY_MYNOTE, "N");
                        // adding HashList to ArrayList
                        songsList.add(map);
                        i++;

                    } while (c.moveToNext());
                }
                c.close();
            }


        } catch(SQLiteException se ) {

            Log.e(getClass().getSimpleName(), "Could not create or Open the database1");


        }finally {
            // Closing in finally releases the database whether the query succeeded or threw.
            if(sampleDB1 != null){
                sampleDB1.close();}
        }
        
        // count stays 0 both for an empty table and when the query failed, so both cases show this
        // message.
        if(count==0)
        Toast.makeText(getApplicationContext(), "No Recording Present", Toast.LENGTH_SHORT).show();

        // Adapter items match songsList order, which matches the arr_ lists, so a list position
        // indexes them directly.
        ladapter = new LazyAdapter(act, songsList, "song", context);
        list.setAdapter(ladapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long arg) {

                // arr_id holds each position as text, so parsing it gives the position back; a tap
                // on row 2 reads index 2 of every list.
                String result=arr_id.get(position);
                String passed_name=arr_name.get(Integer.parseInt(result));
                String passed_songid=arr_songid.get(Integer.parseInt(result));
                String passed_notes=arr_notes.get(Integer.parseInt(result));
                String passed_delay=arr_delay.get(Integer.parseInt(result));
                String passed_sound=arr_sound.get(Integer.parseInt(result));
                String passed_duration=arr_duration.get(Integer.parseInt(result));
                // Produces
                // "Recordings<pdel>id<pdel>name<pdel>notes<pdel>delay<pdel>sound<pdel>duration",
                // seven fields in a fixed order that the receiver must split on "<pdel>".
                String passed_result=who_flag+"<pdel>"+passed_songid+"<pdel>"+passed_name+"<pdel>"+passed_notes+"<pdel>"+passed_delay+"<pdel>"+passed_sound+"<pdel>"+passed_duration;
                Intent in =new Intent(getBaseContext(), recordplay.class);
                in.putExtra(details.TEXT_DATA, passed_result);
                startActivity(in);

            }
        }) ;

        // Built once and reused by every long press; the row to delete is passed through the
        // songid field, not the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm Delete...");
        alertDialog.setMessage("Are you sure you want delete this?");

        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                del=true;
                SQLiteDatabase sampleDB1 = null;
                try{

                    sampleDB1 = getApplicationContext().openOrCreateDatabase("notes", MODE_PRIVATE, null);

                    // The bound argument keeps the id out of the SQL text; the songid set by the
                    // last long press picks the row.
                    sampleDB1.execSQL("DELETE FROM recordings where id = ?", new Object[]{songid});

                    if(del){
                        Log.w("deleted","deleted 1 entry from fav");
                        Toast.makeText(context, "The song has been removed from favourites", Toast.LENGTH_SHORT).show();
                        // Finishing and restarting with the same intent runs onCreate again, which
                        // rebuilds the list without the deleted row.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);


                    }
                    else
                        Log.w("you cancelled delete","delete");


                }catch(SQLiteException se ){
                    Log.e(getClass().getSimpleName(), "Could not create or Open the database1");}
                finally{
                    if(sampleDB1 != null){
                        sampleDB1.close();}
                }

            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dialog.cancel closes the dialog, and no database change is made.
                del=false;
                dialog.cancel();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // Setting songid before show() lets the YES handler know which row to delete.
                songid = arr_songid.get(position);
                alertDialog.show();
                // Returning true consumes the long press, so the tap handler does not also start
                // playback.
                return true;
            }
        });
    }
    
    
}
