package n8;

import io.reactivex.functions.Consumer;

/** RxJava's Consumer under the name the screens cast to. */
public interface ResultConsumer<T> extends Consumer<T> {
}
