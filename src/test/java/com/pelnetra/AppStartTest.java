/*
 * Checks under Robolectric that the application object the runtime creates is the
 * NeverSkipAppController singleton, and that its string resources resolve to the expected app
 * name.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pelnetra.app.NeverSkipAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndResolvesItsResources() {
        // The cast fails if the runtime built any other application class, so it is part of the
        // check.
        NeverSkipAppController app = (NeverSkipAppController) RuntimeEnvironment.getApplication();
        assertSame(app, NeverSkipAppController.getInstance());
        assertEquals("NeverSkip Admin", app.getString(R.string.app_name));
    }
}
