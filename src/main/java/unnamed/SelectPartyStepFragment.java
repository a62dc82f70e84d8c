package unnamed;

import androidx.fragment.app.Fragment;

public class SelectPartyStepFragment extends Fragment {
}
