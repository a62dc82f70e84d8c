/*
 * Holds the results of identity document extraction, face comparison and liveness checks, and
 * turns them into log and report objects. getEkycData reads the extracted fields and their
 * confidence strings from infoData and compareResult. It rates each one against the matching
 * threshold from infoEKYC through getStatus or getStatusWithProbs, and skips some fields according
 * to typeId. getEkycLogParam serializes the three response objects into log entries. Both methods
 * read only the current field values, so infoData, compareResult and infoEKYC must be filled
 * before either is called.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field here.
 */
@Data

public class    ThongTinGiayTo implements Serializable {
    private boolean newData = false;
    private String imageFont = "";
    private String imageRear = "";
    private String imageUser = "";
    private String strDataCompare = "";

    //Kiểu trường thông tin sau trích xuất, 0: không có giới tính và ngày hết hạn, 2: không có nơi đăng ký hộ khẩu
    private int typeId = 1;

    private int dinhdanhThatBaiId = 1;

    //Tỷ lệ nhận diện đúng
    //Tỷ lệ nhận diện cảnh báo
    public  float tilePass = 0, tileWarning =0;
    private JsonInfoResponse infoData = new JsonInfoResponse();
    private JsonData livenessCompareFace = new JsonData();
    private JsonData compareResult = new JsonData();
    private InfoEKYC infoEKYC =  new InfoEKYC();

    /**
     * Strips the first and last characters (the brackets) and splits on commas without trimming,
     * so "[0.1, 0.8]" becomes "0.1" and " 0.8"; callers must trim before parsing. Null input
     * returns null.
     */
    private ArrayList convertDoubleArray(String strDouble){
        // chuyển "[0.1, 0.8]" thành danh sách chuỗi
        if (strDouble == null)
            return null;
        String[] strLstProbs = strDouble.substring(1, strDouble.length()-1).split(",");
        ArrayList<String> lstProbs = new ArrayList<>();
        for (String strLstProb : strLstProbs) {
            lstProbs.add(strLstProb);
        }
        return lstProbs;
    }


    /**
     * Parses every element after stripping the brackets and keeps the largest, so "[0.1, 0.8]"
     * gives 0.8; because max starts at 0.0, a list of only negative values returns 0.0.
     */
    private Double convertDoubleFromValue(String strDouble){
        // lấy giá trị lớn nhất từ "[0.1, 0.8]"
        if (strDouble == null)
            return null;
        String[] strLstProbs = strDouble.substring(1, strDouble.length()-1).split(",");
        double max = 0.0;
        for (String strLstProb : strLstProbs) {
            if (Double.parseDouble(strLstProb)>max){
                max = Double.parseDouble(strLstProb);
            }
        }
        return  max;
    }

    /**
     * Rates one confidence value: with a non-null config, a false status short-circuits to ByPass,
     * otherwise the value is compared with the config's warning and success thresholds; with a
     * null config, tileWarning and tilePass are used instead.
     */
    private  String getStatus(double result, ConfigEKYC infoEKYC){
        // Tỷ lệ trong khoảng 0.0 -> 1.0 được đổi sang phần trăm
        if (result!= 0 && result <= 1){
            // Example: 0.85 becomes 85, which is Pass with warning 50 and success 80, while 0.6
            // gives Warning; a value of exactly 0 or above 1 is left unscaled.
            result = result * 100;
        }
        if (infoEKYC!=null){
            if(infoEKYC.getStatus()==false){
                return "ByPass";
            }
            // intValue truncates the thresholds, so a warning of 49.9 acts as 49; Fail is tested
            // before Pass.
            if (result < infoEKYC.getWarning().intValue()){
                return "Fail";
            }
            else if (result >= infoEKYC.getSuccess().intValue()){
                return "Pass";
            }
            else{
                return "Warning";
            }
        }else {
            if (result < tileWarning){
                return "Fail";
            }
            else if (result >= tilePass){
                return "Pass";
            }
            else{
                return "Warning";
            }
        }
    }

