package cloud.zentetro.common.more.faq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cloud.zentetro.common.R;
import cloud.zentetro.common.more.webview.WebViewActivity;
import x.FaqItem;

@RunWith(RobolectricTestRunner.class)
public class FaqAdapterTest {
    @Test
    public void oneAnswerIsOpenAtATime() {
        AppCompatActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FaqAdapter adapter = new FaqAdapter(activity);
        adapter.setItems(Arrays.asList(new FaqItem("Q1", "A1"), new FaqItem("Q2", "A2"), new FaqItem("Q3", "A3")));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(0).performClick();
        assertOpen(list, View.VISIBLE, View.GONE, View.GONE);
        list.getChildAt(1).performClick();
        assertOpen(list, View.GONE, View.VISIBLE, View.GONE);
        list.getChildAt(1).performClick();
        assertOpen(list, View.GONE, View.GONE, View.GONE);
    }

    private static void assertOpen(RecyclerView list, int... visibility) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < visibility.length; i++) {
            assertEquals("answer " + i, visibility[i],
                    list.getChildAt(i).findViewById(R.id.tv_faq_answer).getVisibility());
        }
    }
}
