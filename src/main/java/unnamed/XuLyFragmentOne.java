package unnamed;

import androidx.fragment.app.Fragment;

public class XuLyFragmentOne extends Fragment {
}
