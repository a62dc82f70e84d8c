package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

@Data
public class CheckStage implements Serializable {
    @a
    @c_2("nextStage")
    private String nextStage;

    /**
     * Primitive float: 0 when unset, never null.
     */
    @a
    @c_2("ekycPassMark")
    private float ekycPassMark;

    @a
    @c_2("ekycWarningMark")
    private float ekycWarningMark;

    @a
    @c_2("domain")
    private String domain;

    @a
    @c_2("category")
    private String category = "";

    /**
     * Boolean wrapper; Lombok names accessors getIsEndAfterSign and setIsEndAfterSign.
     */
    @a
    @c_2("isEndAfterSign")
    private Boolean isEndAfterSign = false;

}
