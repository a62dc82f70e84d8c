package d2;

import com.airbnb.lottie.model.KeyPath;

/** Lottie's KeyPath: the layers a value applies to ("**" matches every layer). */
public class d_2 extends KeyPath {
    public d_2(String... keys) {
        super(keys);
    }
}
