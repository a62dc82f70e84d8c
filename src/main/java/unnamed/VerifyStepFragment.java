package unnamed;

public class VerifyStepFragment extends StepFragment {
}
