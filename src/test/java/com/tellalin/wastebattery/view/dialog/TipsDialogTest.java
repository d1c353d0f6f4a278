/*
 * Robolectric test of TipsDialog against the test server. It checks that the embedded WebView
 * loads the privacy page from the API base, and that the clause link starts MyWebActivity with the
 * terms page. It also checks that the agree button reports every press without closing the dialog,
 * while the other button closes it without reporting.
 */
package com.tellalin.wastebattery.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest extends ServerTestBase {

    @Test
    public void tipsDialogOpensTheTermsAndReportsEachAgreement() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsDialog dialog = new TipsDialog(activity);
        // A one-element array lets the lambda count presses on a captured local.
        int[] agreed = {0};
        dialog.setOnAgreeButtonClickListener(() -> agreed[0]++);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = dialog.findViewById(R.id.id_web_view);
        // The expected URL keeps the double slash exactly as the dialog builds it from the API
        // base.
        assertEquals(server.apiBase() + "//privacyPolicy.html", shadowOf(webView).getLastLoadedUrl());
        // fetch loads the same URL from the server, which shows that the loaded address really
        // serves the privacy page.
        assertTrue(fetch(shadowOf(webView).getLastLoadedUrl()).contains("<title>隐私政策</title>"));

        dialog.findViewById(R.id.id_tv_consent_clause).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户服务协议", intent.getStringExtra("name"));
        assertTrue(fetch(intent.getStringExtra("url")).contains("<title>用户服务协议</title>"));

        dialog.findViewById(R.id.id_tv_agree).performClick();
        dialog.findViewById(R.id.id_tv_agree).performClick();
        assertEquals(2, agreed[0]);
        // After two presses the listener has run twice and the dialog is still open, so agreeing
        // does not dismiss it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.id_tv_no_agree).performClick();
        assertFalse(dialog.isShowing());
        // Closing through the other button adds nothing to the count.
        assertEquals(2, agreed[0]);
    }
}
