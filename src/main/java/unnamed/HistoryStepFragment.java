package unnamed;

import androidx.fragment.app.Fragment;

public class HistoryStepFragment extends Fragment {
}
