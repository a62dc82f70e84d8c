package d2;

import com.airbnb.lottie.model.KeyPath;

/** Lottie's KeyPath under the name the oval screen uses ("**" matches every layer). */
public class d_2 extends KeyPath {
    public d_2(String... keys) {
        super(keys);
    }
}
