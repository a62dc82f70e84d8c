/*
 * Declares no fields, so Gson skips any documentFields content and yields an empty instance.
 */
package vnpt.it3.econtract.data.model;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class DocumentFields implements Serializable {
}
