/*
 * Carries a signing-service response as a Gson-mapped bean: signed data, a Base64 payload, a log
 * id, a message, a nested Result, a challenge code, a status code and an error list. Lombok's
 * @Data supplies the accessors, while equals and hashCode are written out over all eight fields in
 * the same order, so equal objects hash equally.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import lombok.Data;

@Data
public class JsonData implements Serializable {

    @SerializedName("dataSign")
    @Expose
    private String dataSign="";
    @SerializedName("dataBase64")
    @Expose
    private String dataBase64="";
    @SerializedName("logID")
    @Expose
    private String logID="";
    @SerializedName("message")
    @Expose
    private String message="";
    @SerializedName("object")
    @Expose
    private Result object;
    @SerializedName("challengeCode")
    @Expose
    private String challengeCode="";
    /**
     * Boxed, so a JSON null can leave it null; equals and hashCode handle that case through
     * Objects.equals and the 43 placeholder.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode=0;
    @SerializedName("errors")
    @Expose
    private ArrayList<String> errors=new ArrayList<>();

    public boolean canEqual(Object o) {
        return o instanceof JsonData;
    }

    // statusCode is compared and hashed first
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonData)) return false;
        JsonData other = (JsonData) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse equality
        // with a plain JsonData, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // The errors lists must match in both content and order, because ArrayList equality
        // compares elements by position.
        return Objects.equals(getStatusCode(), other.getStatusCode())
                && Objects.equals(getDataSign(), other.getDataSign())
                && Objects.equals(getDataBase64(), other.getDataBase64())
                && Objects.equals(getLogID(), other.getLogID())
                && Objects.equals(getMessage(), other.getMessage())
                && Objects.equals(getObject(), other.getObject())
                && Objects.equals(getChallengeCode(), other.getChallengeCode())
                && Objects.equals(getErrors(), other.getErrors());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With statusCode 0, Integer.hashCode returns 0, so result becomes 1*59+0 = 59; a null
        // field adds 43 instead.
        result = result * 59 + (getStatusCode() == null ? 43 : getStatusCode().hashCode());
        result = result * 59 + (getDataSign() == null ? 43 : getDataSign().hashCode());
        result = result * 59 + (getDataBase64() == null ? 43 : getDataBase64().hashCode());
        result = result * 59 + (getLogID() == null ? 43 : getLogID().hashCode());
        result = result * 59 + (getMessage() == null ? 43 : getMessage().hashCode());
        result = result * 59 + (getObject() == null ? 43 : getObject().hashCode());
        result = result * 59 + (getChallengeCode() == null ? 43 : getChallengeCode().hashCode());
        result = result * 59 + (getErrors() == null ? 43 : getErrors().hashCode());
        return result;
    }
}
