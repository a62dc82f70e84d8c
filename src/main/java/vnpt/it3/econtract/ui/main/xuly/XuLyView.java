/*
 * Callbacks from XuLyPresenterImpl: messages of each kind, loading shown and hidden, retry after a
 * failed submission and the downloaded file. It also supplies the visibility check and context
 * that the presenter reads.
 */
package vnpt.it3.econtract.ui.main.xuly;

import android.content.Context;

import java.io.File;

/**
 * The contract-processing screen as its presenter sees it.
 */
public interface XuLyView {
    void setPresenter(XuLyPresenter presenter);

    void onStatusMessage(String message);

    void onInfoMessage(String message);

    void onWarningMessage(String message);

    void onDialogMessage(String message);

    void onNotice(String message);

    void onNoticeMessage(String message);

    void onLoadingShown();

    void onLoadingHidden();

    void onRetry();

    void onCancelled();

    void onReady();

    boolean isActivityVisible();

    Context getApplicationContext();

    void onFileSelected(File file);
}
