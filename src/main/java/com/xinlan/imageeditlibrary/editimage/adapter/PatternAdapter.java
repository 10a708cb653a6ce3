/*
 * Shows the drawable patterns of one set, chosen by folder when constructed, as 56 dp image cells,
 * and reports a tap as applyPattern(folder, position). patternSets is the shared table of sets:
 * BackgroundTypeAdapter reads its length and each set's first entry, and this adapter indexes it
 * by folder. Holder is a bare view holder that BackgroundTypeAdapter and StickerTypeAdapter use as
 * well.
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnera.core.proto.DisplayUtil;
import com.xinlan.imageeditlibrary.editimage.fragment.BackgroundPanel;

/**
 * The patterns of one pattern set; a tap applies that pattern as the background.
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.Holder> {
    /** The pattern sets by folder, as BackgroundPanel.applyPattern numbers them. */
    public static final int[][] patternSets = new int[][]{
            BackgroundPanel.defaultPatterns, BackgroundPanel.patternSet2, BackgroundPanel.patternSet3,
            BackgroundPanel.patternSet4, BackgroundPanel.emptyPatterns, BackgroundPanel.patternSet6,
            BackgroundPanel.patternSet7, BackgroundPanel.patternSet8, BackgroundPanel.patternSet9,
            BackgroundPanel.patternSet10, BackgroundPanel.patternSet11, BackgroundPanel.patternSet12,
            BackgroundPanel.patternSet13
    };

    private final BackgroundPanel panel;
    /**
     * Index of this adapter's set in patternSets; it must be below patternSets.length.
     */
    private final int folder;

    public PatternAdapter(BackgroundPanel panel, int folder) {
        this.panel = panel;
        this.folder = folder;
    }

    /**
     * Holds only the cell view; binding code casts itemView back to the type it created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = DisplayUtil.dpToPx(56);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(patternSets[folder][position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.applyPattern(folder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count is the set's length, so a set without patterns shows nothing.
        return patternSets[folder].length;
    }
}
