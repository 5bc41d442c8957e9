/*
 * Pairs a RecyclerView item view with a ViewGroup supplied at construction and keeps that
 * ViewGroup in a public field for binding code.
 */
package cloud.zentetro.base.widget.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public BaseViewHolder(View itemView, ViewGroup container) {
        super(itemView);
        this.container = container;
    }
}
