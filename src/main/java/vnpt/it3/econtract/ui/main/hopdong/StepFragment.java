/*
 * Base of every signing step. It inflates a layout, reaches the host activity and its presenter,
 * and moves between steps by setting the host's currentStep and calling showCurrentFragment. goTo
 * writes the current step into the target's returnStep, so back returns there, and a step that has
 * no return step goes to the cancel step. It also offers view helpers that tolerate a missing
 * view, OTP extraction from SMS text and drawing of a PDF file as page images.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.ui.base.BaseActivity;

/**
 * A step of the signing flow. It moves on through the activity's currentStep and
 * showCurrentFragment(); back returns to the step that opened it, or asks to stop the flow.
 */
public abstract class StepFragment extends Fragment implements BaseActivity.BackPressedListener {
    /** The step that opened this one, -1 for the first. */
    int returnStep = -1;

    /**
     * The default layout holds the tvTitle, tvMessage, tvStatus and the two buttons that
     * SelectPartyStepFragment sets. Steps that need other controls override this method.
     */
    protected int layout() {
        return R.layout.fragment_step_message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layout(), container, false);
    }

    /**
     * Works only while the fragment is attached, because requireActivity throws otherwise. The
     * cast requires the host to be EcontractHopDongActivity.
     */
    protected EcontractHopDongActivity host() {
        return (EcontractHopDongActivity) requireActivity();
    }

    protected EcontractHopDongPresenter presenter() {
        return host().getPresenter();
    }

    /** Opens the step; back from there returns here. */
    protected void goTo(int step) {
        EcontractHopDongActivity host = host();
        // Going to the current step leaves its return step alone, so a step never returns to
        // itself. For example, going from step 7 to step 10 sets step 10's returnStep to 7, and
        // back on step 10 then shows step 7.
        if (step != host.currentStep && host.fragments.get(step) instanceof StepFragment) {
            ((StepFragment) host.fragments.get(step)).returnStep = host.currentStep;
        }
        show(step);
    }

    /**
     * Switches without writing a return step. back uses it so that going back does not overwrite
     * the earlier step's own return step.
     */
    private void show(int step) {
        host().currentStep = step;
        host().showCurrentFragment();
    }

    protected void back() {
        // The first step has nothing to return to, so back opens the cancel step through goTo,
        // which makes the cancel step return here.
        if (returnStep < 0) {
            goTo(host().stepCancel);
        } else {
            show(returnStep);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /** Ends the flow with the result the entry screen reads. */
    protected void finishFlow(boolean close, String message) {
        host().finishWith(close, message);
    }

    protected void text(int id, CharSequence text) {
        // Results that arrive after the view is destroyed are dropped instead of throwing.
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(id)).setText(text);
        }
    }

    protected String input(int id) {
        View view = getView();
        // Gives the trimmed text, or an empty string when there is no view.
        return view == null ? "" : ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    protected void status(String message) {
        text(R.id.tvStatus, message);
    }

    protected void onClick(int id, View.OnClickListener listener) {
        // Unlike text, this needs a view, so it can only be called from onViewCreated onward.
        requireView().findViewById(id).setOnClickListener(listener);
    }

    /** The code in an OTP SMS: its first group of 4 to 8 digits, else the whole text. */
    static String otpIn(String sms) {
        // The word boundaries stop a match inside a longer number. "OTP 4821 het han" gives
        // "4821", while "123456789" has no standalone run of 4 to 8 digits, so the whole text
        // comes back. A null SMS gives null.
        Matcher code = Pattern.compile("\\b\\d{4,8}\\b").matcher(sms == null ? "" : sms);
        return code.find() ? code.group() : sms;
    }

    /** Draws the pages of a PDF file into the layout; false when the file can't be read. */
    static boolean showPdf(File file, LinearLayout pages) {
        // Old pages are removed first, so a file that cannot be opened leaves the layout empty
        // rather than showing the earlier document.
        pages.removeAllViews();
        // try-with-resources closes the renderer before the descriptor; bitmaps already made stay
        // in their ImageViews.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                ImageView image = new ImageView(pages.getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(page(renderer, i));
                pages.addView(image);
            }
            return true;
        } catch (Exception | LinkageError e) {
            // no PDF library on this platform or an unreadable file
            return false;
        }
    }

    /** The page drawn at its own size on white. */
    public static Bitmap page(PdfRenderer renderer, int index) {
        // A PdfRenderer allows only one open page at a time, so each page is closed before the
        // next one is drawn.
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            // The bitmap takes the page's size in points, at one pixel per point. It is filled
            // with white first because a PDF page may leave its background transparent.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }
}
