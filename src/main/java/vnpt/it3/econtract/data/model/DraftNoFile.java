package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

import lombok.Data;

/**
 * Every field starts as an empty string, so a new instance returns "" rather than null from the
 * generated getters until a value is set. Lombok's equals and hashCode cover all fields.
 */
@Data
public class DraftNoFile implements Serializable {

    @a
    @c_2("contractId")
    private String contractId = "";

    @a
    @c_2("aPartyId")
    private String aPartyId = "";

    @a
    @c_2("bPartyId")
    private String bPartyId = "";

    @a
    @c_2("signerId")
    private String signerId = "";

    @a
    @c_2("amId")
    private String amId = "";

    @a
    @c_2("templateGroupId")
    private String templateGroupId = "";

    @a
    @c_2("contractNumber")
    private String contractNumber = "";

    @a
    @c_2("title")
    private String title = "";

    @a
    @c_2("orderId")
    private String orderId = "";

    @a
    @c_2("currentStage")
    private String currentStage = "";

    @a
    @c_2("created")
    private String created = "";

    @a
    @c_2("modified")
    private String modified = "";

    @a
    @c_2("documentHash")
    private String documentHash = "";

    @a
    @c_2("customerCode")
    private String customerCode = "";
}
