package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

import lombok.Data;

@Data
public class Signers implements Serializable {

    @c_2("userId")
    @a
    private String userId = "";

    @c_2("ten")
    @a
    private String ten = "";

    @c_2("chucVu")
    @a
    private String chucVu = "";

    @c_2("giayUyQuyenSo")
    @a
    private String giayUyQuyenSo = "";

    @c_2("ngayCapUyQuyen")
    @a
    private String ngayCapUyQuyen = "";

    /**
     * Because the field itself starts with "is", Lombok generates isDefault() and setDefault(),
     * not isIsDefault().
     */
    @c_2("isDefault")
    @a
    private boolean isDefault = false;

}
