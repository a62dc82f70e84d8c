package unnamed;

import androidx.fragment.app.Fragment;

public class FinalStepFragment extends Fragment {
}
