package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThongTinHopDong implements Serializable {
    @a
    @c_2("input")
    public Input input;
    @a
    @c_2("signers")
    public Signers signers;
    @a
    @c_2("party")
    public Party party;
    @a
    @c_2("log")
    public EcontractLog log;
}
