/*
 * Base fragment for the tabs. A subclass passes its layout id, and onCreateView inflates that
 * layout into root, where the helpers look up the tvMessage, progress, tvFile and ivFile views.
 * The helpers work only after onCreateView has set root. showPdf draws the file's first page
 * through StepFragment.page. finishScreen ends the host activity, which must be a BaseActivity,
 * with a close flag and a message.
 */
package vnpt.it3.econtract.ui.base;

import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.ui.main.hopdong.StepFragment;

/**
 * A tab of the XuLy and ThongTin screens: its layout, the message line, the loading bar, the
 * contract file view, and the result (ACTIVITY_ACTION_CLOSE, ACTIVITY_ACTION_MESSAGE) that its
 * screen finishes with. Back leaves the screen without closing the flow.
 */
public abstract class TabFragment extends Fragment implements BaseActivity.BackPressedListener {
    private final int layout;
    protected View root;

    protected TabFragment(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the view itself.
        root = inflater.inflate(layout, container, false);
        return root;
    }

    protected void onClick(int id, View.OnClickListener listener) {
        // Throws a NullPointerException when the id is not in this layout.
        root.findViewById(id).setOnClickListener(listener);
    }

    public void showText(String text) {
        ((TextView) root.findViewById(R.id.tvMessage)).setText(text);
    }

    public void setLoading(boolean loading) {
        root.findViewById(R.id.progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the file's name and its first page, or the name alone where the page cannot be drawn.
     */
    protected void showPdf(File file) {
        TextView name = root.findViewById(R.id.tvFile);
        name.setText(file.getName());
        // try-with-resources closes the renderer, which owns and closes the file descriptor.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            // An empty PDF leaves the image view as it was, with only the name set.
            if (renderer.getPageCount() > 0) {
                ((ImageView) root.findViewById(R.id.ivFile)).setImageBitmap(StepFragment.page(renderer, 0));
            }
        } catch (Exception | LinkageError e) {
            name.setText(file.getName() + " (không xem trước được)");
        }
    }

    /**
     * Throws ClassCastException when the host activity is not a BaseActivity.
     */
    protected void finishScreen(boolean close, String message) {
        ((BaseActivity) requireActivity()).finishWith(close, message);
    }

    @Override
    public void onBackPressed() {
        // With close set to false, this screen ends but the flow that started it goes on, and "Đã
        // hủy" is the message returned.
        finishScreen(false, "Đã hủy");
    }
}
