package vnpt.it3.econtract.data.model;

import a8.FieldName;
import a8.Serialized;

import java.io.Serializable;

import lombok.Data;

@Data
public class HopDongNhap implements Serializable {
    @FieldName("contractId")
    @Serialized
    private String contractId = "";

    @FieldName("url")
    @Serialized
    private String url = "";

    /**
     * Lombok's generated equals calls canEqual, so only HopDongNhap instances can compare equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof HopDongNhap;
    }
}
