package unnamed;

import androidx.fragment.app.Fragment;

public class ThongTinFragmentTwo extends Fragment {
}
