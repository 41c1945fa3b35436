/*
 * Shows one full-size image whose URL arrives in the "imgname" intent extra. onCreate opens a
 * loading dialog and starts a background download through getBitmapFromURL. The task's
 * onPostExecute puts the bitmap into the image view and closes the dialog. Without extras the
 * dialog is closed at once and an error toast appears. The back button simply delegates to the
 * normal back navigation.
 */
package com.lanvotec.bowlandbarbeque.amity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BigImage extends AppCompatActivity {
    Button goback;
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigimage);
        // The dialog opens before the extras are checked, so both the download branch and the
        // no-extras branch have to dismiss it.
        progressdialog=ProgressDialog.show(BigImage.this, "", "Loading Image",          true);
        Intent iin = getIntent();
        final Bundle b = iin.getExtras();


        goback=(Button)findViewById(R.id.gobackbtn);

         if(b!=null)
         {
             String ptdata =b.getString("imgname");
             final ImageView imgv=(ImageView)findViewById(R.id.prdviewbg);
             // The download runs off the main thread; the image is shown when it arrives.
             AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
                 @Override
                 protected Bitmap doInBackground(String... params) {
                     Bitmap mMyBitmap= getBitmapFromURL(params[0]);
                     return mMyBitmap;
                 }

                 @Override
                 protected void onPostExecute(Bitmap mMyBitmap) {
                     imgv.setImageBitmap(mMyBitmap);
                     // Runs whether or not the download succeeded; a null bitmap just leaves the
                     // image view empty.
                     progressdialog.dismiss();
                 }
             };
             task.execute(ptdata);
         }
         else
            {
                progressdialog.dismiss();
                Toast.makeText(BigImage.this, "Something Went wrong", Toast.LENGTH_LONG).show();
            }


        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              BigImage.this.onBackPressed();
            }
        });


    }

    /**
     * Blocking call that must stay off the main thread. Any IOException, such as a malformed URL
     * or a connection failure, is logged and null is returned; a stream that BitmapFactory cannot
     * decode also yields null.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            Log.e("Bitmap","returned");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception",e.getMessage());
        }
        return bitmap;
    }



}
