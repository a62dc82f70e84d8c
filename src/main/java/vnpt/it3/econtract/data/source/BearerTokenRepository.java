/*
 * Builds requests for the contract-signing, OTP, eKYC-logging and SmartCA endpoints and returns
 * each as an RxJava Observable. Every method asks a network manager for the BEARERTOKENSERVICES
 * module and casts what it emits to BearerTokenServices. Inside flatMap it calls one endpoint on
 * that service. Before that, some methods pack files, raw strings or Gson JSON into multipart
 * parts. Those parts are built when the method is called, not on subscription, so a null required
 * file throws straight away instead of arriving through the Observable's error path. The only
 * state is the single shared instance.
 */
package vnpt.it3.econtract.data.source;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.CheckResult;

import io.reactivex.Observable;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Response;

import vnpt.it3.econtract.utils.MimeTypes;
import vnpt.it3.econtract.data.model.ByPassWithContractIdParam;
import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.data.model.DataFile;
import vnpt.it3.econtract.data.model.EkycData;
import vnpt.it3.econtract.data.model.EkycLogParam;
import vnpt.it3.econtract.data.model.ElectronicSign;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.InfoEKYC;
import vnpt.it3.econtract.data.model.KyHDDienTuParam;
import vnpt.it3.econtract.data.model.KyHdDienTuResult;
import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCAListCert;
import vnpt.it3.econtract.data.model.SmartCASignParam;
import vnpt.it3.econtract.data.model.SmartCASignResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;
import vnpt.it3.econtract.data.model.SmartCaDefaultCert;
import vnpt.it3.econtract.data.model.SmartCaLoginParam;
import vnpt.it3.econtract.data.model.SmartCaToken;
import vnpt.it3.econtract.data.model.SubmitContractSuccess;
import vnpt.it3.econtract.data.model.SubmitSignParam;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenOtp;
import vnpt.it3.econtract.data.model.UserInfo;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.model.base.ResultsResponse;
import vnpt.it3.econtract.data.service.BearerTokenServices;
import vnpt.it3.econtract.data.service.core.GatewayNetworkManager;
import vnpt.it3.econtract.data.service.core.ModuleServiceType;
import vnpt.it3.econtract.data.service.core.NetworkManager;

@SuppressLint("CheckResult")
public class BearerTokenRepository {

    /**
     * Shared instance, created on the first getInstance call and reused after that. There are no
     * other fields, so all callers share one stateless object.
     */
    private static BearerTokenRepository INSTANCE;

    private BearerTokenRepository() {
    }

    /**
     * Creates the instance when the field is still null and returns the stored one on every later
     * call.
     */
    public static BearerTokenRepository getInstance() {
        if (INSTANCE == null)
            INSTANCE = new BearerTokenRepository();
        return INSTANCE;
    }


    /**
     * Most methods below follow this shape: take the service Observable, then flatMap into one
     * BearerTokenServices call. If the manager emitted anything other than a BearerTokenServices,
     * the cast would throw ClassCastException inside the stream.
     */
    @CheckResult
    public Observable<BaseResponse<ArrayList<HopDongChoKy>>> getDanhSachHopDongChoKy(String userId) {
        // userId is passed on unchanged. Nothing here checks it for null or empty, so any value
        // reaches the service call.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).getContactList(userId));
    }


