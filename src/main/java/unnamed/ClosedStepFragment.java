package unnamed;

import androidx.fragment.app.Fragment;

public class ClosedStepFragment extends Fragment {
}
