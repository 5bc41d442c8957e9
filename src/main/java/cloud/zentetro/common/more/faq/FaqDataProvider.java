/*
 * Builds the fixed list of seven FAQ entries from string resources for the FAQ screen.
 */
package cloud.zentetro.common.more.faq;

import android.content.Context;
import android.content.res.Resources;

import cloud.zentetro.common.R;

import java.util.ArrayList;
import java.util.List;

import config.FlagResources;
import x.FaqItem;

public class FaqDataProvider {
    public static List<FaqItem> buildFaqItems(Context context) {
        // A null context yields null rather than an empty list, so callers that might pass null
        // must check the result.
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        // Several questions and answers are format strings. The flag string and country key from
        // FlagResources fill their placeholders, and answer 3 takes the flag string for two
        // arguments.
        String flagString = resources.getString(FlagResources.getFlagStringRes());
        String countryKey = FlagResources.getCountryKey();
        // Order here is display order; FAQActivity opens whichever entry comes first.
        List<FaqItem> faqItems = new ArrayList<>();
        faqItems.add(new FaqItem(resources.getString(R.string.question_id_1, flagString),
                resources.getString(R.string.answer_id_1, flagString)));
        faqItems.add(new FaqItem(resources.getString(R.string.question_id_2, flagString),
                resources.getString(R.string.answer_id_2, flagString)));
        faqItems.add(new FaqItem(resources.getString(R.string.question_id_3, flagString),
                resources.getString(R.string.answer_id_3, flagString, flagString)));
        faqItems.add(new FaqItem(resources.getString(R.string.question_id_4),
                resources.getString(R.string.answer_id_4, countryKey)));
        faqItems.add(new FaqItem(resources.getString(R.string.question_id_5),
                resources.getString(R.string.answer_id_5)));
        faqItems.add(new FaqItem(resources.getString(R.string.question_id_6, flagString),
                resources.getString(R.string.answer_id_6, countryKey)));
        faqItems.add(new FaqItem(resources.getString(R.string.question_id_7),
                resources.getString(R.string.answer_id_7)));
        return faqItems;
    }
}
