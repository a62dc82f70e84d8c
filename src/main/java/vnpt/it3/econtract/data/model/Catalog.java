package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;
import lombok.Data;

import java.io.Serializable;

@Data
public class Catalog implements Serializable {
    @c_2("id")
    @a
    private String id;
    @c_2("name")
    @a
    private String name;

    /**
     * Defaults to empty strings rather than null.
     */
    public Catalog() {
        id = "";
        name = "";
    }

    public Catalog(String id, String name) {
        this.id = id;
        this.name = name;
    }


    /**
     * Replaces Lombok's toString; returns name alone.
     */
    @Override
    public String toString() {
        return name;
    }
}
