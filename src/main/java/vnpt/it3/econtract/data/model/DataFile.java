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
public class DataFile implements Serializable {
    /**
     * Holds file content as Base64 text, and starts empty rather than null.
     */
    @a
    @c_2("base64String")
    private String base64String = "";
}