    /**
     * The config status is tested before the list, so a disabled config returns ByPass even when
     * the list is empty.
     */
    private  String getStatusWithProbs(ArrayList<String> probs, ConfigEKYC infoEKYC){
        // Chỉ xét giá trị độ tin cậy đầu tiên trong danh sách; danh sách rỗng là Fail

        if (infoEKYC!=null){
            if (infoEKYC.getStatus()==false){
                return "ByPass";
            }
        }
        if (probs.size()>0){
            for (String prob : probs) {
                if (infoEKYC!=null){
                    if(infoEKYC.getStatus()==false){
                        return "Bypass";
                    }
                    // Each element is trimmed because convertDoubleArray keeps the space after
                    // each comma, then scaled by 100, so " 0.92" is compared as 92.
                    if ((Float.parseFloat(prob.trim()) * 100) < infoEKYC.getWarning().intValue()) {
                        return "Fail";
                    }
                    if ((Float.parseFloat(prob.trim()) * 100) >= infoEKYC.getSuccess().intValue()) {
                        return "Pass";
                    } else {
                        return "Warning";
                    }
                }else{
                    // Without a config, the percent-scale fields tileWarning and tilePass decide;
                    // with both at their default of 0, every non-negative value is Pass.
                    if ((Float.parseFloat(prob.trim()) * 100) < tileWarning) {
                        return "Fail";
                    }
                    if ((Float.parseFloat(prob.trim()) * 100) >= tilePass) {
                        return "Pass";
                    } else {
                        return "Warning";
                    }
                }
            }
            return "ByPass";
        }else{
            return "Fail";
        }
    }

    /**
     * Builds three log entries in a fixed order: infoData, then compareResult, then
     * livenessCompareFace, each with its log ID, status code, message and the object's full JSON.
     */
    public EkycLogParam getEkycLogParam() {
        EkycLogParam param = new EkycLogParam();
        ArrayList<EkycLogInfo> listLog = new ArrayList<>();

        EkycLogInfo frontLog = new EkycLogInfo();
        frontLog.setLogID(infoData.getLogID());
        frontLog.setStatusCode(infoData.getStatusCode());
        frontLog.setStatusName(infoData.getMessage());
        // Gson serializes the whole response object, so the log text carries all of its
        // serializable fields, not only the three copied onto the entry.
        String jsonString = new Gson().toJson(infoData);
        frontLog.setEkycLog(jsonString);
        listLog.add(frontLog);

        EkycLogInfo backLog = new EkycLogInfo();
        backLog.setLogID(compareResult.getLogID());
        backLog.setStatusCode(compareResult.getStatusCode());
        backLog.setStatusName(compareResult.getMessage());
        String jsonStringBack = new Gson().toJson(compareResult);
        backLog.setEkycLog(jsonStringBack);
        listLog.add(backLog);

        EkycLogInfo faceChamLog = new EkycLogInfo();
        faceChamLog.setLogID(livenessCompareFace.getLogID());
        faceChamLog.setStatusCode(livenessCompareFace.getStatusCode());
        faceChamLog.setStatusName(livenessCompareFace.getMessage());
        String jsonStringFace = new Gson().toJson(livenessCompareFace);
        faceChamLog.setEkycLog(jsonStringFace);
        listLog.add(faceChamLog);

        param.setEkycInfo(listLog);
        return param;

    }

