/*
 * Describes one document as Gson maps it from JSON: strings default to empty, required to false
 * and documentFields to null, so keys missing from the payload keep those values.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

    @Expose
    @SerializedName("documentId")
    private String documentId = "";

    @Expose
    @SerializedName("documentNameId")
    private String documentNameId = "";

    @Expose
    @SerializedName("documentName")
    private String documentName = "";

    @Expose
    @SerializedName("originalName")
    private String originalName = "";

    @Expose
    @SerializedName("mimeType")
    private String mimeType = "";

    /**
     * A boxed Boolean, so an explicit JSON null sets it to null rather than keeping false.
     */
    @Expose
    @SerializedName("required")
    private Boolean required = false;

    @Expose
    @SerializedName("signerId")
    private String signerId = "";

    @Expose
    @SerializedName("fileKey")
    private String fileKey = "";

    @Expose
    @SerializedName("type")
    private String type = "";

    /**
     * Stays null unless the payload has a documentFields key, and even then it holds no data.
     */
    @Expose
    @SerializedName("documentFields")
    private DocumentFields documentFields = null;

}
