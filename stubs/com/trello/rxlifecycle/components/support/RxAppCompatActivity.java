package com.trello.rxlifecycle.components.support;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Stand-in for rxlifecycle-components 0.6.1's RxAppCompatActivity, which is built on the old
 * support library: the same class on androidx's AppCompatActivity, publishing its lifecycle
 * as the served rxlifecycle 0.6.1 ActivityEvents (STOP and DESTROY, which callers bind to, and
 * START, so that a restarted activity is no longer taken as stopped). bindUntilEvent is a plain
 * Observable.Transformer: rxlifecycle 0.6.1's own transformers need
 * rx.Completable.CompletableTransformer, which rxjava 1.3.8 no longer has, so they can't load.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Ends the source (unsubscribing from it) when this activity reaches event.
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final ActivityEvent event) {
        return untilEvent(lifecycleSubject, event);
    }

    /**
     * The transformer behind both bindUntilEvent methods: the source ends at the first event of
     * lifecycle that equals event.
     */
    static <E, T> Observable.Transformer<T, T> untilEvent(Observable<E> lifecycle, final E event) {
        final Observable<E> reached = lifecycle.takeFirst(new Func1<E, Boolean>() {
            @Override
            public Boolean call(E lifecycleEvent) {
                return lifecycleEvent == event;
            }
        });
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(reached);
            }
        };
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