    /**
     * Assembles one EkycValue per field, holding the value, its confidence as a percent, the
     * warning threshold as percentCheck and a status; every probability string read here must
     * parse as a number.
     */
    public EkycData getEkycData(){
        EkycData data = new EkycData();
        // Số định danh
        EkycValue ekycSoDoc = new EkycValue();
        ekycSoDoc.setValue(infoData.getObject().getId());
        // The ID carries a list of probabilities: the shown percent is the largest, but the status
        // comes from the first element only, so "[0.6, 0.9]" shows 90 yet is rated on 60.
        Double maxProb = convertDoubleFromValue(infoData.getObject().getIdProbs());
        ekycSoDoc.setPercent(maxProb*100);
        ekycSoDoc.setPercentCheck(Double.parseDouble(infoEKYC.tyLeSoGiayTo().getWarning().toString()));
        ArrayList<String> probs = convertDoubleArray(infoData.getObject().getIdProbs());
        String status = getStatusWithProbs(probs, infoEKYC.tyLeSoGiayTo());
        ekycSoDoc.setStatus(status);
        data.setSoDinhDanh(ekycSoDoc);

        //Họ tên
        EkycValue eKycHoTen = new EkycValue();
        eKycHoTen.setValue(infoData.getObject().getName());
        eKycHoTen.setPercent(Double.parseDouble(infoData.getObject().getNameProb())*100);
        eKycHoTen.setPercentCheck(Double.parseDouble(infoEKYC.tyLeHoTen().getWarning().toString()));
        String statusHoTen = getStatus(Double.parseDouble(infoData.getObject().getNameProb()), infoEKYC.tyLeHoTen());
        eKycHoTen.setStatus(statusHoTen);
        data.setHoTen(eKycHoTen);

        //Ngày sinh
        EkycValue eKycNgaySinh = new EkycValue();
        eKycNgaySinh.setValue(infoData.getObject().getBirthDay());
        eKycNgaySinh.setPercent(Double.parseDouble(infoData.getObject().getBirthDayProb())*100);
        eKycNgaySinh.setPercentCheck(Double.parseDouble(infoEKYC.tyLeNgaySinh().getWarning().toString()));
        String statusNgaySinh = getStatus(Double.parseDouble(infoData.getObject().getBirthDayProb()), infoEKYC.tyLeNgaySinh());
        eKycNgaySinh.setStatus(statusNgaySinh);
        data.setNgaySinh(eKycNgaySinh);

        //Nơi ĐKHKTT
        if (typeId!=2){
            EkycValue eKycNoiHKTT = new EkycValue();
            eKycNoiHKTT.setValue(infoData.getObject().getRecentLocation());
            eKycNoiHKTT.setPercent(Double.parseDouble(infoData.getObject().getRecentLocationProb())*100);
            eKycNoiHKTT.setPercentCheck(Double.parseDouble(infoEKYC.tyLeNoiDK().getWarning().toString()));
            String statusHKTT = getStatus(Double.parseDouble(infoData.getObject().getRecentLocationProb()), infoEKYC.tyLeNoiDK());
            eKycNoiHKTT.setStatus(statusHKTT);
            data.setNoiDKHKTT(eKycNoiHKTT);
        }
        //Giới tính
        if (typeId != 0){
            EkycValue eKycGioitinh = new EkycValue();
            eKycGioitinh.setValue(infoData.getObject().getGender());
            eKycGioitinh.setPercent(Double.parseDouble(infoData.getObject().getGenderProb())*100);
            eKycGioitinh.setPercentCheck(Double.parseDouble(infoEKYC.tyLeGioiTinh().getWarning().toString()));
            String statusGioiTinh = getStatus(Double.parseDouble(infoData.getObject().getGenderProb()), infoEKYC.tyLeGioiTinh());
            eKycGioitinh.setStatus(statusGioiTinh);
            data.setGioiTinh(eKycGioitinh);
        }

        // Nơi cấp
        EkycValue eKycNoiCap = new EkycValue();
        eKycNoiCap.setValue(infoData.getObject().getIssuePlace());
        eKycNoiCap.setPercent(Double.parseDouble(infoData.getObject().getIssuePlaceProb()) * 100);
        eKycNoiCap.setPercentCheck(Double.parseDouble(infoEKYC.tyLeNoiCap().getWarning().toString()));
        String statusNoiCap = getStatus(Double.parseDouble(infoData.getObject().getIssuePlaceProb()), infoEKYC.tyLeNoiCap());
        eKycNoiCap.setStatus(statusNoiCap);
        data.setNoiCap(eKycNoiCap);

        //Ngày cấp
        EkycValue eKycNgayCap = new EkycValue();
        eKycNgayCap.setValue(infoData.getObject().getIssueDate());
        eKycNgayCap.setPercent(Double.parseDouble(infoData.getObject().getIssueDateProb()) * 100);
        eKycNgayCap.setPercentCheck(Double.parseDouble(infoEKYC.tyLeNgayCap().getWarning().toString()));
        String statusNgayCap = getStatus(Double.parseDouble(infoData.getObject().getIssueDateProb()), infoEKYC.tyLeNgayCap());
        eKycNgayCap.setStatus(statusNgayCap);
        data.setNgayCap(eKycNgayCap);

        //Có giá trị đến
        if (typeId != 0){
            EkycValue eKycCGDen = new EkycValue();
            eKycCGDen.setValue(infoData.getObject().getValidDate());
            eKycCGDen.setPercent(Double.parseDouble(infoData.getObject().getValidDateProb()) * 100);
            eKycCGDen.setPercentCheck(Double.parseDouble(infoEKYC.tyLeGiaTriHetHan().getWarning().toString()));
            String statusCGDen = getStatus(Double.parseDouble(infoData.getObject().getValidDateProb()), infoEKYC.tyLeGiaTriHetHan());
            eKycCGDen.setStatus(statusCGDen);
            data.setCoGiaTriDen(eKycCGDen);
        }
        //Khuôn mặt khớp
        EkycValue eKycKhuonMat = new EkycValue();
        eKycKhuonMat.setValue(compareResult.getObject().getResult());
        // Unlike the document fields, the face probability is stored without multiplying by 100,
        // while getStatus still scales it when it lies in (0, 1].
        eKycKhuonMat.setPercent(Double.parseDouble(compareResult.getObject().getProb().toString()));
        eKycKhuonMat.setPercentCheck(Double.parseDouble(infoEKYC.tyLeKhuonMat().getWarning().toString()));
        String statusKhuonMat = getStatus(Double.parseDouble(compareResult.getObject().getProb().toString()), infoEKYC.tyLeKhuonMat());
        eKycKhuonMat.setStatus(statusKhuonMat);
        data.setKhuonMatKhop(eKycKhuonMat);

        return data;
    }

}
