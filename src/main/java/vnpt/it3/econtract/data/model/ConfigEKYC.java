package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

/**
 * Not Serializable, unlike the other models here.
 */
@Data
public class ConfigEKYC {
    @a
    @c_2("code")
    private String code;
    @a
    @c_2("description")
    private String description;
    @a
    @c_2("key")
    private String key;
    @a
    @c_2("nameField")
    private String nameField;
    /**
     * Defaults keep status, success and warning non-null until set.
     */
    @a
    @c_2("status")
    private Boolean status = false;
    @a
    @c_2("success")
    private Integer success = 0;
    @a
    @c_2("typeField")
    private String typeField;
    @a
    @c_2("warning")
    private Integer warning = 0;
}
