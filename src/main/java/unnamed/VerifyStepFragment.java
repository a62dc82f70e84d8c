package unnamed;

import androidx.fragment.app.Fragment;

public class VerifyStepFragment extends Fragment {
}
