/*
 * Contract data holder that Gson maps from the input, signers, party and log JSON keys, with
 * accessors generated by Lombok.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThongTinHopDong implements Serializable {
    @Expose
    @SerializedName("input")
    public Input input;
    @Expose
    @SerializedName("signers")
    public Signers signers;
    @Expose
    @SerializedName("party")
    public Party party;
    @Expose
    @SerializedName("log")
    public EcontractLog log;
}
