package cloud.zentetro.common.widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.common.R;
import cloud.zentetro.common.app.ActivityDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * The ad consent choice (GDPR): personalised or non-personalised ads, kept by the consent SDK
 * that the ad requests read. When asked for on first run (mustChoose) it closes only by a choice.
 */
public class GdprDialog extends ActivityDialog {
    private final boolean mustChoose;

    public GdprDialog(AppCompatActivity activity, boolean mustChoose) {
        super(activity, R.style.RatingDialog);
        this.mustChoose = mustChoose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gdpr);
        // Back can close the dialog only when mustChoose is false.
        setCancelable(!mustChoose);
        findViewById(R.id.gdpr_agree_tv).setOnClickListener(v -> choose(ConsentStatus.PERSONALIZED));
        findViewById(R.id.gdpr_disagree_tv).setOnClickListener(v -> choose(ConsentStatus.NON_PERSONALIZED));
    }

    /**
     * Both buttons store a status, so closing by either button always leaves a choice.
     */
    private void choose(ConsentStatus status) {
        // Stored by the consent SDK, which later ad requests read.
        ConsentInformation.getInstance(activity).setConsentStatus(status);
        dismiss();
    }
}
