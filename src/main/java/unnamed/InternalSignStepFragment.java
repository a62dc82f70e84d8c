package unnamed;

import androidx.fragment.app.Fragment;

public class InternalSignStepFragment extends Fragment {
}