    @CheckResult
    public Observable<BaseResponse<UserInfo>> userInformations(String userID) {
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).userInformations(userID));
    }


    //Kiểm tra chữ ký điện tử hợp lệ
    @CheckResult
    public Observable<BaseResponse<KyHdDienTuResult>> getDetailSignatureValid(String id) {
        // The id is forwarded unchanged. The result has the same KyHdDienTuResult type that the
        // signing methods below return.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).getDetailSignatureValid(id));
    }

    @CheckResult
    public Observable<BaseResponse<ContractData>> getContractData(String id) {
        // A single id string is forwarded. The contract comes back wrapped in BaseResponse, like
        // most results here.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).getContractData(id));
    }


    // Ký hợp đồng điện tử
    @CheckResult
    public Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTu(
            String idSign, String documentHash,
            File signImg1,
            File signImg2,
            File signImg3,
            File signImg4
    ) {

        // This part is named "documentHash" and carries documentHash. idSign is not sent as a
        // part here; it goes to the service as its own plain argument.
        MultipartBody.Part _body_DocumentHash = MultipartBody.Part.createFormData("documentHash", documentHash);

        // Chữ ký dạng hình ảnh
        RequestBody reqFile1 = RequestBody.create(
                signImg1,
                MediaType.parse(MimeTypes.getMimeType(signImg1.getPath().replaceAll("\\s+", "")))
        );
        // The MIME type comes from the path with all whitespace removed, but the part's file name
        // keeps the original. For /sdcard/my sign.png the lookup sees /sdcard/mysign.png, while
        // the server receives the name my sign.png.
        MultipartBody.Part _body_SignImg1 = MultipartBody.Part.createFormData("signImg1", signImg1.getName(), reqFile1);
        // signImg2 has no null check, and neither do signImg1 and signImg4. A null for any of them
        // throws NullPointerException at getPath during this call, before an Observable is
        // returned.
        RequestBody reqFile2 = RequestBody.create(
                signImg2,
                MediaType.parse(MimeTypes.getMimeType(signImg2.getPath().replaceAll("\\s+", "")))
        );
        MultipartBody.Part _body_SignImg2 = MultipartBody.Part.createFormData("signImg2", signImg2.getName(), reqFile2);


        // Stays null when no third image is given. The branch inside flatMap then picks the
        // endpoint that takes one fewer part.
        MultipartBody.Part _body_SignImg3 = null;
        if (signImg3 != null) {
            RequestBody reqFile3 = RequestBody.create(
                    signImg3,
                    MediaType.parse(MimeTypes.getMimeType(signImg3.getPath().replaceAll("\\s+", "")))
            );
            _body_SignImg3 = MultipartBody.Part.createFormData("signImg3", signImg3.getName(), reqFile3);
        }


        RequestBody reqFile4 = RequestBody.create(
                signImg4,
                MediaType.parse(MimeTypes.getMimeType(signImg4.getPath().replaceAll("\\s+", "")))
        );
        MultipartBody.Part _body_SignImg4 = MultipartBody.Part.createFormData("signImg4", signImg4.getName(), reqFile4);


        // A lambda can only capture effectively final locals. _body_SignImg3 is assigned twice, so
        // the flatMap below captures this copy instead.
        MultipartBody.Part _body_SignImg3_Final = _body_SignImg3;

        // The test is on signImg3 rather than the part. Both are null together, so either test
        // picks the same endpoint.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> {
                    if (signImg3 != null) {
                        // Arguments go idSign, then the hash part, then images one to four.
                        // kyHdDienTuV2 below puts the images before the hash, so the two orders
                        // are not interchangeable.
                        return ((BearerTokenServices) service).kyHdDienTu(
                                idSign,
                                _body_DocumentHash,
                                _body_SignImg1,
                                _body_SignImg2,
                                _body_SignImg3_Final,
                                _body_SignImg4
                        );
                    } else {
                        return ((BearerTokenServices) service).kyHdDienTuHC(
                                idSign,
                                _body_DocumentHash,
                                _body_SignImg1,
                                _body_SignImg2,
                                _body_SignImg4
                        );
                    }
                }
        );
    }


    @CheckResult
    public Observable<BaseResponse<ResultsResponse<ArrayList<SignaturePositionResponse>>>> getSignaturePosition(File data, String signCode) {

        // The file is read from disk when the request body is written, not here. The file must
        // therefore still exist when the Observable is subscribed and the request is sent.
        RequestBody req = RequestBody.create(
                data,
                MediaType.parse(MimeTypes.getMimeType(data.getPath().replaceAll("\\s+", "")))
        );

        // The upload uses the part name attachFile, as convertContractToBase64String does.
        // signCode travels as a separate plain argument, not as a part.
        MultipartBody.Part body = MultipartBody.Part.createFormData("attachFile", data.getName(), req);
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).getSignaturePosition(body, signCode));
    }

    @CheckResult
    public Observable<Response<ResponseBody>> downloadImage(
            String userId,
            String assetType) {
        // Unlike most calls here, the body is not wrapped in BaseResponse. The caller gets the raw
        // ResponseBody inside a Response.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).downloadImage(userId, assetType));
    }


    @CheckResult
    public Observable<BaseResponse<ResponseBody>> submitContractSign(String contractId, SubmitSignParam submitSignParam, File file) {


        // A fresh Gson turns submitSignParam into JSON text. It is sent as a plain form field
        // named data, with no file name and no content type of its own.
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "data",
                new Gson().toJson(submitSignParam)
        );

        // Same whitespace-stripped MIME lookup as the other uploads. file must be non-null, since
        // getPath is called on it here.
        RequestBody requestFile = RequestBody.create(
                file,
                MediaType.parse(MimeTypes.getMimeType(file.getPath().replaceAll("\\s+", "")))
        );

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body2 =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The data part goes first and contractId second here, the reverse of submitContractSuccess
        // below.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).submitContractSign(body, contractId, body2));
    }


    @CheckResult
    public Observable<Response<Void>> submitContractSuccess(String contractId, SubmitContractSuccess submitContractSuccess, File file) {

        // Builds the same data and file parts as submitContractSign. The reply is Response<Void>,
        // so callers can read only the HTTP status and headers, not a body.
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "data",
                new Gson().toJson(submitContractSuccess)
        );

        RequestBody requestFile = RequestBody.create(
                file,
                MediaType.parse(MimeTypes.getMimeType(file.getPath().replaceAll("\\s+", "")))
        );

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body2 =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The service takes contractId, then the file part, then the data part, which differs from
        // the order in submitContractSign. Swapping the two parts would still compile because both
        // are MultipartBody.Part.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).submitContractSuccess(contractId, body2, body));
    }


    @CheckResult
    public Observable<BaseResponse<Token>> byPassWithContractId(String contractId) {
        // The id is wrapped in a request object built once at call time. Every subscription to the
        // returned Observable sends this same object.
        ByPassWithContractIdParam byPassWithContractIdParam = new ByPassWithContractIdParam();
        byPassWithContractIdParam.setContractId(contractId);
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).byPassWithContractId(byPassWithContractIdParam));
    }


    @CheckResult
    public Observable<Response<Void>> postLogEkycInfo(EkycLogParam ekycLogParam) {
        // This is the only call that goes through GatewayNetworkManager instead of NetworkManager.
        // It still asks for the BEARERTOKENSERVICES module and casts to BearerTokenServices, so
        // only the manager differs.
        return GatewayNetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).postLogEkycInfo(ekycLogParam));
    }

    @CheckResult
    public Observable<BaseResponse<SmartCaToken>> loginSmartCA(SmartCaLoginParam smartCaLoginParam) {
        // Returns a SmartCaToken, the same type that checkLoginSmartCAV2 returns and
        // saveTokenSmartCA takes.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).loginSmartCA(smartCaLoginParam));
    }

    @CheckResult
    public Observable<BaseResponse<SmartCaToken>> checkLoginSmartCAV2() {
        // Takes no arguments, so this request carries nothing from the caller.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).checkLoginSmartCAV2());
    }

    @CheckResult
    public Observable<Response<Void>> saveTokenSmartCA(SmartCaToken smartCaToken) {
        // The reply is Response<Void>, so success can be judged only from the HTTP status.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).saveTokenSmartCA(smartCaToken));
    }

    @CheckResult
    public Observable<BaseResponse<SmartCASignResponse>> submitKySmartCA(SmartCASignParam smartCASignParam) {
        // submitKySmartCA and checkStatusKySmartCA both yield SmartCASignResponse. The status
        // check sends only an id string.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).submitKySmartCA(smartCASignParam));
    }

    @CheckResult
    public Observable<BaseResponse<SmartCASignResponse>> checkStatusKySmartCA(String id) {
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).checkStatusKySmartCA(id));
    }

    @CheckResult
    public Observable<BaseResponse<ArrayList<SmartCAListCert>>> getListCertSmartCAV2() {
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).getListCertSmartCAV2());
    }

    @CheckResult
    public Observable<BaseResponse<ArrayList<SmartCaConfig>>> getListConfigSmartCaV2() {
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).getListConfigSmartCaV2());
    }

    @CheckResult
    public Observable<BaseResponse<SmartCaDefaultCert>> addDefaultCertSmartCaV2(SmartCaDefaultCert smartCaDefaultCert) {
        // Sends the SmartCaDefaultCert object as is and gets the same type back inside
        // BaseResponse.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).addDefaultCertSmartCaV2(smartCaDefaultCert));
    }

    @CheckResult
    public Observable<BaseResponse<SmartCaConfig>> createSmartCAConfig(String certId,
                                                                       boolean signBy,
                                                                       boolean signDate,
                                                                       String textColor,
                                                                       int visibleType,
                                                                       int fontSize,
                                                                       File image) {

        // image is required; a null file throws NullPointerException at getPath before the request
        // is built. visibleType and fontSize are passed through without range checks.
        RequestBody req = RequestBody.create(
                image,
                MediaType.parse(MimeTypes.getMimeType(image.getPath().replaceAll("\\s+", "")))
        );

        // Only the image travels as a multipart part. certId, the two booleans, textColor,
        // visibleType and fontSize go to the service as separate arguments, and the service
        // interface decides how they are encoded.
        MultipartBody.Part _body_Image = MultipartBody.Part.createFormData("image", image.getName(), req);

        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).createSmartCAConfig(
                certId,
                signBy,
                signDate,
                textColor,
                visibleType,
                fontSize,
                _body_Image
        ));
    }


    // Chuyen thong tin file thanh file base 64 string
    @CheckResult
    public Observable<BaseResponse<DataFile>> convertContractToBase64String(File contract) {

        // No encoding happens on the device. The file goes up raw under attachFile, and the reply
        // comes back as DataFile.
        RequestBody req = RequestBody.create(
                contract,
                MediaType.parse(MimeTypes.getMimeType(contract.getPath().replaceAll("\\s+", "")))
        );

        MultipartBody.Part _body_Contract = MultipartBody.Part.createFormData("attachFile", contract.getName(), req);

        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).convertContractToBase64String(
                _body_Contract
        ));
    }

    @CheckResult
    public Observable<BaseResponse<InfoEKYC>> layTyLeEKYC(String identityType, String partyId) {
        // Both strings are forwarded in this order: identityType first, then partyId. Both are
        // Strings, so swapping them would still compile.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).layTyLeEKYC(identityType, partyId));
    }

    @CheckResult
    public Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTuV2(
            String idSign, String documentHash,
            File signImg1,
            File signImg2,
            File signImg3,
            File signImg4,
            KyHDDienTuParam kyHDDienTuParam,
            EkycData ekycData
    ) {

        // On every call, this logs idSign and the whole kyHDDienTuParam as JSON at error level,
        // before any part is built. kyHDDienTuParam must be non-null, or toJson's output is
        // followed by a NullPointerException at the next line.
        Log.e("kyHdDienTuV2", idSign + " --- " + new Gson().toJson(kyHDDienTuParam));

        // This part, "loaiGtId", is passed last to both V2 endpoints. Keep
        // it in that position if the service signature changes.
        MultipartBody.Part _body_LoaiDoiTuong = MultipartBody.Part.createFormData("loaiGtId", kyHDDienTuParam.getLoaiGtId());

        // Built before the images, but both V2 endpoints receive it after all the image parts.
        MultipartBody.Part _body_DocumentHash = MultipartBody.Part.createFormData("documentHash", documentHash);

        // pointEkyc and ekyc are sent as their raw string values. The ekycData fields below go
        // through Gson instead.
        MultipartBody.Part _body_PointEkyc = MultipartBody.Part.createFormData("pointEkyc", kyHDDienTuParam.getPointEkyc());
        MultipartBody.Part _body_Ekyc = MultipartBody.Part.createFormData("ekyc", kyHDDienTuParam.getEkyc()); //  ekyc

        // Each eKYC field passes through Gson.toJson. A String value abc is therefore sent as
        // "abc" with the quotes, and a null field is sent as the four letters null. ekycData
        // itself must be non-null.
        MultipartBody.Part _body_SoDinhDanh = MultipartBody.Part.createFormData("idCard", new Gson().toJson(ekycData.getSoDinhDanh()));
        MultipartBody.Part _body_HoVaTen = MultipartBody.Part.createFormData("name", new Gson().toJson(ekycData.getHoTen()));
        MultipartBody.Part _body_NgaySinh = MultipartBody.Part.createFormData("birthDay", new Gson().toJson(ekycData.getNgaySinh()));
        MultipartBody.Part _body_NoiSinh = MultipartBody.Part.createFormData("birthPlace", new Gson().toJson(ekycData.getNoiSinh()));
        MultipartBody.Part _body_NoiThuongTru = MultipartBody.Part.createFormData("recentLocation", new Gson().toJson(ekycData.getNoiDKHKTT()));
        MultipartBody.Part _body_NgayCap = MultipartBody.Part.createFormData("issueDate", new Gson().toJson(ekycData.getNgayCap()));
        MultipartBody.Part _body_NoiCap = MultipartBody.Part.createFormData("issuePlace", new Gson().toJson(ekycData.getNoiCap()));
        MultipartBody.Part _body_GioiTinh = MultipartBody.Part.createFormData("gender", new Gson().toJson(ekycData.getGioiTinh()));
        MultipartBody.Part _body_CoGiaTriDen = MultipartBody.Part.createFormData("validDate", new Gson().toJson(ekycData.getCoGiaTriDen()));
        // compareFace is the last eKYC field. Both V2 endpoints send it, but kyHdDienTuOTP does
        // not.
        MultipartBody.Part _body_KhuonMatKhop = MultipartBody.Part.createFormData("compareFace", new Gson().toJson(ekycData.getKhuonMatKhop()));


        // Chữ ký dạng hình ảnh
        RequestBody reqFile1 = RequestBody.create(
                signImg1,
                MediaType.parse(MimeTypes.getMimeType(signImg1.getPath().replaceAll("\\s+", "")))
        );
        // The image handling matches kyHdDienTu: files one, two and four are required, and file
        // three is optional.
        MultipartBody.Part _body_SignImg1 = MultipartBody.Part.createFormData("signImg1", signImg1.getName(), reqFile1);
        RequestBody reqFile2 = RequestBody.create(
                signImg2,
                MediaType.parse(MimeTypes.getMimeType(signImg2.getPath().replaceAll("\\s+", "")))
        );
        MultipartBody.Part _body_SignImg2 = MultipartBody.Part.createFormData("signImg2", signImg2.getName(), reqFile2);


        MultipartBody.Part _body_SignImg3 = null;
        if (signImg3 != null) {
            RequestBody reqFile3 = RequestBody.create(
                    signImg3,
                    MediaType.parse(MimeTypes.getMimeType(signImg3.getPath().replaceAll("\\s+", "")))
            );
            _body_SignImg3 = MultipartBody.Part.createFormData("signImg3", signImg3.getName(), reqFile3);
        }


        RequestBody reqFile4 = RequestBody.create(
                signImg4,
                MediaType.parse(MimeTypes.getMimeType(signImg4.getPath().replaceAll("\\s+", "")))
        );
        MultipartBody.Part _body_SignImg4 = MultipartBody.Part.createFormData("signImg4", signImg4.getName(), reqFile4);

        // Effectively final copy for the lambda, as in kyHdDienTu.
        MultipartBody.Part _body_SignImg3_Final = _body_SignImg3;

        // Without a third image the HC variant of the endpoint is used
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> {
                    if (signImg3 != null) {
                        // After idSign come eighteen parts: the four images, the hash, pointEkyc,
                        // ekyc, the ten eKYC fields and loaiGtId. All of them are
                        // MultipartBody.Part, so a misordered argument still compiles and only the
                        // server would notice.
                        return ((BearerTokenServices) service).kyHdDienTuV2(
                                idSign,
                                _body_SignImg1,
                                _body_SignImg2,
                                _body_SignImg3_Final,
                                _body_SignImg4,
                                _body_DocumentHash,
                                _body_PointEkyc,
                                _body_Ekyc,
                                _body_SoDinhDanh,
                                _body_HoVaTen,
                                _body_NgaySinh,
                                _body_NoiSinh,
                                _body_NoiThuongTru,
                                _body_NgayCap,
                                _body_NoiCap,
                                _body_GioiTinh,
                                _body_CoGiaTriDen,
                                _body_KhuonMatKhop,
                                _body_LoaiDoiTuong
                        );
                    } else {
                        // Same order minus the third image, so seventeen parts follow idSign
                        // instead of eighteen.
                        return ((BearerTokenServices) service).kyHdDienTuHCV2(
                                idSign,
                                _body_SignImg1,
                                _body_SignImg2,
                                _body_SignImg4,
                                _body_DocumentHash,
                                _body_PointEkyc,
                                _body_Ekyc,
                                _body_SoDinhDanh,
                                _body_HoVaTen,
                                _body_NgaySinh,
                                _body_NoiSinh,
                                _body_NoiThuongTru,
                                _body_NgayCap,
                                _body_NoiCap,
                                _body_GioiTinh,
                                _body_CoGiaTriDen,
                                _body_KhuonMatKhop,
                                _body_LoaiDoiTuong
                        );
                    }
                }
        );
    }


    @CheckResult
    public Observable<BaseResponse<ElectronicSign>> taoGuiOtp(String contractId, String signForm) {
        // Both arguments are strings, so swapping contractId and signForm would still compile. The
        // service call here takes contractId first, while verification below takes idSign first.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).electronicSign(contractId, signForm));
    }

    @CheckResult
    public Observable<BaseResponse<ElectronicSign>> xacNhanOtp(String idSign, TokenOtp tokenOtp) {
        // Returns the same ElectronicSign type as taoGuiOtp. idSign comes first here, and the
        // TokenOtp object is passed unchanged.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap((service) -> ((BearerTokenServices) service).verify(idSign, tokenOtp));
    }


    @CheckResult
    public Observable<BaseResponse<KyHdDienTuResult>> kyHdDienTuOTP(
            String idSign,
            String documentHash,
            File signImg1,
            String isOwner
    ) {

        // Logs under the tag kyHdDienTuV2, the same tag the V2 method uses, so a logcat filter on
        // that tag shows both.
        Log.e("kyHdDienTuV2", idSign + " --- " + isOwner + " --- ");

        MultipartBody.Part _body_DocumentHash = MultipartBody.Part.createFormData("documentHash", documentHash);

        // The OTP path sends the eKYC fields with empty values instead of leaving them out, so the
        // field names match V2. compareFace and loaiGtId are not sent at all.
        MultipartBody.Part _body_PointEkyc = MultipartBody.Part.createFormData("pointEkyc", "");
        MultipartBody.Part _body_Ekyc = MultipartBody.Part.createFormData("ekyc", ""); //  ekyc

        MultipartBody.Part _body_SoDinhDanh = MultipartBody.Part.createFormData("idCard", "");
        MultipartBody.Part _body_HoVaTen = MultipartBody.Part.createFormData("name", "");
        MultipartBody.Part _body_NgaySinh = MultipartBody.Part.createFormData("birthDay", "");
        MultipartBody.Part _body_NoiSinh = MultipartBody.Part.createFormData("birthPlace", "");
        MultipartBody.Part _body_NoiThuongTru = MultipartBody.Part.createFormData("recentLocation", "");
        MultipartBody.Part _body_NgayCap = MultipartBody.Part.createFormData("issueDate", "");
        MultipartBody.Part _body_NoiCap = MultipartBody.Part.createFormData("issuePlace", "");
        MultipartBody.Part _body_GioiTinh = MultipartBody.Part.createFormData("gender", "");
        // Apart from documentHash and the image, isOwner is the only part with a value from the
        // caller. It is sent raw and sits between gender and validDate in the service call.
        MultipartBody.Part _body_IsOwner = MultipartBody.Part.createFormData("isOwner", isOwner);
        MultipartBody.Part _body_CoGiaTriDen = MultipartBody.Part.createFormData("validDate", "");


        // Chữ ký dạng hình ảnh
        RequestBody reqFile1 = RequestBody.create(
                signImg1,
                MediaType.parse(MimeTypes.getMimeType(signImg1.getPath().replaceAll("\\s+", "")))
        );
        // Only one signature image is sent here. It must be non-null, since getPath is called on
        // it.
        MultipartBody.Part _body_SignImg1 = MultipartBody.Part.createFormData("signImg1", signImg1.getName(), reqFile1);

        // After idSign come fourteen parts: the image, the hash, the eleven text fields with
        // isOwner second to last, and validDate. Keep this order in step with the service
        // declaration, because every argument has the same Part type.
        return NetworkManager.getService(ModuleServiceType.BEARERTOKENSERVICES).flatMap(
                (service) -> ((BearerTokenServices) service).kyHdDienTuOTP(
                        idSign,
                        _body_SignImg1,
                        _body_DocumentHash,
                        _body_PointEkyc,
                        _body_Ekyc,
                        _body_SoDinhDanh,
                        _body_HoVaTen,
                        _body_NgaySinh,
                        _body_NoiSinh,
                        _body_NoiThuongTru,
                        _body_NgayCap,
                        _body_NoiCap,
                        _body_GioiTinh,
                        _body_IsOwner,
                        _body_CoGiaTriDen
                )
        );
    }

}
