/*
 * Shows the image file named by the "lookPath" extra in an ImageView and attaches an
 * ImageTouchListener to it for touch handling.
 */
package com.elnera.core.proto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.myandroid.views.ImageTouchListener;

public class LookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look);

        String imagePath = getIntent().getStringExtra("lookPath");

        ImageView backgroundView = (ImageView) findViewById(R.id.bgview);
        // Width and height are read before layout, so they are normally 0, and loadBitmap ignores
        // them anyway.
        backgroundView.setImageBitmap(loadBitmap(imagePath,
                backgroundView.getWidth(), backgroundView.getHeight()));


        backgroundView.setOnTouchListener(new ImageTouchListener());
    }

    public Bitmap loadBitmap(String imgpath, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Default options decode the file at full resolution; decodeFile returns null when the
        // file cannot be decoded, which leaves the view empty.
        return BitmapFactory.decodeFile(imgpath, opts);
    }
}
