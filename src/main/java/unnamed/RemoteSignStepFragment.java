package unnamed;

import androidx.fragment.app.Fragment;

public class RemoteSignStepFragment extends Fragment {
}
