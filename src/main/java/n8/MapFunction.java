package n8;

import io.reactivex.functions.Function;

/** RxJava's Function under the name the screens cast to. */
public interface MapFunction<T, R> extends Function<T, R> {
}
