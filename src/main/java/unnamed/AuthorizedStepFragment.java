package unnamed;

import androidx.fragment.app.Fragment;

public class AuthorizedStepFragment extends Fragment {
}
