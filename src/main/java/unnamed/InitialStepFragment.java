package unnamed;

import androidx.fragment.app.Fragment;

public class InitialStepFragment extends Fragment {
}
