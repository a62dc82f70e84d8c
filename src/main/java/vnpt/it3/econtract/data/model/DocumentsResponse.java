/*
 * Holds one document entry from a response, with every value, including position and required,
 * kept as a string that starts empty.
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
public class DocumentsResponse implements Serializable {
    @Expose
    @SerializedName("documentId")
    private String documentId = "";

    @Expose
    @SerializedName("documentName")
    private String documentName = "";

    @Expose
    @SerializedName("id")
    private String id = "";

    @Expose
    @SerializedName("position")
    private String position = "";

    /**
     * Unlike Documents.required, this is a String, so callers compare its text instead of testing
     * a boolean.
     */
    @Expose
    @SerializedName("required")
    private String required = "";
}
