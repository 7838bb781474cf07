/*
 * Checks a first launch without consent: the loading view stays visible and the consent dialog is
 * showing, since nothing has hidden or dismissed them.
 */
package com.lu.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lu.plugin.activity.GameActivity;
import com.lu.plugin.dialog.UserAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTestBase {
    @Test
    public void firstLaunchShowsLoadingViewAndConsentDialog() throws Exception {
        // launch(false) leaves the dialog untouched.
        GameActivity activity = launch(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        UserAgreementDialog dialog = (UserAgreementDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("UserAgreementDialog");
        assertTrue(dialog.isShowing());
    }
}
