/*
 * Shows one AlertDialog at a time per helper: either a message with a single positive button, or a
 * two-column grid of icons. Each show call first dismisses the dialog still held in the shared
 * field and then stores the new one, so dismissDialog and grid cell taps act on the latest dialog.
 * Grid items go from showGridDialog into GridAdapter, which binds each to a GridViewHolder; a tap
 * reports the item to the callback and then closes the dialog. Exceptions thrown while showing or
 * dismissing are swallowed.
 */
package cloud.zentetro.common.builder;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ItemClickListener;
import cloud.zentetro.base.widget.baserecyclerview.BaseRecyclerAdapter;
import cloud.zentetro.base.widget.baserecyclerview.BaseViewHolder;
import cloud.zentetro.common.R;

import java.util.List;

public class DialogHelper {

    /**
     * Replaced only when builder.show returns, so if showing throws, the field still points at the
     * previous dialog.
     */
    private AlertDialog dialog = null;

    /**
     * Only icon is drawn by a grid cell; name is not read by any code in this class.
     */
    public static class GridItem {
        public Drawable icon;
        public String name;
    }

    /**
     * Can be called when nothing is showing: a null or already hidden dialog is skipped, and any
     * exception from dismiss is ignored.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes no button listener and true for the cancel flag, so the back key can close the
     * dialog.
     */
    public void showMessage(@StringRes int resId, String message, Activity context) {
        showMessage(resId, message, context, null, true);
    }

    public void showMessage(@StringRes int resId, String message, Activity context, DialogInterface.OnClickListener onPositiveBtnClick, boolean hideDialogWhenClick) {
        String oK = "Got it";
        showDialog(resId, message, oK, context, onPositiveBtnClick, hideDialogWhenClick);
    }

    public void showMessage(@StringRes int resId, String message, Activity context, boolean hideDialogWhenClick) {
        showMessage(resId, message, context, null, hideDialogWhenClick);
    }

    /**
     * Returns without showing anything when the activity is null or finishing. Null or empty
     * button text falls back to "Got it".
     */
    public void showDialog(@StringRes int resId, String message, String positiveButtonText, Activity context, DialogInterface.OnClickListener onPositiveBtnClick, boolean hideDialogWhenClick) {
        if (context == null || context.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButtonText = "Got it";
        }
        // Each call builds on its own activity, button, listener and cancelable flag.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // hideDialogWhenClick only controls whether the dialog can be cancelled; the positive
        // button is added either way.
        builder.setCancelable(hideDialogWhenClick);
        builder.setPositiveButton(positiveButtonText, onPositiveBtnClick);
        try {
            // Dismissing before the field is overwritten matters: otherwise the old dialog would
            // stay on screen with nothing left referencing it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            builder.setTitle(resId);
            builder.setMessage(message);
            dialog = builder.show();
        } catch (Exception e) {
        }
    }

    public void showGridDialog(String title, List<GridItem> items, Activity context, ItemClickListener callback, DialogInterface.OnCancelListener cancelListener) {
        if (context == null || context.isFinishing()) {
            return;
        }
        RecyclerView recyclerView = new RecyclerView(context);
        // The column count is fixed at two, so for example five items fill three rows, the last
        // holding a single cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter adapter = new GridAdapter(context, callback);
        recyclerView.setAdapter(adapter);
        adapter.addItems(items);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            builder.setTitle(title);
            builder.setView(recyclerView);
            // Runs when the user cancels the dialog, such as with the back key; a cell tap closes
            // it through dismiss, which does not call this listener.
            builder.setOnCancelListener(cancelListener);
            dialog = builder.show();
        } catch (Exception e) {
        }
    }

    /**
     * Inner, not static, so a click handler can reach the enclosing helper's dismissDialog.
     */
    public class GridViewHolder extends BaseViewHolder {

        ImageView image;

        public GridViewHolder(View view, ViewGroup viewGroup) {
            super(view, viewGroup);
            image = view.findViewById(R.id.iv_content);
        }

        public void bind(final GridItem item, final ItemClickListener callback) {
            image.setImageDrawable(item.icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(item);
                    }
                    // The callback runs first, while the dialog is still up; whatever dialog the
                    // field holds at that moment is the one closed.
                    dismissDialog();
                }
            });
        }
    }

    public class GridAdapter extends BaseRecyclerAdapter<GridItem> {

        private ItemClickListener callback;

        public GridAdapter(Activity context, ItemClickListener callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            // Holders of any other type are left unbound.
            if (!(holder instanceof GridViewHolder)) {
                return;
            }
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            GridItem item = getItem(i);
            gridViewHolder.bind(item, callback);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.v_grid_item, viewGroup, false);
            if (view == null) {
                return null;
            }
            return new GridViewHolder(view, viewGroup);
        }
    }
}
