package unnamed;

import androidx.fragment.app.Fragment;

public class SmartCaStepFragment extends Fragment {
}
