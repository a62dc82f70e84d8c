package unnamed;

import androidx.fragment.app.Fragment;

public class CancelStepFragment extends Fragment {
}
