package unnamed;

import androidx.fragment.app.Fragment;

public class XuLyFragmentTwo extends Fragment {
}
