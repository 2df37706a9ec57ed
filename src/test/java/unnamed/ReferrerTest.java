/*
 * Tests HybridHandler as an install-referrer listener: on setup code 0 it reads the referrer
 * through ReferrerClient, stores it under install_referrer only for the fb_ads referrer, sets
 * is_referrer_updated and closes the connection. Code 1 writes nothing, code 2 only sets the flag,
 * and a failure while handling is recorded by ShieldHandler so later calls are skipped.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Bundle;
import com.android.installreferrer.api.ReferrerDetails;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // The handler's preferences come from this context, so it must be set before run.
        SdkConfig.context = RuntimeEnvironment.getApplication();
        prefs = SdkConfig.context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
    }

    ReferrerClient run(String referrer, int code) {
        Bundle b = new Bundle();
        b.putString("install_referrer", referrer);
        // Null details make getInstallReferrer throw RemoteException, which stands for a lost
        // connection.
        ReferrerClient c = new ReferrerClient(referrer == null ? null : new ReferrerDetails(b));
        new HybridHandler(c, new ReferrerOwner()).onReferrerSetupFinished(code);
        return c;
    }

    @Test
    public void storesMarkedReferrerOnly() {
        assertTrue(run("utm_source=google", 0).closed);
        assertFalse(prefs.contains("install_referrer"));
        assertTrue(prefs.getBoolean("is_referrer_updated", false));
        run("utm_source=fb_ads", 0);
        assertEquals("utm_source=fb_ads", prefs.getString("install_referrer", null));
    }

    @Test
    public void otherCodes() {
        run("utm_source=fb_ads", 1);
        assertTrue(prefs.getAll().isEmpty());
        run("utm_source=fb_ads", 2);
        assertEquals(1, prefs.getAll().size());
        assertTrue(prefs.getBoolean("is_referrer_updated", false));
    }

    @Test
    public void lostConnectionWritesNothing() {
        assertTrue(run(null, 0).closed);
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void throwableIsShieldedThenSkipped() {
        ShieldHandler.enabled = true;
        // The null bundle makes handling throw, which the enabled shield records against h itself.
        HybridHandler h = new HybridHandler(new ReferrerClient(new ReferrerDetails(null)), new ReferrerOwner());
        h.onReferrerSetupFinished(0);
        assertTrue(ShieldHandler.crashedClasses.contains(h));
        // Code 2 would otherwise set the flag, so empty preferences show the shielded handler did
        // nothing.
        h.onReferrerSetupFinished(2);
        assertTrue(prefs.getAll().isEmpty());
    }

    @After
    public void tearDown() {
        ShieldHandler.enabled = false;
        ShieldHandler.crashedClasses.clear();
    }
}
