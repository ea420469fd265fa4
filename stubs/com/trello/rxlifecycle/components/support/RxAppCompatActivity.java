package com.trello.rxlifecycle.components.support;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Stand-in for rxlifecycle-components 0.6.1's RxAppCompatActivity, which is built on the old
 * support library: the same class on androidx's AppCompatActivity, publishing its lifecycle
 * as the served rxlifecycle 0.6.1 ActivityEvents. bindUntilEvent is a plain Observable.Transformer:
 * rxlifecycle 0.6.1's own transformers need rx.Completable.CompletableTransformer, which rxjava
 * 1.3.8 no longer has, so they can't load.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Ends the source (unsubscribing from it) when this activity reaches event.
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final ActivityEvent event) {
        final Observable<ActivityEvent> reached = lifecycleSubject.takeFirst(new Func1<ActivityEvent, Boolean>() {
            @Override
            public Boolean call(ActivityEvent lifecycleEvent) {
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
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
