/*
 * Binds FAQ entries to list rows whose answer text expands and collapses under the question. A
 * shared ExpandManager remembers the one open position. Binding restores each row's state without
 * animation, a tap toggles it with animation, and expandListener recolors the row's icon when an
 * animation finishes. FAQActivity reaches into expandManager and expandListener directly to open
 * the first row after loading.
 */
package cloud.zentetro.common.more.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.widget.baserecyclerview.BaseRecyclerAdapter;
import cloud.zentetro.base.widget.baserecyclerview.BaseViewHolder;
import cloud.zentetro.common.R;
import cloud.zentetro.common.more.faq.bean.animation.ExpandCollapseAnimations;

import uiconfig.ThemeColors;
import v.ColorScheme;
import x.FaqItem;

public class FaqAdapter extends BaseRecyclerAdapter<FaqItem> {
    /**
     * Public so FAQActivity can use it, and held by the adapter so the open position survives
     * scrolling and rebinding of recycled rows.
     */
    public ExpandCollapseAnimations.ExpandManager<FaqViewHolder> expandManager
            = new ExpandCollapseAnimations.ExpandManager<>();

    private int selectedPosition;

    public FaqAdapter(Activity activity) {
        super(activity);
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows of another holder type, and positions whose item is null or not a FaqItem, are left
        // as they are.
        if (holder == null || !(holder instanceof FaqViewHolder) ||
                !(getItem(position) instanceof FaqItem)) {
            return;
        }
        final int questionTextColor = activity.getResources()
                .getColor(ThemeColors.getPrimaryTextColor());
        final FaqViewHolder faqHolder = (FaqViewHolder) holder;
        // Each bind starts the icon in the collapsed color; only expandListener switches it to the
        // expanded color, after an animated toggle.
        faqHolder.icon.setColorFilter(activity.getResources().getColor
                (ColorScheme.getCollapsedColorRes()));
        faqHolder.questionView.setText(items.get(position).getQuestion());
        faqHolder.questionView.setTextColor(questionTextColor);
        faqHolder.answerView.setText(items.get(position).getAnswer());
        faqHolder.answerView.setTextColor(
                questionTextColor);
        // Shows or hides the answer at once according to the stored open position, so a recycled
        // row never keeps another entry's state.
        expandManager.bind(faqHolder, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle can throw, for instance the IllegalStateException from RecyclerAnimations
                // when the row has no parent; such errors are printed instead of crashing the
                // click.
                try {
                    expandManager.toggle(faqHolder, expandListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.faq_list_item, parent, false);
        if (view == null) {
            return null;
        }
        view.setTag(parent);
        return new FaqViewHolder(view, parent);
    }

    public class FaqViewHolder extends BaseViewHolder implements ExpandCollapseAnimations.ExpandableHolder {
        public ViewGroup parent;
        ImageView icon;
        TextView questionView;
        TextView answerView;


        public FaqViewHolder(View itemView, ViewGroup parent) {
            super(itemView, parent);
            this.parent = parent;
            icon = (ImageView) itemView.findViewById(R.id.img_faq);
            questionView = (TextView) itemView.findViewById(R.id.tv_faq_question);
            answerView = (TextView) itemView.findViewById(R.id.tv_faq_answer);
        }

        @Override
        public View getExpandableView() {
            // The answer text is the part that ExpandCollapseAnimations shows, hides and fades.
            return answerView;
        }
    }

    /**
     * Called by ExpandCollapseAnimations when an expand or collapse animation ends or a collapse
     * is cancelled; holders of another type are ignored.
     */
    public ExpandCollapseAnimations.ExpandListener expandListener = new ExpandCollapseAnimations.ExpandListener() {
        @Override
        public void onExpandStateChanged(RecyclerView.ViewHolder holder, boolean expanded) {
            if (!(holder instanceof FaqViewHolder)) {
                return;
            }
            if (expanded) {

                ((FaqViewHolder) (holder)).icon.setColorFilter(
                        activity.getResources().getColor(ColorScheme.getExpandedColorRes()));
            } else {
                ((FaqViewHolder) (holder)).icon
                        .setColorFilter(activity.getResources().getColor(ColorScheme.getCollapsedColorRes()));
            }
        }
    };
}
