/*
 * Retrofit declarations of the partner endpoints under sdk/token-key, each returning an RxJava
 * Observable that NetworkManager's call adapter produces. Calls with a JSON payload come wrapped
 * in BaseResponse. The resend-otp, submit-draft and confirm-otp calls return a bare
 * Response<Void>, whose status alone tells success, and ContractCalls.checked can turn a failing
 * status into an error. Path segments are filled from contractId or templateId; every other
 * argument is a query parameter, and Retrofit leaves a null query value out of the URL.
 */
package vnpt.it3.econtract.data.service;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

/**
 * The partner ("token key") calls. The client adds the host's tokenId and tokenKey as headers of
 * the same names.
 */
public interface TokenKeyServices {
    /**
     * Posts the DraftNoFileBody as Gson JSON. No file part is sent.
     */
    @POST("sdk/token-key/contracts/draft-no-file")
    Observable<BaseResponse<DraftNoFile>> createDraftNoFile(@Body DraftNoFileBody draft);

    /**
     * Fetches the UserInfo for the given taxCode, sent as a query parameter.
     */
    @GET("sdk/token-key/admin-ttkd")
    Observable<BaseResponse<UserInfo>> getAdminTTKD(@Query("taxCode") String taxCode);

    /**
     * name is the host's key of the contract: its order id or contract id.
     */
    @GET("sdk/token-key/contracts/exist")
    Observable<BaseResponse<CheckContractExist>> checkContractExist(@Query("name") String name);

    /**
     * All four filters are sent as query strings exactly as given, and a null one is dropped from
     * the URL.
     */
    @GET("sdk/token-key/signer-template-list")
    Observable<BaseResponse<SignerTemplateList>> getSignerTemplateList(@Query("codeType") String codeType,
                                                                     @Query("length") String length,
                                                                     @Query("small") String small,
                                                                     @Query("pretty") String pretty);

    /**
     * Returns a list of HopDongChoKy inside BaseResponse, filtered by searchText and by the
     * startDate and endDate query parameters.
     */
    @GET("sdk/token-key/contracts")
    Observable<BaseResponse<ArrayList<HopDongChoKy>>> getContactList(@Query("searchText") String searchText,
                                                                   @Query("startDate") String startDate,
                                                                   @Query("endDate") String endDate);

    /**
     * The end of the range is named toDate here, not endDate as in getContactList. The result uses
     * the same SignerTemplateList model as getSignerTemplateList.
     */
    @GET("sdk/token-key/signers")
    Observable<BaseResponse<SignerTemplateList>> getSignerData(@Query("startDate") String startDate,
                                                             @Query("toDate") String toDate);

    /**
     * The id fills the {templateId} path segment, which Retrofit percent-encodes.
     */
    @GET("sdk/token-key/templates/{templateId}")
    Observable<BaseResponse<TemplateInfo>> getTemplateInfo(@Path("templateId") String id);

    /**
     * Returns the CheckStage of the contract whose id fills the path.
     */
    @GET("sdk/token-key/contracts/{contractId}/stage")
    Observable<BaseResponse<CheckStage>> checkStage(@Path("contractId") String contractId);

    /**
     * No body comes back, so the Response status is the only sign that the OTP was sent again.
     */
    @POST("sdk/token-key/contracts/{contractId}/resend-otp")
    Observable<Response<Void>> guiLaiOtpXacNhan(@Path("contractId") String contractId);

    /**
     * Renders the template with the contract info into a draft. value is the id of a draft to
     * render again; empty makes a new one.
     */
    @POST("sdk/token-key/templates/{templateId}/render")
    Observable<BaseResponse<HopDongNhap>> renderHopDongNhap(@Path("templateId") String templateId,
                                                           @Query("value") String value,
                                                           @Body ThongTinHopDong contract);

    /**
     * Body-less like guiLaiOtpXacNhan: success is read from the status alone.
     */
    @POST("sdk/token-key/contracts/{contractId}/submit-draft")
    Observable<Response<Void>> submitDraft(@Path("contractId") String contractId);

    /**
     * data is the id of the party that signs automatically.
     */
    @POST("sdk/token-key/contracts/{contractId}/sign-auto")
    Observable<BaseResponse<KyHdDienTuResult>> submitSignAuto(@Path("contractId") String contractId,
                                                             @Query("data") String data);

    /**
     * Sends the YeuCauXacNhanParam as JSON and gets a XacNhanResponse back. It shares its
     * contractId path with confirm-otp and resend-otp.
     */
    @POST("sdk/token-key/contracts/{contractId}/confirm-request")
    Observable<BaseResponse<XacNhanResponse>> taoYeuCauXacNhan(@Path("contractId") String contractId,
                                                              @Body YeuCauXacNhanParam param);

    /**
     * The otp travels as a query parameter, not in a body, and the bare Response status tells
     * whether it was accepted.
     */
    @POST("sdk/token-key/contracts/{contractId}/confirm-otp")
    Observable<Response<Void>> xacThucOtpXacNhan(@Path("contractId") String contractId,
                                                @Query("otp") String otp);
}
