package unnamed;

public class SmartCaStepFragment extends StepFragment {
}
