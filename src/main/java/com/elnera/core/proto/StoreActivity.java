/*
 * Sticker store screen: a full-width list with one 120 dp preview per pack, loaded through Glide
 * from asset URLs. Tapping a preview starts DetailsActivity with the pack's 1-based number, opt 0
 * and its preview URL. storePaths is static and filled once, when the class is initialized, so
 * other classes such as StickerTypeAdapter can read it even if the store was never opened.
 */
package com.elnera.core.proto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.xinlan.imageeditlibrary.editimage.fragment.StirckerListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker store: one preview per pack; a tap opens the pack's details.
 */
public class StoreActivity extends AppCompatActivity {
    public static StoreActivity instance = null;
    /**
     * The store's packs: one preview per pack, the pack's first sticker, in the order of
     * StirckerListFragment.stickerPaths.
     */
    public static final List<String> storePaths = new ArrayList<>();

    static {
        // One entry per name in stickerPaths, in the same order and number, so list position p is
        // always pack p.
        for (String pack : StirckerListFragment.stickerPaths) {
            storePaths.add("file:///android_asset/" + pack + "/1.png");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, 0, storePaths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView preview = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                preview.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(120)));
                Glide.with(getContext()).load(getItem(position)).into(preview);
                return preview;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StoreActivity.this, DetailsActivity.class);
                // Pack numbers are 1-based: the first row sends ind 1.
                intent.putExtra("ind", position + 1);
                intent.putExtra("opt", 0);
                intent.putExtra("path", storePaths.get(position));
                startActivity(intent);
            }
        });
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it does not keep a destroyed activity.
        instance = null;
    }
}
