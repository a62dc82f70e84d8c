package unnamed;

public class PreviewStepFragment extends StepFragment {
}
