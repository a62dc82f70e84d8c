/*
 * Synchronous store of the host's InputData, with save, read and delete.
 */
package vnpt.it3.econtract.data.source;

import vnpt.it3.econtract.data.model.InputData;

public interface InputDataDataSource {
    void deleteInputData();

    InputData getInputData();

    void saveInputData(InputData inputData);
}
