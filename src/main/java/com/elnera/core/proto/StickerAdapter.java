package com.elnera.core.proto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Grid cells of a pack's stickers, each picture read from its asset path.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;

    public StickerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so its layout params and bitmap are set again on
        // every bind.
        ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dpToPx(64), DisplayUtil.dpToPx(64)));
        // try-with-resources closes the asset stream even when opening or decoding throws.
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            cell.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cell;
    }
}
