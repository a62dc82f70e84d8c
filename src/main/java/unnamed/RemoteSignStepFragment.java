package unnamed;

public class RemoteSignStepFragment extends StepFragment {
}
