/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife, can subscribe to
 * EventBus, and then hands control to the subclass. onViewCreated runs its setup in a fixed order:
 * screen width, view binding, EventBus registration, arguments through onGetBundle, then
 * initFragment and initListener. Subclasses can therefore use bound views and arguments in their
 * init code. The host is kept as a BaseActivity, and helpers such as finish, startActivity and
 * showMessage delegate to it.
 */
package com.MinoMex.works.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.MinoMex.StringUtil;
import com.MinoMex.constant.EventCenter;
import com.tornelio.plugin.questionSuper.bean.BaseActivity;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends RxFragment {
    public LayoutInflater getInflater() {
        return inflater;
    }

    public ViewGroup getContainer() {
        return container;
    }

    private LayoutInflater inflater;
    private ViewGroup container;
    private Bundle savedInstanceSate;
    protected BaseActivity activity;
    protected View parentView;
    protected int screentWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        parentView = inflater.inflate(getLayoutResId(), container, false);

        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getSupportActivity();
        return parentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pixel width of the default display, read through activity, which is only set between
        // onAttach and onDetach.
        screentWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        ButterKnife.bind(this, view);
        // Subclasses opt in by overriding isBindEventBusHere. The onEvent method below gives the
        // class a subscriber method, so EventBus accepts the registration.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            onGetBundle(bundle);
        }
        initFragment(savedInstanceState);
        initListener();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, helpers that use activity, such as finish and showMessage, fail with
        // NullPointerException.
        activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isBindEventBusHere())
            EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere())
            EventBus.getDefault().unregister(this);
    }

    protected void finish() {
        activity.finish();
    }

    protected void finishNomal() {
        activity.finish();
    }

    public void finishResult(Intent intent) {
        activity.finishResult(intent);
    }

    public void finishResult() {
        activity.finishResult();
    }

    public void startActivity(Bundle bundle, Class<?> clazz) {
        activity.startActivity(bundle, clazz);
    }

    public abstract int getLayoutResId();

    public abstract void initFragment(Bundle savedInstanceState);


    public void initListener() {
    }


    /**
     * Use with compose: work subscribes on the io scheduler, results arrive on the main thread,
     * and the subscription ends when the fragment reaches DESTROY.
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .compose(RxLifecycle.bindUntilEvent(BaseFragment.this.lifecycle(), FragmentEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void onGetBundle(Bundle bundle) {
    }


    public void showMessage(Object msg) {
        // Null messages and messages whose toString is empty are dropped.
        if (msg != null && msg.toString().length() != 0) activity.showMessage(msg);
    }

    ///////////////////////////////////////// EventBus ///////////////////////////////////////////
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        // Delivered on the main thread; null events are ignored before they reach onEventComing.
        if (event != null) {
            onEventComing(event);
        }
    }

    protected void onEventComing(EventCenter event) {
    }


    protected <T extends View> T findViewById(int resId) {
        // Searches only parentView, so it needs onCreateView to have run first.
        return parentView.findViewById(resId);
    }


    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the resource is missing. In that case, or when the size is
        // not positive, 25 dp is used.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        if (result > 0) {
            return result;
        }
        return (int) StringUtil.dp2px(25F);
    }


}
