package com.trello.rxlifecycle.components.support;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Stand-in for rxlifecycle-components 0.6.1's support RxFragment, which is built on the old
 * support library: the same class on androidx's Fragment, publishing its lifecycle as the served
 * rxlifecycle 0.6.1 FragmentEvents (STOP, DESTROY and START, as RxAppCompatActivity does).
 * bindUntilEvent uses RxAppCompatActivity's transformer.
 */
public abstract class RxFragment extends Fragment {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Ends the source (unsubscribing from it) when this fragment reaches event.
     */
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull final FragmentEvent event) {
        return RxAppCompatActivity.untilEvent(lifecycleSubject, event);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
}
