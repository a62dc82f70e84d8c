package unnamed;

import androidx.fragment.app.Fragment;

public class XuLyFragmentThree extends Fragment {
}
