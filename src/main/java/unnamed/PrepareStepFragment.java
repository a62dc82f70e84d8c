package unnamed;

import androidx.fragment.app.Fragment;

public class PrepareStepFragment extends Fragment {
}
