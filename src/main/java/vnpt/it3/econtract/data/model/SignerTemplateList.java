package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class SignerTemplateList implements Serializable {

    @c_2("signers")
    @a
    private ArrayList<Signers> signers;
    @c_2("templates")
    @a
    private ArrayList<Template> templates;
    @c_2("party")
    @a
    private Party party;
    /**
     * The field drops the key's "is" prefix, so Lombok generates isCanCreatedContractAuto() and
     * setCanCreatedContractAuto().
     */
    @c_2("isCanCreatedContractAuto")
    @a
    private boolean canCreatedContractAuto = false;

    /**
     * Same value as the generated getter; false unless set.
     */
    public boolean hasSignAuto() {
        return canCreatedContractAuto;
    }

}
