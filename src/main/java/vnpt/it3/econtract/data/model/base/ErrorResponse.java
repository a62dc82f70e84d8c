/*
 * Common status block that BaseResponse and ResultsResponse extend. Message and status default to
 * empty strings and the error list to an empty list, so replies missing those keys leave them
 * non-null.
 */
package vnpt.it3.econtract.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ErrorResponse implements Serializable {
    @Expose
    @SerializedName(value = "message")
    private String message = "";
    @Expose
    @SerializedName(value = "status")
    private String status = "";
    @Expose
    @SerializedName(value = "statusCode")
    private String statusCode;
    @Expose
    @SerializedName(value = "error")
    private ArrayList<String> error = new ArrayList<>();

    // Errors are exposed as one comma-separated text
    public String getError() {
        // This hand-written getter takes the place of the Lombok one, so callers get a String
        // while the setter still takes the list. An empty list yields an empty string, and the
        // list a, b yields "a,\n b".
        return String.join(",\n ", error);
    }
}
