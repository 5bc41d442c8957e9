package com.nornera.android.core;

import android.app.Activity;
import android.os.Bundle;

import com.nornera.android.core.util.FragmentBuilder;

/**
 * Transparent host for one library fragment. The launcher puts a FragmentBuilder into the intent;
 * the fragment gets the intent's extras as its arguments and finishes the activity when done.
 */
public class NorneRaActivity extends Activity {
  static final String EXTRA_FRAGMENT_BUILDER = "Y2Y500DEYHIFAYWWFDWC";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After a recreation the fragment manager restores the fragment itself.
    if (savedInstanceState != null) {
      return;
    }
    // With no builder in the intent there is nothing to host, so the activity ends at once.
    FragmentBuilder builder = (FragmentBuilder) getIntent().getSerializableExtra(EXTRA_FRAGMENT_BUILDER);
    if (builder == null) {
      finish();
      return;
    }
    // The extra's key is also the fragment's tag, and the whole extras bundle, builder included,
    // is passed to buildFragment.
    getFragmentManager().beginTransaction()
        .add(builder.buildFragment(this, getIntent().getExtras()), EXTRA_FRAGMENT_BUILDER)
        .commit();
  }
}
