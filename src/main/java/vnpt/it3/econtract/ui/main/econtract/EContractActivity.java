/*
 * Entry screen of the e-contract flow. It parses InputData from the "econtract_extra" JSON, tags
 * it with a random log id, gives it to the presenter and requests camera permission. Once
 * permission is granted, the presenter receives the isBBNT flag. The presenter then drives the
 * screen through the EContractView callbacks: it shows errors, opens the contract or processing
 * screen with request code 2, or finishes with a result. Results from those child screens are
 * merged with the stored InputData into an EContractResult JSON returned under "econtract_result".
 * The presenter is started on each onResume and destroyed in onDestroy.
 */
package vnpt.it3.econtract.ui.main.econtract;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.UUID;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.EContractResult;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.service.core.ModuleServiceType;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.ui.base.BaseActivity;
import vnpt.it3.econtract.ui.main.hopdong.EcontractHopDongActivity;
import vnpt.it3.econtract.ui.main.xuly.EContractXuLyActivity;
import vnpt.it3.econtract.utils.LogWriter;

public class EContractActivity extends BaseActivity implements EContractView {

    public EContractPresenter presenter;
    /**
     * Static, so the flag is shared by all instances. It is true between onStart and onStop, and
     * isActivityStarted reports it to the presenter.
     */
    public static boolean started;

    @Override
    public void setupView() {


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_contract);
    }

    @Override
    public void onDestroy() {
        // Ensures destroy is called on a non-null presenter even if setupFlow or onResume never
        // created one.
        if (presenter == null) {
            presenter = new EContractPresenterImpl(this);
        }
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = new EContractPresenterImpl(this);
        }
        // Runs on every resume, including each return from a child screen or the settings page.
        presenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void setupFlow() {
        String inputStr = getIntent().getStringExtra("econtract_extra");

        Gson gson = new Gson();

        //For logging
        InputData inputData = gson.fromJson(inputStr, InputData.class);
        Log.e("InputData", "" + gson.toJson(inputData));


        this.presenter = new EContractPresenterImpl(this);

        if (inputData != null) {
            // Gives each launch its own random log id before the input is stored and written to
            // the log.
            inputData.setLogId(UUID.randomUUID().toString());
            presenter.setInputData(inputData);
            //For logging
            LogWriter.write(gson.toJson(inputData));
            // The flow goes on only when parsing succeeded. Null input shows an error and never
            // reaches the permission request.
            requestCameraPermission(inputData);
        } else {
            showError(getString(R.string.chuaco_thongtin));
        }

        // This service setup runs whether or not the input parsed.
        NetworkManager.getInstance(this).initRetrofitModuleService(ModuleServiceType.TOKENKEYSERVICES);
    }

    private void returnResult(EContractResult result) {
        Intent returnIntent = new Intent();
        // Uses the same key and JSON form as onActivityResult, so the caller reads both paths
        // alike.
        returnIntent.putExtra("econtract_result", new Gson().toJson(result));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void setPresenter(EContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActivityStarted() {
        return started;
    }

    @Override
    public void showError(String err) {
        showMessage(err);
    }

    @Override
    public void openHopDong() {
        // Both child screens use request code 2, so onActivityResult treats their results the same
        // way.
        startActivityForResult(new Intent(this, EcontractHopDongActivity.class), 2);
    }

    @Override
    public void finishWithResult(String mes, EContractResult result) {
        showMessageThen(mes, () -> {
            returnResult(result);
        });
    }

    @Override
    public void openProcessing(CheckContractExist contract) {
        Intent mIntent = new Intent(EContractActivity.this, EContractXuLyActivity.class);
        mIntent.putExtra("checkcontractexist", contract);
        startActivityForResult(mIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves this screen open with no result. Other request codes, such as
        // 101 from the settings page, match no branch below.
        if (resultCode == RESULT_CANCELED) return;
        if (null != data && requestCode == 2) {
            // The ids in the result come from the InputData kept by InputDataLocalDataSource, not
            // from the child's intent.
            InputData inputData = InputDataLocalDataSource.getInstance(this).getInputData();
            boolean isClose = data.getBooleanExtra("ACTIVITY_ACTION_CLOSE", false);
            String message = data.getStringExtra("ACTIVITY_ACTION_MESSAGE");
            EContractResult result = new EContractResult();
            result.setContractId(inputData.getInput().getContractId());
            result.setSignId(inputData.getInput().getElectronicSign().getIdSign());
            result.setSignerId(inputData.getInput().getSignerId());
            result.setOrderId(inputData.getOrderId());
            // success mirrors ACTIVITY_ACTION_CLOSE. For example, a child returning true with
            // message "x" yields success true and message "x".
            if (isClose) {
                result.setSuccess(true);
            } else {
                result.setSuccess(false);
            }
            result.setMessage(message);

            Intent returnIntent = new Intent();
            returnIntent.putExtra("econtract_result", new Gson().toJson(result));
            // RESULT_OK is sent even when success is false, so the caller must read the success
            // field.
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }


    public final void requestCameraPermission(InputData inputData) {
        // Runtime permissions exist from API 23 (M). Below that, the camera is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA};
            Dexter.withActivity(this).withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Only full grant moves the flow on, passing the isBBNT flag to the
                            // presenter.
                            if (report.areAllPermissionsGranted()) {
                                presenter.onCameraPermissionGranted(inputData.getIsBBNT());
                            }
                            // A permanent denial offers the settings dialog. A denial that is not
                            // permanent triggers neither branch.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Log.e("onPermissionsChecked", "All permissions are granted!" + report.getDeniedPermissionResponses());
                                showPermissionDialog();
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes straight on to the system prompt without showing a custom
                            // rationale.
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                    // Dexter errors are only shown as a toast; the flow does not move on.
                    Toast.makeText(getApplicationContext(), "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
                }
            }).check();
        } else {
            // Makes the same presenter call as the granted branch.
            presenter.onCameraPermissionGranted(inputData.getIsBBNT());
        }
    }

    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EContractActivity.this);
        builder.setTitle(getString(R.string.ungdung_canquyen));
        builder.setMessage("Bạn có thể gán các quyền này trong cài đặt của ứng dụng.");
        // The positive button closes the dialog and opens this app's system settings page; the
        // negative button only closes it.
        builder.setPositiveButton(getString(R.string.diden_caidat), (dialog, which) -> onSettingsButtonClick(dialog, which));
        builder.setNegativeButton(getString(R.string.boqua), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void onSettingsButtonClick(DialogInterface dialog, int which) {
        dialog.cancel();
        EContractActivity.this.openAppSettings();
    }

    public final void openAppSettings() {
        // Opens the details page for this package, built from a "package" URI, with request code
        // 101.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
}
