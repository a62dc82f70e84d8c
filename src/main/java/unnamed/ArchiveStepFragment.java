package unnamed;

import androidx.fragment.app.Fragment;

public class ArchiveStepFragment extends Fragment {
}
