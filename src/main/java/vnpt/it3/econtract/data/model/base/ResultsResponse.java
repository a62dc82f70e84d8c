/*
 * Same shape as BaseResponse, but the field named object is read from and written to the JSON key
 * result instead.
 */
package vnpt.it3.econtract.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ResultsResponse<T> extends ErrorResponse {
    @Expose
    @SerializedName(value = "result")
    private T object;
}
