/*
 * Runs the filter panel. loadFilterItems fills a row of thumbnails, one per style, each rendered
 * from the current main bitmap with Styler, and a click on one previews that style on the main
 * image. The preview is kept in previewBitmap: confirm (applyFilter) commits it to
 * activity.mainBitmap after saving the prior state, and resetImage drops it. Row position is the
 * shared key: it is the view tag, the index into filterNames and, through filterIndices, the style
 * number given to Styler. loadFilterItems is what first sets previewBitmap to the main bitmap.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.elnera.core.proto.R;

import it.chengdazhi.styleimageview.Styler;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.s;
import jp.co.cyberagent.android.gpuimage.t;

public class FilterPanel {
    public EditImageActivity activity = null;

    private View panelView;
    private LinearLayout filterGroup;
    private ImageView closeButton;
    private ImageView confirmButton;

    /**
     * The image currently shown as preview. It is the very same reference as activity.mainBitmap
     * while no style is applied, and applyFilter relies on that to tell there is nothing to
     * commit.
     */
    private Bitmap previewBitmap;
    /**
     * Holds the mutable RGB_565 copy returned by the last FilterTask, and the previous one is
     * recycled when a new result arrives; the preview on screen comes from Styler, not from this
     * bitmap.
     */
    private Bitmap filteredBitmap;
    /**
     * Row whose iconfg marker is visible; clicks hide its marker before showing the new one, so at
     * most one row is marked.
     */
    private View selectedView = null;
    private static final GPUImageFilter[] filterTypes = new GPUImageFilter[]
            {
                    null,
                    new s(),
                    new t(),
                    new m(6),
                    new jp.co.cyberagent.android.gpuimage.f(),

            };

    static {
        ((t) filterTypes[2]).a(0.02f);
        ((t) filterTypes[2]).c(90);
        ((t) filterTypes[2]).b(0.9f);
    }

    /**
     * Maps row position to the Styler style number. Rows 0 and 1 both map to 0, and from row 1 on,
     * row k maps to k - 1, so row 3 (INVERT in filterNames) uses style 2. Row 0 never reaches
     * Styler because it shows the unfiltered bitmap.
     */
    public static final int[] filterIndices = new int[]{
            0,
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
    };

    /**
     * Labels indexed by row position, so this array must stay the same length as filterIndices (11
     * entries); row 0 is labelled "none" in loadFilterItems instead of from here.
     */
    public static final String[] filterNames = new String[]{
            "",
            "SATURATION",
            "GREY",
            "INVERT",
            "RGB",
            "SEPIA",
            "BLACKWHITE",
            "BRIGHT",
            "VINTAGE",
            "KODACHROME",
            "TECHNICOLOR"
    };

    public static FilterPanel create(View panelView, EditImageActivity activity) {
        FilterPanel panel = new FilterPanel();
        panel.activity = activity;
        panel.initView(panelView);
        return panel;
    }

    public void initView(View panelView) {
        this.panelView = panelView;
        filterGroup = (LinearLayout) this.panelView.findViewById(R.id.fliter_group);

        closeButton = (ImageView) this.panelView.findViewById(R.id.edit_x);
        confirmButton = (ImageView) this.panelView.findViewById(R.id.edit_g);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterPanel.this.activity.onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the preview, while close only goes through onBackPressed.
                applyFilter();
            }
        });
    }

    /**
     * Discards the preview: previewBitmap points back at the main bitmap, the main bitmap is shown
     * again and the panel returns to the main menu. filteredBitmap is let go without being
     * recycled.
     */
    public void resetImage() {
        previewBitmap = activity.mainBitmap;
        filteredBitmap = null;
        activity.mainImage.setImageBitmap(activity.mainBitmap);
        //返回编辑主界面
        activity.mode = 0;
        activity.filterPanelLayout.setVisibility(View.GONE);
        activity.mainMenuLayout.setVisibility(View.VISIBLE);
    }

    public void applyFilter() {
        // Same reference means either no style was clicked or row 0 was clicked last, so there is
        // nothing to commit.
        if (previewBitmap == activity.mainBitmap) {
            resetImage();
            return;
        }

        activity.compareButton.setVisibility(View.VISIBLE);
        // saveState runs while mainBitmap still holds the pre-filter image; only after it does the
        // preview become the main bitmap.
        activity.saveState();
        activity.mainBitmap = previewBitmap;

        //返回编辑主界面
        activity.mode = 0;
        activity.filterPanelLayout.setVisibility(View.GONE);
        activity.mainMenuLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Rebuilds the row from scratch on each call. It adds the "none" item showing the main bitmap
     * as it is, then one item for each row from 1 to 10, each made by a full Styler pass over the
     * main bitmap on the calling thread.
     */
    public void loadFilterItems() {
        previewBitmap = activity.mainBitmap;
        filterGroup.removeAllViews();

        View convertView = LayoutInflater.from(activity).inflate(R.layout.view_fliter_item, null);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageBitmap(activity.mainBitmap);
        ((TextView) convertView.findViewById(R.id.text)).setText("none");
        filterGroup.addView(convertView);

        // The tag carries the row position that FilterClickListener reads back.
        convertView.setTag(0);
        convertView.setOnClickListener(new FilterClickListener());

        for (int i = 1; i < filterIndices.length; i++) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.view_fliter_item, null);

            Styler styler = new Styler.Builder(
                    new BitmapDrawable(activity.getResources(), activity.mainBitmap),
                    filterIndices[i]).build();
            styler.updateStyle();
            ((ImageView) convertView.findViewById(R.id.icon))
                    .setImageBitmap(styler.getBitmap());
            ((TextView) convertView.findViewById(R.id.text))
                    .setText(filterNames[i]);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((TextView) convertView.findViewById(R.id.text))
                        .setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }

            filterGroup.addView(convertView);

            convertView.setTag(i);
            convertView.setOnClickListener(new FilterClickListener());
        }
    }

    private int selectedFilter = 0;

    /**
     * Moves the marker to the clicked row, then either restores the unfiltered image at once (row
     * 0) or starts a FilterTask on the thread pool with the row position. Each click makes a new
     * task, so several may run together, and whichever finishes last sets the preview.
     */
    private final class FilterClickListener implements View.OnClickListener {

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onClick(final View v) {
            try {
                // The cast unboxes the Integer tag set in loadFilterItems.
                final int filterIdx = (int) v.getTag();
                selectedFilter = filterIdx;
                if (selectedView != null) {
                    selectedView.findViewById(R.id.iconfg).setVisibility(View.INVISIBLE);
                }
                v.findViewById(R.id.iconfg).setVisibility(View.VISIBLE);

                selectedView = v;

                if (filterIdx == 0) {//no filter!
                    activity.mainImage.setImageBitmap(activity.mainBitmap);
                    previewBitmap = activity.mainBitmap;
                } else {
                    new FilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filterIdx);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows a loading dialog and makes a mutable RGB_565 copy of the main bitmap off the UI
     * thread. Back on the UI thread, it applies the Styler style for the recorded row to the main
     * bitmap and displays it.
     */
    private final class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
        private Bitmap workBitmap;
        private Dialog progressDialog;

        /**
         * Row position, written in doInBackground from the task argument and read in
         * onPostExecute, which AsyncTask runs after doInBackground returns.
         */
        private int filterIndex = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = BaseActivity.createLoadingDialog(activity, R.string.saving_image, false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap result = null;
            try {
                int filterIdx = params[0];
                if (workBitmap != null && !workBitmap.isRecycled()) {
                    workBitmap.recycle();
                }
                workBitmap = Bitmap.createBitmap(activity.mainBitmap.copy(Bitmap.Config.RGB_565, true));
                filterIndex = filterIdx;
                result = workBitmap;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Stays null if anything above throws, and onPostExecute then only dismisses the
            // dialog.
            return result;
        }

        /**
         * Both cancel callbacks dismiss the dialog so it does not stay up after a cancelled task.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            progressDialog.dismiss();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);

            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            if (result == null) {
                return;
            }
            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
            }
            filteredBitmap = result;

            // The style is applied to activity.mainBitmap, not to the returned copy. Example: row
            // 4 gives filterIndices[4] = 3 as the Styler style.
            Styler styler = new Styler.Builder(
                    new BitmapDrawable(activity.getResources(),
                            activity.mainBitmap), filterIndices[filterIndex]).build();
            styler.updateStyle();
            activity.mainImage.setImageBitmap(styler.getBitmap());
            previewBitmap = styler.getBitmap();
        }
    }
}
