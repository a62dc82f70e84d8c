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
public class DocumentsResponse implements Serializable {
    @a
    @c_2("documentId")
    private String documentId = "";

    @a
    @c_2("documentName")
    private String documentName = "";

    @a
    @c_2("id")
    private String id = "";

    @a
    @c_2("position")
    private String position = "";

    /**
     * Text here, while Documents carries required as a Boolean, so values do not copy across
     * directly.
     */
    @a
    @c_2("required")
    private String required = "";
}
