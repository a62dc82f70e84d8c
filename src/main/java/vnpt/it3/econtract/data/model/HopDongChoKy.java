package vnpt.it3.econtract.data.model;

import a8.FieldName;
import a8.Serialized;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import lombok.Data;
import unnamed.DateUtils;

@Data
public class HopDongChoKy implements Serializable, Comparable<HopDongChoKy> {
    @FieldName("contractId")
    @Serialized
    private String contractId = "";

    @FieldName("contractNumber")
    @Serialized
    private String contractNumber = "";

    @FieldName("title")
    @Serialized
    private String title = "";

    @FieldName("currentStage")
    @Serialized
    private String currentStage = "";

    @FieldName("created")
    @Serialized
    private String created = "";

    @FieldName("modified")
    @Serialized
    private String modified = "";

    @FieldName("url")
    @Serialized
    private String url = "";

    @FieldName("soGt")
    @Serialized
    private String soGt = "";

    @FieldName("hoTenKH")
    @Serialized
    private String hoTenKH = "";

    @FieldName("loaiGtId")
    @Serialized
    private String loaiGtId = "";

    @FieldName("signForm")
    @Serialized
    private ArrayList<String> signForm = new ArrayList<>();

    @FieldName("isBbnt")
    @Serialized
    private String bbnt = "";

    private String url_hddt = "";
    private boolean isOne = false;

    public boolean canEqual(Object o) {
        return o instanceof HopDongChoKy;
    }

    // Orders contracts by their last modification time
    @Override
    public int compareTo(HopDongChoKy hopDongChoKy) {
        // Ascending order, so the contract modified earliest sorts first.
        return getDateTime().compareTo(hopDongChoKy.getDateTime());
    }

    private Date getDateTime() {
        // Ordering depends on modified matching this exact pattern; the default empty string does
        // not match it.
        return DateUtils.parse("dd/MM/yyyy HH:mm:ss", modified);
    }
}
