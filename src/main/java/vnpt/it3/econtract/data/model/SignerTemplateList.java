/*
 * Groups what Gson reads for a signing setup: candidate signers, templates, a party and an
 * auto-creation flag.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class SignerTemplateList implements Serializable {

    /**
     * The lists and party have no initializer, so they stay null when their JSON keys are absent.
     */
    @SerializedName("signers")
    @Expose
    private ArrayList<Signers> signers;
    @SerializedName("templates")
    @Expose
    private ArrayList<Template> templates;
    @SerializedName("party")
    @Expose
    private Party party;
    /**
     * The JSON key "isCanCreatedContractAuto" maps to this field, so Lombok names its getter
     * isCanCreatedContractAuto().
     */
    @SerializedName("isCanCreatedContractAuto")
    @Expose
    private boolean canCreatedContractAuto = false;

    /**
     * Returns the same flag under a shorter name.
     */
    public boolean hasSignAuto() {
        return canCreatedContractAuto;
    }

}
