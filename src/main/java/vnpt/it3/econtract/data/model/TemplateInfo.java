package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class TemplateInfo implements Serializable {

    @a
    @c_2("templateType")
    private String templateType = "";

    @a
    @c_2("id")
    private String id = "";

    @a
    @c_2("name")
    private String name = "";

    @a
    @c_2("title")
    private String title = "";

    @a
    @c_2("partyAutoSign")
    private ArrayList<String> partyAutoSign = new ArrayList<>();

    @a
    @c_2("templateFields")
    private String templateFields = "";

    @a
    @c_2("templateName")
    private String templateName = "";

    /**
     * Matches entries with equals, so the id must equal an entry exactly. A null id matches only a
     * null entry.
     */
    public boolean isAutoSign(String partyId) {
        return partyAutoSign.indexOf(partyId) != -1;
    }

    /**
     * True once any party is listed.
     */
    public boolean hasAutoSignValue() {
        return partyAutoSign.size() > 0;
    }
}
