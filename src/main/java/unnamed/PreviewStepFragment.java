package unnamed;

import androidx.fragment.app.Fragment;

public class PreviewStepFragment extends Fragment {
}
