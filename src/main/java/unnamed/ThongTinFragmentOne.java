package unnamed;

import androidx.fragment.app.Fragment;

public class ThongTinFragmentOne extends Fragment {
}
