/*
 * Carries one file's content as a base64 string under the JSON key base64String; an absent key
 * leaves the empty default.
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
public class DataFile implements Serializable {
    @Expose
    @SerializedName("base64String")
    private String base64String = "";
}
