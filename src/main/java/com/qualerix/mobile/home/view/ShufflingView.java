/*
 * Rotates a list of banner texts through a TextSwitcher every five seconds, and a tap opens the
 * link of the item currently shown. The view stays hidden until setShufflingData receives a
 * non-empty list. Each startShuffling call builds a fresh single-thread scheduler, and
 * stopShuffling shuts it down. The scheduler's task advances the index and sets the text on the UI
 * thread. Rotation starts on attach, on new data and when a finger lifts or a touch is cancelled,
 * and it stops on detach and when a finger goes down. currentIndex is shared by the timer task and
 * the click handler.
 */
package com.qualerix.mobile.home.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.qualerix.mobile.R;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.robot.HomeBannerBean;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ShufflingView extends RelativeLayout {

    /**
     * The period in milliseconds between items; the first item is shown with no delay.
     */
    public static final int SHUFFLING_TIME = 5000;

    private Context mContext;

    private TextSwitcher textSwitcher;

    private List<HomeBannerBean> mBannerList;

    private ScheduledExecutorService mScheduledPoolExecutor;

    /**
     * Starts at -1 so that the first tick advances it to index 0.
     */
    private int currentIndex = -1;

    public ShufflingView(Context context) {
        this(context, null);
    }

    public ShufflingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShufflingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initListener();
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.d("not CurrentIndex is " + currentIndex);
                if (CollectionUtils.isEmpty(mBannerList)) {
                    return;
                }

                // currentIndex is the index of the text on screen, because the timer task sets the
                // index and the text together.
                final HomeBannerBean tempArticle = mBannerList.get(currentIndex);
                if (tempArticle == null) {
                    return;
                }

                new Router.Builder(mContext, tempArticle.getLinkedUrl())
                        .setAction(AppCenter.Companion.getRouterInfo().getRouterAction())
                        .start();
                // The analytics call records the page, the index shown and the linked URL.
                RKUTCenter.cardBannerList("qualerix://home/index", String.valueOf(currentIndex), tempArticle.getLinkedUrl());
            }
        });
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing this as the root attaches the inflated layout as a child and returns this view,
        // which is where the switcher is then looked up.
        View mTextSwitchLayout = inflater.inflate(R.layout.home_layout_shuffling, this);
        textSwitcher = (TextSwitcher) mTextSwitchLayout.findViewById(R.id.home_layout_shuffling_txtSwitch);
        // The factory builds the TextViews that the switcher alternates between; each is a single
        // line, ellipsized at the end.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView myText = new TextView(getContext());
                myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                myText.setTextColor(Color.parseColor("#0B0F1B"));
                myText.setSingleLine(true);
                myText.setEllipsize(TextUtils.TruncateAt.END);
                return myText;
            }
        });
        // These animations play on every setText call from the timer task.
        textSwitcher.setInAnimation(mContext, R.anim.slide_bottom_in);
        textSwitcher.setOutAnimation(mContext, R.anim.slide_top_out);
        setVisibility(View.GONE);
    }


    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {

        // Rotation pauses while a finger is down so the text does not change under a tap, and it
        // resumes on up or cancel; the event still reaches super, so the click listener fires.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.i("ShufflingView received ACTION_DOWN");
                stopShuffling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger.i("ShufflingView received ACTION_UP");
                startShuffling();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d(" ShufflingView detached to the window");
        stopShuffling();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.d(" ShufflingView attach to the window");
        startShuffling();
    }

    public void setShufflingData(List<HomeBannerBean> articleList) {
        Logger.d("setShufflingData " + String.valueOf(articleList));
        // A null or empty list hides the view but keeps the previous list and any running timer.
        if (CollectionUtils.isEmpty(articleList)) {
            Logger.e("setShufflingData list  is empty");
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The list is stored by reference and read by both the timer task and the click handler.
        this.mBannerList = articleList;
        startShuffling();
    }

    Runnable mShufflingTask = new Runnable() {
        @Override
        public void run() {

            // This part runs on the thread named bannerThread. The index change and setText are
            // posted to the UI thread, so currentIndex and the switcher change only on the main
            // thread.
            if (CollectionUtils.isEmpty(mBannerList)) {
                return;
            }

            ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ++currentIndex;
                    // The index wraps to the start; for example, with three items it runs 0, 1, 2,
                    // 0.
                    if (currentIndex > mBannerList.size() - 1) {
                        currentIndex = 0;
                    }
                    textSwitcher.setText(mBannerList.get(currentIndex).getContent());
                }
            });
        }
    };

    public void startShuffling() {

        if (CollectionUtils.isEmpty(mBannerList)) {
            return;
        }
        // Stopping first means repeated starts, from attach, new data and touch-up, never leave
        // two schedulers running.
        stopShuffling();
        // 使用ScheduledThreadPoolExecutor轮播横幅
        mScheduledPoolExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "bannerThread");
            }
        });
        mScheduledPoolExecutor.scheduleAtFixedRate(
                mShufflingTask,
                0,
                SHUFFLING_TIME,
                TimeUnit.MILLISECONDS);
    }

    public void stopShuffling() {
        Logger.d("ShufflingView  stopShuffling is called ");
        if (mScheduledPoolExecutor == null) {
            return;
        }
        // shutdownNow cancels the periodic task. Setting the field to null lets the next start
        // create a new executor and turns later stops into no-ops.
        mScheduledPoolExecutor.shutdownNow();
        mScheduledPoolExecutor = null;
    }
}
