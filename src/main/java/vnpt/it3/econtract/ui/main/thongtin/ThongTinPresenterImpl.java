/*
 * Loads the signer and template catalogues, matches picks against them, and makes a draft contract
 * through three chained calls. The chain renders from the template, creates the draft record, then
 * downloads the rendered PDF into the cache. Every call goes through ContractCalls.run with the
 * view's visibility check and is added to one CompositeDisposable, which destroy clears. Fields
 * hold the state that the calls share: the catalogues, the chosen signer and template, the draft
 * made and the contract id that later renders reuse. The calls must come in order: start, then
 * selectSigner and selectTemplate, then makeDraft.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import android.content.Context;
import android.os.Build;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

import vnpt.it3.econtract.data.model.Catalog;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.DraftNoFile;
import vnpt.it3.econtract.data.model.DraftNoFileBody;
import vnpt.it3.econtract.data.model.EcontractLog;
import vnpt.it3.econtract.data.model.HopDongNhap;
import vnpt.it3.econtract.data.model.Input;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.SignerTemplateList;
import vnpt.it3.econtract.data.model.Signers;
import vnpt.it3.econtract.data.model.Template;
import vnpt.it3.econtract.data.model.TemplateInfo;
import vnpt.it3.econtract.data.model.ThongTinHopDong;
import vnpt.it3.econtract.data.service.core.ModuleServiceType;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.TokenKeyRepository;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.ui.base.ContractCalls;

/**
 * Makes a draft contract for the partner (token-key calls): the catalogues of signers and
 * templates, the chosen template's info, then the draft rendered from the host's input, recorded
 * and downloaded.
 */
public class ThongTinPresenterImpl implements ThongTinPresenter {
    private final ThongTinView view;
    private final Context context;
    private final TokenKeyRepository repository = TokenKeyRepository.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the catalogue call succeeds; until then getSigners and getTemplates return empty
     * lists.
     */
    private SignerTemplateList catalogues;
    /**
     * Set before the catalogue call starts and cleared by doFinally on success, error or disposal,
     * so start never runs two loads at once.
     */
    private volatile boolean loading;
    private Signers signer;
    /**
     * Null from selectTemplate until its info arrives, which keeps isReady false.
     */
    private TemplateInfo template;
    private DraftNoFile draft;
    // The draft to render again: a denied one, else the one that the first render made.
    private String contractId;

    public ThongTinPresenterImpl(ThongTinView view, CheckContractExist contract) {
        this.view = view;
        // Only an existing contract supplies its id; otherwise the first render gets an empty id.
        this.contractId = contract != null && contract.getContractExist() ? contract.getContractId() : "";
        this.context = view.getApplicationContext();
        // The network manager is set up for the token-key service here, before any repository
        // call.
        NetworkManager.getInstance(context).initRetrofitModuleService(ModuleServiceType.TOKENKEYSERVICES);
    }

    @Override
    public void start() {
        // start does nothing after a success or while a load is running. After a failure the
        // catalogues stay null, so a later start or reload tries again.
        if (catalogues == null && !loading) {
            loading = true;
            disposables.add(ContractCalls.run(repository.getDanhMuc(category(), "", "", "")
                    .doFinally(() -> loading = false), view::isActivityVisible, response -> {
                        catalogues = response.getObject();
                        view.refresh();
                    }, message -> view.onStatusMessage("Tải danh mục thất bại: " + message)));
        }
    }

    @Override
    public void destroy() {
        disposables.clear();
    }

    @Override
    public ArrayList<Catalog> getSigners() {
        // Each call builds a new list that maps every signer's user id and name into a Catalog.
        ArrayList<Catalog> list = new ArrayList<>();
        if (catalogues != null) {
            for (Signers s : catalogues.getSigners()) {
                list.add(new Catalog(s.getUserId(), s.getTen()));
            }
        }
        return list;
    }

    @Override
    public ArrayList<Catalog> getTemplates() {
        ArrayList<Catalog> list = new ArrayList<>();
        if (catalogues != null) {
            for (Template t : catalogues.getTemplates()) {
                list.add(new Catalog(t.getTemplateId(), t.getName()));
            }
        }
        return list;
    }

