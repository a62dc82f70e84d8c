/*
 * Holds one template record as mapped by Gson from the serialized names, with Lombok generating
 * accessors and every field except documents starting at an empty value. getTemplateId logs the
 * whole object as JSON at error level, then returns the first entry of templates. isContractType
 * checks the type string.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class Template implements Serializable {

    @Expose
    @SerializedName("customerType")
    private String customerType = "";

    @Expose
    @SerializedName("id")
    private String id = "";

    @Expose
    @SerializedName("name")
    private String name = "";

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("typeId")
    private ArrayList<String> typeId = new ArrayList<>();

    @Expose
    @SerializedName("templates")
    private ArrayList<String> templates = new ArrayList<>();

    @Expose
    @SerializedName("isDefault")
    private boolean isDefault = false;

    @Expose
    @SerializedName("type")
    private String type = "";

    /**
     * Unlike the other fields this has no default, so it stays null when the JSON omits it.
     */
    @Expose
    @SerializedName("documents")
    private ArrayList<DocumentsResponse> documents;

    /**
     * Throws IndexOutOfBoundsException when templates is empty.
     */
    public String getTemplateId() {
        Log.e("GET TEMPLATE ID", "" + new Gson().toJson(this));
        return templates.get(0);
    }

    /**
     * Comparison is exact and case-sensitive; putting the constant first makes a null type give
     * false instead of throwing.
     */
    public boolean isContractType() {
        return "CONTRACT".equals(type);
    }
}
