package n8;

import io.reactivex.functions.Consumer;

/** RxJava's Consumer, the type of the screens' result lambdas. */
public interface ResultConsumer<T> extends Consumer<T> {
}
