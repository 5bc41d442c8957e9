/*
 * Shows the FAQ screen: a loading indicator until the question list is built off the main thread,
 * then a single-column list of expandable entries. onCreate sets the layout, wires the list to a
 * FaqAdapter and starts the background load. The result is handed back to the UI thread, which
 * swaps the indicator for the list and opens the first entry.
 */
package cloud.zentetro.common.more.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cloud.zentetro.base.util.ThreadPools;
import cloud.zentetro.common.R;
import cloud.zentetro.common.activity.ToolbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

import x.FaqItem;

public class FAQActivity extends ToolbarBaseActivity {
    private CircleLoadingView loadingView = null;

    private RecyclerView recyclerView = null;
    private FaqAdapter adapter = null;
    private List<FaqItem> faqItems = new ArrayList<>();


    private void initView() {
        setTitle(R.string.faq_str);
        loadingView = (CircleLoadingView) findViewById(R.id.wl_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyler_fqa_list);
        // One span in vertical orientation gives a plain top-to-bottom list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        adapter = new FaqAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    private void refreshView() {
        // The items are built from string resources on a pool thread; applying them to the adapter
        // and views is then moved to the UI thread, where view changes must happen.
        ThreadPools.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                faqItems = FaqDataProvider.buildFaqItems(FAQActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The load may finish after the user has left; views of a finishing
                        // activity are not touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingView.getVisibility() == View.VISIBLE) {
                            loadingView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        adapter.setItems(faqItems);
                        adapter.notifyDataSetChanged();
                        // Posted so the list has laid out its rows first; before that
                        // getChildCount is 0. Toggling the first attached row expands it with
                        // animation, and the adapter's listener recolors its icon.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView.getChildCount() > 0) {
                                    adapter.expandManager.toggle(
                                            (FaqAdapter.FaqViewHolder) recyclerView
                                                    .getChildViewHolder(recyclerView.getChildAt(0)),
                                            adapter.expandListener);
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        initView();
        refreshView();
    }

}
