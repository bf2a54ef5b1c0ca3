/*
 * Adapts a list of string maps to list_row views for several screens. getView chooses the field
 * names by global.details_calledby, which each calling screen sets before building the adapter,
 * not by the call string passed in. Each branch sets the title, subtitle and thumbnail, passing a
 * thumb value to ImageLoader. Rows whose caller matches no known value are treated as saved notes,
 * whose album value is split into notes and time.
 */
package com.music.notations.pianonotes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter 
{
   
    private Activity activity;
  
    private ArrayList<HashMap<String, String>> data;
    
    /**
     * Static, so it is shared by all instances and replaced on each construction.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader; 
    String calltype;
    RelativeLayout layout;
    
    Context context;
    
    MyApplication global;
    
    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> dat,String call,Context context) 
    {
        activity = a;
        data=dat;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        calltype = call;
        
        imageLoader=new ImageLoader(activity.getApplicationContext());
        
        this.context = context;
        global = (MyApplication)context.getApplicationContext();
    }

    public int getCount() 
    {
        return data.size();
    }

    public Object getItem(int position) 
    {
        // Returns the position, not the map, so callers index their own lists, as Favourites does.
        return position;
    }

    public long getItemId(int position) 
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Reuses a recycled row when one is given, so every field that any branch sets must be set
        // again here.
        View vi=convertView;
        if(convertView==null)
        	vi = inflater.inflate(R.layout.list_row, null);
 
        TextView title = (TextView)vi.findViewById(R.id.title); // title
        TextView artist = (TextView)vi.findViewById(R.id.artist); // artist name
        TextView txtme = (TextView)vi.findViewById(R.id.txtme);
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.list_image); // thumb image
        
        ImageView img_arrow = (ImageView)vi.findViewById(R.id.img_arrow);
        

        HashMap<String, String> song = new HashMap<String, String>();
        song = data.get(position);
        
        
        // Cleared first because a recycled row may still show notes set by the last branch.
        txtme.setText("");
        
        // The songlist, recordings and allrecordings branches all read the "name", "album" and
        // "thumb" keys.
        if(global.details_calledby.equals("songlist"))
		{
	        title.setText(song.get("name"));
	        artist.setText(song.get("album"));
	        imageLoader.DisplayImage(song.get("thumb"), thumb_image);
		}
		
		else if(global.details_calledby.equals("recordings"))
		{
			  title.setText(song.get("name"));
		        artist.setText(song.get("album"));
		        imageLoader.DisplayImage(song.get("thumb"), thumb_image);
		}
		
		else if(global.details_calledby.equals("allrecordings"))
		{
			title.setText(song.get("name"));
	        artist.setText(song.get("album"));
	        imageLoader.DisplayImage(song.get("thumb"), thumb_image);
		}
        
        
        
        
        else if(global.details_calledby.equals("Favourites"))
        {
        	 // Keys written by Favourites under its KEY_ constants.
        	 title.setText(song.get("Song name"));
	         artist.setText(song.get("Song album"));
        	 imageLoader.DisplayImage(song.get("request"), thumb_image);
        	
        }
        
        else
        {
               // album holds the notes and the date/time separated by "xsepx"
               String album  = song.get("album");
        	   // album must be non-null and contain "xsepx", otherwise fields[1] is out of bounds.
        	   // For example, "C D Exsepx10:30" gives notes "C D E" and time "10:30".
        	   String fields[] = album.split("xsepx");
        	   
        	   // Only the first two parts are used; any text after a second separator is dropped.
        	   String thenotes = fields[0];
        	   String datetime = fields[1];
              
               title.setText(song.get("name"));
               artist.setText(datetime);
               
	         
               // Top padding of 40 pixels places the notes text below the title and time.
               txtme.setPadding(0, 40, 0, 0);
                txtme.setText(thenotes);
                imageLoader.DisplayImage(song.get("thumb"), thumb_image);
                
                txtme.setTextSize(13);
                
                // Hides the arrow for note rows.
                img_arrow.setVisibility(View.GONE);
        			
		}
        
        return vi;
    }
}
