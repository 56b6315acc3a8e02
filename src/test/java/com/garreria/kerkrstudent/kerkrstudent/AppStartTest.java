/*
 * Runs under Robolectric to check the app's wiring. The application object must be BaseAppLike
 * with its static context set, and the package manager's launch intent must name MainActivity.
 * That activity, built with this intent through setup(), must end up with an action bar and its
 * main container view.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherFromManifestStartsMainActivityInBaseAppLike() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseAppLike);
        assertNotNull(BaseAppLike.getAppContext());

        Intent launch = BaseAppLike.getAppContext().getPackageManager()
                .getLaunchIntentForPackage(BaseAppLike.getAppContext().getPackageName());
        assertNotNull(launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(com.solvimex.kerkrstudent2.R.id.main_container));
    }
}
