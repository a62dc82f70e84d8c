package n8;

import io.reactivex.functions.Function;

/** RxJava's Function, the type of the screens' mapping lambdas. */
public interface MapFunction<T, R> extends Function<T, R> {
}
