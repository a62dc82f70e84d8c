/*
 * An id and name pair read from JSON by Gson; the no-argument constructor starts both fields as
 * empty strings rather than null.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class Catalog implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public Catalog() {
        id = "";
        name = "";
    }

    public Catalog(String id, String name) {
        this.id = id;
        this.name = name;
    }


    /**
     * Returns only the name, so converting a Catalog to text shows the name and never the id.
     */
    @Override
    public String toString() {
        return name;
    }
}
