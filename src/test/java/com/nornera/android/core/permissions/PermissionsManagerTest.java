/*
 * Drives PermissionsManager through one denial. Two camera requests are queued before any activity
 * exists, and a single NorneRaActivity launch hosts the PermissionsFragment that starts the system
 * request. A denial fed to that fragment resolves both callbacks, and the saved state is then read
 * back through isPermanentlyDenied.
 */
package com.nornera.android.core.permissions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;

import com.nornera.android.core.*;
import com.nornera.android.core.data.local.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {
  private static final String CAMERA = "android.permission.CAMERA";

  // Two queued requests: the first asks through NorneRaActivity, the denial is saved, and the
  // second then runs without asking again.
  @Test
  public void queuedRequestsAskOnceAndSaveTheDenial() {
    Application app = RuntimeEnvironment.getApplication();
    // Clears stored preferences so a denial saved by an earlier test cannot answer the requests
    // without asking.
    PreferencesManager.clearAll(app);
    List<HashMap<String, PermissionStatus>> results = new ArrayList<>();
    PermissionsManager.getInstance().requestPermissions(app, new String[]{CAMERA}, true, results::add);
    PermissionsManager.getInstance().requestPermissions(app, new String[]{CAMERA}, true, results::add);

    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(NorneRaActivity.class.getName(), intent.getComponent().getClassName());
    // Both queued requests must share that one activity start.
    assertNull(shadowOf(app).getNextStartedActivity());
    NorneRaActivity activity = Robolectric.buildActivity(NorneRaActivity.class, intent).setup().get();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
    PermissionsFragment fragment = (PermissionsFragment) activity.getFragmentManager().findFragmentByTag("Y2Y500DEYHIFAYWWFDWC");
    // Feeds the result straight to the fragment, as the system would after its dialog, using the
    // fragment's own request code.
    fragment.onRequestPermissionsResult(PermissionsFragment.REQUEST_CODE, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
    // Runs the posted main-looper work, after which the callbacks and the activity finish are
    // expected to have happened.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(activity.isFinishing());
    assertNull(shadowOf(app).getNextStartedActivity());
    assertEquals(2, results.size());
    assertTrue(results.get(0).get(CAMERA).isAsked());
    // The second request is answered from the saved denial, so it is neither asked nor granted.
    assertFalse(results.get(1).get(CAMERA).isAsked());
    assertFalse(results.get(1).get(CAMERA).isGranted());
    assertTrue(PermissionsManager.isPermanentlyDenied(app, CAMERA));
  }
}
