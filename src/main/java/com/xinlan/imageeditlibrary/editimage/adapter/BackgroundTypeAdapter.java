/*
 * Lists the background choices for BackgroundPanel: three labelled entries first, then one per
 * pattern set, and passes the tapped position to selectType. Its plain TextView cells reuse
 * PatternAdapter.Holder.
 */
package com.xinlan.imageeditlibrary.editimage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnera.core.proto.DisplayUtil;
import com.elnera.core.proto.R;
import com.xinlan.imageeditlibrary.editimage.fragment.BackgroundPanel;

/**
 * The background types that BackgroundPanel.selectType knows: blur, white, colour, then one per
 * pattern set, shown with its first pattern. A tap selects the type.
 */
public class BackgroundTypeAdapter extends RecyclerView.Adapter<PatternAdapter.Holder> {
    private final BackgroundPanel panel;

    public BackgroundTypeAdapter(BackgroundPanel panel) {
        this.panel = panel;
    }

    @Override
    public PatternAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int size = DisplayUtil.dpToPx(56);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        return new PatternAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(PatternAdapter.Holder holder, final int position) {
        TextView view = (TextView) holder.itemView;
        // Positions 0 to 2 take their labels from the background_types array; the background is
        // cleared because a recycled cell may still show a pattern.
        if (position < 3) {
            view.setText(view.getResources().getStringArray(R.array.background_types)[position]);
            view.setBackgroundResource(0);
        } else {
            // Position p from 3 up shows set p − 3, labelled p − 2: position 3 shows set 0 as "1".
            // A set with no patterns gets no background.
            int[] patterns = PatternAdapter.patternSets[position - 3];
            view.setText(String.valueOf(position - 2));
            view.setBackgroundResource(patterns.length > 0 ? patterns[0] : 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.selectType(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With the 13 sets in patternSets this gives 16 items.
        return 3 + PatternAdapter.patternSets.length;
    }
}
