/*
 * Stores one InputData object in PrefManager as Gson JSON under the key "inputdata";
 * FileRepository reads its domain to pick a base URL. Saving replaces the old entry, and reading
 * an absent or empty entry gives null.
 */
package vnpt.it3.econtract.data.source.local;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import vnpt.it3.econtract.utils.PrefManager;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.source.InputDataDataSource;

public class InputDataLocalDataSource implements InputDataDataSource {
    private static InputDataLocalDataSource INSTANCE;
    private PrefManager prefManager;
    private String nameInputData = "inputdata";

    private InputDataLocalDataSource(Context context) {
        prefManager = new PrefManager(context);
    }

    public static InputDataLocalDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            // Locks on AuthLocalDataSource.class, so creation here and in AuthLocalDataSource
            // contend for one monitor; only the first Context passed is kept.
            synchronized (AuthLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InputDataLocalDataSource(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void deleteInputData() {
        if(prefManager != null)
            prefManager.remove(nameInputData);
    }

    @Override
    public InputData getInputData() {
        if (prefManager == null) {
            return null;
        }
        String data = prefManager.getString(nameInputData);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Gson gson = new Gson();
        // Each call parses afresh and returns a new InputData object, so edits to it are not
        // stored until saveInputData is called.
        return gson.fromJson(data, InputData.class);
    }

    @Override
    public void saveInputData(InputData inputData) {
        if(prefManager == null)
            return;
        deleteInputData();
        Gson gson = new Gson();
        String data = gson.toJson(inputData);
        prefManager.putString(nameInputData, data);
    }
}
