package unnamed;

import androidx.fragment.app.Fragment;

public class ThongTinFragmentThree extends Fragment {
}
