package vnpt.it3.econtract.data.model;

import a8.a;
import a8.c_2;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class Template implements Serializable {

    @a
    @c_2("customerType")
    private String customerType = "";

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
    @c_2("typeId")
    private ArrayList<String> typeId = new ArrayList<>();

    @a
    @c_2("templates")
    private ArrayList<String> templates = new ArrayList<>();

    @a
    @c_2("isDefault")
    private boolean isDefault = false;

    @a
    @c_2("type")
    private String type = "";

    @a
    @c_2("documents")
    private ArrayList<DocumentsResponse> documents;

    public String getTemplateId() {
        Log.e("GET TEMPLATE ID", "" + new Gson().toJson(this));
        // Only the first entry is used. An empty list, which is the default, throws
        // IndexOutOfBoundsException.
        return templates.get(0);
    }

    public boolean isContractType() {
        // Putting the constant first makes the match case-sensitive and gives false, not an
        // exception, when type is null.
        return "CONTRACT".equals(type);
    }
}
