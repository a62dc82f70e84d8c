/*
 * Forwards each contract-workflow request to the TokenKeyServices API without adding logic. Every
 * method follows one pattern: ask NetworkManager for the service registered as TOKENKEYSERVICES,
 * which arrives as an Observable, cast it, and flatMap into the matching service call with the
 * arguments passed through unchanged. The repository keeps no state of its own, so any required
 * ordering between calls is left to callers.
 */
package vnpt.it3.econtract.data.source;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;

import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.CheckStage;
import vnpt.it3.econtract.data.model.DraftNoFile;
import vnpt.it3.econtract.data.model.DraftNoFileBody;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.HopDongNhap;
import vnpt.it3.econtract.data.model.KyHdDienTuResult;
import vnpt.it3.econtract.data.model.SignerTemplateList;
import vnpt.it3.econtract.data.model.TemplateInfo;
import vnpt.it3.econtract.data.model.ThongTinHopDong;
import vnpt.it3.econtract.data.model.UserInfo;
import vnpt.it3.econtract.data.model.XacNhanResponse;
import vnpt.it3.econtract.data.model.YeuCauXacNhanParam;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.service.TokenKeyServices;
import vnpt.it3.econtract.data.service.core.ModuleServiceType;
import vnpt.it3.econtract.data.service.core.NetworkManager;

public class TokenKeyRepository {
    private static TokenKeyRepository INSTANCE;

    private TokenKeyRepository() {
    }

    /**
     * Lazily creates the single stateless instance on first use.
     */
    public static TokenKeyRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TokenKeyRepository();
        }
        return INSTANCE;
    }

    /**
     * Because of flatMap, the service call starts only after NetworkManager emits the service, and
     * an error from getService ends the stream before any request is made; the cast throws
     * ClassCastException if the emitted object is not a TokenKeyServices.
     */
    public Observable<BaseResponse<DraftNoFile>> createDraftNoFile(DraftNoFileBody draft) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).createDraftNoFile(draft));
    }

    /**
     * taxCode is forwarded as is; no empty or null check happens here.
     */
    public Observable<BaseResponse<UserInfo>> getAdminTTKD(String taxCode) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).getAdminTTKD(taxCode));
    }

    /**
     * Forwards to checkContractExist; the repository method name differs from the service call.
     */
    public Observable<BaseResponse<CheckContractExist>> getContractExist(String name) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).checkContractExist(name));
    }

    /**
     * Forwards to getSignerTemplateList with the four strings in the same order; length, small and
     * pretty are strings here, so any number formatting must be done before calling.
     */
    public Observable<BaseResponse<SignerTemplateList>> getDanhMuc(String codeType, String length, String small, String pretty) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).getSignerTemplateList(codeType, length, small, pretty));
    }

    /**
     * Forwards to getContactList; the date strings are not parsed or checked here.
     */
    public Observable<BaseResponse<ArrayList<HopDongChoKy>>> getDanhSachHopDongChoKy(String searchText, String startDate, String endDate) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).getContactList(searchText, startDate, endDate));
    }

    /**
     * Shares the SignerTemplateList result type with getDanhMuc but calls getSignerData with a
     * date range.
     */
    public Observable<BaseResponse<SignerTemplateList>> getSignerData(String startDate, String toDate) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).getSignerData(startDate, toDate));
    }

    public Observable<BaseResponse<TemplateInfo>> getTemplateInfo(String id) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).getTemplateInfo(id));
    }

    /**
     * Forwards to checkStage.
     */
    public Observable<BaseResponse<CheckStage>> getTrangThaiHopDong(String id) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).checkStage(id));
    }

    /**
     * Returns Response<Void> rather than a BaseResponse, so callers get no parsed body. The same holds
     * for submitDraft and xacThucOtpXacNhan.
     */
    public Observable<Response<Void>> guiLaiOtpXacNhan(String id) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).guiLaiOtpXacNhan(id));
    }

    /**
     * All three arguments go to renderHopDongNhap unchanged.
     */
    public Observable<BaseResponse<HopDongNhap>> renderHopDongNhap(String id, String value, ThongTinHopDong contract) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).renderHopDongNhap(id, value, contract));
    }

    public Observable<Response<Void>> submitDraft(String id) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).submitDraft(id));
    }

    /**
     * data is a plain string passed straight to submitSignAuto; its content is neither built nor
     * checked here.
     */
    public Observable<BaseResponse<KyHdDienTuResult>> submitSignAuto(String id, String data) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).submitSignAuto(id, data));
    }

    /**
     * Only the id and param are sent; the result type is XacNhanResponse, not Response<Void> like the OTP
     * calls.
     */
    public Observable<BaseResponse<XacNhanResponse>> taoYeuCauXacNhan(String id, YeuCauXacNhanParam param) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).taoYeuCauXacNhan(id, param));
    }

    /**
     * As with guiLaiOtpXacNhan, the outcome must be read from the Response status, since there is
     * no body to inspect.
     */
    public Observable<Response<Void>> xacThucOtpXacNhan(String id, String otp) {
        return NetworkManager.getService(ModuleServiceType.TOKENKEYSERVICES).flatMap(service ->
                ((TokenKeyServices) service).xacThucOtpXacNhan(id, otp));
    }
}
