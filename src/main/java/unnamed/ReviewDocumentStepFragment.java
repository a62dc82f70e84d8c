package unnamed;

import androidx.fragment.app.Fragment;

public class ReviewDocumentStepFragment extends Fragment {
}
