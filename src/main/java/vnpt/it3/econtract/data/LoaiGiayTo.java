/*
 * Enumerates identity document types, each pairing a string id with a display name; the ids do not
 * follow declaration order, so look them up by getId, not by ordinal.
 */
package vnpt.it3.econtract.data;

public enum LoaiGiayTo {
    // key - value
    CMND("1", "\"Chứng minh thư, Thẻ căn cước\""),
    THE_CANCUOC("2", "\"Thẻ căn cước gắn chip\""),
    CANCUOC("6", "\"Thẻ căn cước gắn chip (mẫu mới)\""),
    HOCHIEU("3", "\"Hộ chiếu\"");


    private String id;
    private String name;

    LoaiGiayTo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
