package unnamed;

import androidx.fragment.app.Fragment;

public class SignOtpStepFragment extends Fragment {
}
