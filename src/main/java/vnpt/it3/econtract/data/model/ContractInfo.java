package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import unnamed.d9_2;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ContractInfo implements Serializable {
    @a
    @c_2("contractId")
    private String contractId = "";
    @a
    @c_2("contractNumber")
    private String contractNumber = "";
    @a
    @c_2("title")
    private String title = "";
    @a
    @c_2("currentStage")
    private String currentStage = "";
    @a
    @c_2("signerId")
    private String signerId = "";
    @a
    @c_2("category")
    private String category = "";
    @a
    @c_2("signForm")
    private ArrayList<String> signForm = new ArrayList<>();
    /**
     * Lombok names the accessors after the field, giving isBBNT() and setBBNT(). These are
     * separate from isBienBanNghiemThu().
     */
    @a
    @c_2("isBbnt")   // đánh dấu đây là biên bản nghiệm thu
    private boolean BBNT = false;

    /**
     * When d9_2.e(category) holds, the isBbnt flag decides. Otherwise only a category of exactly
     * "BBNT" counts, whatever the flag says.
     */
    public boolean isBienBanNghiemThu() {
        if (d9_2.e(category)) {
            return BBNT;
        } else {
            return "BBNT".equals(category);
        }
    }
}
