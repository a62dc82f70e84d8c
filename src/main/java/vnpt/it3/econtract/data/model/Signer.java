package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

import lombok.Data;

/**
 * Every field starts as an empty string, not null, until assigned.
 */
@Data
public class Signer implements Serializable {

    @c_2("userId")
    @a
    private String userId = "";

    @c_2("ten")
    @a
    private String ten = "";

    @c_2("chucVu")
    @a
    private String chucVu = "";

}
