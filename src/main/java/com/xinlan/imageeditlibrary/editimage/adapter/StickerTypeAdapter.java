/*
 * A strip with one 48 dp preview per sticker pack; a tap asks StickerFragment to turn its pager to
 * that pack, and select marks the current one with a light grey background. Pack p's preview is
 * StoreActivity.storePaths at p, built from stickerPaths in the same order, so counts and
 * positions match. Reading that field initializes StoreActivity's static list even if the store
 * was never opened.
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnera.core.proto.DisplayUtil;
import com.elnera.core.proto.StoreActivity;
import com.xinlan.imageeditlibrary.editimage.fragment.StickerFragment;
import com.xinlan.imageeditlibrary.editimage.fragment.StirckerListFragment;

/**
 * One item per sticker pack, its preview; the current pack is marked. A tap turns the pager to
 * that pack.
 */
public class StickerTypeAdapter extends RecyclerView.Adapter<PatternAdapter.Holder> {
    private final StickerFragment stickerFragment;
    /**
     * 0-based position of the marked pack.
     */
    private int selected = 0;

    public StickerTypeAdapter(StickerFragment stickerFragment) {
        this.stickerFragment = stickerFragment;
    }

    public void select(int position) {
        selected = position;
        // Rebinding every item clears the old mark as well as drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    public PatternAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = DisplayUtil.dpToPx(48);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Padding of an eighth of the size, about 6 dp, leaves the marked background showing
        // around the preview.
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new PatternAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(PatternAdapter.Holder holder, final int position) {
        // Both colours are set on every bind because holders are recycled.
        holder.itemView.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        Glide.with(holder.itemView.getContext()).load(StoreActivity.storePaths.get(position))
                .into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerFragment.setPage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return StirckerListFragment.stickerPaths.length;
    }
}
