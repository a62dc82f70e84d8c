package unnamed;

public class PrepareStepFragment extends StepFragment {
}
