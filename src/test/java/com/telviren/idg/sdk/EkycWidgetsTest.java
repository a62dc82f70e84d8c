/*
 * Builds the SDK widgets under Robolectric and checks that they take their colours from the static
 * SDKSettings fields when they are built. It also checks that EkycFaceOvalView calls each
 * animation listener exactly once. The settings are assigned before any widget is constructed,
 * because construction is when they are read. Values assigned here stay in the static fields for
 * any later test in the same process.
 */
package com.telviren.idg.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.widget.EkycBasicGuideText;
import com.telviren.idg.sdk.widget.EkycFaceOvalView;
import com.telviren.idg.sdk.widget.EkycPrimaryButton;
import com.telviren.idg.sdk.widget.EkycToolbar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.R;

@RunWith(RobolectricTestRunner.class)
public class EkycWidgetsTest {

    @Test
    public void widgetLayoutsInflateWithTheSettingsColours() {
        // Every colour is different, so a widget that picks up the wrong setting fails its
        // assertion. For example, dialogButtonA must show primaryButtonColor 0xFF303030 as its
        // text colour, not primaryButtonTextColor 0xFF404040.
        SDKSettings.popupBackgroundColor = 0xFF101010;
        SDKSettings.popupTextColor = 0xFF202020;
        SDKSettings.primaryButtonColor = 0xFF303030;
        SDKSettings.primaryButtonTextColor = 0xFF404040;
        SDKSettings.headerBarTintColor = 0xFF505050;
        SDKSettings.headerBarBackgroundColor = 0xFF606060;
        SDKSettings.disabledButtonTextColor = 0xFF707070;
        // Inflation goes through a context wrapped in R.style.EkycTheme, so the layouts resolve
        // any theme attributes against that theme.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.EkycTheme);
        LayoutInflater inflater = LayoutInflater.from(context);

        View dialog = inflater.inflate(R.layout.ekyc_dialog, null);
        // The dialog root's background is a GradientDrawable, and its fill colour list must carry
        // popupBackgroundColor.
        assertEquals(0xFF101010, ((GradientDrawable) dialog.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF202020, ((TextView) dialog.findViewById(R.id.dialogMessage)).getCurrentTextColor());
        assertEquals(0xFF303030, ((TextView) dialog.findViewById(R.id.dialogButtonA)).getCurrentTextColor());
        assertEquals(0xFF404040, ((TextView) dialog.findViewById(R.id.dialogButtonB)).getCurrentTextColor());

        // The toolbar is taken from the web view screen's layout, where its id is toolbarDecree.
        EkycToolbar toolbar = inflater.inflate(R.layout.ekyc_activity_webview, null).findViewById(R.id.toolbarDecree);
        assertEquals(0xFF505050, toolbar.titleView.getCurrentTextColor());
        assertEquals(0xFF606060, ((ColorDrawable) toolbar.findViewById(R.id.root).getBackground()).getColor());

        // The attribute set holds only android:enabled="false". The constructor must read that
        // attribute and choose disabledButtonTextColor instead of the normal button text colour.
        EkycPrimaryButton disabled = new EkycPrimaryButton(context,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.enabled, "false").build());
        assertEquals(0xFF707070, disabled.getCurrentTextColor());
    }

    @Test
    public void guideTextWithoutATextAttributeIsStillStyled() {
        SDKSettings.textColor = 0xFF123456;
        SDKSettings.accentColor = 0xFF654321;
        // The attribute set has no text attribute and the text is set afterwards, yet both the
        // text colour and the dot tint must still be applied.
        EkycBasicGuideText guide = new EkycBasicGuideText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        guide.setText("Đặt giấy tờ vào khung");

        assertEquals(0xFF123456, guide.guideText.getCurrentTextColor());
        // The dot is tinted with accentColor, kept separate from the guide text's textColor.
        assertEquals(0xFF654321, ((ImageView) guide.findViewById(R.id.dot)).getImageTintList().getDefaultColor());
    }

    @Test
    public void eachOvalRunEndsOnlyItsOwnListener() {
        // One view serves both runs. If a listener from the first run were still attached, the end
        // of the second run would call it again.
        EkycFaceOvalView oval = new EkycFaceOvalView(RuntimeEnvironment.getApplication(), null);
        int[] ends = new int[2];
        for (int run = 0; run < 2; run++) {
            int mine = run;
            // Each run registers its own listener, which counts into its own slot of ends.
            oval.setOvalState(1, true, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ends[mine]++;
                }
            });
            // Advancing the main looper by two seconds lets the animation reach its end before the
            // next run starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        // Each slot must hold exactly 1. A 2 in slot 0 would mean the first run's listener also
        // fired at the end of the second run.
        assertArrayEquals(new int[]{1, 1}, ends);
    }
}
