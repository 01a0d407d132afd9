// Stands in for the maker's base library (not served): runs work on an RxJava io thread and hands
// each emitted result to the main thread.
package stark.common.basic.utils;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /** doBackground runs on Schedulers.io(), accept on the main thread; errors are logged. */
    public static <T> void create(Callback<T> cb) {
        Observable.create(cb::doBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cb::accept, e -> Log.e("RxUtil", "background work failed", e));
    }

    public interface Callback<T> {
        void doBackground(ObservableEmitter<T> emitter);

        void accept(T t);
    }
}
