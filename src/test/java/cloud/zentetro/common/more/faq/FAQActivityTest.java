/*
 * Starts the FAQ screen, waits until its list is shown and filled, then checks that there are
 * seven questions, that the loading view is hidden and that at most one answer is open at a time.
 * The helper assertOpen idles the main looper before it reads each row's answer visibility, so
 * click handlers and any rebinds the adapter posted have run first.
 */
package cloud.zentetro.common.more.faq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.Api;
import cloud.zentetro.common.R;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {
    @Test
    public void sevenQuestionsOneAnswerOpenAtATime() throws Exception {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyler_fqa_list);
        // The list fills asynchronously, so the test polls through Api.await until the list is
        // visible and has a child; reading the count any earlier would see an empty list.
        Api.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("What is VPN?", ((TextView) list.getChildAt(0).findViewById(R.id.tv_faq_question)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.wl_loading).getVisibility());

        // The first answer opens by itself; opening another closes it, and a second tap closes that.
        assertOpen(list, View.VISIBLE, View.GONE, View.GONE);
        list.getChildAt(1).performClick();
        assertOpen(list, View.GONE, View.VISIBLE, View.GONE);
        list.getChildAt(1).performClick();
        assertOpen(list, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Each value is the expected visibility of the answer in the row at that index. With three
     * values it reads children 0 to 2, so fewer than three laid-out rows would give a null child.
     */
    private static void assertOpen(RecyclerView list, int... visibility) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < visibility.length; i++) {
            assertEquals("answer " + i, visibility[i],
                    list.getChildAt(i).findViewById(R.id.tv_faq_answer).getVisibility());
        }
    }
}
