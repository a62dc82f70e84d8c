/*
 * Retrofit endpoints for contract signing: fetching and downloading contracts, electronic signing
 * with images and eKYC data, SmartCA login, certificates, configuration and remote signing, and
 * eKYC log reporting. Every method returns an RxJava Observable. Most wrap the payload in
 * BaseResponse, whose object field holds the data beside the status and error text. Response<Void>
 * is used where only the HTTP status counts, and Response<ResponseBody> where raw bytes and
 * headers are read. No path starts with a slash, so each is appended to the base URL's own path.
 * Multipart methods send their parts in parameter order, and each MultipartBody.Part must already
 * carry its form name.
 */
package vnpt.it3.econtract.data.service;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.ArrayList;

import vnpt.it3.econtract.data.model.ByPassWithContractIdParam;
import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.data.model.DataFile;
import vnpt.it3.econtract.data.model.EkycLogParam;
import vnpt.it3.econtract.data.model.ElectronicSign;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.InfoEKYC;
import vnpt.it3.econtract.data.model.KyHdDienTuResult;
import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCAListCert;
import vnpt.it3.econtract.data.model.SmartCASignParam;
import vnpt.it3.econtract.data.model.SmartCASignResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;
import vnpt.it3.econtract.data.model.SmartCaDefaultCert;
import vnpt.it3.econtract.data.model.SmartCaLoginParam;
import vnpt.it3.econtract.data.model.SmartCaToken;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenOtp;
import vnpt.it3.econtract.data.model.UserInfo;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.model.base.ResultsResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BearerTokenServices {
    /**
     * Exchanges a contract id for a session token, which comes back inside BaseResponse's object
     * field rather than bare as in AuthServices.token.
     */
    @POST("sdk/one-bss/customer-login-by-contract-id")
    Observable<BaseResponse<Token>> byPassWithContractId(@Body ByPassWithContractIdParam param);

    /**
     * Same URL as kyHdDienTuHC. This variant adds signImg3 after signImg2.
     */
    @POST("esignature-service/esign/{idSign}/sign")
    @Multipart
    Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTu(@Path("idSign") String idSign, @Part MultipartBody.Part documentHash, @Part MultipartBody.Part signImg1, @Part MultipartBody.Part signImg2, @Part MultipartBody.Part signImg3, @Part MultipartBody.Part signImg4);

    /**
     * The three v2 sign variants share one URL and differ in the parts they send. This one alone
     * sends signImg3.
     */
    @POST("esignature-service/esign/{idSign}/v2/sign")
    @Multipart
    Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTuV2(@Path("idSign") String idSign, @Part MultipartBody.Part signImg1, @Part MultipartBody.Part signImg2,
                                                            @Part MultipartBody.Part signImg3, @Part MultipartBody.Part signImg4, @Part MultipartBody.Part documentHash,
                                                            @Part MultipartBody.Part pointEkyc, @Part MultipartBody.Part ekyc, @Part MultipartBody.Part idCard,
                                                            @Part MultipartBody.Part name, @Part MultipartBody.Part birthDay, @Part MultipartBody.Part birthPlace, @Part MultipartBody.Part recentLocation, @Part MultipartBody.Part issueDate,
                                                            @Part MultipartBody.Part issuePlace, @Part MultipartBody.Part gender, @Part MultipartBody.Part validDate,
                                                            @Part MultipartBody.Part compareFace, @Part MultipartBody.Part loaiGtId
    );

    /**
     * Four parts only, with no signImg3. Callers pick this or kyHdDienTu by which images
     * they have.
     */
    @POST("esignature-service/esign/{idSign}/sign")
    @Multipart
    Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTuHC(@Path("idSign") String idSign, @Part MultipartBody.Part documentHash, @Part MultipartBody.Part signImg1,
                                                            @Part MultipartBody.Part signImg2, @Part MultipartBody.Part signImg4);

    /**
     * Same as kyHdDienTuV2 without the signImg3 part.
     */
    @POST("esignature-service/esign/{idSign}/v2/sign")
    @Multipart
    Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTuHCV2(@Path("idSign") String idSign, @Part MultipartBody.Part signImg1, @Part MultipartBody.Part signImg2,
                                                              @Part MultipartBody.Part signImg4, @Part MultipartBody.Part documentHash, @Part MultipartBody.Part pointEkyc,
                                                              @Part MultipartBody.Part ekyc, @Part MultipartBody.Part idCard, @Part MultipartBody.Part name,
                                                              @Part MultipartBody.Part birthDay, @Part MultipartBody.Part birthPlace, @Part MultipartBody.Part recentLocation,
                                                              @Part MultipartBody.Part issueDate, @Part MultipartBody.Part issuePlace, @Part MultipartBody.Part gender,
                                                              @Part MultipartBody.Part validDate, @Part MultipartBody.Part compareFace, @Part MultipartBody.Part loaiGtId
    );

    /**
     * One image, the eKYC parts left empty and isOwner, with no compareFace or loaiGtId part.
     */
    @POST("esignature-service/esign/{idSign}/v2/sign")
    @Multipart
    Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTuOTP(@Path("idSign") String idSign, @Part MultipartBody.Part signImg1, @Part MultipartBody.Part documentHash,
                                                             @Part MultipartBody.Part pointEkyc, @Part MultipartBody.Part ekyc, @Part MultipartBody.Part idCard,
                                                             @Part MultipartBody.Part name, @Part MultipartBody.Part birthDay, @Part MultipartBody.Part birthPlace,
                                                             @Part MultipartBody.Part recentLocation, @Part MultipartBody.Part issueDate, @Part MultipartBody.Part issuePlace,
                                                             @Part MultipartBody.Part gender, @Part MultipartBody.Part isOwner, @Part MultipartBody.Part validDate
    );

    /**
     * The path parameter sits between the two parts, but only part order shapes the body: data is
     * written before file.
     */
    @Multipart
    @POST("management-service/contracts/{contractId}/digital-sign")
    Observable<BaseResponse<ResponseBody>> submitContractSign(@Part MultipartBody.Part data,
                                                              @Path("contractId") String contractId,
                                                              @Part MultipartBody.Part file);

    /**
     * Uses the same contract path family as submitContractSign, but the parts go file first and
     * then data, and only the HTTP status is returned.
     */
    @Multipart
    @POST("management-service/contracts/{contractId}/digital-sign-contract")
    Observable<Response<Void>> submitContractSuccess(@Path("contractId") String contractId,
                                                   @Part MultipartBody.Part file,
                                                   @Part MultipartBody.Part data);

    /**
     * Fetches the party's contracts as one list, with no paging parameters.
     */
    @GET("management-service/v2/parties/{userId}/contract-list-no-page")
    Observable<BaseResponse<ArrayList<HopDongChoKy>>> getContactList(@Path("userId") String userId);

    /**
     * Sends the file as the sole multipart part and reads the reply as a DataFile inside
     * BaseResponse.
     */
    @Multipart
    @POST("esignature-service/esign/convert-pdf-to-base64")
    Observable<BaseResponse<DataFile>> convertContractToBase64String(@Part MultipartBody.Part file);

    /**
     * Has two wrapper layers. BaseResponse's object holds a ResultsResponse, whose result key
     * holds the position list, so each layer carries its own status and error fields. The format
     * goes in the type query parameter.
     */
    @Multipart
    @POST("esignature-service/api/v1/list-position")
    Observable<BaseResponse<ResultsResponse<ArrayList<SignaturePositionResponse>>>> getSignaturePosition(@Part MultipartBody.Part file, @Query("type") String signatureFormat);

    /**
     * Fetches a user's profile by id as a UserInfo payload.
     */
    @GET("management-service/user-informations/{userId}")
    Observable<BaseResponse<UserInfo>> userInformations(@Path("userId") String userId);

    /**
     * Posts the TokenOtp object as the JSON body to the sign id's verify path, and the reply
     * carries an ElectronicSign.
     */
    @POST("esignature-service/esign/{idSign}/verify")
    Observable<BaseResponse<ElectronicSign>> verify(@Path("idSign") String idSign, @Body TokenOtp tokenOtp);

    /**
     * Sends no body. The contract id goes in the path and the signing form in the signForm query
     * parameter, and the reply is an ElectronicSign.
     */
    @POST("management-service/contracts/{contractId}/electronic-sign")
    Observable<BaseResponse<ElectronicSign>> electronicSign(@Path("contractId") String contractId, @Query("signForm") String signForm);

    /**
     * The body is discarded as Void, so only the HTTP status shows whether the eKYC log was
     * accepted.
     */
    @POST("report-service/report-log/hopdong/save-ekyc-log")
    @Headers("Content-Type: application/json")
    Observable<Response<Void>> postLogEkycInfo(@Body EkycLogParam logParam);

    /**
     * Shares the download-asset path with downloadImage, here filled with a contract id and
     * narrowed by fileKey, view and documentType. With no Streaming annotation, Retrofit reads the
     * whole body into memory before emitting.
     */
    @GET("management-service/user-informations/{contractId}/download-asset")
    Observable<Response<ResponseBody>> downloadContractFile(@Path("contractId") String contractId,
                                                          @Query("fileKey") String fileKey,
                                                          @Query("view") String view,
                                                          @Query("documentType") String docType);

    /**
     * Returns the eKYC configuration for an identity type and party as an InfoEKYC payload.
     */
    @GET("esignature-service/config/config-ekyc")
    Observable<BaseResponse<InfoEKYC>> layTyLeEKYC(@Query("identityType") String identityType,
                                                   @Query("partyId") String partyId);

    /**
     * Logs in to SmartCA and returns a SmartCaToken in the object field.
     */
    @POST("sign-service/smart-ca/v2/login-for-sdk-myvnpt")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<SmartCaToken>> loginSmartCA(@Body SmartCaLoginParam smartCaLoginParam);

    /**
     * Posts a SmartCaToken as JSON, and success is judged from the HTTP status alone.
     */
    @POST("sign-service/smart-ca/v2/save-oauth")
    @Headers("Content-Type: application/json")
    Observable<Response<Void>> saveTokenSmartCA(@Body SmartCaToken smartCaToken);

    /**
     * Takes no parameters and answers with a SmartCaToken payload, the same type loginSmartCA
     * returns and saveTokenSmartCA sends.
     */
    @GET("sign-service/smart-ca/v2/check-login-for-sdk-myvnpt")
    Observable<BaseResponse<SmartCaToken>> checkLoginSmartCAV2();

    /**
     * Returns the certificate list inside BaseResponse and takes no request parameters.
     */
    @GET("sign-service/smart-ca/v2/certificates")
    Observable<BaseResponse<ArrayList<SmartCAListCert>>> getListCertSmartCAV2();

    /**
     * This path spells smartca without a hyphen, unlike the smart-ca paths around it, so both
     * spellings must stay as written. The reply is a SmartCASignResponse, the same type
     * submitKySmartCA returns.
     */
    @GET("sign-service/smartca/vnp/{signRequestId}/smartca-transaction-info")
    Observable<BaseResponse<SmartCASignResponse>> checkStatusKySmartCA(@Path("signRequestId") String signRequestId);

    /**
     * Sends the sign request as the body with no explicit Content-Type header, leaving the content
     * type to the configured converter, and gets back a SmartCASignResponse.
     */
    @POST("sign-service/smartca/vnp/v2/sign")
    Observable<BaseResponse<SmartCASignResponse>> submitKySmartCA(@Body SmartCASignParam smartCASignParam);

    /**
     * Posts a SmartCaDefaultCert as JSON and receives the same type back in the object field.
     */
    @POST("sign-service/smart-ca/v2/default-certificates")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<SmartCaDefaultCert>> addDefaultCertSmartCaV2(@Body SmartCaDefaultCert smartCaDefaultCert);

    /**
     * The Retrofit converter turns each named part from a plain value, so every string, boolean
     * and int becomes one form field, while fileImage carries its own name. Parts go out in the
     * listed order, ending with the image.
     */
    @Multipart
    @POST("sign-service/smart-ca/v2/sign-configs")
    Observable<BaseResponse<SmartCaConfig>> createSmartCAConfig(@Part("certId") String certId,
                                                                @Part("signBy") boolean hasSignedBy,
                                                                @Part("signDate") boolean hasSignedDate,
                                                                @Part("textColor") String color,
                                                                @Part("visibleType") int visibleType,
                                                                @Part("fontSize") int fontSize,
                                                                @Part MultipartBody.Part fileImage);

    /**
     * Uses the same download-asset path as downloadContractFile, here filled with a user id and
     * selected by assetType alone. uploadImage writes to the matching upload-asset path.
     */
    @GET("management-service/user-informations/{userId}/download-asset")
    Observable<Response<ResponseBody>> downloadImage(@Path("userId") String userId,
                                                   @Query("assetType") String assetType);

    /**
     * assetType goes in the query string and the image is the only multipart part, and only the
     * HTTP status comes back.
     */
    @Multipart
    @POST("management-service/user-informations/{userId}/upload-asset")
    Observable<Response<Void>> uploadImage(@Path("userId") String userId,
                                         @Query("assetType") String assetType,
                                         @Part MultipartBody.Part fileImage);

    /**
     * Fetches the contract's template data as a ContractData payload.
     */
    @GET("management-service/contracts/{contractId}/template-contract")
    Observable<BaseResponse<ContractData>> getContractData(@Path("contractId") String contractId);

    /**
     * Lists the SmartCA sign configurations with GET on the same sign-configs path that
     * createSmartCAConfig posts to.
     */
    @GET("sign-service/smart-ca/v2/sign-configs")
    Observable<BaseResponse<ArrayList<SmartCaConfig>>> getListConfigSmartCaV2();

    /**
     * Reads the validation detail for a sign id as a KyHdDienTuResult, the same type the sign
     * variants return.
     */
    @GET("esignature-service/esign/{idSign}/v2/valid-detail")
    Observable<BaseResponse<KyHdDienTuResult>> getDetailSignatureValid(@Path("idSign") String idSign);
}
