package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

/**
 * No constructor is declared, so contractId starts null.
 */
@Data
public class ByPassWithContractIdParam implements Serializable {
    @c_2("contractId")
    @a
    private String contractId;
}
