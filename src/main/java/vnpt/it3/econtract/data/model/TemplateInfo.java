/*
 * Holds template details mapped by Gson, with Lombok accessors and empty defaults; its two helpers
 * answer auto-sign questions from the partyAutoSign list of party ids.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class TemplateInfo implements Serializable {

    @Expose
    @SerializedName("templateType")
    private String templateType = "";

    @Expose
    @SerializedName("id")
    private String id = "";

    @Expose
    @SerializedName("name")
    private String name = "";

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("partyAutoSign")
    private ArrayList<String> partyAutoSign = new ArrayList<>();

    @Expose
    @SerializedName("templateFields")
    private String templateFields = "";

    @Expose
    @SerializedName("templateName")
    private String templateName = "";

    /**
     * Matching uses equals, so the id must be identical, and a null partyId matches only a null
     * entry.
     */
    public boolean isAutoSign(String partyId) {
        return partyAutoSign.indexOf(partyId) != -1;
    }

    /**
     * True once the list holds any entry, even an empty string.
     */
    public boolean hasAutoSignValue() {
        return partyAutoSign.size() > 0;
    }
}
