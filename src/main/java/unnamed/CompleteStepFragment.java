package unnamed;

import androidx.fragment.app.Fragment;

public class CompleteStepFragment extends Fragment {
}
