package unnamed;

import androidx.fragment.app.Fragment;

public class AttachmentStepFragment extends Fragment {
}
