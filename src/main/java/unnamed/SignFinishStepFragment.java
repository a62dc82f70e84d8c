package unnamed;

import androidx.fragment.app.Fragment;

public class SignFinishStepFragment extends Fragment {
}
