package unnamed;

import androidx.fragment.app.Fragment;

public class RetryStepFragment extends Fragment {
}
