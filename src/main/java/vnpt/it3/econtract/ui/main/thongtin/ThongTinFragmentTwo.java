/*
 * Second tab. Each time the view is created it starts a new draft render and shows a loading
 * state. It then shows either the draft's title, its number and its PDF pages, or an error with a
 * reload button. The last tab opens only once a file has arrived, and back returns to the first
 * tab.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import android.os.Bundle;
import android.view.View;

import java.io.File;

import vnpt.it3.econtract.R;

/**
 * Step 2: the draft rendered, recorded and shown. A failure shows with a way to load it again.
 */
public class ThongTinFragmentTwo extends ThongTinTab implements ReloadableFragment {
    /**
     * Null while loading or after an error, which keeps the action button from moving on.
     */
    private File file;

    public ThongTinFragmentTwo() {
        super(R.layout.fragment_thong_tin_two);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onClick(R.id.btnAction, v -> {
            if (file != null) {
                showTab(screen().tabThird);
            }
        });
        // The reload button goes through the presenter, which loads the catalogues again if they
        // are missing and then tells its view.
        onClick(R.id.btnSecond, v -> presenter().reload());
        // The choices of step 1 may have changed: render again.
        reload();
    }

    @Override
    public void showFile(File file) {
        this.file = file;
        setLoading(false);
        showText(presenter().getDraft().getTitle() + " - " + presenter().getDraft().getContractNumber());
        showPdf(file);
    }

    @Override
    public void showError(String message) {
        setLoading(false);
        showText(message);
        root.findViewById(R.id.btnSecond).setVisibility(View.VISIBLE);
    }

    @Override
    public void reload() {
        // Clearing the file first keeps the action button idle until the new file arrives.
        file = null;
        root.findViewById(R.id.btnSecond).setVisibility(View.GONE);
        showText("");
        setLoading(true);
        presenter().makeDraft();
    }

    @Override
    public void onBackPressed() {
        showTab(screen().tabFirst);
    }
}
