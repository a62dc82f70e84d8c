/*
 * Adds a generic payload under the JSON key object to the inherited status and error fields, and
 * equality compares those inherited fields too.
 */
package vnpt.it3.econtract.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BaseResponse<T> extends ErrorResponse {
    @Expose
    @SerializedName(value = "object")
    private T object;
}
