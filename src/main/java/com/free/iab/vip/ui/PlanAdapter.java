/*
 * Shows subscription plans in a RecyclerView list and reports which plan's buy button was tapped.
 * Rows at positions 0 and 1 use the full plan layout with PlanViewHolder, and every later row uses
 * the end layout with PlanBaseViewHolder. setPlans replaces the whole list. One adapter-wide
 * loading flag, flipped by setLoading, is read by each holder during bind to show or hide its
 * spinner, and clicks go to the listener set through setOnPlanClickListener.
 */
package com.free.iab.vip.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.base.widget.baserecyclerview.BaseRecyclerAdapter;
import cloud.zentetro.base.widget.baserecyclerview.BaseViewHolder;

import com.free.iab.vip.R;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends BaseRecyclerAdapter<SubscriptionItem> {

    /**
     * Returned by getItemViewType for positions 2 and up, and checked in onCreateViewHolder to
     * pick the end layout.
     */
    private static final int VIEW_TYPE_END = -1;

    /**
     * Read when the button is clicked, not when the row is bound, so a listener set after binding
     * still receives clicks; while it is null, clicks do nothing.
     */
    PlanCallbacks.ItemClickListener listener = null;

    /**
     * Shared by all rows rather than stored per item, so one call to setLoading switches the
     * spinner on every bound row at once.
     */
    private boolean loading = false;

    public PlanAdapter(Activity activity) {
        super(activity);
    }

    /**
     * The layout is chosen by position alone, whatever the item holds. For positions 0 and 1, the
     * base adapter's type is passed through, and onCreateViewHolder turns any type other than
     * VIEW_TYPE_END into the full layout.
     */
    @Override
    public int getItemViewType(int position) {
        // items from the third one on use the end layout
        if (position >= 2) {
            return VIEW_TYPE_END;
        }

        return super.getItemViewType(position);
    }

    public SubscriptionItem getPlanAt(int position) {
        return getItem(position);
    }

    /**
     * Clears, refills and then calls notifyDataSetChanged; without the notify, the list would keep
     * drawing the old rows.
     */
    public void setPlans(List<SubscriptionItem> itemList) {
        clearItems();
        addItems(itemList);
        notifyDataSetChanged();
    }

    public void setOnPlanClickListener(PlanCallbacks.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the list with two items that have only a title. Since their detail is empty, both full
     * rows show the not-for-sale texts instead of a price.
     */
    public void loadSamplePlans() {
        List<SubscriptionItem> itemList = new ArrayList<>();

        SubscriptionItem item1 = new SubscriptionItem();
        item1.title = "1 Month";
        SubscriptionItem item2 = new SubscriptionItem();
        item2.title = "1 Year";

        itemList.add(item1);
        itemList.add(item2);

        setPlans(itemList);
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, which is how the new flag reaches each
     * holder's spinner.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public class PlanBaseViewHolder extends BaseViewHolder {

        protected View rootView;

        protected View buyButton;

        protected TextView titleView;

        protected TextView infoView;

        protected LoadingCircleView loadingView;

        public PlanBaseViewHolder(View view, ViewGroup parent) {
            super(view, parent);

            rootView = view;

            buyButton = view.findViewById(R.id.mt_buy);

            titleView = rootView.findViewById(R.id.tv_title);
            infoView = rootView.findViewById(R.id.tv_info);

            loadingView = rootView.findViewById(R.id.loading_2);
            loadingView.setBarColor(view.getResources().getColor(R.color.btnTextColorPrimary));
        }

        /**
         * Hides the view for null or empty text and otherwise shows it. Setting VISIBLE each time
         * matters because a recycled holder may still carry GONE from an earlier item.
         */
        protected void setTextOrHide(TextView textView, String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }

        protected void setLoading(boolean loading) {
            if (loading) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();

            } else {
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }
        }

        public void setTitle(String title) {
            setTextOrHide(titleView, title);
        }

        public void setInfo(String info) {
            setTextOrHide(infoView, info);
        }

        /**
         * Used for the end layout. A null item, or one with an empty detail, hides the whole row;
         * otherwise the row is shown with info, detail and "/M" joined, so info "Best" and detail
         * "2.99" give "Best 2.99/M".
         */
        public void bind(SubscriptionItem item) {
            setLoading(loading);

            if (item == null) {
                rootView.setVisibility(View.GONE);

                return;
            }

            setTitle(item.title);

            if (TextUtils.isEmpty(item.detail)) {
                rootView.setVisibility(View.GONE);

            } else {
                rootView.setVisibility(View.VISIBLE);

                setInfo(item.info + " " + item.detail + "/M");
            }

            // A fresh listener is set on every bind, so a click reports the item from the latest
            // bind rather than one from an earlier use of this recycled holder.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    public class PlanViewHolder extends PlanBaseViewHolder {

        private TextView title2View;
        private TextView detailView;
        private TextView detail2View;
        private TextView detail3View;

        public PlanViewHolder(View view, ViewGroup parent) {
            super(view, parent);

            title2View = rootView.findViewById(R.id.tv_title2);
            detailView = rootView.findViewById(R.id.tv_detail);
            detail2View = rootView.findViewById(R.id.tv_detail2);
            detail3View = rootView.findViewById(R.id.tv_detail3);
        }

        public void setDetail(String detail) {
            setTextOrHide(detailView, detail);
        }

        public void setDetail2(String detail2) {
            setTextOrHide(detail2View, detail2);
        }

        public void setDetail3(String detail3) {
            setTextOrHide(detail3View, detail3);
        }

        public void setTitle2(String title2) {
            setTextOrHide(title2View, title2);
        }

        /**
         * Replaces the base bind entirely and never hides the row. A null item or an empty detail
         * shows the not-for-sale texts and hides detail3; any other item fills each text field,
         * and fields whose text is empty are hidden.
         */
        @Override
        public void bind(SubscriptionItem item) {
            setLoading(loading);

            if (item == null) {
                setDetail(rootView.getContext().getString(R.string.not_for_sale));
                setDetail2(rootView.getContext().getString(R.string.make_sure_play_store_is_active));
                setDetail3(null);

                return;
            }

            setTitle(item.title);

            if (TextUtils.isEmpty(item.detail)) {
                setDetail(rootView.getContext().getString(R.string.not_for_sale));
                setDetail2(rootView.getContext().getString(R.string.make_sure_play_store_is_active));
                setDetail3(null);
                setTitle2(null);

            } else {
                setDetail(item.detail);
                setDetail2(item.detail2);
                setDetail3(item.detail3);
                setTitle2(item.title2);
            }

            setInfo(item.info);

            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_END) {
            View view = inflater.inflate(R.layout.v_plan_layout_v3_end, parent, false);
            if (view == null) {
                return null;
            }

            view.setTag(parent);

            return new PlanBaseViewHolder(view, parent);

        } else {
            View view = inflater.inflate(R.layout.v_plan_layout_v3, parent, false);
            if (view == null) {
                return null;
            }

            view.setTag(parent);

            return new PlanViewHolder(view, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // instanceof is false for a null entry, so such a row is not bound. The cast holds because
        // both holders created in onCreateViewHolder extend PlanBaseViewHolder, and the
        // full-layout holder's bind override is the one that runs for it.
        if (getItem(position) instanceof SubscriptionItem) {
            ((PlanBaseViewHolder) holder).bind(getItem(position));
        }
    }
}
