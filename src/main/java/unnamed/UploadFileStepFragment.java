package unnamed;

import androidx.fragment.app.Fragment;

public class UploadFileStepFragment extends Fragment {
}
