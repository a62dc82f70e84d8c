package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class Documents implements Serializable {

    @a
    @c_2("documentId")
    private String documentId = "";

    @a
    @c_2("documentNameId")
    private String documentNameId = "";

    @a
    @c_2("documentName")
    private String documentName = "";

    @a
    @c_2("originalName")
    private String originalName = "";

    @a
    @c_2("mimeType")
    private String mimeType = "";

    /**
     * Boxed Boolean, so Lombok generates getRequired() rather than isRequired(), and the field can
     * be set to null.
     */
    @a
    @c_2("required")
    private Boolean required = false;

    @a
    @c_2("signerId")
    private String signerId = "";

    @a
    @c_2("fileKey")
    private String fileKey = "";

    @a
    @c_2("type")
    private String type = "";

    /**
     * The only field here that starts as null, so check it before use.
     */
    @a
    @c_2("documentFields")
    private DocumentFields documentFields = null;

}
