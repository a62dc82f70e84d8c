/*
 * Relays events between the contract flow and the host app through one shared instance. Two
 * separately set listeners carry them: one receives account-creation and sign requests, the other
 * receives registration and signing outcomes. Each relay method passes its arguments unchanged to
 * the current listener and does nothing when none is set, so listeners must be registered before
 * events fire or those events are lost.
 */
package vnpt.it3.econtract.data.model;

public class EContractState {
    private static EContractState mInstance;

    private EContractState() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static EContractState getInstance() {
        if (mInstance == null)
            mInstance = new EContractState();
        return mInstance;
    }

    private EContractCallbackListener mCallBackListener;

    /**
     * Replaces any earlier listener; passing null stops requests from being forwarded.
     */
    public void setListener(EContractCallbackListener listener) {
        this.mCallBackListener = listener;
    }

    public void requestCreateAccount() {
        if (mCallBackListener != null)
            mCallBackListener.requestCreateAccount();
    }

    public void requestSign(String otp, String hsm, String msisdn) {
        if (mCallBackListener != null)
            mCallBackListener.requestSign(otp, hsm, msisdn);
    }

    private EContractCallBackResultListener mCallBackResultListener;

    public void setResultListener(EContractCallBackResultListener listener) {
        this.mCallBackResultListener = listener;
    }

    public void regisSuccess(SmartCaToken token) {
        if (mCallBackResultListener != null)
            mCallBackResultListener.regisSuccess(token);
    }

    public void regisFailed(String error) {
        if (mCallBackResultListener != null)
            mCallBackResultListener.regisFailed(error);
    }

    public void signSuccess() {
        if (mCallBackResultListener != null)
            mCallBackResultListener.signSuccess();
    }

    public void signFailed(String error) {
        if (mCallBackResultListener != null)
            mCallBackResultListener.signFailed(error);
    }

    public interface EContractCallbackListener {
        void requestCreateAccount();

        void requestSign(String otp, String mstGoc, String msisdn);
    }

    public interface EContractCallBackResultListener {
        void regisSuccess(SmartCaToken smartCaToken);

        void regisFailed(String err);

        void signSuccess();

        void signFailed(String err);
    }
}
