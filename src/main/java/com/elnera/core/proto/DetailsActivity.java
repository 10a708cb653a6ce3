/*
 * Shows one sticker pack: a preview image loaded by Glide from the "path" extra and a grid of the
 * asset files listed under stickers/<pack>. Tapping the button or any grid cell goes through
 * useOrBuySticker, which either opens a single-image picker and closes the store and editor
 * screens, or calls c.a with an intent and then marks the pack unlocked. Each resume hands
 * messageCallback to c.a; that callback places msg.obj into adContainer according to msg.arg1 and
 * msg.arg2, and calls loadAd again when msg.what is 2 or 3. The static instance points to the live
 * activity and is cleared in onDestroy.
 */
package com.elnera.core.proto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.image.multi_image_selector.MultiImageSelector;
import com.unapp.Shell.Core.c;
import com.unapp.Shell.Core.d;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.StirckerShopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Used as the Context in useOrBuySticker and addAdView, so those calls fail after onDestroy
     * has set it back to null.
     */
    public static DetailsActivity instance = null;
    private ImageView backButton;
    public RelativeLayout adContainer = null;
    /**
     * True only between onResume and onPause.
     */
    public boolean resumed = false;
    private Button useButton = null;
    /**
     * Zero-based pack index used for the lock checks: an "ind" extra of 3 gives 2.
     */
    private int stickerIndex = 0;
    /**
     * Taken from the "opt" extra; only 0 opens the image picker when the pack is unlocked.
     */
    private int option = 0;
    private GridView stickerGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_details);
            this.backButton = (ImageView) findViewById(R.id.btn_back);
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailsActivity.this.onBackPressed();
                }
            });
            try {
                adContainer = (RelativeLayout) findViewById(R.id.adMainViewrt);
                useButton = (Button) findViewById(R.id.detailsbtn);
                useButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        useOrBuySticker();
                    }
                });

                // With no "ind" extra the pack number defaults to 1, so stickerIndex becomes 0.
                int packNumber = getIntent().getIntExtra("ind", 1);
                option = getIntent().getIntExtra("opt", 0);
                stickerIndex = packNumber - 1;
                String path = getIntent().getStringExtra("path");
                // The editor receives the one-based pack number, while the lock checks here use
                // the zero-based stickerIndex.
                EditImageActivity.stickerIndex = packNumber;

                final ImageView imageView = (ImageView) findViewById(R.id.detailst);
                final ImageView imageView2 = (ImageView) findViewById(R.id.detailsd);

                // Glide image load
                Glide.with(this)
                        .load(path)
                        .centerCrop()
                        .error(R.drawable.mis_default_error)
                        .into(imageView);

                try {

                    // For pack 2 the folder is "stickers/2" and each listed name becomes a path
                    // such as "stickers/2/<name>".
                    String stickersFolder = "stickers/" + String.valueOf(packNumber);
                    // If listing throws IOException, the grid is never set up and gets no click
                    // listener, but the lock-label block below still runs.
                    String[] stickerNames = getAssets().list(stickersFolder);
                    List<String> stickerPaths = new ArrayList<>();
                    for (String stickerName : stickerNames) {
                        stickerPaths.add("stickers/" + String.valueOf(packNumber) + "/" + stickerName);
                    }
                    StickerAdapter adapter = new StickerAdapter(this, stickerPaths);
                    stickerGrid = (GridView) findViewById(R.id.detailstGrid);
                    stickerGrid.setAdapter(adapter);
                    stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            useOrBuySticker();
                        }
                    });

                } catch (IOException e3) {
                    e3.printStackTrace();
                }

                try {
                    // The label reflects the lock state at creation; useOrBuySticker changes it to
                    // the use label right after unlocking.
                    if (StirckerShopUtil.getInstance().isUnlocked(stickerIndex)) {
                        useButton.setText(getString(R.string.store_use));
                    } else {
                        useButton.setText(getString(R.string.relock));
                    }
                } catch (Throwable th) {
                }

            } catch (Throwable e4) {
                e4.printStackTrace();
            }
            // Runs even when the inner block failed; the container stays hidden until addAdView
            // shows it.
            adContainer = (RelativeLayout) findViewById(R.id.detailadMainView);
            adContainer.setVisibility(View.GONE);
        } catch (Throwable e2) {
            // Only a failure in the layout, the back button or the final container lookup closes
            // the screen, because the inner block catches its own errors.
            finish();
        }
    }

    public void useOrBuySticker() {
        try {
            if (StirckerShopUtil.getInstance().isUnlocked(stickerIndex)) {
                if (option == 0) {
                    MainActivity.pickerFlag = false;
                    // Request code 987 with MainActivity.instance as the starting activity means
                    // the picked image's result goes to MainActivity, not here; pickerFlag is
                    // cleared first.
                    MultiImageSelector.create().showCamera(true).single().start(MainActivity.instance, 987);
                    try {
                        // A Throwable from the first call skips the second, so the editor is then
                        // left open.
                        StoreActivity.instance.finish();
                        EditImageActivity.instance.finish();
                    } catch (Throwable th) {
                    }
                }
                // Reached for every option once the pack is unlocked, so an option other than 0
                // just closes this screen.
                finish();
            } else {
                Intent showIntent = new Intent("cy5hcHBpbi5zZA==");
                showIntent.putExtra("id", "15");
                c.a(instance, showIntent);
                // The pack is unlocked as soon as c.a returns without throwing, and the label
                // change makes the next tap take the unlocked branch.
                StirckerShopUtil.getInstance().unlock(stickerIndex);
                useButton.setText(getString(R.string.store_use));
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, finishes as cancelled.
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Every resume, including returning from another screen, calls loadAd again.
        loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void loadAd() {
        // Passes a full-width, auto-height AdSize together with messageCallback, the only place
        // that callback is handed out.
        c.a(7, 2, new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT), this.messageCallback);
    }

    private void clearAdContainer() {
        try {
            // Emptying before each success result keeps at most one wrapper layout in the
            // container at a time.
            this.adContainer.removeAllViews();
            this.adContainer.setVisibility(View.GONE);
        } catch (Throwable th) {
        }
    }

    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1://成功广告获取成功.
                        clearAdContainer();
                        final int ad_type = msg.arg1; //广告的类型.
                        final int ad_subtype = msg.arg2;
                        // Type 2 or 3 with subtype 1 goes to layout 3 and stops; for example arg1
                        // 2, arg2 1 gives addAdView(3), arg1 2, arg2 0 gives addAdView(2), and
                        // arg1 3, arg2 0 adds nothing, leaving the container cleared and hidden.
                        if (ad_type == 3 || ad_type == 2) {
                            if (ad_subtype == 1)
                            {
                                addAdView(3, msg.obj);
                                break;
                            }
                        }
                        if (ad_type == 1) {
                            addAdView(1, msg.obj);
                        } else if (ad_type == 2) {
                            addAdView(2, msg.obj);
                        }
                        break;
                    // Both codes request again at once, so repeated messages of either kind retry
                    // with no limit or delay.
                    case 2:
                        loadAd();
                        break;
                    case 3:
                        loadAd();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    };

    private void addAdView(int type, Object obj) {

        if (type == 1) //facebook原生广告;
        {
            adContainer.setVisibility(View.VISIBLE);
            // Type 1 gets a fixed 220 dp height; types 2 and 3 wrap their content.
            ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(220));
            RelativeLayout fadfViewLayout = new RelativeLayout(instance);
            fadfViewLayout.setBackgroundColor(Color.parseColor("#e3e8f6"));
            fadfViewLayout.setLayoutParams(layoutparams);

            // The cast to NativeAd throws for any other object type; handleMessage catches it and
            // the container stays visible but empty.
            d.a((NativeAd) obj, 2, fadfViewLayout, instance);
            adContainer.addView(fadfViewLayout);
        } else //Admob
            if (type == 2) {
                adContainer.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout ladfViewLayout = new RelativeLayout(instance);
                ladfViewLayout.setBackgroundColor(Color.parseColor("#e3e8f6"));
                ladfViewLayout.setLayoutParams(layoutparams);
                ladfViewLayout.addView((AdView) obj);
                adContainer.addView(ladfViewLayout);
            } else
                if (type == 3) {
                    adContainer.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout txfViewLayout = new RelativeLayout(instance);
                    txfViewLayout.setLayoutParams(layoutparams);
                    // Unlike type 1, obj is passed uncast with mode 1 and the wrapper gets no
                    // background colour.
                    d.a(obj, 1, txfViewLayout, instance);
                    adContainer.addView(txfViewLayout);
                }
    }
}
