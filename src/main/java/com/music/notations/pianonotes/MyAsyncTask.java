/*
 * Sends one HTTP POST of form fields and hands the response text to a ResultsListener.
 * setOnResultsListener must be called before execute, because it supplies the context, listener,
 * dialog settings, URL and percent-delimited parameter string, and it creates the pair list.
 * doInBackground parses that string into name-value pairs and stores either the HttpResponse or
 * the exception text in fields, then returns null. onPostExecute therefore reads those fields
 * instead of its argument, turns the response into a string or "error", and passes it to the
 * listener.
 */
package com.music.notations.pianonotes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyAsyncTask extends AsyncTask<Void, Void, String> {
    ArrayList<NameValuePair> nameValuePairs;

    String endResult;
    HttpResponse response;
    InputStream is = null;
    HttpEntity entity;
    String parms,delimitByPercent="\\%",url,dialogFlag,dialogText;

    /**
     * Number of name-value pairs, taken from the first token of parms.
     */
    int loopcount=0;
    ResultsListener listener;

    Context context;
    String[] pairString=null;

    ProgressDialog mDialog;
    /**
     * Stays empty unless doInBackground catches an exception; onPostExecute uses it to choose
     * between reading the response and reporting "error".
     */
    String baderror="";

    public void setOnResultsListener(Context passed_context, ResultsListener listener,String dialogFlag,String dialogText,String passed_url,String passed_parms) {
        this.listener = listener;
        context=passed_context;

        parms=passed_parms;
        url=passed_url;

        this.dialogFlag=dialogFlag;
        this.dialogText=dialogText;
        nameValuePairs= new ArrayList<NameValuePair>();

    }



    @Override

    protected void onPreExecute()

    {

        // create a progress dialog for your asynctask

        if(dialogFlag=="true"){
            mDialog = ProgressDialog.show(context, "", dialogText, true, false);
            mDialog.setCancelable(true);
        }

    }



    @Override

    protected String doInBackground(Void... arg0) {

        // The regex "\\%" matches a literal percent sign, so parms is cut into tokens at each '%'.
        pairString=parms.split(delimitByPercent);
        loopcount=Integer.parseInt(pairString[0]);
        // Name and value pairs follow the count: "3%page%1%language%Hindi%alphabet%A".
        for(int i=1;i<loopcount*2;i+=2)
            nameValuePairs.add(new BasicNameValuePair(pairString[i], pairString[i+1]));
        try {

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(url);

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            response = httpclient.execute(httppost);
            entity = response.getEntity();
            is = entity.getContent();

        }

        catch(Exception e)
        {
            e.printStackTrace();
            baderror=e.toString();

        }

        // The outcome travels through the response and baderror fields, not through this return
        // value.
        return null;

    }



    @Override

    protected void onPostExecute(String result) {

        BasicResponseHandler myHandler = new BasicResponseHandler();

        try {
            if(baderror.equals("")){
                // BasicResponseHandler returns the body for status codes below 300 and throws
                // HttpResponseException otherwise. In that case endResult keeps its previous
                // value, which is null on a first run.
                endResult = myHandler.handleResponse(response);

            }
            else{
                endResult = "error";
            }

        } catch (HttpResponseException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

        if(dialogFlag=="true"){
            mDialog.dismiss();
        }

        // Reached on every path, including failures, so a listener can receive "error" or null.
        listener.onResultsSucceeded(endResult);

    }

}
