package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import android.text.TextUtils;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ContractInfo implements Serializable {
    @Expose
    @SerializedName("contractId")
    private String contractId = "";
    @Expose
    @SerializedName("contractNumber")
    private String contractNumber = "";
    @Expose
    @SerializedName("title")
    private String title = "";
    @Expose
    @SerializedName("currentStage")
    private String currentStage = "";
    @Expose
    @SerializedName("signerId")
    private String signerId = "";
    @Expose
    @SerializedName("category")
    private String category = "";
    @Expose
    @SerializedName("signForm")
    private ArrayList<String> signForm = new ArrayList<>();
    /**
     * Lombok names the accessors after the field, giving isBBNT() and setBBNT(). These are
     * separate from isBienBanNghiemThu().
     */
    @Expose
    @SerializedName("isBbnt")   // đánh dấu đây là biên bản nghiệm thu
    private boolean BBNT = false;

    /**
     * When TextUtils.isEmpty(category) holds, the isBbnt flag decides. Otherwise only a category of exactly
     * "BBNT" counts, whatever the flag says.
     */
    public boolean isBienBanNghiemThu() {
        if (TextUtils.isEmpty(category)) {
            return BBNT;
        } else {
            return "BBNT".equals(category);
        }
    }
}
