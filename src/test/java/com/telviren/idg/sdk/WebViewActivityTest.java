/*
 * Opens WebViewActivity with a URL and a title in its intent extras. It checks that the web view
 * loads that URL, that the toolbar shows the title, and that the toolbar's back button finishes
 * the screen.
 */
package com.telviren.idg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.telviren.idg.sdk.activity.WebViewActivity;
import com.telviren.idg.sdk.widget.EkycToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheGivenPageUnderItsTitleAndTheToolbarGoesBack() {
        // The extras use the literal keys "extra.URL" and "extra.TITLE", which must match the keys
        // the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("extra.URL", "http://127.0.0.1/chinh-sach")
                .putExtra("extra.TITLE", "Chính sách");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webviewDecree);
        // The WebView shadow records the last URL passed to loadUrl; no page is fetched.
        assertEquals("http://127.0.0.1/chinh-sach", shadowOf(webView).getLastLoadedUrl());
        EkycToolbar toolbar = activity.findViewById(R.id.toolbarDecree);
        assertEquals("Chính sách", toolbar.titleView.getText().toString());

        // A click on the toolbar's back button must call finish on the activity, and isFinishing
        // is what reports that.
        toolbar.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