    @Override
    public void selectSigner(Catalog chosen) {
        // Every signer is scanned, so with duplicate ids the last match wins. An id that matches
        // no signer leaves the earlier signer in place.
        for (Signers s : catalogues.getSigners()) {
            if (s.getUserId().equals(chosen.getId())) {
                signer = s;
            }
        }
    }

    @Override
    public void selectTemplate(Catalog chosen) {
        // The template is cleared first so that isReady is false while the new info loads, even if
        // an earlier template had loaded.
        template = null;
        disposables.add(ContractCalls.run(repository.getTemplateInfo(chosen.getId()), view::isActivityVisible, response -> {
            template = response.getObject();
            // display: the party signs this template by itself once the customer confirms.
            view.onTemplateLoaded(template, template.isAutoSign(catalogues.getParty().getPartyId()));
        }, message -> view.onStatusMessage("Tải mẫu hợp đồng thất bại: " + message)));
    }

    @Override
    public boolean isReady() {
        return signer != null && template != null;
    }

    @Override
    public void makeDraft() {
        // The stored input supplies the customer fields and is saved back after the file arrives.
        InputData inputData = InputDataLocalDataSource.getInstance(context).getInputData();
        ThongTinHopDong info = new ThongTinHopDong();
        info.input = inputData.getInput();
        info.signers = signer;
        info.party = catalogues.getParty();
        info.log = new EcontractLog();
        info.log.setOsAPP("Android " + Build.VERSION.RELEASE);
        info.log.setVersionSDK(String.valueOf(Build.VERSION.SDK_INT));
        // The chain runs render, then createDraftNoFile, then the download, and each call uses the
        // previous result. contractId takes the rendered id before the record is created. The
        // record, the cached file name and any later render therefore all use that id.
        disposables.add(ContractCalls.run(repository.renderHopDongNhap(template.getId(), contractId, info)
                .flatMap(response -> {
                    HopDongNhap rendered = response.getObject();
                    contractId = rendered.getContractId();
                    return repository.createDraftNoFile(body(inputData, contractId)).map(made -> {
                        // The draft is stored before the download, so getDraft holds it even if
                        // the download then fails.
                        draft = made.getObject();
                        return rendered.getUrl();
                    });
                })
                .flatMapSingle(url -> ContractCalls.download(context, url, new File(context.getCacheDir(), contractId + ".pdf"))), view::isActivityVisible, file -> {
                    // EContractActivity answers the host with the stored contract and signer.
                    inputData.getInput().setContractId(contractId);
                    inputData.getInput().setSignerId(signer.getUserId());
                    // The input is saved only after the file has downloaded. A failure at any step
                    // leaves the stored input unchanged and goes to showErrorStep2.
                    InputDataLocalDataSource.getInstance(context).saveInputData(inputData);
                    view.onFileSelected(file);
                }, view::showErrorStep2));
    }

    /**
     * Fills the draft record from the catalogue's party, the chosen signer and template, the
     * stored input and the contract id just rendered.
     */
    private DraftNoFileBody body(InputData inputData, String id) {
        Input in = inputData.getInput();
        DraftNoFileBody body = new DraftNoFileBody(id, catalogues.getParty().getPartyId(), in.getAmId(), signer.getUserId(),
                template.getId(), in.getSoHD(), template.getTitle(), inputData.getOrderId(), in.getSoDienThoai(),
                in.getEmail(), in.getTenKH(), in.getSoGT(), in.getNgayCapGT(), in.getNoiCapGT(), null);
        body.setLoaiGtId(in.getLoaiGTId());
        body.setMaNv(in.getMaHrm());
        body.setCategory(category());
        return body;
    }

    @Override
    public void reload() {
        // start reloads only when the catalogues are missing and no load is running, so after a
        // draft failure this mostly just tells the view to reload.
        start();
        view.onReload();
    }

    @Override
    public DraftNoFile getDraft() {
        return draft;
    }

    /**
     * Gives "BBNT" when the stored input is flagged as BBNT, and "CONTRACT" otherwise, including
     * when no input is stored. The same value goes to the catalogue request and to the draft
     * record.
     */
    private String category() {
        InputData inputData = InputDataLocalDataSource.getInstance(context).getInputData();
        return inputData != null && inputData.getIsBBNT() ? "BBNT" : "CONTRACT";
    }
}
