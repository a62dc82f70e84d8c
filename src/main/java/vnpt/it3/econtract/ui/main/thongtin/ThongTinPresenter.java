/*
 * Operations of the draft screen's presenter. start loads the catalogues and destroy cancels
 * pending calls. The tabs read the signers and templates, record the choices, ask for the draft
 * and read it back. The order is: choose a signer and a template, then call makeDraft, then
 * getDraft.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import java.util.ArrayList;

import vnpt.it3.econtract.data.model.Catalog;
import vnpt.it3.econtract.data.model.DraftNoFile;

public interface ThongTinPresenter {
    void start();

    void destroy();

    /**
     * The signers of the party, as the picker lists them; empty until the catalogues are loaded.
     */
    ArrayList<Catalog> getSigners();

    ArrayList<Catalog> getTemplates();

    void selectSigner(Catalog signer);

    /**
     * Loads the template's info for the screen.
     */
    void selectTemplate(Catalog template);

    /**
     * True once a signer is chosen and the chosen template's info is loaded.
     */
    boolean isReady();

    /**
     * Renders the draft from the chosen template, signer and the host's input, records it and
     * downloads its file. A failure is a step-2 error.
     */
    void makeDraft();

    void reload();

    DraftNoFile getDraft();
}
