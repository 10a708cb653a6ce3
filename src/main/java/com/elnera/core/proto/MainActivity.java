/*
 * Entry screen that starts a single-image pick, with the camera offered, or opens the sticker
 * store, and turns a returned pick into an EditImageActivity on that picture's Uri. The static
 * pickerFlag is read only when the result arrives, so it must be set before the pick starts; it
 * becomes EditImageActivity.openStickersOnStart.
 */
package com.elnera.core.proto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.image.multi_image_selector.MultiImageSelector;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * Main screen: picks a photo to edit or opens the sticker store. A pick started by a pack's Use
 * button (pickerFlag false) opens the editor on its sticker panel.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static handle to the most recently created main screen, set in onCreate.
     */
    public static MainActivity instance = null;
    public static boolean pickerFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain pick never asks the editor to open on its sticker panel.
                pickerFlag = true;
                MultiImageSelector.create().showCamera(true).single().start(MainActivity.this, 987);
            }
        });
        findViewById(R.id.btn_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StoreActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 987 marks this pick; a cancelled pick or one without a Uri does nothing.
        if (requestCode == 987 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            EditImageActivity.openStickersOnStart = pickerFlag ? 0 : 1;
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }
}
