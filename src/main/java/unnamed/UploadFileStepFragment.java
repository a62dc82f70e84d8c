package unnamed;

public class UploadFileStepFragment extends StepFragment {
}
